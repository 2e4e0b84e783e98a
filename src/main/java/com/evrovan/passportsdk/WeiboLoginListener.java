/*
 * Handles the passport reply for WeiboLoginManager. On success it saves the result through
 * UserInfoManager, stores sgid if present and the full JSON as user info, then calls the caller's
 * listener. Unlike the QQ and WeiXin handlers it records no open id or login type.
 */
package com.evrovan.passportsdk;

import com.evrovan.passportsdk.util.PreferenceUtil;

import org.json.JSONException;
import org.json.JSONObject;

class WeiboLoginListener implements IResponseUIListener {
	
	final WeiboLoginManager weiboManager;
	final IResponseUIListener listener; 
	
	WeiboLoginListener(WeiboLoginManager weiboManager, IResponseUIListener listener) {
		this.weiboManager = weiboManager;
		this.listener = listener;
	}

	@Override
	public void onFail(int errCode, String errMsg) {
		listener.onFail(errCode, errMsg);
	}

	@Override
	public void onSuccess(JSONObject result) {
		try {
			UserInfoManager userInfoManager = UserInfoManager.getInstance(weiboManager.context);
			userInfoManager.saveUserInfo(result);
			if (result.has("sgid")) {
				String sgid = result.getString("sgid");
				PreferenceUtil.setSgid(
						weiboManager.context, sgid);
			}

			String userinfo = result.toString();
			PreferenceUtil.setUserinfo(weiboManager.context, userinfo);
			listener.onSuccess(result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
