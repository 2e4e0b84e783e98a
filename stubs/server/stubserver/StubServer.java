/*
 * A stand-in, on loopback, for every server the app names: the game-center API
 * (http://api.example: ApiService under /hall/api/v1/ and GameApi under /data/v2/), the passport
 * server (account.passport.example and m.account.passport.example), analytics.example
 * (/api/v1/signup, signin, event), pingback.example (/pv.gif), and the download and image URLs
 * that its own data carries (/apk/..., /img/...). All hosts are served on one port and told apart
 * by path. State lives in State, seeded from stubserver/seed.json; every reply is computed
 * from the request and that state.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService pool;
    final State state;
    private volatile boolean down;
    private final HallRoutes hall;
    private final PassportRoutes passport;

    private StubServer(int port, State state) throws IOException {
        this.state = state;
        this.hall = new HallRoutes(this);
        this.passport = new PassportRoutes(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newFixedThreadPool(8);
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the server on 127.0.0.1; port 0 takes any free port. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port, State.load());
        } catch (IOException e) {
            throw new IllegalStateException("stub server failed to start", e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        StubServer server = start(port);
        System.out.println(server.baseUrl());
    }

    // ---- accessors for tests: they read the server's state ----

    /** Last SMS code sent to a phone, by the game API or the passport server; null if none. */
    public String lastSmsCode(String phone) {
        synchronized (state) {
            return state.smsCodes.get(phone);
        }
    }

    /** The text of the image captcha with this id (game API captchaId or passport token). */
    public String captchaFor(String captchaId) {
        synchronized (state) {
            return state.captchas.get(captchaId);
        }
    }

    /** Id of the newest image captcha issued by /hall/api/v1/captcha/get or the passport /captcha; null if none. */
    public String lastCaptchaId() {
        synchronized (state) {
            return state.lastCaptchaId;
        }
    }

    /** Device records from /hall/api/v1/device/record, as the form fields that arrived. */
    public List<Map<String, String>> deviceRecords() {
        synchronized (state) {
            return new ArrayList<>(state.deviceRecords);
        }
    }

    /** Posts made on the Weibo web share page (/share/mobile): uid, appkey, status, url, pic. */
    public List<Map<String, String>> weiboPosts() {
        synchronized (state) {
            return new ArrayList<>(state.weiboPosts);
        }
    }

    /** Analytics requests as they arrived: path, query parameters and body. */
    public List<Map<String, String>> analyticsRequests() {
        synchronized (state) {
            return new ArrayList<>(state.analytics);
        }
    }

    /** Queries of /pv.gif, one map per hit. */
    public List<Map<String, String>> pingbacks() {
        synchronized (state) {
            return new ArrayList<>(state.pingbacks);
        }
    }

    /** The APK bytes the stand-in serves for a game; null if no such game. */
    public byte[] gameApk(int appId) {
        synchronized (state) {
            State.Game g = state.games.get(appId);
            return g == null ? null : g.apk.clone();
        }
    }

    /**
     * The game's publisher releases its next version: versionCode one up, versionName with it, a
     * new APK at the same URL. Returns the new versionCode.
     */
    public int releaseNextVersion(int appId) {
        synchronized (state) {
            State.Game g = state.games.get(appId);
            g.versionCode++;
            g.versionName = g.versionName + "." + g.versionCode;
            g.makeApk();
            return g.versionCode;
        }
    }

    /** A user as JSON (its state: gold, messages, played, gift claims...), by id; null if none. */
    public JsonObject user(long userId) {
        synchronized (state) {
            State.User u = state.users.get(userId);
            return u == null ? null : GSON.toJsonTree(u).getAsJsonObject();
        }
    }

    /** The app's newest APK as served at /apk/app-<versionCode>.apk. */
    public byte[] appApk() {
        synchronized (state) {
            return state.appApk.clone();
        }
    }

    /** User id of a user name, phone or third-party id; 0 if none. */
    public long userIdOf(String account) {
        synchronized (state) {
            State.User u = state.findUser(account);
            return u == null ? 0 : u.userId;
        }
    }

    /** Codes claimed from a gift so far, by user id. */
    public Map<Long, String> giftClaims(int giftId) {
        synchronized (state) {
            State.Gift g = state.gifts.get(giftId);
            return g == null ? null : new LinkedHashMap<>(g.claims);
        }
    }

    /** Feedback cases as JSON (with their talk). */
    public List<JsonObject> feedbackCases() {
        synchronized (state) {
            List<JsonObject> list = new ArrayList<>();
            for (State.Feedback f : state.feedback) {
                list.add(GSON.toJsonTree(f).getAsJsonObject());
            }
            return list;
        }
    }

    /** True while the sgid is a live passport login. */
    public boolean isSgidValid(String sgid) {
        synchronized (state) {
            return state.sgids.containsKey(sgid);
        }
    }

    /** Lets the user's game-center sessions run out, as their expiry time passing would. */
    public void expireSessions(long userId) {
        synchronized (state) {
            for (State.Session s : state.sessions.values()) {
                if (s.userId == userId) {
                    s.expiredTime = System.currentTimeMillis() - 1;
                }
            }
        }
    }

    /** Signs a game-API parameter map as RequestUtil does; see {@link HallRoutes#sign}. */
    public static String sign(Map<String, String> params) {
        return HallRoutes.sign(params);
    }

    /** While set, every request is answered 503, as by a server that is down; state is kept. */
    public void setDown(boolean down) {
        this.down = down;
    }

    // ---- HTTP plumbing ----

    /** One request: method, path, the merged query and form parameters, headers, raw body. */
    static final class Req {
        String method;
        String path;
        String host;
        Map<String, String> query = new LinkedHashMap<>();
        Map<String, String> form = new LinkedHashMap<>();
        Map<String, String> params = new LinkedHashMap<>();
        Headers headers;
        byte[] body;

        String p(String name) {
            return params.get(name);
        }

        String p(String name, String def) {
            String v = params.get(name);
            return v == null ? def : v;
        }

        long l(String name, long def) {
            try {
                return Long.parseLong(params.get(name).trim());
            } catch (RuntimeException e) {
                return def;
            }
        }

        int i(String name, int def) {
            return (int) l(name, def);
        }

        /** Base URL for links in replies: the address this request came in on. */
        String base() {
            return "http://" + host;
        }
    }

    /** A reply: status, type, body and extra headers. */
    static final class Res {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] body = new byte[0];
        Map<String, String> headers = new LinkedHashMap<>();
        /** Bytes a second the body is sent at, as over a real link; 0 sends it at once. */
        int rate;

        static Res json(JsonElement json) {
            Res r = new Res();
            r.body = GSON.toJson(json).getBytes(StandardCharsets.UTF_8);
            return r;
        }

        static Res bytes(String type, byte[] body) {
            Res r = new Res();
            r.type = type;
            r.body = body;
            return r;
        }

        static Res status(int status, String text) {
            Res r = new Res();
            r.status = status;
            r.type = "text/plain; charset=utf-8";
            r.body = text.getBytes(StandardCharsets.UTF_8);
            return r;
        }

        static Res html(String html) {
            return bytes("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }

        /** A 302 to the location, with an empty body. */
        static Res redirect(String location) {
            Res r = status(302, "");
            r.headers.put("Location", location);
            return r;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Res res;
        try {
            Req req = read(ex);
            res = down ? Res.status(503, "server down") : route(req);
        } catch (RuntimeException e) {
            e.printStackTrace();
            res = Res.status(500, String.valueOf(e));
        }
        for (Map.Entry<String, String> h : res.headers.entrySet()) {
            ex.getResponseHeaders().set(h.getKey(), h.getValue());
        }
        ex.getResponseHeaders().set("Content-Type", res.type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        if (head) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(res.body.length));
            ex.sendResponseHeaders(res.status, -1);
        } else {
            ex.sendResponseHeaders(res.status, res.body.length == 0 ? -1 : res.body.length);
            try (OutputStream os = ex.getResponseBody()) {
                if (res.rate <= 0) {
                    os.write(res.body);
                }
                for (int off = 0, n = 2048; res.rate > 0 && off < res.body.length; off += n) {
                    os.write(res.body, off, Math.min(n, res.body.length - off));
                    os.flush();
                    try {
                        Thread.sleep(1000L * n / res.rate);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        break;
                    }
                }
            }
        }
        ex.close();
    }

    private Res route(Req req) {
        String path = req.path;
        if (path.startsWith("/hall/api/v1/") || path.startsWith("/data/v2/")) {
            return hall.handle(req);
        }
        if (path.startsWith("/apk/") || path.startsWith("/img/")) {
            return Media.serve(req, state);
        }
        if (path.startsWith("/api/v1/") || path.equals("/pv.gif")) {
            return passport.handleStats(req);
        }
        Res r = passport.handle(req);
        return r != null ? r : Res.status(404, "no route " + path);
    }

    private static Req read(HttpExchange ex) throws IOException {
        Req req = new Req();
        req.method = ex.getRequestMethod();
        req.path = ex.getRequestURI().getRawPath();
        req.headers = ex.getRequestHeaders();
        req.host = req.headers.getFirst("Host");
        if (req.host == null) {
            req.host = "127.0.0.1:" + ex.getLocalAddress().getPort();
        }
        req.body = readAll(ex.getRequestBody());
        parseQuery(ex.getRequestURI().getRawQuery(), req.query);
        String ct = req.headers.getFirst("Content-Type");
        if (ct != null && ct.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
            parseQuery(new String(req.body, StandardCharsets.UTF_8), req.form);
        }
        req.params.putAll(req.query);
        req.params.putAll(req.form);
        return req;
    }

    static void parseQuery(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k), decode(v));
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static JsonElement parseJson(String s) {
        try {
            return JsonParser.parseString(s);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
