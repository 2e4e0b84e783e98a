/*
 * Handles the passport server's reply to a QQ login. On success it saves the result through
 * UserInfoManager. It stores sgid when present, then the whole JSON as user info, and records
 * login type "1" before telling the caller. Failures are logged and forwarded unchanged.
 */
package com.evrovan.passportsdk;

import com.evrovan.passportsdk.util.Logger;
import com.evrovan.passportsdk.util.PreferenceUtil;

import org.json.JSONException;
import org.json.JSONObject;

class QQLoginListener implements IResponseUIListener {
	
	final QQLoginManager loginManager;
	final IResponseUIListener listener;
	
	QQLoginListener(QQLoginManager loginManager, IResponseUIListener listener) {
		this.loginManager = loginManager;
		this.listener = listener;
	}
	
	@Override
	public void onFail(int errCode, String errMsg) {
		Logger.d(QQLoginManager.TAG, "login sg passport fail, errCode>>" + errCode
				+ " errMsg>>" + errMsg);
		listener.onFail(errCode, errMsg);
	}

	@Override
	public void onSuccess(JSONObject result) {
		try {
			Logger.d(QQLoginManager.TAG, "login sg passport success");
			
			UserInfoManager userInfoManager = UserInfoManager.getInstance(loginManager.context);
			userInfoManager.saveUserInfo(result);
			
			// sgid is optional; without it the stored sgid is left as it was.
			if (result.has("sgid")) {
				String sgid = result.getString("sgid");
				PreferenceUtil.setSgid(loginManager.context, sgid);
			}
			
			String userinfo = result.toString();
			PreferenceUtil.setUserinfo(loginManager.context, userinfo);
			PreferenceUtil.setLoginType(loginManager.context, "1");
			listener.onSuccess(result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
