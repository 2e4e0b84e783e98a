/*
 * Holds the SDK's shared result codes, length limits, user-info key names, cache names and
 * third-party authorization settings as static fields that the rest of the SDK reads. The only
 * logic is the class initializer, which builds ACCESS_TOKEN_FOR_MI once from the app.server system
 * property. Fields marked final are compile-time constants that get inlined into callers. The
 * non-final ones are plain static fields that any code may reassign at runtime, so readers see
 * whatever value was last stored.
 */
package com.evrovan.passportsdk;

public class PassportConstant {
	public static final String SDK_VERSION = "1.4.2.7";
	public static final String META_SDK_VERSION = "sg_passport_sdk_version";

	/**
	 * These local result codes are small negative values. They sit apart from the positive login
	 * codes further down, so a caller can tell the two ranges apart by sign.
	 */
	public static final int ERR_CODE_RESULT_GETRESPONSE = -3;
	public static final int ERR_CODE_RESULT_GETDATA = -4;
	public static final int ERR_CODE_RESULT_JSONEXCEPTION = -5;
	/**
	 * Unlike its neighbours, this code is not final. PassportLoginManager.getUserInfo reports it
	 * when the stored user info fails to parse as JSON.
	 */
	public static int ERR_CODE_RESULT_FORMAT = -6;
	public static final int ERR_CODE_RESULT_CANCEL = -7;
	public static final int ERR_CODE_JSON_ERR = -8;
	
	public static int ERR_CODE_NO_NETWORK = -2;
	/**
	 * -2001 and -2002 form their own range. getUserInfo reports ERR_CODE_USERINFO_NO_CONTENT when
	 * no user info string is stored.
	 */
	public static int ERR_CODE_USERINFO_NOT_LOGIN = -2001;
	public static int ERR_CODE_USERINFO_NO_CONTENT = -2002;

	public static int ERR_CODE_OK = 0;
	public static int ERR_CODE_LOGIN_CANCEL = -1;
	public static int ERR_CODE_LOGIN_PARAM = 10002;
	public static int ERR_CODE_LOGIN_SYSTEM = 10001;
	public static int ERR_CODE_LOGIN_CLIENT_ID = 10010;
	public static int ERR_CODE_LOGIN_SIGN_CODE = 10003;
	public static int ERR_CODE_LOGIN_TOKEN_EXPIRE = 100014;
	public static int ERR_CODE_LOGIN_NETWORK_QUALITY = -30001;
	public static int ERR_CODE_SHARE_TYPE_ERR = -4003;
	public static int ERR_CODE_USER_SHARE_SUCC = -4000;
	public static int ERR_CODE_USER_SHARE_CANCEL = -4001;
	public static int ERR_CODE_USER_SHARE_FAIL = -4002;

	public static int ERR_CODE_QQ_PARAM_ERR = -4005;
	public static int ERR_CODE_WB_PARAM_ERR = -4004;
	public static int ERR_CODE_WECHAT_PARAM_ERR = -4006;

	public static int ERR_CODE_LOGIN_CANCEL_AUTH = 30016;
	public static int ERR_CODE_AUTH_EXCEPTION = 100018;
	public static int ERR_CODE_AUTH_DENIED = 100020;
	public static int ERR_CODE_LOGIN_NOT_AUTH_APP = 100030; 
	public static int ERR_CODE_LOGIN_SSO_AFTER_AUTH = 20256;

	public static int ERR_CODE_LOGIN_SENT_FAILED = 100021;

	// 签名失败
	public static int ERR_CODE_SIGN_ERROR = 100017;
	// token失效
	public static int ERR_CODE_LOGIN_TOKEN_INVALIDATE = 100015;
	public static int ERR_CODE_REQUEST_CODE_FAILED = 100022;
	public static int ERR_CODE_LOGIN_TOKEN_CHECK_FAIL = 100016;
	// 状态参数不存在或者无效
	public static int ERR_CODE_STATE_FAILED = 100023;
	public static int ERR_CODE_WEIXIN_NOT_SUPPORT_SSO = 100024;
	// qq客户端不存在
	public static int ERR_CODE_QQ_UNINSTALL = 100025;
	public static int ERR_CODE_NOT_INSTALL = 100019;
	public static int ERR_CODE_QQ_INFO_NULL = 100026;
	public static int ERR_CODE_WEIBO_ASSIT_ERR = 100027;

