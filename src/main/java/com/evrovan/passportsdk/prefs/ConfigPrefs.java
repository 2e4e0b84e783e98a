package com.evrovan.passportsdk.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.evrovan.passportsdk.PassportInternalConstant;

/**
 * The passport configuration fetched from the server (mapp/conf/fetch): its string entries are
 * stored under their own names. Each getter falls back to the route on
 * PassportInternalConstant.HTTPS_PASSPORT_BASE_URL that the SDK uses without a configuration.
 */
public class ConfigPrefs {
    private static final String PREFS_NAME = "passport_config";
    private static final String KEY_TIMESTAMP = "timestamp";

    private static ConfigPrefs instance;
    private final SharedPreferences prefs;

    private ConfigPrefs(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Once made, the instance is returned for any context, null included.
     */
    public static synchronized ConfigPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigPrefs(context);
        }
        return instance;
    }

    public void saveValue(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    private String route(String key, String path) {
        return prefs.getString(key, PassportInternalConstant.HTTPS_PASSPORT_BASE_URL + path);
    }

    /** When the configuration was last fetched, in milliseconds as text, or null. */
    public String getTimestamp() {
        return prefs.getString(KEY_TIMESTAMP, null);
    }

    public void saveTimestamp(String timestamp) {
        saveValue(KEY_TIMESTAMP, timestamp);
    }

    /** How often a failed request is retried. */
    public String getRetryTimes() {
        return prefs.getString("retry_times", "0");
    }

    public String getAuthQqUrl() {
        return route("auth_qq_url", "connect/sso/afterauth/qq");
    }

    public String getAuthWeiboUrl() {
        return route("auth_weibo_url", "connect/sso/afterauth/sina");
    }

    public String getAuthWeixinUrl() {
        return route("auth_weixin_url", "connect/sso/afterauth/weixin");
    }

    /** Prefix of the other providers' routes; the provider name is appended to it. */
    public String getAuthOtherUrl() {
        return route("auth_other_url", "connect/sso/afterauth/");
    }

    public String getLogoutUrl() {
        return route("logout_url", "mapp/logout");
    }

    public String getWapLoginUrl() {
        return route("wap_login_url", "wap/login");
    }

    public String getVerifyCodeUrl() {
        return route("verify_code_url", "web/sendsms");
    }

    public String getWapRegistUrl() {
        return route("wap_regist_url", "wap/reguser");
    }

    public String getLoginCodeUrl() {
        return route("login_code_url", "captcha");
    }

    public String getWapFindPswUrl() {
        return route("wap_findpsw_url", "wap/findpwd");
    }

    /** The find-password page that FindPasswordActivity opens: the same route as getWapFindPswUrl. */
    public String getFindPasswordUrl() {
        return getWapFindPswUrl();
    }

    public String getReportUrl() {
        return route("report_url", "mapp/stat/report");
    }

    public String getUserInfoUrl() {
        return route("userinfo_url", "mapp/userinfo/getuserinfo");
    }

    public String getSsoSwapSgidUrl() {
        return route("sso_swapsgid_url", "mapp/sso/swapsgid");
    }

    public String getSsoCheckAppUrl() {
        return route("sso_checkapp_url", "mapp/sso/checkapp");
    }

    /** The web login of the providers, without its query. */
    public String getWapConnectLoginUrl() {
        return route("wap_connect_login_url", "connect/login");
    }
}
