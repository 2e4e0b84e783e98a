/*
 * Receives the QQ SDK's authorization callbacks and carries the outcome on to the passport login.
 * Cancel and error map straight to listener.onFail. On completion it copies openid, access_token
 * and expires_in onto QQLoginManager, pushes them into the shared mTencent session, and calls
 * loginPassport with the same listener.
 */
package com.evrovan.passportsdk;

import android.text.TextUtils;

import com.evrovan.passportsdk.activity.QQAssistActivity;
import com.evrovan.passportsdk.util.Logger;
import com.evrovan.passportsdk.util.PreferenceUtil;

import org.json.JSONException;
import org.json.JSONObject;

class QQAuthListener implements com.tencent.tauth.IUiListener {
	
	final QQLoginManager loginManager;
	final boolean inAssist;
	final IResponseUIListener listener;
	final boolean autoLogin;
	
	QQAuthListener(QQLoginManager loginManager, boolean inAssist, IResponseUIListener listener, boolean autoLogin) {
		this.loginManager = loginManager;
		this.inAssist = inAssist;
		this.listener = listener;
		this.autoLogin = autoLogin;
	}
	
	@Override
	public void onCancel() {
		// When not running inside the assist activity, that helper activity is closed first in all
		// three callbacks.
		if (!inAssist) {
			QQAssistActivity.close();
		}
		listener.onFail(PassportConstant.ERR_CODE_LOGIN_CANCEL, "\u64cd\u4f5c\u88ab\u53d6\u6d88");
	}

	@Override
	public void onError(com.tencent.tauth.UiError error) {
		if (!inAssist) {
			QQAssistActivity.close();
		}
		listener.onFail(error.errorCode, error.errorMessage);
	}

	@Override
	public void onComplete(Object result) {
		if (!inAssist) {
			QQAssistActivity.close();
		}
		try {
			if (result != null) {
				JSONObject jo = (JSONObject) result;
				Logger.d(QQLoginManager.TAG, "login QQ complete");
				// A copy of jo, so removing the credential keys below leaves jo intact;
				// extraParams ends up with every other returned field.
				loginManager.extraParams = new JSONObject(jo.toString());
				
				// Each field is only overwritten when its key is present, so a missing key keeps
				// the value from an earlier login.
				if (jo.has("openid")) {
					loginManager.openId = jo.getString("openid");
					PreferenceUtil.setThirdPartOpenId(loginManager.context, loginManager.openId);
					loginManager.extraParams.remove("openid");
				}
				if (jo.has("access_token")) {
					loginManager.accessToken = jo.getString("access_token");
					loginManager.extraParams.remove("access_token");
				}
				if (jo.has("expires_in")) {
					loginManager.expiresIn = jo.getString("expires_in");
					loginManager.extraParams.remove("expires_in");
				}
				
				// The SDK session is updated only when all three values are non-empty and mTencent
				// exists, but loginPassport below runs either way.
				if (!TextUtils.isEmpty(loginManager.openId) &&
						!TextUtils.isEmpty(loginManager.expiresIn) &&
						!TextUtils.isEmpty(loginManager.accessToken) && 
						QQLoginManager.mTencent != null) {
					QQLoginManager.mTencent.setAccessToken(loginManager.accessToken, loginManager.expiresIn);
					QQLoginManager.mTencent.setOpenId(loginManager.openId);
				}
				
				loginManager.loginPassport(loginManager.openId, loginManager.accessToken, loginManager.expiresIn,
						autoLogin, listener);
			} else {
				listener.onFail(PassportConstant.ERR_CODE_QQ_INFO_NULL, "QQ\u8fd4\u56de\u4fe1\u606f\u4e3a\u7a7a");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} 
	}
}