	// HTTP错误码
	public static final int ERR_CODE_HTTP_FAIL_BADREQUEST = 400;
	public static final int ERR_CODE_HTTP_FAIL_UNAUTHORIZED = 401;
	public static final int ERR_CODE_HTTP_FAIL_NOTFOUND = 404;
	public static final int ERR_CODE_HTTP_FAIL_METHODNOTALLOWED = 405;
	public static final int ERR_CODE_HTTP_FAIL_SERVERERROR = 500;
	public static final int ERR_CODE_HTTP_FAIL_SERVERUNAVAILABLE = 503;
	public static final int ERR_CODE_HTTP_FAIL_EXCEPTION_IO = -13;
	public static final int ERR_CODE_HTTP_FAIL_EXCEPTION_CLIENTPROTOCOL = -14;
	public static final int ERR_CODE_HTTP_FAIL_REQUESTTIMEOUT = 408;
	public static final int ERR_CODE_HTTP_FAIL_LENGTHREQUIRED = 411;
	public static final int ERR_CODE_HTTP_FAIL_CONNECTTIMEOUT = -15;
	public static final int ERR_CODE_BAD_PARAMS = -3001;
	public static final int ERR_CODE_BAD_URL = -3002;
	// 账号错误|检测账号是否存在|注册账号
	public static final int ERR_CODE_ACCOUNT_USERNAME_PWD_ERROR = 20206;
	public static final int ERR_CODE_ACCOUNT_USERNAME_IP_INBLACKLIST = 20230;
	public static final int ERR_CODE_ACCOUNT_BIND_NOTEXIST = 20207;
	public static final int ERR_CODE_ACCOUNT_PHONE_OBTAIN_FAILED = 20217;
	public static final int ERR_CODE_ACCOUNT_KILLED = 20232;
	public static final int ERR_CODE_ACCOUNT_NO_ACTIVED_FAILED = 20231;
	public static final int ERR_CODE_LOGIN_OFTEN = 20257;
	
	public static final int ERR_CODE_NO_SUCH_ACCOUNT = 20205;//账号不存在
	public static final int ERR_CODE_LOGIN_CHECKCODE = 20221;  //需要验证码
	public static final int LIMIT_SIZE_PSW = 16;// 密码最大长度
	public static final int LIMIT_SIZE_NUM = 11;// 手机号最大长度
	public static String ERROR_MSG_DEFAULT = "登录失败";// 默认错误信息
	/**
	 * These are string keys shared by code that reads or writes user info. "sgid" also matches the
	 * parameter name that PassportLoginManager puts into its requests.
	 */
	public static final String SGID = "sgid";
	public static final String USERID = "userid";
	public static final String UNIQNAME = "uniqname";
	public static final String TINY_AVATAR = "tiny_avatar";
	public static final String MID_AVATAR = "mid_avatar";
	public static final String LARGER_AVATAR = "large_avatar";
	public static final String GENDER = "gender";

	/**
	 * The leading slash lets this name be appended directly to a directory path without adding a
	 * separator.
	 */
	public static final String CACHE_DIR_NAME = "/com.evrovan.passport";

	public static final String CACHE_FILE_NAME = "packagecache.txt";

	public static final String REDIRECT_URL_FOR_WEIBO = "https://api.weibo.com/oauth2/default.html";
	/**
	 * This is a single comma-separated scope string; the concatenation only splits it across
	 * lines. Each piece before a + ends with a comma, so no separator is lost at the joins.
	 */
	public static final String SCOPE_FOR_WEIBO = "allemail,direct_messages_read,direct_messages_write,friendships_groups_read,"
			+ "friendships_groups_write,statuses_to_me_read,follow_app_official_microblog," + "invitation_write";

	public static final String SCOPE_FOR_QQ = "all";
	public static final String SCOPE_FOR_WEIXIN = "snsapi_userinfo,snsapi_friend,snsapi_message,snsapi_timeline";
	public static final String STATE_FOR_WEIXIN = "sogou_sdk";

	/**
	 * This is evaluated once at class load. System.getProperty returns the default host when
	 * app.server is unset and the given host otherwise, then "/oauth2/token?" is appended so query
	 * parameters can follow directly. The same property also replaces both base hosts in
	 * PassportInternalConstant, so setting it moves all of them to one host.
	 */
	public static final String ACCESS_TOKEN_FOR_MI = System.getProperty("app.server", "https://account.xiaomi.com") + "/oauth2/token?";
	public static final String REDIRECT_URL_FOR_MI = "https://account.passport.example";
}
