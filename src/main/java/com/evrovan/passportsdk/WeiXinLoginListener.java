/*
 * Handles the passport reply for WeiXinLoginManager. On success it saves the result through
 * UserInfoManager and stores sgid and openid when each key exists. It then stores the full JSON as
 * user info and notifies the caller. Failures pass through unchanged.
 */
package com.evrovan.passportsdk;

import com.evrovan.passportsdk.util.PreferenceUtil;

import org.json.JSONException;
import org.json.JSONObject;

class WeiXinLoginListener implements IResponseUIListener {
	
	final WeiXinLoginManager weiXinManager;
	final IResponseUIListener listener; 
	
	WeiXinLoginListener(WeiXinLoginManager weiXinManager, IResponseUIListener listener) {
		this.weiXinManager = weiXinManager;
		this.listener = listener;
	}

	@Override
	public void onFail(int errCode, String errMsg) {
		listener.onFail(errCode, errMsg);
	}

	@Override
	public void onSuccess(JSONObject result) {
		try {
			UserInfoManager userInfoManager = UserInfoManager.getInstance(weiXinManager.context);
			userInfoManager.saveUserInfo(result);
			if (result.has("sgid")) {
				String sgid = result.getString("sgid");
				PreferenceUtil.setSgid(weiXinManager.context, sgid);
			}
			
			// The open id is read from the passport response itself; without the key the
			// previously stored id stays.
			if (result.has("openid")) {
				String openId = result.getString("openid");
				PreferenceUtil.setThirdPartOpenId(
						weiXinManager.context, openId);
			}

			String userinfo = result.toString();
			PreferenceUtil.setUserinfo(weiXinManager.context, userinfo);
			listener.onSuccess(result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
