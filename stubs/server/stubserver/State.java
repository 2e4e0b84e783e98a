/*
 * The stand-in server's state: catalogue, gifts with code pools, users and sessions, captchas and
 * SMS codes, records, feedback cases, versions. Loaded from seed.json, then changed by requests.
 * Callers lock on the instance.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class State {

    static final class Game {
        int appId;
        String name;
        String packageName;
        int catId;
        String categoryName;
        String shortCategoryName;
        int versionCode;
        String versionName;
        String updateTime;
        float score;
        long downloadTimes;
        String recommend;
        String desc;
        String author;
        String color;
        int screenshots;
        int apkKb;
        transient byte[] apk;
        /** MD5 hex of apk. */
        transient String apkMd5;

        /** Makes the APK of the current version, and its MD5. */
        void makeApk() {
            apk = Media.apk(packageName, name, versionCode, versionName, apkKb);
            apkMd5 = md5(apk);
        }
    }

    static final class Gift {
        int id;
        int appId;
        String name;
        String desc;
        String usage;
        String tags;
        int giftType;
        long beginTime;
        long expiredTime;
        long createdTime;
        String codePrefix;
        int count;
        List<String> pool = new ArrayList<>();
        Map<Long, String> claims = new LinkedHashMap<>();
        Map<Long, Long> claimTimes = new LinkedHashMap<>();
    }

    static final class Record {
        long logId;
        long createTime;
        long gold;
        long lastGold;
        long platform;
        long status;
        long typeId;
        String typeName;
    }

    static final class Order {
        String oid;
        int appId;
        long amount;
        long createTime;
        int status;
    }

    static final class Message {
        int id;
        String title;
        String action;
        String content;
        long sendTime;
        boolean read;
    }

    static final class Talk {
        long talkId;
        String content;
        boolean isUser;
        long createTime;
        String nickname;
    }

    static final class Feedback {
        long fid;
        long uid;
        String content;
        String pic;
        String mobile;
        String fnumber;
        int status;
        int evaluate;
        long createTime;
        long updateTime;
        long closeTime;
        long handlingTime;
        List<Talk> talk = new ArrayList<>();
    }

    static final class User {
        long userId;
        String username;
        /** MD5 hex of the password. */
        String password;
        String phone;
        String email;
        String nickName;
        String portrait;
        /** provider:openid for third-party accounts. */
        String thirdKey;
        int gender;
        long goldAmount;
        long goldUsed;
        List<Record> giveRecords = new ArrayList<>();
        List<Order> orders = new ArrayList<>();
        List<Message> messages = new ArrayList<>();
        List<Integer> played = new ArrayList<>();

        /** True when the user has a password and this one, as typed or as MD5 hex, is it. */
        boolean passwordIs(String typed) {
            return typed != null && password != null && password.equals(norm(typed));
        }

        /** The user's portrait, else a placeholder avatar under the base URL. */
        String avatar(String base) {
            return portrait != null ? portrait : base + "/img/avatar/user" + userId + ".png";
        }
    }

    static final class Session {
        String sessionKey;
        long userId;
        String sgid;
        long expiredTime;
    }

    /** A passport login. */
    static final class Sgid {
        long userId;
        String instanceId;
        String provider;
    }

    final Map<String, String> clientSecrets = new LinkedHashMap<>();
    final Map<String, String> clientPackages = new LinkedHashMap<>();
    final Map<Integer, Game> games = new LinkedHashMap<>();
    final Map<Integer, Gift> gifts = new LinkedHashMap<>();
    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<String, Session> sessions = new LinkedHashMap<>();
    final Map<String, Sgid> sgids = new LinkedHashMap<>();
    final Map<String, String> captchas = new LinkedHashMap<>();
    String lastCaptchaId;
    final Map<String, String> smsCodes = new LinkedHashMap<>();
    final Map<String, Integer> smsSends = new LinkedHashMap<>();
    final Map<String, Integer> loginFailures = new LinkedHashMap<>();
    final Map<String, String[]> vouchers = new LinkedHashMap<>();
    /** Authorization codes of the OAuth page (Xiaomi): code -> {client_id, redirect_uri, provider:uid}. */
    final Map<String, String[]> oauthCodes = new LinkedHashMap<>();
    /** Access tokens the OAuth page and token exchange gave out: token -> provider:uid. */
    final Map<String, String> oauthTokens = new LinkedHashMap<>();
    /** Posts made on the Weibo web share page: uid, appkey, status, url, pic. */
    final List<Map<String, String>> weiboPosts = new ArrayList<>();
    final Map<String, String> analyticsDevices = new LinkedHashMap<>();
    final List<Map<String, String>> deviceRecords = new ArrayList<>();
    final List<Map<String, String>> analytics = new ArrayList<>();
    final List<Map<String, String>> pingbacks = new ArrayList<>();
    final List<Feedback> feedback = new ArrayList<>();
    /** Images that arrived with feedback, by name, served under /img/upload/. */
    final Map<String, byte[]> uploads = new LinkedHashMap<>();
    final Map<String, Integer> categories = new LinkedHashMap<>();
    JsonObject app;
    byte[] appApk;
    /** MD5 hex of appApk. */
    String appApkMd5;
    JsonObject home;
    JsonArray ranks;
    JsonObject classic;
    JsonArray newtest;
    JsonArray newserver;
    JsonArray silent;
    int pageSize;
    long nextUserId = 20001;
    int nextMessageId = 1;
    long nextFid = 1;
    long nextTalkId = 1;
    long nextLogId = 1;
    final SecureRandom random = new SecureRandom();

    /**
     * Reads the seed: the file named by -Dstubserver.seed, else stubserver/seed.json on the class
     * path, else stubs/server/stubserver/seed.json under the working directory.
     */
    static State load() throws IOException {
        String text;
        String prop = System.getProperty("stubserver.seed");
        if (prop != null) {
            text = new String(Files.readAllBytes(Paths.get(prop)), StandardCharsets.UTF_8);
        } else {
            try (InputStream in = State.class.getResourceAsStream("/stubserver/seed.json")) {
                if (in != null) {
                    text = new String(StubServer.readAll(in), StandardCharsets.UTF_8);
                } else {
                    Path p = Paths.get("stubs/server/stubserver/seed.json");
                    text = new String(Files.readAllBytes(p), StandardCharsets.UTF_8);
                }
            }
        }
        State s = new State();
        s.seed(JsonParser.parseString(text).getAsJsonObject());
        return s;
    }

    private void seed(JsonObject seed) {
        for (JsonElement e : seed.getAsJsonArray("clients")) {
            JsonObject c = e.getAsJsonObject();
            clientSecrets.put(c.get("clientId").getAsString(), c.get("clientSecret").getAsString());
            if (c.has("packageName")) {
                clientPackages.put(c.get("clientId").getAsString(), c.get("packageName").getAsString());
            }
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("categories").entrySet()) {
            categories.put(e.getKey(), e.getValue().getAsInt());
        }
        pageSize = seed.get("pageSize").getAsInt();
        for (JsonElement e : seed.getAsJsonArray("games")) {
            Game g = StubServer.GSON.fromJson(e, Game.class);
            g.makeApk();
            games.put(g.appId, g);
        }
        for (JsonElement e : seed.getAsJsonArray("gifts")) {
            Gift g = StubServer.GSON.fromJson(e, Gift.class);
            g.pool = new ArrayList<>();
            g.claims = new LinkedHashMap<>();
            g.claimTimes = new LinkedHashMap<>();
            for (int i = 1; i <= g.count; i++) {
                g.pool.add(String.format("%s-%04d-%04X", g.codePrefix, i, (g.id * 7919 + i * 104729) & 0xffff));
            }
            gifts.put(g.id, g);
        }
        app = seed.getAsJsonObject("app");
        appApk = Media.apk(app.get("packageName").getAsString(), "app",
                app.get("versionCode").getAsInt(), app.get("versionName").getAsString(),
                app.get("apkKb").getAsInt());
        appApkMd5 = md5(appApk);
        home = seed.getAsJsonObject("home");
        ranks = seed.getAsJsonArray("ranks");
        classic = seed.getAsJsonObject("classic");
        newtest = seed.getAsJsonArray("newtest");
        newserver = seed.getAsJsonArray("newserver");
        silent = seed.getAsJsonArray("silent");
        for (JsonElement e : seed.getAsJsonArray("users")) {
            seedUser(e.getAsJsonObject());
        }
    }

    private void seedUser(JsonObject o) {
        User u = new User();
        u.userId = o.get("userId").getAsLong();
        u.username = o.get("username").getAsString();
        u.password = md5(o.get("password").getAsString());
        u.phone = str(o, "phone");
        u.nickName = str(o, "nickName");
        u.email = u.username + "@" + emailDomain;
        u.gender = o.has("gender") ? o.get("gender").getAsInt() : 0;
        u.goldAmount = o.get("goldAmount").getAsLong();
        u.goldUsed = o.get("goldUsed").getAsLong();
        long gold = 0;
        for (JsonElement e : o.getAsJsonArray("giveRecords")) {
            Record r = StubServer.GSON.fromJson(e, Record.class);
            r.logId = nextLogId++;
            r.lastGold = gold;
            gold += r.gold;
            u.giveRecords.add(0, r);
        }
        for (JsonElement e : o.getAsJsonArray("orders")) {
            u.orders.add(StubServer.GSON.fromJson(e, Order.class));
        }
        for (JsonElement e : o.getAsJsonArray("messages")) {
            Message m = StubServer.GSON.fromJson(e, Message.class);
            m.id = nextMessageId++;
            u.messages.add(m);
        }
        for (JsonElement e : o.getAsJsonArray("played")) {
            u.played.add(e.getAsInt());
        }
        for (JsonElement e : o.getAsJsonArray("feedback")) {
            Feedback f = StubServer.GSON.fromJson(e, Feedback.class);
            f.fid = nextFid++;
            f.uid = u.userId;
            f.fnumber = String.format("FB%08d", f.fid);
            for (Talk t : f.talk) {
                t.talkId = nextTalkId++;
                if (t.isUser) {
                    t.nickname = u.nickName;
                }
            }
            feedback.add(f);
        }
        users.put(u.userId, u);
        nextUserId = Math.max(nextUserId, u.userId + 1);
    }

    /**
     * Domains of the mail-style accounts the app logs in with: "name@evrovan.com" for an account
     * registered by user name (AppUtils.appendEmailDomain), "phone@mail.example" for one
     * registered by phone (the register and login dialogs).
     */
    static final String emailDomain = "evrovan.com";
    static final String phoneDomain = "mail.example";

    /**
     * A user by id, user name, phone or third-party key, or by a mail-style account: its own
     * address, "name@evrovan.com" for its user name or "phone@mail.example" for its phone.
     */
    User findUser(String account) {
        if (account == null || account.isEmpty()) {
            return null;
        }
        int at = account.indexOf('@');
        String name = at < 0 ? account : account.substring(0, at);
        String domain = at < 0 ? null : account.substring(at + 1).toLowerCase();
        for (User u : users.values()) {
            if (account.equals(u.thirdKey) || account.equalsIgnoreCase(u.email)) {
                return u;
            }
            if (domain == null ? name.equals(u.username) || name.equals(u.phone) || name.equals(String.valueOf(u.userId))
                    : domain.equals(emailDomain) && name.equals(u.username)
                    || domain.equals(phoneDomain) && name.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    User createUser(String username, String password, String phone) {
        User u = new User();
        u.userId = nextUserId++;
        u.username = username;
        u.password = password == null ? null : norm(password);
        u.phone = phone;
        u.email = username + "@" + (username.equals(phone) ? phoneDomain : emailDomain);
        u.nickName = username;
        users.put(u.userId, u);
        return u;
    }

    /** Starts a passport login for the user and returns its sgid. */
    String newSgid(User u, String instanceId, String provider) {
        Sgid s = new Sgid();
        s.userId = u.userId;
        s.instanceId = instanceId;
        s.provider = provider;
        String sgid = token(16);
        sgids.put(sgid, s);
        return sgid;
    }

    /** Starts a game-center session on a live sgid. */
    Session newSession(User u, String sgid) {
        Session s = new Session();
        s.sessionKey = token(16);
        s.userId = u.userId;
        s.sgid = sgid;
        s.expiredTime = System.currentTimeMillis() + 30L * 24 * 3600 * 1000;
        sessions.put(s.sessionKey, s);
        return s;
    }

    /** The user of a live session matching all three fields, else null. */
    User sessionUser(String userId, String sgid, String sessionKey) {
        if (sessionKey == null || sgid == null || userId == null) {
            return null;
        }
        Session s = sessions.get(sessionKey);
        if (s == null || !s.sgid.equals(sgid) || !String.valueOf(s.userId).equals(userId)
                || s.expiredTime < System.currentTimeMillis() || !sgids.containsKey(sgid)) {
            return null;
        }
        return users.get(s.userId);
    }

    /** A new captcha under the id, which becomes lastCaptchaId; returns its text. */
    String newCaptcha(String id) {
        String code = String.valueOf(1000 + random.nextInt(9000));
        captchas.put(id, code);
        lastCaptchaId = id;
        return code;
    }

    /** Checks and uses up a captcha; case-insensitive. */
    boolean checkCaptcha(String id, String text) {
        String code = id == null ? null : captchas.get(id);
        if (code == null || text == null || !code.equalsIgnoreCase(text.trim())) {
            return false;
        }
        captchas.remove(id);
        return true;
    }

    String newSmsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        return code;
    }

    String token(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return hex(b);
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    /** MD5 hex of the text's UTF-8 bytes. */
    static String md5(String s) {
        return md5(s.getBytes(StandardCharsets.UTF_8));
    }

    /** MD5 hex of the bytes. */
    static String md5(byte[] data) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(data));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lowercase hex, two digits a byte. */
    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /** A password as stored: MD5 hex; a value that already is one is kept (the app hashes some). */
    static String norm(String password) {
        return password.matches("[0-9a-fA-F]{32}") ? password.toLowerCase() : md5(password);
    }
}
