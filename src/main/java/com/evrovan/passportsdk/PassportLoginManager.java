/*
 * Drives password login, captcha fetching, logout and user-info retrieval against the endpoints
 * held in PassportInternalConstant. A single process-wide instance keeps the client credentials, a
 * per-instance token seed and the device instance id. Network calls are built as
 * PassportHttpRequest objects and started with execute, while the session id and cached user info
 * are read and cleared through PreferenceUtil. When callers pass a null token, login and captcha
 * requests both fall back to the same token seed, so the two requests carry matching tokens.
 */
package com.evrovan.passportsdk;

import android.content.Context;
import android.text.TextUtils;

import com.evrovan.passportsdk.http.ImageDownloadRequest;
import com.evrovan.passportsdk.http.ImageDownloaderListener;
import com.evrovan.passportsdk.http.PassportHttpRequest;
import com.evrovan.passportsdk.util.CommonUtil;
import com.evrovan.passportsdk.util.Logger;
import com.evrovan.passportsdk.util.MobileUtil;
import com.evrovan.passportsdk.util.PreferenceUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PassportLoginManager {
	private String clientId;
	private String clientSecret;
	private String tokenSeed;
	private String instanceId;

	Context appContext;
	private static PassportLoginManager instance;

	/**
	 * tokenSeed is the MD5 of the construction time in milliseconds, so each new instance gets a
	 * fresh seed.
	 */
	private PassportLoginManager(Context context, String clientId, String clientSecret) {
		appContext = context.getApplicationContext();
		this.clientId = clientId;
		this.clientSecret = clientSecret;

		String timeStamp = System.currentTimeMillis() + "";
		tokenSeed = CommonUtil.String2MD5(timeStamp);

		instanceId = MobileUtil.getInstanceId(appContext);
		Logger.d("PassportLoginManager", "init, clientid>>" + clientId);

	}

	/**
	 * Only the first call's clientId and clientSecret are used. Later calls return the existing
	 * instance and ignore their arguments until destroy clears it.
	 */
	public static synchronized PassportLoginManager getInstance(Context context, String clientId,
																String clientSecret) {
		if(null == instance){
			instance = new PassportLoginManager(context, clientId, clientSecret);
		}

		return instance;
	}

	/**
	 * After this call, the next getInstance creates a new manager with a new token seed. Any
	 * reference kept to the old manager has a null context.
	 */
	public void destroy() {
		appContext = null;
		instance = null;
	}

	/** 使用密码登录通行证 */
	public void login(String userName, String psw, String checkCode, String token, IResponseUIListener listener) {
		Logger.d("PassportLoginManager", "start login sg passport");
		PassportHttpRequest mPassportHttpRequest = new PassportHttpRequest(appContext,
				PassportInternalConstant.PASSPORT_URL_WAP_LOGIN, 11, 0, listener);
		mPassportHttpRequest.addParam("client_id", clientId);
		mPassportHttpRequest.addParam("username", userName);
		// The password is sent only as its MD5 hash. A null psw throws here, before the request is
		// executed.
		mPassportHttpRequest.addParam("password", CommonUtil.String2MD5(psw.toString()));
		mPassportHttpRequest.addParam("ru", "http://www.passport.example");
		mPassportHttpRequest.addParam("v","0");
		// A null token falls back to tokenSeed, the same value getCheckCode uses. As a result, a
		// login and a captcha fetch made with null tokens send the same token.
		mPassportHttpRequest.addParam("token", "" + (null==token? tokenSeed : token));
		// The captcha parameter is left out entirely when checkCode is null, but an empty string
		// is still sent.
		if(null!=checkCode){
			mPassportHttpRequest.addParam("captcha", "" + checkCode);
		}

		mPassportHttpRequest.execute();
	}

	public void getCheckCode(String token, ImageDownloaderListener listener){
		if(null==token){
			token = tokenSeed;
		}

		ImageDownloadRequest request = new ImageDownloadRequest(PassportInternalConstant.PASSPORT_URL_GETLOGINCODE + "?token=" + token
				, listener, "下载验证码失败!");
		request.execute(0);
	}

	/** 注销操作 */
	public void logout() {
		Logger.d("PassportLoginManager", "start logout sg passport");
		PassportHttpRequest mPassportHttpRequest = new PassportHttpRequest(appContext,
				PassportInternalConstant.PASSPORT_URL_LOGOUT, 11, 0, null);

		// LinkedHashMap keeps insertion order, so the entries stay in the order client_id,
		// instance_id, sgid. The code value is computed from these three entries plus clientSecret
		// before "code" itself is added.
		HashMap<String,String> logoutParam = new LinkedHashMap<String, String>();
		logoutParam.put("client_id", clientId);
		logoutParam.put("instance_id", instanceId);
		// The sgid is read here, before removeSgid below deletes it, so the request still names
		// the session being ended.
		logoutParam.put("sgid", PreferenceUtil.getSgid(appContext));
		logoutParam.put("code", CommonUtil.getParamsMD5(logoutParam,clientSecret));
		mPassportHttpRequest.setParams(logoutParam);
		// Local user info and the sgid are cleared before execute, regardless of how the server
		// call turns out. The request has no listener, so no result is reported back.
		UserInfoManager.getInstance(appContext).clearUserInfo();
		PreferenceUtil.removeUserinfo(appContext);
		PreferenceUtil.removeSgid(appContext);
		mPassportHttpRequest.execute();
	}

	public void requestUserInfo(final IResponseUIListener listener) {
		PassportLoginListener passportListener = new PassportLoginListener(this, listener);
		PassportHttpRequest mPassportHttpRequest = new PassportHttpRequest(appContext,
				PassportInternalConstant.PASSPORT_URL_GETUSERINFO, 11,
				0, passportListener);
		// The same timestamp is sent as ct and mixed into the code, so both must come from this
		// single reading.
		long timestamp = System.currentTimeMillis();
		mPassportHttpRequest.addParam("sgid", getSgid());
		mPassportHttpRequest.addParam("client_id", clientId);
		mPassportHttpRequest.addParam("ct", timestamp + "");
		String code = CommonUtil.String2MD5(MobileUtil.getInstanceId(appContext) + clientId + clientSecret
				+ timestamp);
		// Md5(instance_id(设备号)+ client_id + client_secret + ct)
		mPassportHttpRequest.addParam("code", code);
		mPassportHttpRequest.execute();
	}

	public void getUserInfo(IResponseUIListener listener) {
		int errCode;
		String errMsg;
		// This method reads only the locally stored user info and makes no request.
		String userInfoStr = PreferenceUtil.getUserinfo(appContext);
		// Null or empty storage gives ERR_CODE_USERINFO_NO_CONTENT (-2002). Text that is not valid
		// JSON gives ERR_CODE_RESULT_FORMAT (-6).
		if (TextUtils.isEmpty(userInfoStr)) {
			errCode = PassportConstant.ERR_CODE_USERINFO_NO_CONTENT;
			errMsg = "没有用户信息";
		} else {
			try {
				listener.onSuccess(new JSONObject(userInfoStr));
				// Returning here skips the onFail call below.
				return;
			} catch (JSONException e) {
				e.printStackTrace();
				errCode = PassportConstant.ERR_CODE_RESULT_FORMAT;
				errMsg = "用户信息格式不正确";
			}
		}
		listener.onFail(errCode, errMsg);
	}

	public String getSgid() {
		// The sgid is read from preferences on every call, so it immediately reflects logout or
		// any other write.
		return PreferenceUtil.getSgid(appContext);
	}

}
