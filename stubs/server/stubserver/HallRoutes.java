/*
 * Stand-in game-center API of http://api.example: ApiService's routes under /hall/api/v1/ and
 * GameApi's under /data/v2/. Replies use ApiResponse's envelope (code, msg, and data, game or
 * gift) with the field names and types of the app's beans. Every request must carry the `sign`
 * that the app's RequestUtil adds; routes for a user need a live session (userId, sgid,
 * sessionKey) or get code 2002.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class HallRoutes {

    static final int OK = 0;
    static final int BAD_PARAM = 1001;
    static final int BAD_CAPTCHA = 1002;
    static final int BAD_SIGN = 1003;
    static final int PHONE_TAKEN = 1004;
    static final int NAME_TAKEN = 1005;
    static final int BAD_SMS_CODE = 1006;
    static final int BAD_LOGIN = 1007;
    static final int BAD_SGID = 1008;
    static final int NOT_FOUND = 1009;
    static final int CASE_CLOSED = 1010;
    static final int GIFT_EMPTY = 1011;
    static final int GIFT_EXPIRED = 1012;
    static final int NO_SESSION = 2002;

    private static final Pattern GAME_LIST = Pattern.compile("/data/v2/game/list-0-(\\d+)-(\\d+)\\.json");
    private static final Pattern GAME_DETAIL = Pattern.compile("/data/v2/game/detail/(\\d+)\\.json");
    private static final Pattern GIFT_DETAIL = Pattern.compile("/data/v2/gift/detail/(\\d+)\\.json");
    private static final Pattern SILENT = Pattern.compile("/data/v2/cms/download/silent\\.(\\d+)\\.json");
    private static final Pattern CMS_LIST = Pattern.compile("/data/v2/cms/lists/([A-Za-z0-9_]+)\\.json");

    private final State st;

    HallRoutes(StubServer server) {
        this.st = server.state;
    }

    /**
     * The signature RequestUtil adds: lowercase hex MD5 (UTF-8) of the parameters other than
     * `sign`, sorted by name, written name=value and joined with '&' (values decoded).
     */
    static String sign(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (e.getKey().equals("sign")) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return State.md5(sb.toString());
    }

    StubServer.Res handle(StubServer.Req req) {
        synchronized (st) {
            String sign = req.p("sign");
            if (sign == null || !sign.equalsIgnoreCase(sign(req.params))) {
                return err(BAD_SIGN, "签名错误");
            }
            if (req.path.startsWith("/data/v2/")) {
                return data(req);
            }
            return hall(req, req.path.substring("/hall/api/v1/".length()));
        }
    }

    // ---------------------------------------------------------------- /hall/api/v1

    private StubServer.Res hall(StubServer.Req r, String route) {
        switch (route) {
            case "register/sms/captcha": return sendSms(r);
            case "register/sms": return registerBySms(r);
            case "captcha/get": return captcha(r);
            case "register/passport": return registerByName(r);
            case "device/record": return recordDevice(r);
            case "login/passport": return loginPassport(r);
            case "login/3rd": return loginThird(r);
            case "app/checkUpdate": return checkUpdate(r);
            case "game/batchCheckupdate": return batchCheckUpdate(r);
            case "game/search/byName": return searchGames(r);
            case "gift/search/byName": return searchGifts(r);
            case "gift/status": return giftStatus(r);
            case "gift/appGifts": return appGifts(r);
            default:
                break;
        }
        State.User u = st.sessionUser(r.p("userId"), r.p("sgid"), r.p("sessionKey"));
        switch (route) {
            case "gold/basicInfo":
            case "gold/giveRecords":
            case "gold/order/list":
            case "login/record":
            case "msg/read":
            case "msg/list":
            case "msg/delete":
            case "user/survey":
            case "game/play/gameList":
            case "gift/getGiftCode":
            case "gift/isGet":
            case "gift/history":
            case "feedback/add":
            case "feedback/myfeedback":
            case "feedback/addtalk":
            case "feedback/detail":
            case "feedback/evaluate":
            case "feedback/close":
                if (u == null) {
                    return err(NO_SESSION, "登录已失效，请重新登录");
                }
                return userRoute(r, route, u);
            default:
                return StubServer.Res.status(404, "no route " + r.path);
        }
    }

    private StubServer.Res userRoute(StubServer.Req r, String route, State.User u) {
        switch (route) {
            case "gold/basicInfo": {
                JsonObject o = new JsonObject();
                o.addProperty("used", u.goldUsed);
                o.addProperty("amount", u.goldAmount);
                return ok(o);
            }
            case "gold/giveRecords": {
                JsonArray list = new JsonArray();
                for (State.Record rec : u.giveRecords) {
                    JsonObject o = StubServer.GSON.toJsonTree(rec).getAsJsonObject();
                    o.addProperty("uid", u.userId);
                    list.add(o);
                }
                return pageOf(r, list);
            }
            case "gold/order/list": {
                int status = r.i("status", 1);
                JsonArray list = new JsonArray();
                for (State.Order o : u.orders) {
                    if (o.status != status) {
                        continue;
                    }
                    State.Game g = st.games.get(o.appId);
                    JsonObject j = new JsonObject();
                    j.addProperty("oid", o.oid);
                    j.addProperty("gid", o.appId);
                    j.addProperty("gname", g == null ? "" : g.name);
                    j.addProperty("createTime", o.createTime);
                    j.addProperty("amount", o.amount);
                    list.add(j);
                }
                return pageOf(r, list);
            }
            case "login/record":
                return ok(null);
            case "msg/list": {
                JsonArray list = new JsonArray();
                List<State.Message> msgs = new ArrayList<>(u.messages);
                Collections.reverse(msgs);
                for (State.Message m : msgs) {
                    list.add(message(m));
                }
                return ok(page(list, r.i("pageNo", 1), st.pageSize));
            }
            case "msg/read":
            case "msg/delete": {
                List<String> ids = ids(r.p("msgIds"));
                int n = 0;
                for (State.Message m : new ArrayList<>(u.messages)) {
                    if (ids.contains(String.valueOf(m.id))) {
                        n++;
                        if (route.equals("msg/read")) {
                            m.read = true;
                        } else {
                            u.messages.remove(m);
                        }
                    }
                }
                return n == 0 ? err(NOT_FOUND, "消息不存在") : ok(null);
            }
            case "user/survey": {
                JsonObject o = new JsonObject();
                o.addProperty("nickName", u.nickName);
                o.addProperty("secMobile", maskPhone(u.phone));
                o.addProperty("portrait", u.avatar(r.base()));
                o.addProperty("scoinCount", u.goldAmount);
                o.addProperty("msgCount", unread(u));
                o.addProperty("uid", u.userId);
                return ok(o);
            }
            case "game/play/gameList": {
                JsonArray list = new JsonArray();
                for (int id : u.played) {
                    State.Game g = st.games.get(id);
                    if (g != null) {
                        list.add(myGame(r, g));
                    }
                }
                return ok(page(list, 1, Math.max(1, list.size())));
            }
            case "gift/getGiftCode": {
                State.Gift g = st.gifts.get(r.i("giftId", -1));
                if (g == null) {
                    return err(NOT_FOUND, "礼包不存在");
                }
                String code = g.claims.get(u.userId);
                if (code == null) {
                    long now = System.currentTimeMillis();
                    if (g.expiredTime < now) {
                        return noCode(GIFT_EXPIRED, "礼包已过期");
                    }
                    if (g.pool.isEmpty()) {
                        return noCode(GIFT_EMPTY, "礼包已领完");
                    }
                    code = g.pool.remove(0);
                    g.claims.put(u.userId, code);
                    g.claimTimes.put(u.userId, now);
                }
                JsonObject o = new JsonObject();
                o.addProperty("code", code);
                return ok(o);
            }
            case "gift/isGet": {
                State.Gift g = st.gifts.get(r.i("giftId", -1));
                if (g == null) {
                    return err(NOT_FOUND, "礼包不存在");
                }
                JsonObject o = new JsonObject();
                String code = g.claims.get(u.userId);
                o.addProperty("acquireTime", code == null ? 0 : g.claimTimes.get(u.userId));
                o.addProperty("code", code == null ? "" : code);
                return ok(o);
            }
            case "gift/history": {
                List<State.Gift> mine = new ArrayList<>();
                for (State.Gift g : st.gifts.values()) {
                    if (g.claims.containsKey(u.userId)) {
                        mine.add(g);
                    }
                }
                mine.sort(Comparator.comparingLong(g -> -g.claimTimes.get(u.userId)));
                JsonArray list = new JsonArray();
                for (State.Gift g : mine) {
                    list.add(myGift(r, g, u));
                }
                return pageOf(r, list);
            }
            case "feedback/add": {
                if (!st.checkCaptcha(r.p("captchaId"), r.p("captcha"))) {
                    return err(BAD_CAPTCHA, "验证码错误");
                }
                String desc = r.p("desc", "").trim();
                if (desc.isEmpty()) {
                    return err(BAD_PARAM, "请填写问题描述");
                }
                State.Feedback f = new State.Feedback();
                f.fid = st.nextFid++;
                f.uid = u.userId;
                f.content = desc;
                f.mobile = r.p("mobile");
                f.fnumber = String.format("FB%08d", f.fid);
                f.status = 1;
                f.createTime = f.updateTime = System.currentTimeMillis();
                String image = r.p("image");
                if (image != null && !image.isEmpty()) {
                    try {
                        st.uploads.put("fb" + f.fid, Base64.getMimeDecoder().decode(image));
                        f.pic = r.base() + "/img/upload/fb" + f.fid + ".png";
                    } catch (IllegalArgumentException e) {
                        return err(BAD_PARAM, "图片格式错误");
                    }
                }
                st.feedback.add(f);
                return ok(null);
            }
            case "feedback/myfeedback": {
                JsonArray list = new JsonArray();
                for (int i = st.feedback.size() - 1; i >= 0; i--) {
                    State.Feedback f = st.feedback.get(i);
                    if (f.uid == u.userId) {
                        list.add(feed(f, u));
                    }
                }
                return pageOf(r, list);
            }
            default:
                break;
        }
        State.Feedback f = null;
        for (State.Feedback c : st.feedback) {
            if (c.fid == r.l("fid", -1) && c.uid == u.userId) {
                f = c;
            }
        }
        if (f == null) {
            return err(NOT_FOUND, "问题不存在");
        }
        long now = System.currentTimeMillis();
        switch (route) {
            case "feedback/detail":
                return ok(feed(f, u));
            case "feedback/addtalk": {
                if (f.status == 0) {
                    return err(CASE_CLOSED, "问题已关闭");
                }
                String content = r.p("content", "").trim();
                if (content.isEmpty()) {
                    return err(BAD_PARAM, "内容为空");
                }
                State.Talk t = new State.Talk();
                t.talkId = st.nextTalkId++;
                t.content = content;
                t.isUser = true;
                t.createTime = now;
                t.nickname = u.nickName;
                f.talk.add(t);
                f.updateTime = now;
                return ok(null);
            }
            case "feedback/close":
                if (f.status != 0) {
                    f.status = 0;
                    f.closeTime = now;
                    f.updateTime = now;
                }
                return ok(null);
            case "feedback/evaluate":
                f.evaluate = r.i("evaluate", 0);
                f.updateTime = now;
                return ok(null);
            default:
                return StubServer.Res.status(404, "no route " + r.path);
        }
    }

    private StubServer.Res sendSms(StubServer.Req r) {
        String mobile = r.p("mobile", "");
        if (!mobile.matches("1\\d{10}")) {
            return err(BAD_PARAM, "手机号格式错误");
        }
        if (st.findUser(mobile) != null) {
            return err(PHONE_TAKEN, "手机号已注册");
        }
        st.newSmsCode(mobile);
        return ok(null);
    }

    private StubServer.Res registerBySms(StubServer.Req r) {
        String mobile = r.p("mobile", "");
        if (st.findUser(mobile) != null) {
            return err(PHONE_TAKEN, "手机号已注册");
        }
        String code = st.smsCodes.get(mobile);
        if (code == null || !code.equals(r.p("captcha"))) {
            return err(BAD_SMS_CODE, "短信验证码错误");
        }
        String password = r.p("password", "");
        if (password.isEmpty()) {
            return err(BAD_PARAM, "密码为空");
        }
        st.smsCodes.remove(mobile);
        State.User u = st.createUser(mobile, password, mobile);
        JsonObject o = new JsonObject();
        o.addProperty("email", u.email);
        return ok(o);
    }

    private StubServer.Res captcha(StubServer.Req r) {
        String id = st.token(8);
        st.newCaptcha(id);
        JsonObject o = new JsonObject();
        o.addProperty("captchaId", id);
        o.addProperty("url", r.base() + "/img/captcha/" + id + ".png");
        return ok(o);
    }

    /**
     * Checks the image captcha whenever a captchaId is given. The app's own register dialog has
     * no captcha field and sends an empty captchaId; such a request is taken without one.
     */
    private StubServer.Res registerByName(StubServer.Req r) {
        String name = r.p("username", "");
        if (!name.matches("[a-z][a-z0-9_.-]{3,15}")) {
            return err(BAD_PARAM, "用户名格式错误");
        }
        String captchaId = r.p("captchaId", "");
        if (!captchaId.isEmpty() && !st.checkCaptcha(captchaId, r.p("captcha"))) {
            return err(BAD_CAPTCHA, "验证码错误");
        }
        if (st.findUser(name) != null) {
            return err(NAME_TAKEN, "用户名已存在");
        }
        String password = r.p("password", "");
        if (password.length() < 6) {
            return err(BAD_PARAM, "密码格式错误");
        }
        st.createUser(name, password, null);
        return ok(null);
    }

    private StubServer.Res recordDevice(StubServer.Req r) {
        if (r.p("deviceId", "").isEmpty()) {
            return err(BAD_PARAM, "deviceId为空");
        }
        st.deviceRecords.add(record(r));
        return ok(null);
    }

    private StubServer.Res loginPassport(StubServer.Req r) {
        State.User u = st.findUser(r.p("username"));
        if (u == null || !u.passwordIs(r.p("password"))) {
            return err(BAD_LOGIN, "用户名或密码错误");
        }
        String sgid = st.newSgid(u, r.p("deviceId"), "passport");
        return ok(userBean(r, u, st.newSession(u, sgid)));
    }

    private StubServer.Res loginThird(StubServer.Req r) {
        State.Sgid s = r.p("sgid") == null ? null : st.sgids.get(r.p("sgid"));
        State.User u = s == null ? null : st.users.get(s.userId);
        if (u == null) {
            return err(BAD_SGID, "登录凭证无效");
        }
        return ok(userBean(r, u, st.newSession(u, r.p("sgid"))));
    }

    private StubServer.Res checkUpdate(StubServer.Req r) {
        JsonObject app = st.app;
        long latest = app.get("versionCode").getAsLong();
        long current = r.l("versionCode", 0);
        JsonObject o = new JsonObject();
        o.addProperty("shouldUpdate", latest > current);
        o.addProperty("isForceUpdate", latest > current && current < app.get("minVersionCode").getAsLong());
        o.addProperty("incrementalUpdates", false);
        o.addProperty("versionCode", latest);
        o.addProperty("updateInfo", app.get("updateInfo").getAsString());
        o.addProperty("downloadUrl", r.base() + "/apk/app-" + latest + ".apk");
        o.addProperty("source", r.p("source", ""));
        o.addProperty("versionName", app.get("versionName").getAsString());
        o.addProperty("checksum", st.appApkMd5);
        o.addProperty("gid", app.get("gid").getAsLong());
        return ok(o);
    }

    private StubServer.Res batchCheckUpdate(StubServer.Req r) {
        JsonElement data = StubServer.parseJson(r.p("data", ""));
        if (data == null || !data.isJsonObject() || !data.getAsJsonObject().has("versionList")) {
            return err(BAD_PARAM, "data格式错误");
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonObject().getAsJsonArray("versionList")) {
            JsonObject v = e.getAsJsonObject();
            State.Game g = v.has("appId") ? st.games.get(v.get("appId").getAsInt()) : null;
            if (g == null || !v.has("versionCode") || g.versionCode <= v.get("versionCode").getAsInt()) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("packageName", g.packageName);
            o.addProperty("versionCode", g.versionCode);
            o.addProperty("versionName", g.versionName);
            o.addProperty("appId", g.appId);
            o.addProperty("gid", g.appId);
            o.addProperty("name", g.name);
            o.addProperty("size", (long) g.apk.length);
            o.addProperty("icon", icon(r, g));
            o.addProperty("categoryName", g.categoryName);
            o.addProperty("updateInfo", g.recommend);
            o.addProperty("downloadUrl", apkUrl(r, g));
            o.addProperty("shouldUpdate", true);
            o.addProperty("isForceUpdate", false);
            o.addProperty("incrementalUpdates", false);
            o.addProperty("source", v.has("source") ? v.get("source").getAsString() : "");
            o.addProperty("checksum", g.apkMd5);
            o.addProperty("isShow", true);
            o.addProperty("oldVersionName", v.has("versionName") ? v.get("versionName").getAsString() : "");
            out.add(o);
        }
        return ok(out);
    }

    private StubServer.Res searchGames(StubServer.Req r) {
        String wb = r.p("wb", "").trim().toLowerCase();
        JsonArray list = new JsonArray();
        for (State.Game g : st.games.values()) {
            if (!wb.isEmpty() && (g.name.toLowerCase().contains(wb) || g.categoryName.contains(wb))) {
                JsonObject o = new JsonObject();
                o.addProperty("apkUrl", apkUrl(r, g));
                o.addProperty("appId", String.valueOf(g.appId));
                o.addProperty("author", g.author);
                o.addProperty("category", String.valueOf(g.catId));
                o.addProperty("categoryName", g.categoryName);
                o.addProperty("icon", icon(r, g));
                o.addProperty("image", icon(r, g));
                o.addProperty("name", g.name);
                o.addProperty("nameAuto", g.name);
                o.addProperty("quantity", (float) g.downloadTimes);
                o.addProperty("recommend", g.recommend);
                o.addProperty("score", String.valueOf(g.score));
                o.addProperty("size", String.valueOf(g.apk.length));
                o.addProperty("type", g.shortCategoryName);
                o.addProperty("updateTime", g.updateTime);
                o.addProperty("version", String.valueOf(g.versionCode));
                o.addProperty("versionName", g.versionName);
                o.addProperty("wapApkUrl", apkUrl(r, g));
                o.addProperty("packageName", g.packageName);
                o.addProperty("status", 0);
                list.add(o);
            }
        }
        return pageOf(r, list);
    }

    private StubServer.Res searchGifts(StubServer.Req r) {
        String wb = r.p("wb", "").trim().toLowerCase();
        JsonArray list = new JsonArray();
        for (State.Gift gift : st.gifts.values()) {
            State.Game g = st.games.get(gift.appId);
            if (wb.isEmpty() || !(gift.name.toLowerCase().contains(wb)
                    || (g != null && g.name.toLowerCase().contains(wb)))) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("appId", String.valueOf(gift.appId));
            o.add("game", g == null ? JsonNull.INSTANCE : serverGame(r, g));
            o.addProperty("beginTime", String.valueOf(gift.beginTime));
            o.addProperty("countDrawed", String.valueOf(gift.claims.size()));
            o.addProperty("countTotal", String.valueOf(gift.count));
            o.addProperty("desc", gift.desc);
            o.addProperty("expiredTime", gift.expiredTime);
            o.addProperty("gid", gift.appId);
            o.addProperty("id", gift.id);
            o.addProperty("name", gift.name);
            list.add(o);
        }
        return pageOf(r, list);
    }

    private StubServer.Res giftStatus(StubServer.Req r) {
        JsonArray out = new JsonArray();
        for (int id : intIds(r.p("giftIds"))) {
            State.Gift g = st.gifts.get(id);
            if (g != null) {
                JsonObject o = new JsonObject();
                o.addProperty("giftId", g.id);
                o.addProperty("countDrawed", g.claims.size());
                o.addProperty("countTotal", g.count);
                out.add(o);
            }
        }
        return ok(out);
    }

    private StubServer.Res appGifts(StubServer.Req r) {
        JsonArray list = new JsonArray();
        for (int id : intIds(r.p("appIdsStr"))) {
            State.Game g = st.games.get(id);
            int n = g == null ? 0 : giftsOf(g.appId).size();
            if (n > 0) {
                JsonObject o = new JsonObject();
                o.addProperty("icon", icon(r, g));
                o.addProperty("appId", g.appId);
                o.addProperty("name", g.name);
                o.addProperty("giftNum", n);
                list.add(o);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("totalCount", list.size());
        o.add("giftList", list);
        return ok(o);
    }

    // ---------------------------------------------------------------- /data/v2

    private StubServer.Res data(StubServer.Req r) {
        String path = r.path;
        Matcher m;
        if ((m = SILENT.matcher(path)).matches()) {
            return silent(r, m.group(1));
        }
        if ((m = GAME_LIST.matcher(path)).matches()) {
            int catId = Integer.parseInt(m.group(1));
            JsonArray list = new JsonArray();
            for (State.Game g : st.games.values()) {
                if (catId == 0 || g.catId == catId) {
                    list.add(game(r, g));
                }
            }
            JsonObject page = page(list, Integer.parseInt(m.group(2)), st.pageSize);
            JsonObject o = new JsonObject();
            o.add("pageList", page.get("pageList"));
            o.add("totalPage", page.get("totalPage"));
            return ok(o);
        }
        if ((m = GAME_DETAIL.matcher(path)).matches()) {
            State.Game g = st.games.get(Integer.parseInt(m.group(1)));
            return g == null ? err(NOT_FOUND, "游戏不存在") : envelope("game", gameDetail(r, g));
        }
        if ((m = GIFT_DETAIL.matcher(path)).matches()) {
            State.Gift g = st.gifts.get(Integer.parseInt(m.group(1)));
            return g == null ? err(NOT_FOUND, "礼包不存在") : envelope("gift", giftDetail(r, g));
        }
        switch (path) {
            case "/data/v2/cms/index/topbanner.json": {
                JsonObject o = new JsonObject();
                o.add("topbanner", banners(r, st.home.getAsJsonArray("topbanner")));
                return ok(o);
            }
            case "/data/v2/cms/index/part1.json": {
                JsonObject o = new JsonObject();
                o.add("hotbanner", banners(r, st.home.getAsJsonArray("hotbanner")));
                o.add("hotgame", games(r, st.home.getAsJsonArray("hotgame")));
                o.add("classicgame", games(r, st.home.getAsJsonArray("classicgame")));
                return ok(o);
            }
            case "/data/v2/cms/index/popular.json": {
                JsonObject o = new JsonObject();
                o.add("populargame", games(r, st.home.getAsJsonArray("populargame")));
                return ok(o);
            }
            case "/data/v2/cms/index/part2.json": {
                JsonObject o = new JsonObject();
                o.add("selectbanner", banner(r, st.home.getAsJsonObject("selectbanner")));
                o.add("praiseBanner", banner(r, st.home.getAsJsonObject("praiseBanner")));
                o.add("recgame", games(r, st.home.getAsJsonArray("recgame")));
                o.add("publicgame", games(r, st.home.getAsJsonArray("publicgame")));
                o.add("gamelistwithbg", games(r, st.home.getAsJsonArray("gamelistwithbg")));
                return ok(o);
            }
            case "/data/v2/cms/top/tlist.json": {
                JsonArray list = new JsonArray();
                for (JsonElement e : st.ranks) {
                    JsonObject t = new JsonObject();
                    t.add("pageBase", e.getAsJsonObject().get("pageBase"));
                    t.add("pageTitle", e.getAsJsonObject().get("pageTitle"));
                    list.add(t);
                }
                JsonObject o = new JsonObject();
                o.add("list", list);
                return ok(o);
            }
            case "/data/v2/cms/search/list.json": {
                JsonObject o = new JsonObject();
                o.add("gameList", games(r, st.home.getAsJsonArray("search")));
                return ok(o);
            }
            default:
                break;
        }
        if ((m = CMS_LIST.matcher(path)).matches()) {
            return cmsList(r, m.group(1));
        }
        return StubServer.Res.status(404, "no route " + path);
    }

    private StubServer.Res cmsList(StubServer.Req r, String name) {
        switch (name) {
            case "caterec": {
                JsonObject o = new JsonObject();
                for (Map.Entry<String, Integer> c : st.categories.entrySet()) {
                    JsonArray list = new JsonArray();
                    for (State.Game g : st.games.values()) {
                        if (g.catId == c.getValue()) {
                            list.add(game(r, g));
                        }
                    }
                    o.add(c.getKey(), list);
                }
                return ok(o);
            }
            case "newtest":
            case "newserver": {
                JsonArray list = new JsonArray();
                for (JsonElement e : name.equals("newtest") ? st.newtest : st.newserver) {
                    JsonObject n = e.getAsJsonObject();
                    State.Game g = st.games.get(n.get("appId").getAsInt());
                    if (g != null) {
                        JsonObject o = game(r, g);
                        o.add("testTime", n.get("testTime"));
                        o.add("typeId", n.get("typeId"));
                        o.add("typeName", n.get("typeName"));
                        list.add(o);
                    }
                }
                JsonObject o = new JsonObject();
                o.add("pageList", list);
                return ok(o);
            }
            case "giftlist": {
                JsonArray list = new JsonArray();
                for (State.Gift g : st.gifts.values()) {
                    list.add(giftDetail(r, g));
                }
                JsonObject o = new JsonObject();
                o.add("giftList", list);
                return ok(o);
            }
            case "classic": {
                JsonObject o = new JsonObject();
                o.add("pageList", games(r, st.classic.getAsJsonArray("games")));
                o.add("pageBase", st.classic.get("pageBase"));
                o.add("pageTitle", st.classic.get("pageTitle"));
                return ok(o);
            }
            default:
                break;
        }
        for (JsonElement e : st.ranks) {
            JsonObject rank = e.getAsJsonObject();
            if (!rank.get("pageBase").getAsString().equals(name)) {
                continue;
            }
            List<State.Game> sorted = new ArrayList<>(st.games.values());
            String by = rank.get("orderBy").getAsString();
            Comparator<State.Game> c;
            if (by.equals("score")) {
                c = Comparator.comparingDouble(g -> -g.score);
            } else if (by.equals("updateTime")) {
                c = Comparator.comparing((State.Game g) -> g.updateTime).reversed();
            } else {
                c = Comparator.comparingLong(g -> -g.downloadTimes);
            }
            sorted.sort(c);
            JsonArray list = new JsonArray();
            for (State.Game g : sorted) {
                list.add(game(r, g));
            }
            JsonObject o = new JsonObject();
            o.addProperty("pageBase", name);
            o.add("pageList", list);
            o.add("pageTitle", rank.get("pageTitle"));
            return ok(o);
        }
        return err(NOT_FOUND, "列表不存在");
    }

    /** No envelope: {appId, data:[...]} with every seeded entry for that source app. */
    private StubServer.Res silent(StubServer.Req r, String appId) {
        JsonArray data = new JsonArray();
        for (JsonElement e : st.silent) {
            JsonObject s = e.getAsJsonObject();
            State.Game g = st.games.get(s.get("appId").getAsInt());
            if (!s.get("forAppId").getAsString().equals(appId) || g == null) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("appId", String.valueOf(g.appId));
            o.addProperty("apkSize", String.valueOf(g.apk.length));
            o.addProperty("versionCode", String.valueOf(g.versionCode));
            o.addProperty("name", g.name);
            o.addProperty("icon", icon(r, g));
            o.addProperty("downloadUrl", apkUrl(r, g));
            o.add("source", s.get("source"));
            o.addProperty("downloadTimes", String.valueOf(g.downloadTimes));
            o.addProperty("score", String.valueOf(g.score));
            o.addProperty("categoryName", g.categoryName);
            o.addProperty("shortCategoryName", g.shortCategoryName);
            o.addProperty("packageName", g.packageName);
            o.addProperty("updateTime", g.updateTime);
            o.addProperty("versionName", g.versionName);
            data.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("appId", appId);
        o.add("data", data);
        return StubServer.Res.json(o);
    }

    // ---------------------------------------------------------------- beans

    private String icon(StubServer.Req r, State.Game g) {
        return r.base() + "/img/icon/" + g.appId + ".png";
    }

    private String apkUrl(StubServer.Req r, State.Game g) {
        return r.base() + "/apk/game-" + g.appId + ".apk";
    }

    private List<State.Gift> giftsOf(int appId) {
        List<State.Gift> list = new ArrayList<>();
        for (State.Gift g : st.gifts.values()) {
            if (g.appId == appId) {
                list.add(g);
            }
        }
        return list;
    }

    /** GameBean. */
    private JsonObject game(StubServer.Req r, State.Game g) {
        JsonObject o = new JsonObject();
        o.addProperty("appId", g.appId);
        o.addProperty("name", g.name);
        o.addProperty("icon", icon(r, g));
        o.addProperty("downloadUrl", apkUrl(r, g));
        o.addProperty("versionName", g.versionName);
        o.addProperty("updateTime", g.updateTime);
        o.addProperty("versionCode", g.versionCode);
        o.addProperty("categoryName", g.categoryName);
        o.addProperty("categoryId", String.valueOf(g.catId));
        o.addProperty("hasGift", giftsOf(g.appId).isEmpty() ? 0 : 1);
        o.addProperty("score", g.score);
        o.addProperty("packageName", g.packageName);
        o.addProperty("downloadTimes", g.downloadTimes);
        o.addProperty("shortCategoryName", g.shortCategoryName);
        o.addProperty("recommend", g.recommend);
        o.addProperty("typeId", 0);
        o.addProperty("gid", g.appId);
        o.addProperty("testTime", 0L);
        o.addProperty("typeName", "");
        o.addProperty("apkSize", (long) g.apk.length);
        return o;
    }

    private JsonArray games(StubServer.Req r, JsonArray ids) {
        JsonArray list = new JsonArray();
        for (JsonElement e : ids) {
            State.Game g = st.games.get(e.getAsInt());
            if (g != null) {
                list.add(game(r, g));
            }
        }
        return list;
    }

    /** GameDetailBean: a GameBean with gift, desc, screenshots and guess. */
    private JsonObject gameDetail(StubServer.Req r, State.Game g) {
        JsonObject o = game(r, g);
        JsonArray gifts = new JsonArray();
        for (State.Gift gift : giftsOf(g.appId)) {
            JsonObject b = new JsonObject();
            b.addProperty("id", gift.id);
            b.addProperty("name", gift.name);
            b.addProperty("beginTime", gift.beginTime);
            b.addProperty("expiredTime", gift.expiredTime);
            b.addProperty("usage", gift.usage);
            b.addProperty("desc", gift.desc);
            b.addProperty("countDrawed", gift.claims.size());
            b.addProperty("countTotal", gift.count);
            b.addProperty("createdTime", gift.createdTime);
            gifts.add(b);
        }
        JsonObject gift = new JsonObject();
        gift.addProperty("totalCount", gifts.size());
        gift.add("giftList", gifts);
        o.add("gift", gift);
        // The detail carries the update time in milliseconds (noon UTC of the day, the same date
        // in every zone within eleven hours of UTC), as GameDetailFragment reads it.
        o.addProperty("updateTime", String.valueOf(java.time.LocalDate.parse(g.updateTime)
                .atTime(12, 0).toInstant(java.time.ZoneOffset.UTC).toEpochMilli()));
        o.addProperty("desc", g.desc);
        JsonArray shots = new JsonArray();
        for (int i = 1; i <= g.screenshots; i++) {
            shots.add(r.base() + "/img/shot/" + g.appId + "-" + i + ".png");
        }
        o.add("screenshots", shots);
        List<State.Game> guess = new ArrayList<>();
        for (State.Game other : st.games.values()) {
            if (other.appId != g.appId && other.catId == g.catId) {
                guess.add(other);
            }
        }
        for (State.Game other : st.games.values()) {
            if (other.appId != g.appId && other.catId != g.catId) {
                guess.add(other);
            }
        }
        JsonArray gl = new JsonArray();
        for (State.Game other : guess.subList(0, Math.min(4, guess.size()))) {
            gl.add(game(r, other));
        }
        o.add("guess", gl);
        return o;
    }

    /** GiftDetailBean. */
    private JsonObject giftDetail(StubServer.Req r, State.Gift g) {
        State.Game game = st.games.get(g.appId);
        JsonObject o = new JsonObject();
        o.addProperty("remainTime", Math.max(0, (g.expiredTime - System.currentTimeMillis()) / 86400000.0));
        o.addProperty("giftType", g.giftType);
        o.addProperty("hidePlatform", "0");
        o.addProperty("allowTao", "0");
        o.addProperty("usage", g.usage);
        o.addProperty("id", g.id);
        o.addProperty("countDrawed", g.claims.size());
        o.addProperty("countTotal", g.count);
        o.addProperty("expiredTime", g.expiredTime);
        o.addProperty("tags", g.tags);
        o.add("game", game == null ? JsonNull.INSTANCE : game(r, game));
        o.addProperty("beginTime", g.beginTime);
        o.addProperty("createdTime", g.createdTime);
        o.addProperty("name", g.name);
        o.addProperty("desc", g.desc);
        o.addProperty("canTao", "0");
        return o;
    }

    /** ServerGameBean. */
    private JsonObject serverGame(StubServer.Req r, State.Game g) {
        JsonObject o = new JsonObject();
        o.addProperty("gid", g.appId);
        o.addProperty("name", g.name);
        o.addProperty("category", String.valueOf(g.catId));
        o.addProperty("icon", icon(r, g));
        o.addProperty("image", icon(r, g));
        o.addProperty("wapDownloadUrl", apkUrl(r, g));
        o.addProperty("wapApkUrl", apkUrl(r, g));
        o.addProperty("size", String.valueOf(g.apk.length));
        o.addProperty("downloadUrl", apkUrl(r, g));
        o.addProperty("dtApkUrl", apkUrl(r, g));
        o.addProperty("apkUrl", apkUrl(r, g));
        o.addProperty("quantity", g.downloadTimes);
        o.addProperty("author", g.author);
        o.addProperty("type", g.shortCategoryName);
        o.addProperty("stars", (double) g.score);
        o.addProperty("score", String.valueOf(g.score));
        o.addProperty("updateTime", g.updateTime);
        o.addProperty("downloadTimes", g.downloadTimes);
        o.addProperty("recommend", g.recommend);
        o.addProperty("categoryName", g.categoryName);
        o.addProperty("appId", String.valueOf(g.appId));
        return o;
    }

    /** MyGameBean: ServerGameBean's fields plus version, versionName and packageName. */
    private JsonObject myGame(StubServer.Req r, State.Game g) {
        JsonObject o = serverGame(r, g);
        o.addProperty("stars", g.score);
        o.addProperty("version", String.valueOf(g.versionCode));
        o.addProperty("versionName", g.versionName);
        o.addProperty("packageName", g.packageName);
        return o;
    }

    /** MyGiftBean. */
    private JsonObject myGift(StubServer.Req r, State.Gift g, State.User u) {
        State.Game game = st.games.get(g.appId);
        JsonObject o = new JsonObject();
        o.addProperty("id", g.id);
        o.addProperty("uid", u.userId);
        o.addProperty("gid", g.appId);
        o.addProperty("giftId", g.id);
        o.addProperty("giftName", g.name);
        o.addProperty("giftDesc", g.desc);
        o.addProperty("platform", "android");
        o.addProperty("mobile", u.phone);
        JsonArray codes = new JsonArray();
        JsonObject code = new JsonObject();
        code.addProperty("giftCode", g.claims.get(u.userId));
        codes.add(code);
        o.add("giftCodeList", codes);
        o.addProperty("createTime", g.claimTimes.get(u.userId));
        o.addProperty("expiredTime", g.expiredTime);
        o.add("game", game == null ? JsonNull.INSTANCE : game(r, game));
        o.addProperty("remindCount", String.valueOf(g.pool.size()));
        return o;
    }

    private JsonObject banner(StubServer.Req r, JsonObject seed) {
        String url = seed.get("url").getAsString();
        JsonObject o = new JsonObject();
        o.addProperty("img", r.base() + "/img/banner/" + seed.get("img").getAsString() + ".png");
        o.addProperty("url", url);
        o.addProperty("category", param(url, "type"));
        o.addProperty("catId", num(param(url, "cat")));
        o.addProperty("pageName", param(url, "page"));
        o.addProperty("appId", num(param(url, "appid")));
        return o;
    }

    private JsonArray banners(StubServer.Req r, JsonArray seeds) {
        JsonArray list = new JsonArray();
        for (JsonElement e : seeds) {
            list.add(banner(r, e.getAsJsonObject()));
        }
        return list;
    }

    private JsonObject message(State.Message m) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        JsonObject o = new JsonObject();
        o.addProperty("id", m.id);
        o.addProperty("title", m.title);
        o.addProperty("action", m.action);
        o.addProperty("content", m.content);
        o.addProperty("createTime", f.format(new Date(m.sendTime)));
        o.addProperty("readFlag", m.read ? "1" : "0");
        o.addProperty("sendTime", f.format(new Date(m.sendTime)));
        return o;
    }

    /** FeedBean: the case (FeedbackBean) and its talk. */
    private JsonObject feed(State.Feedback f, State.User u) {
        JsonObject fb = new JsonObject();
        fb.addProperty("hid", 0L);
        fb.addProperty("content", f.content);
        fb.addProperty("gid", 0L);
        fb.addProperty("pic", f.pic);
        fb.addProperty("caseId", f.fid);
        fb.addProperty("fid", f.fid);
        fb.addProperty("uid", f.uid);
        fb.addProperty("email", u.email);
        fb.addProperty("status", f.status);
        fb.addProperty("msgCount", f.talk.size());
        fb.addProperty("updateTime", f.updateTime);
        fb.addProperty("createTime", f.createTime);
        fb.addProperty("fnumber", f.fnumber);
        fb.addProperty("closeTime", f.closeTime);
        fb.addProperty("handlingTime", f.handlingTime);
        JsonArray talk = new JsonArray();
        for (State.Talk t : f.talk) {
            JsonObject o = new JsonObject();
            o.addProperty("caseId", f.fid);
            o.addProperty("content", t.content);
            o.addProperty("talkId", t.talkId);
            o.addProperty("fid", f.fid);
            o.addProperty("hid", 0L);
            o.addProperty("isUser", t.isUser);
            o.addProperty("createTime", t.createTime);
            o.addProperty("nickname", t.nickname);
            talk.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("feedback", fb);
        o.add("talk", talk);
        return o;
    }

    /** UserBean with a fresh session. */
    private JsonObject userBean(StubServer.Req r, State.User u, State.Session s) {
        JsonObject info = new JsonObject();
        info.addProperty("email", u.email);
        info.addProperty("nickName", u.nickName);
        info.addProperty("portrait", u.avatar(r.base()));
        info.addProperty("authed", u.phone != null);
        info.addProperty("secMobile", maskPhone(u.phone));
        JsonObject o = new JsonObject();
        o.addProperty("userId", u.userId);
        o.add("userInfo", info);
        o.addProperty("sgid", s.sgid);
        o.addProperty("sessionKey", s.sessionKey);
        o.addProperty("refreshToken", State.md5(s.sessionKey + s.sgid));
        o.addProperty("expiredTime", s.expiredTime);
        return o;
    }

    // ---------------------------------------------------------------- helpers

    private static JsonObject page(JsonArray all, int pageNo, int pageSize) {
        pageNo = Math.max(1, pageNo);
        pageSize = Math.max(1, pageSize);
        JsonArray list = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(all.size(), pageNo * pageSize); i++) {
            list.add(all.get(i));
        }
        JsonObject o = new JsonObject();
        o.add("pageList", list);
        o.addProperty("pageNo", pageNo);
        o.addProperty("pageSize", pageSize);
        o.addProperty("totalCount", all.size());
        o.addProperty("totalPage", (all.size() + pageSize - 1) / pageSize);
        return o;
    }

    /** ok with the page of list that the request's pageNo and pageSize ask for. */
    private StubServer.Res pageOf(StubServer.Req r, JsonArray list) {
        return ok(page(list, r.i("pageNo", 1), r.i("pageSize", st.pageSize)));
    }

    private static List<String> ids(String joined) {
        List<String> ids = new ArrayList<>();
        if (joined != null) {
            for (String s : joined.split(",")) {
                if (!s.trim().isEmpty()) {
                    ids.add(s.trim());
                }
            }
        }
        return ids;
    }

    /** The ids that are integers; others are left out. */
    private static List<Integer> intIds(String joined) {
        List<Integer> ids = new ArrayList<>();
        for (String id : ids(joined)) {
            try {
                ids.add(Integer.parseInt(id));
            } catch (NumberFormatException e) {
                // not an id of anything
            }
        }
        return ids;
    }

    private static Map<String, String> record(StubServer.Req r) {
        Map<String, String> m = new java.util.LinkedHashMap<>(r.params);
        m.remove("sign");
        m.put("time", String.valueOf(System.currentTimeMillis()));
        return m;
    }

    private static long unread(State.User u) {
        long n = 0;
        for (State.Message m : u.messages) {
            if (!m.read) {
                n++;
            }
        }
        return n;
    }

    private static String maskPhone(String phone) {
        return phone == null || phone.length() < 11 ? ""
                : phone.substring(0, 3) + "****" + phone.substring(7);
    }

    private static String param(String url, String name) {
        Matcher m = Pattern.compile("[?&]" + name + "=([^&]*)").matcher(url);
        return m.find() ? m.group(1) : null;
    }

    private static int num(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static StubServer.Res ok(JsonElement data) {
        return envelope("data", data);
    }

    static StubServer.Res envelope(String key, JsonElement payload) {
        return reply(OK, "ok", key, payload);
    }

    /**
     * A refused gift claim: the reply still carries the code field, empty, which the app reads as
     * "no code" and shows the message for (GiftCodeSubscriber).
     */
    static StubServer.Res noCode(int code, String msg) {
        JsonObject data = new JsonObject();
        data.addProperty("code", "");
        return reply(code, msg, "data", data);
    }

    static StubServer.Res err(int code, String msg) {
        return reply(code, msg, "data", null);
    }

    /** ApiResponse's envelope: {"code":..,"msg":..,key:payload}, a null payload as JSON null. */
    private static StubServer.Res reply(int code, String msg, String key, JsonElement payload) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add(key, payload == null ? JsonNull.INSTANCE : payload);
        return StubServer.Res.json(o);
    }
}
