/*
 * Stand-in passport server (account.passport.example, m.account.passport.example, and the web
 * login page under /connect/login) as the passport SDK calls it, with the `code` signatures the SDK
 * computes; and the two stats hosts: analytics.example (/api/v1/signup, signin, event, exception) and
 * pingback.example (/pv.gif).
 *
 * Passport replies: {"status":0,"statusText":"ok","data":{...}}; a failure carries the SDK's
 * error code in status. Analytics replies (com.evrovan.plus.model.Response): {"code":200,"error":null,
 * "data":{...}}, code 404 for an unknown device and 401 for a stale token, always with HTTP 200.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class PassportRoutes {

    static final int ERR_PARAM = 10002;
    static final int ERR_SIGN = 10003;
    static final int ERR_CLIENT = 10010;
    static final int ERR_NO_ACCOUNT = 20205;
    static final int ERR_PASSWORD = 20206;
    static final int ERR_SMS = 20216;
    static final int ERR_ACCOUNT_EXISTS = 20294;
    static final int ERR_NEED_CAPTCHA = 20257;
    static final int ERR_SGID = 100015;

    /** Keys the SDK signs, in its order, for the third-party after-auth calls (sina may add refresh_token). */
    private static final List<String> AUTH_SIGNED = Arrays.asList(
            "access_token", "client_id", "expires_in", "instance_id", "isthird", "openid", "refresh_token");

    private final State st;

    PassportRoutes(StubServer server) {
        this.st = server.state;
    }

    /**
     * The SDK's CommonUtil.getParamsMD5(params, secret): lowercase hex MD5 (UTF-8) of the
     * "key=value" pairs in the map's order, each followed by '&', then the secret.
     */
    static String paramsMd5(List<String> pairs, String secret) {
        StringBuilder sb = new StringBuilder();
        for (String v : pairs) {
            sb.append(v).append('&');
        }
        return State.md5(sb.append(secret).toString());
    }

    /**
     * The SDK's EnOrDecryped.encryptSSO(text, key): AES/ECB/PKCS5Padding under the 16 raw bytes
     * of MD5(key), Base64 (standard alphabet, no line breaks).
     */
    static String encryptSso(String text, String key) {
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, aesKey(key));
            return Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** EnOrDecryped.decryptSSO; null when the text does not decrypt under the key. */
    static String decryptSso(String text, String key) {
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, aesKey(key));
            return new String(c.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static SecretKeySpec aesKey(String key) throws Exception {
        return new SecretKeySpec(java.security.MessageDigest.getInstance("MD5")
                .digest(key.getBytes(StandardCharsets.UTF_8)), "AES");
    }

    /** Passport routes; null when the path is none of them. */
    StubServer.Res handle(StubServer.Req r) {
        String path = r.path;
        synchronized (st) {
            switch (path) {
                case "/captcha": {
                    String token = r.p("token", "");
                    if (token.isEmpty()) {
                        return fail(ERR_PARAM, "token为空");
                    }
                    return StubServer.Res.bytes("image/png", Media.captcha(st.newCaptcha(token)));
                }
                case "/connect/login":
                    return webLogin(r);
                case "/wap/index":
                    return wapIndex(r);
                case "/wap/findpwd":
                    return findPassword(r);
                case "/mapp/conf/fetch": {
                    // The SDK's configuration (LoginManagerFactory): its routes on this server,
                    // under the names ConfigPrefs stores them.
                    JsonObject o = new JsonObject();
                    String[][] routes = {{"auth_qq_url", "connect/sso/afterauth/qq"}, {"auth_weibo_url", "connect/sso/afterauth/sina"},
                            {"auth_weixin_url", "connect/sso/afterauth/weixin"}, {"auth_other_url", "connect/sso/afterauth/"},
                            {"logout_url", "mapp/logout"}, {"wap_login_url", "wap/login"}, {"verify_code_url", "web/sendsms"},
                            {"wap_regist_url", "wap/reguser"}, {"login_code_url", "captcha"}, {"wap_findpsw_url", "wap/findpwd"},
                            {"userinfo_url", "mapp/userinfo/getuserinfo"}, {"sso_swapsgid_url", "mapp/sso/swapsgid"},
                            {"sso_checkapp_url", "mapp/sso/checkapp"}, {"wap_connect_login_url", "connect/login"}};
                    for (String[] route : routes) {
                        o.addProperty(route[0], r.base() + "/" + route[1]);
                    }
                    return ok(o);
                }
                case "/oauth2/authorize":
                    return oauthAuthorize(r);
                case "/oauth2/token":
                    return oauthToken(r);
                case "/share/mobile":
                    return weiboShare(r);
                default:
                    break;
            }
            if (!path.equals("/wap/login") && !path.equals("/mapp/logout") && !path.equals("/mapp/userinfo/getuserinfo")
                    && !path.equals("/session/verify_sid") && !path.equals("/web/sendsms")
                    && !path.equals("/wap/reguser") && !path.startsWith("/connect/sso/afterauth/")
                    && !path.equals("/mapp/sso/checkapp") && !path.equals("/mapp/sso/swapsgid")) {
                return null;
            }
            String clientId = r.p("client_id", "");
            String secret = st.clientSecrets.get(clientId);
            if (secret == null) {
                return fail(ERR_CLIENT, "client_id无效");
            }
            switch (path) {
                case "/wap/login": return login(r);
                case "/mapp/logout": {
                    String sgid = r.p("sgid", "");
                    if (!paramsMd5(Arrays.asList("client_id=" + clientId, "instance_id=" + r.p("instance_id", ""), "sgid=" + sgid), secret).equals(r.p("code"))) {
                        return fail(ERR_SIGN, "签名错误");
                    }
                    if (st.sgids.remove(sgid) == null) {
                        return fail(ERR_SGID, "sgid无效");
                    }
                    return ok(new JsonObject());
                }
                case "/mapp/userinfo/getuserinfo":
                case "/session/verify_sid": {
                    State.Sgid s = st.sgids.get(r.p("sgid", ""));
                    if (s == null) {
                        return fail(ERR_SGID, "sgid无效");
                    }
                    String instanceId = r.p("instance_id", s.instanceId == null ? "" : s.instanceId);
                    String code = State.md5(instanceId + clientId + secret + r.p("ct", ""));
                    if (!code.equals(r.p("code"))) {
                        return fail(ERR_SIGN, "签名错误");
                    }
                    return ok(userInfo(r, st.users.get(s.userId), r.p("sgid")));
                }
                case "/web/sendsms": return sendSms(r);
                case "/wap/reguser": return register(r);
                case "/mapp/sso/checkapp": return checkApp(r, clientId, secret);
                case "/mapp/sso/swapsgid": return swapSgid(r, clientId);
                default:
                    return afterAuth(r, secret, path.substring("/connect/sso/afterauth/".length()));
            }
        }
    }

    private StubServer.Res login(StubServer.Req r) {
        String username = r.p("username", "");
        State.User u = st.findUser(username);
        Integer failures = st.loginFailures.get(username);
        if (failures != null && failures >= 2) {
            String token = r.p("token", "");
            if (!st.checkCaptcha(token, r.p("captcha"))) {
                return fail(ERR_NEED_CAPTCHA, "请输入验证码");
            }
        }
        if (u == null) {
            st.loginFailures.merge(username, 1, Integer::sum);
            return fail(ERR_NO_ACCOUNT, "账号不存在");
        }
        if (!u.passwordIs(r.p("password", ""))) {
            st.loginFailures.merge(username, 1, Integer::sum);
            return fail(ERR_PASSWORD, "账号或密码错误");
        }
        st.loginFailures.remove(username);
        String sgid = st.newSgid(u, r.p("instance_id"), "sogou");
        JsonObject o = userInfo(r, u, sgid);
        o.addProperty("accouttype", "sogou");
        return ok(o);
    }

    private StubServer.Res sendSms(StubServer.Req r) {
        String mobile = r.p("mobile", "");
        if (!mobile.matches("1\\d{10}")) {
            return fail(ERR_PARAM, "手机号格式错误");
        }
        if (st.findUser(mobile) != null) {
            return fail(ERR_ACCOUNT_EXISTS, "手机号已注册");
        }
        int sends = st.smsSends.getOrDefault(mobile, 0);
        if (sends >= 2 && !st.checkCaptcha(r.p("token", ""), r.p("captcha"))) {
            return fail(ERR_NEED_CAPTCHA, "请输入验证码");
        }
        st.smsSends.put(mobile, sends + 1);
        st.newSmsCode(mobile);
        return ok(new JsonObject());
    }

    private StubServer.Res register(StubServer.Req r) {
        String mobile = r.p("username", "");
        if (st.findUser(mobile) != null) {
            return fail(ERR_ACCOUNT_EXISTS, "手机号已注册");
        }
        String code = st.smsCodes.get(mobile);
        if (code == null || !code.equals(r.p("captcha"))) {
            return fail(ERR_SMS, "短信验证码错误");
        }
        String password = r.p("password", "");
        if (password.length() < 6) {
            return fail(ERR_PARAM, "密码位数不满足6--16");
        }
        st.smsCodes.remove(mobile);
        st.smsSends.remove(mobile);
        State.User u = st.createUser(mobile, password, mobile);
        JsonObject o = userInfo(r, u, st.newSgid(u, r.p("instance_id"), "sogou"));
        o.addProperty("accouttype", "phone");
        return ok(o);
    }

    /** QQ, Weibo and Huawei sign their fields with `code`; WeChat sends its auth code (tcode) unsigned. */
    private StubServer.Res afterAuth(StubServer.Req r, String secret, String provider) {
        String openid;
        if (provider.equals("weixin")) {
            openid = r.p("tcode", "");
        } else if (provider.equals("qq") || provider.equals("sina") || provider.equals("huawei") || provider.equals("xiaomi")) {
            List<String> values = new java.util.ArrayList<>();
            for (String k : AUTH_SIGNED) {
                if (r.params.containsKey(k)) {
                    values.add(k + "=" + r.p(k));
                }
            }
            if (!paramsMd5(values, secret).equals(r.p("code"))) {
                return fail(ERR_SIGN, "签名错误");
            }
            openid = r.p("openid", "");
            if (r.p("access_token", "").isEmpty()) {
                return fail(ERR_PARAM, "access_token为空");
            }
            // Weibo and Xiaomi tokens come from this server's OAuth page: they must be the user's.
            if ((provider.equals("sina") || provider.equals("xiaomi"))
                    && !(provider + ":" + openid).equals(st.oauthTokens.get(r.p("access_token")))) {
                return fail(ERR_PARAM, "access_token无效");
            }
        } else {
            return null;
        }
        if (openid.isEmpty()) {
            return fail(ERR_PARAM, "openid为空");
        }
        State.User u = thirdUser(provider, openid, r.p("uniqname"));
        JsonObject o = userInfo(r, u, st.newSgid(u, r.p("instance_id"), provider));
        o.addProperty("openid", openid);
        o.addProperty("accouttype", provider);
        return ok(o);
    }

    private State.User thirdUser(String provider, String openid, String nick) {
        String key = provider + ":" + openid;
        State.User u = st.findUser(key);
        if (u == null) {
            u = st.createUser(provider + "_" + State.md5(key).substring(0, 10), null, null);
            u.thirdKey = key;
            u.email = openid + "@" + provider + ".passport.example";
            u.nickName = nick != null && !nick.isEmpty() ? nick : provider + "用户" + u.userId;
        }
        return u;
    }

    /**
     * The web login page a WebView opens (/connect/login?provider=..&client_id=..&ru=..). Given
     * an openid (the page's form) it logs that provider account in and redirects to ru with
     * userid, sgid and uniqname in the query, as the app's WebViewClients expect. Without ru
     * (WebViewLoginActivity sends none) it redirects to this server's /connect/login/done.
     */
    private StubServer.Res webLogin(StubServer.Req r) {
        String provider = r.p("provider", "");
        String ru = r.p("ru", r.base() + "/connect/login/done");
        if (provider.isEmpty() || !st.clientSecrets.containsKey(r.p("client_id", ""))) {
            return StubServer.Res.status(400, "provider and client_id are required");
        }
        String openid = r.p("openid", "").trim();
        if (openid.isEmpty()) {
            String html = "<html><body><form method=\"get\" action=\"/connect/login\">"
                    + hidden("provider", provider) + hidden("client_id", r.p("client_id")) + hidden("ru", ru)
                    + hidden("type", r.p("type", "")) + "<input name=\"openid\"/>"
                    + "<button type=\"submit\">login</button></form></body></html>";
            return StubServer.Res.html(html);
        }
        State.User u = thirdUser(provider, openid, null);
        String sgid = st.newSgid(u, null, provider);
        return StubServer.Res.redirect(appendQuery(ru, "userid=" + enc(u.email)
                + "&sgid=" + sgid + "&uniqname=" + enc(u.nickName)));
    }

    /**
     * The Sogou web login page SgWebViewLoginActivity opens (/wap/index?client_id=..&v=5&ru=..).
     * Given the right username and password (the page's form) it redirects to
     * /wap/loginsuccess?userinfo={the user's JSON}, which SgWebViewClient reads; a wrong pair
     * shows the page again with the error.
     */
    private StubServer.Res wapIndex(StubServer.Req r) {
        String clientId = r.p("client_id", "");
        if (!st.clientSecrets.containsKey(clientId)) {
            return StubServer.Res.status(400, "client_id无效");
        }
        String username = r.p("username", "");
        String error = "";
        if (!username.isEmpty()) {
            State.User u = st.findUser(username);
            if (u != null && u.passwordIs(r.p("password", ""))) {
                JsonObject o = userInfo(r, u, st.newSgid(u, null, "sogou"));
                o.addProperty("accouttype", "sogou");
                return StubServer.Res.redirect(r.base() + "/wap/loginsuccess?userinfo=" + enc(o.toString()));
            }
            error = "<p class=\"error\">账号或密码错误</p>";
        }
        String html = "<html><body>" + error + "<form method=\"get\" action=\"/wap/index\">"
                + hidden("client_id", clientId) + hidden("v", r.p("v", "")) + hidden("ru", r.p("ru", ""))
                + "<input name=\"username\"/><input name=\"password\" type=\"password\"/>"
                + "<button type=\"submit\">登录</button><a class=\"backlink\" href=\"sgpassportscheme://back\">返回</a>"
                + "</form></body></html>";
        return StubServer.Res.html(html);
    }

    /**
     * The find-password page FindPasswordActivity opens (/wap/findpwd?v=5&display=native
     * &client_id=..&ru=..). Its form: a mobile sends an SMS code; mobile, smscode and a new
     * password (6 to 16 characters) set the password and redirect to ru; a wrong code or
     * password shows the page again with the error.
     */
    private StubServer.Res findPassword(StubServer.Req r) {
        if (!st.clientSecrets.containsKey(r.p("client_id", ""))) {
            return StubServer.Res.status(400, "client_id无效");
        }
        String mobile = r.p("mobile", "");
        State.User u = st.findUser(mobile);
        String note = "";
        if (!mobile.isEmpty() && (u == null || !mobile.equals(u.phone))) {
            note = "手机号未注册";
        } else if (!mobile.isEmpty() && r.p("smscode", "").isEmpty()) {
            st.newSmsCode(mobile);
            note = "验证码已发送";
        } else if (!mobile.isEmpty()) {
            String password = r.p("password", "");
            if (!r.p("smscode").equals(st.smsCodes.get(mobile))) {
                note = "短信验证码错误";
            } else if (password.length() < 6 || password.length() > 16) {
                note = "密码位数不满足6--16";
            } else {
                st.smsCodes.remove(mobile);
                u.password = State.norm(password);
                return StubServer.Res.redirect(r.p("ru", r.base() + "/wap/index?client_id=" + r.p("client_id")));
            }
        }
        String html = "<html><body><p>" + note + "</p><form method=\"get\" action=\"/wap/findpwd\">"
                + hidden("client_id", r.p("client_id")) + hidden("ru", r.p("ru", "")) + "<input name=\"mobile\"/>"
                + "<input name=\"smscode\"/><input name=\"password\" type=\"password\"/>"
                + "<button type=\"submit\">确定</button></form></body></html>";
        return StubServer.Res.html(html);
    }

    /**
     * The OAuth authorization page of Weibo (api.weibo.com, response_type=token) and Xiaomi
     * (account.xiaomi.com, response_type=code), which the SDK stand-ins open in a dialog. Given a
     * uid (the page's form) it redirects to redirect_uri: Weibo with
     * #access_token=..&uid=..&expires_in=..&refresh_token=.., Xiaomi with ?code=.. to exchange at
     * /oauth2/token.
     */
    private StubServer.Res oauthAuthorize(StubServer.Req r) {
        String appId = r.p("client_id", "");
        String redirectUri = r.p("redirect_uri", "");
        String type = r.p("response_type", "");
        // Any non-empty client_id and redirect_uri pass this check. Weibo and Xiaomi accept only a
        // registered app key, and only a redirect address that matches the one registered for that
        // app.
        if (appId.isEmpty() || redirectUri.isEmpty() || !(type.equals("token") || type.equals("code"))) {
            return StubServer.Res.status(400, "client_id, redirect_uri and response_type are required");
        }
        // The form asks only for a bare uid, with no password, so whatever uid is typed gets
        // authorized without the account login the real Weibo and Xiaomi pages require.
        String uid = r.p("uid", "").trim();
        if (uid.isEmpty()) {
            String html = "<html><body><form method=\"get\" action=\"/oauth2/authorize\">"
                    + hidden("client_id", appId) + hidden("redirect_uri", redirectUri) + hidden("response_type", type)
                    + hidden("scope", r.p("scope", "")) + "<input name=\"uid\"/><button type=\"submit\">授权</button>"
                    + "</form></body></html>";
            return StubServer.Res.html(html);
        }
        if (type.equals("token")) {
            String token = st.token(16);
            st.oauthTokens.put(token, "sina:" + uid);
            return StubServer.Res.redirect(redirectUri + "#access_token=" + token + "&uid=" + enc(uid)
                    + "&expires_in=7776000&refresh_token=" + st.token(16));
        }
        String code = st.token(8);
        st.oauthCodes.put(code, new String[]{appId, redirectUri, "xiaomi:" + uid});
        return StubServer.Res.redirect(appendQuery(redirectUri, "code=" + code));
    }

    /**
     * Xiaomi's token exchange: a code from /oauth2/authorize, for the same client_id and
     * redirect_uri, once. Replies as Xiaomi does, "&&&START&&&" then JSON; errors carry a
     * numeric error and error_description.
     */
    private StubServer.Res oauthToken(StubServer.Req r) {
        String[] grant = st.oauthCodes.remove(r.p("code", ""));
        JsonObject o = new JsonObject();
        // Xiaomi's token exchange also requires the app's client_secret. This stub never reads one
        // and checks only grant_type, the code, client_id and redirect_uri.
        if (!"authorization_code".equals(r.p("grant_type")) || grant == null || !grant[0].equals(r.p("client_id"))
                || !grant[1].equals(r.p("redirect_uri"))) {
            o.addProperty("error", "96013");
            o.addProperty("error_description", "invalid grant");
        } else {
            String token = st.token(16);
            st.oauthTokens.put(token, grant[2]);
            o.addProperty("access_token", token);
            o.addProperty("refresh_token", st.token(16));
            o.addProperty("openId", grant[2].substring("xiaomi:".length()));
            o.addProperty("expires_in", "7776000");
        }
        return StubServer.Res.bytes("application/json; charset=utf-8",
                ("&&&START&&&" + o).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Weibo's web share page (api.weibo.com/share/mobile?access_token=..&appkey=..&redirect_uri=..
     * &status=..), which the Weibo stand-in opens in a dialog. Sending it (send=1, the page's
     * button) posts the status for the token's user and redirects to redirect_uri?code=0&msg=ok;
     * a token this server did not give out gives code=2.
     */
    private StubServer.Res weiboShare(StubServer.Req r) {
        String redirectUri = r.p("redirect_uri", "");
        if (redirectUri.isEmpty()) {
            return StubServer.Res.status(400, "redirect_uri is required");
        }
        if (!"1".equals(r.p("send"))) {
            StringBuilder html = new StringBuilder("<html><body><form method=\"get\" action=\"/share/mobile\">");
            for (Map.Entry<String, String> e : r.params.entrySet()) {
                html.append(hidden(e.getKey(), e.getValue()));
            }
            html.append("<p>").append(r.p("status", "").replace("<", "&lt;")).append("</p>")
                    .append(hidden("send", "1")).append("<button type=\"submit\">发布</button></form></body></html>");
            return StubServer.Res.html(html.toString());
        }
        String user = st.oauthTokens.get(r.p("access_token", ""));
        String answer;
        if (user == null || !user.startsWith("sina:")) {
            answer = "code=2&msg=" + enc("access_token无效");
        } else {
            Map<String, String> post = new LinkedHashMap<>();
            post.put("uid", user.substring("sina:".length()));
            for (String k : new String[]{"appkey", "status", "url", "pic"}) {
                post.put(k, r.p(k));
            }
            st.weiboPosts.add(post);
            answer = "code=0&msg=ok";
        }
        return StubServer.Res.redirect(appendQuery(redirectUri, answer));
    }

    /**
     * SSO step one: sign = encryptSSO(clientId|package|signature|ct, clientSecret). The voucher is
     * encryptSSO(key, clientSecret) + "|" + voucherId, the key being new for each voucher.
     */
    private StubServer.Res checkApp(StubServer.Req r, String clientId, String secret) {
        String[] parts = ssoParts(r, r.p("sign", ""), secret, clientId);
        if (parts == null) {
            return fail(ERR_SIGN, "签名错误");
        }
        String pkg = st.clientPackages.get(clientId);
        if (pkg != null && !pkg.equals(parts[1])) {
            return fail(ERR_CLIENT, "应用未授权");
        }
        String key = st.token(8);
        String voucherId = st.token(8);
        st.vouchers.put(voucherId, new String[]{key, clientId});
        JsonObject o = new JsonObject();
        o.addProperty("voucher", encryptSso(key, secret) + "|" + voucherId);
        return ok(o);
    }

    /**
     * SSO step two: stoken = encryptSSO(clientId|instanceId|sgid of the other app|ct, key) + "|"
     * + voucherId. Replies newsgid = encryptSSO(new sgid, key), a login of the same user.
     */
    private StubServer.Res swapSgid(StubServer.Req r, String clientId) {
        String stoken = r.p("stoken", "");
        int bar = stoken.lastIndexOf('|');
        String[] voucher = bar < 0 ? null : st.vouchers.remove(stoken.substring(bar + 1));
        if (voucher == null || !voucher[1].equals(clientId)) {
            return fail(ERR_SIGN, "凭证无效");
        }
        String[] parts = ssoParts(r, stoken.substring(0, bar), voucher[0], clientId);
        if (parts == null) {
            return fail(ERR_SIGN, "签名错误");
        }
        State.Sgid other = st.sgids.get(parts[2]);
        if (other == null) {
            return fail(ERR_SGID, "sgid无效");
        }
        String sgid = st.newSgid(st.users.get(other.userId), parts[1], other.provider);
        JsonObject o = new JsonObject();
        o.addProperty("newsgid", encryptSso(sgid, voucher[0]));
        return ok(o);
    }

    /**
     * The four fields of an SSO text, clientId|x|y|ct, decrypted under the key; null unless it
     * decrypts, has four fields, and names this client and the request's ct.
     */
    private static String[] ssoParts(StubServer.Req r, String text, String key, String clientId) {
        String plain = decryptSso(text, key);
        String[] parts = plain == null ? new String[0] : plain.split("\\|", -1);
        if (parts.length != 4 || !parts[0].equals(clientId) || !parts[3].equals(r.p("ct"))) {
            return null;
        }
        return parts;
    }

    /** The user fields the SDK stores (UserInfoManager.saveUserInfo). */
    private JsonObject userInfo(StubServer.Req r, State.User u, String sgid) {
        String avatar = u.avatar(r.base());
        JsonObject o = new JsonObject();
        o.addProperty("sgid", sgid);
        o.addProperty("userid", u.email);
        o.addProperty("uniqname", u.nickName);
        o.addProperty("large_avatar", avatar);
        o.addProperty("mid_avatar", avatar);
        o.addProperty("tiny_avatar", avatar);
        o.addProperty("gender", u.gender);
        return o;
    }

    // ---------------------------------------------------------------- analytics and pingback

    StubServer.Res handleStats(StubServer.Req r) {
        synchronized (st) {
            Map<String, String> rec = new LinkedHashMap<>(r.query);
            rec.put("path", r.path);
            if (r.path.equals("/pv.gif")) {
                st.pingbacks.add(rec);
                return StubServer.Res.bytes("image/gif", GIF);
            }
            rec.put("body", new String(r.body, StandardCharsets.UTF_8));
            st.analytics.add(rec);
            String udId = r.p("udId", "");
            switch (r.path) {
                case "/api/v1/signup": {
                    if (r.p("appId", "").isEmpty()) {
                        return stat(400, "appId missing", null);
                    }
                    udId = st.token(8);
                    String token = st.token(16);
                    st.analyticsDevices.put(udId, token);
                    return stat(200, null, identity(udId, token));
                }
                case "/api/v1/signin": {
                    if (!st.analyticsDevices.containsKey(udId)) {
                        return stat(404, "device not found", null);
                    }
                    String token = st.token(16);
                    st.analyticsDevices.put(udId, token);
                    return stat(200, null, identity(udId, token));
                }
                case "/api/v1/event":
                case "/api/v1/exception": {
                    if (!st.analyticsDevices.containsKey(udId)) {
                        return stat(404, "device not found", null);
                    }
                    if (!st.analyticsDevices.get(udId).equals(r.p("token"))) {
                        return stat(401, "token expired", null);
                    }
                    JsonElement events = StubServer.parseJson(new String(r.body, StandardCharsets.UTF_8));
                    if (events == null) {
                        return stat(400, "bad events", null);
                    }
                    JsonObject o = new JsonObject();
                    o.addProperty("received", events.isJsonArray() ? ((JsonArray) events).size() : 1);
                    return stat(200, null, o);
                }
                default:
                    return StubServer.Res.status(404, "no route " + r.path);
            }
        }
    }

    private static JsonObject identity(String udId, String token) {
        JsonObject o = new JsonObject();
        o.addProperty("udId", udId);
        o.addProperty("token", token);
        return o;
    }

    private static StubServer.Res stat(int code, String msg, JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("error", msg);
        o.add("data", data);
        return StubServer.Res.json(o);
    }

    /** A 1x1 transparent GIF. */
    private static final byte[] GIF = Base64.getDecoder().decode("R0lGODlhAQABAIAAAAAAAP///yH5BAEAAAAALAAAAAABAAEAAAIBRAA7");

    // ---------------------------------------------------------------- helpers

    private static StubServer.Res ok(JsonObject data) {
        return reply(0, "ok", data);
    }

    private static StubServer.Res fail(int status, String text) {
        return reply(status, text, new JsonObject());
    }

    /** The passport reply: {"status":..,"statusText":..,"data":{...}}. */
    private static StubServer.Res reply(int status, String text, JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("statusText", text);
        o.add("data", data);
        return StubServer.Res.json(o);
    }

    /** The url with the query appended: after '&' when it already has a query, else after '?'. */
    private static String appendQuery(String url, String query) {
        return url + (url.contains("?") ? "&" : "?") + query;
    }

    private static String hidden(String name, String value) {
        return "<input type=\"hidden\" name=\"" + name + "\" value=\"" + (value == null ? "" : value.replace("\"", "&quot;")) + "\"/>";
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return s;
        }
    }
}
