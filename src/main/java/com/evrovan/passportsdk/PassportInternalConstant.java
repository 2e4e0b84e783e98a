/*
 * Holds the passport server endpoints as static URL strings, derived at class load from a base URL
 * that PUBLIC_ONLINE selects between the online hosts and DEV_IP. Fields initialize in textual
 * order, so each derived URL uses the base values already computed above it. Because these values
 * are fixed when the class loads, changing PUBLIC_ONLINE or DEV_IP later affects no URL until
 * refConfigUrl runs. refConfigUrl rebuilds the two base URLs and overwrites most endpoint fields
 * with values from ConfigPrefs.
 */
package com.evrovan.passportsdk;

import android.content.Context;

import com.evrovan.passportsdk.prefs.ConfigPrefs;

public class PassportInternalConstant {
	public static boolean DEBUG;

	/**
	 * True selects the online hosts and false selects DEV_IP. The flag is read at class load and
	 * again in refConfigUrl.
	 */
	public static boolean PUBLIC_ONLINE = true;

	public static String DEV_IP = "http://sdkdev.passport.example:8090/";
	/**
	 * Both online bases honour the app.server system property, so when it is set the HTTPS and
	 * HTTP bases become the same host. Each base keeps a trailing slash so that paths can be
	 * appended directly.
	 */
	public static String HTTPS_ONLINE_IP = System.getProperty("app.server", "https://account.passport.example") + "/";
	public static String HTTP_ONLINE_IP = System.getProperty("app.server", "https://m.account.passport.example") + "/";

	public static String HTTPS_PASSPORT_BASE_URL = PUBLIC_ONLINE ? HTTPS_ONLINE_IP : DEV_IP;
	public static String HTTP_PASSPORT_BASE_URL = PUBLIC_ONLINE ? HTTP_ONLINE_IP : DEV_IP;

	public static String PASSPORT_URL_AUTH_QQ = HTTPS_PASSPORT_BASE_URL + "connect/sso/afterauth/qq";
	public static String PASSPORT_URL_AUTH_WEIBO = HTTPS_PASSPORT_BASE_URL + "connect/sso/afterauth/sina";
	public static String PASSPORT_URL_AUTH_WEIXIN = HTTPS_PASSPORT_BASE_URL + "connect/sso/afterauth/weixin";
	public static String PASSPORT_URL_AUTH_MI = HTTPS_PASSPORT_BASE_URL + "connect/sso/afterauth/xiaomi";
	/**
	 * This prefix ends with a slash so that a provider name can be appended, as
	 * PASSPORT_URL_AUTH_HUAWEI does.
	 */
	public static String PASSPORT_URL_AUTH_OTHER = HTTPS_PASSPORT_BASE_URL + "connect/sso/afterauth/";
	public static String PASSPORT_URL_AUTH_HUAWEI = PASSPORT_URL_AUTH_OTHER + "huawei";

	/**
	 * The query string is left open. A provider and then "&client_id=" are appended below, so
	 * callers add only the client id value.
	 */
	public static String HTTPS_PASSPORT_WAP_URL = HTTPS_PASSPORT_BASE_URL + "connect/login?type=wap&provider=";

	public static String PASSPORT_URL_WAP_QQ = HTTPS_PASSPORT_WAP_URL + "qq" + "&client_id=";
	public static String PASSPORT_URL_WAP_WEIBO = HTTPS_PASSPORT_WAP_URL + "sina" + "&client_id=";
	public static String PASSPORT_URL_WAP_REN = HTTPS_PASSPORT_WAP_URL + "renren" + "&client_id=";
	public static String PASSPORT_URL_WAP_BAIDU = HTTPS_PASSPORT_WAP_URL + "baidu" + "&client_id=";

	public static String PASSPORT_URL_LOGOUT = HTTPS_PASSPORT_BASE_URL + "mapp/logout";
	public static String PASSPORT_URL_WAP_LOGIN = HTTPS_PASSPORT_BASE_URL + "wap/login";
	public static String PASSPORT_URL_GETVERIFYCODE = HTTPS_PASSPORT_BASE_URL + "web/sendsms";
	public static String PASSPORT_URL_WAP_REGIST = HTTPS_PASSPORT_BASE_URL + "wap/reguser";
	public static String PASSPORT_URL_WAP_FINDPSW = HTTPS_PASSPORT_BASE_URL + "wap/findpwd";
	public static String PASSPORT_URL_GETLOGINCODE = HTTPS_PASSPORT_BASE_URL + "captcha";
	public static String PASSPORT_URL_REPORT = HTTPS_PASSPORT_BASE_URL + "mapp/stat/report";
	public static String PASSPORT_URL_DYNASTIC_CONFIG = HTTPS_PASSPORT_BASE_URL + "mapp/conf/fetch";

	public static String PASSPORT_URL_GETUSERINFO = HTTPS_PASSPORT_BASE_URL + "mapp/userinfo/getuserinfo";
	public static String PASSPORT_URL_SSO_CHECKAPP = HTTPS_PASSPORT_BASE_URL + "mapp/sso/checkapp";
	public static String PASSPORT_URL_SSO_SWAPSGID = HTTPS_PASSPORT_BASE_URL + "mapp/sso/swapsgid";
	/**
	 * This field is final, so refConfigUrl cannot rewrite it. It stays tied to the base URL chosen
	 * at class load.
	 */
	public final static String PASSPORT_URL_VERIFY_SGID = HTTPS_PASSPORT_BASE_URL
			+ "session/verify_sid";

	public static String PASSPORT_URL_WAP_LOGIN_INDEX = HTTPS_PASSPORT_BASE_URL + "wap/index";
	public static String PASSPORT_URL_WAP_LOGOUT = HTTPS_PASSPORT_BASE_URL + "wap/logout_redirect";

	/**
	 * 解析配置文件中的服务器
	 * @param context
	 */
	public static void refConfigUrl(Context context) {
		// The base URLs are rebuilt first so that the current online/dev choice takes effect. Of
		// the endpoints below, only PASSPORT_URL_DYNASTIC_CONFIG is rebuilt from these bases; the
		// others come from ConfigPrefs.
		PassportInternalConstant.HTTP_PASSPORT_BASE_URL = PassportInternalConstant.PUBLIC_ONLINE ? PassportInternalConstant.HTTP_ONLINE_IP : PassportInternalConstant.DEV_IP;
		PassportInternalConstant.HTTPS_PASSPORT_BASE_URL = PassportInternalConstant.PUBLIC_ONLINE ? PassportInternalConstant.HTTPS_ONLINE_IP : PassportInternalConstant.DEV_IP;
		// ConfigPrefs supplies the endpoint values. What it returns when nothing is stored is
		// decided inside ConfigPrefs, not here.
		ConfigPrefs config = ConfigPrefs.getInstance(context);
		PassportInternalConstant.PASSPORT_URL_AUTH_QQ = config.getAuthQqUrl();
		PassportInternalConstant.PASSPORT_URL_AUTH_WEIBO = config.getAuthWeiboUrl();
		PassportInternalConstant.PASSPORT_URL_AUTH_WEIXIN = config.getAuthWeixinUrl();
		PassportInternalConstant.PASSPORT_URL_AUTH_OTHER = config.getAuthOtherUrl();
		// This must follow the AUTH_OTHER assignment above; otherwise it would be built from the
		// previous prefix.
		PassportInternalConstant.PASSPORT_URL_AUTH_HUAWEI = PASSPORT_URL_AUTH_OTHER + "huawei";
		PassportInternalConstant.PASSPORT_URL_LOGOUT = config.getLogoutUrl();
		PassportInternalConstant.PASSPORT_URL_WAP_LOGIN = config.getWapLoginUrl();
		PassportInternalConstant.PASSPORT_URL_GETVERIFYCODE = config.getVerifyCodeUrl();
		PassportInternalConstant.PASSPORT_URL_WAP_REGIST = config.getWapRegistUrl();
		PassportInternalConstant.PASSPORT_URL_GETLOGINCODE = config.getLoginCodeUrl();
		PassportInternalConstant.PASSPORT_URL_WAP_FINDPSW = config.getWapFindPswUrl();
		PassportInternalConstant.PASSPORT_URL_REPORT = config.getReportUrl();
		
		PassportInternalConstant.PASSPORT_URL_GETUSERINFO = config.getUserInfoUrl();
		PassportInternalConstant.PASSPORT_URL_SSO_SWAPSGID = config.getSsoSwapSgidUrl();
		PassportInternalConstant.PASSPORT_URL_SSO_CHECKAPP = config.getSsoCheckAppUrl();
		
		// The query prefix is appended here to the configured connect-login value. With a
		// configured value X, the lines below yield PASSPORT_URL_WAP_QQ =
		// X?type=wap&provider=qq&client_id=.
		PassportInternalConstant.HTTPS_PASSPORT_WAP_URL = config.getWapConnectLoginUrl() + "?type=wap&provider=";

		PassportInternalConstant.PASSPORT_URL_WAP_QQ = PassportInternalConstant.HTTPS_PASSPORT_WAP_URL
				+ "qq" + "&client_id=";
		PassportInternalConstant.PASSPORT_URL_WAP_WEIBO = PassportInternalConstant.HTTPS_PASSPORT_WAP_URL
				+ "sina" + "&client_id=";
		PassportInternalConstant.PASSPORT_URL_WAP_REN = PassportInternalConstant.HTTPS_PASSPORT_WAP_URL
				+ "renren" + "&client_id=";
		PassportInternalConstant.PASSPORT_URL_WAP_BAIDU = PassportInternalConstant.HTTPS_PASSPORT_WAP_URL
				+ "baidu" + "&client_id=";
		// Unlike the other endpoints, this one is rebuilt from the freshly chosen HTTPS base
		// rather than taken from ConfigPrefs.
		PassportInternalConstant.PASSPORT_URL_DYNASTIC_CONFIG = PassportInternalConstant.HTTPS_PASSPORT_BASE_URL
				+ "mapp/conf/fetch";
	}
}
