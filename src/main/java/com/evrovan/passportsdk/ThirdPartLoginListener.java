/*
 * Handles the passport reply for HuaweiLoginManager. On success it saves the result through
 * UserInfoManager and keeps sgid if present. It then stores the third-party open id and the full
 * JSON before notifying the caller, and failures pass straight through.
 */
package com.evrovan.passportsdk;

import com.evrovan.passportsdk.util.PreferenceUtil;

import org.json.JSONException;
import org.json.JSONObject;

class ThirdPartLoginListener implements IResponseUIListener {
	
	final HuaweiLoginManager manager;
	final IResponseUIListener listener; 
	
	ThirdPartLoginListener(HuaweiLoginManager manager, IResponseUIListener listener) {
		this.manager = manager;
		this.listener = listener;
	}

	@Override
	public void onFail(int errCode, String errMsg) {
		listener.onFail(errCode, errMsg);
	}

	@Override
	public void onSuccess(JSONObject result) {
		try {
			UserInfoManager userInfoManager = UserInfoManager.getInstance(manager.context);
			userInfoManager.saveUserInfo(result);
			if (result.has("sgid")) {
				String sgid = result.getString("sgid");
				PreferenceUtil.setSgid(manager.context, sgid);
			}
			
			String userinfo = result.toString();
			// The open id comes from manager.extraEntity's uid rather than from the response.
			PreferenceUtil.setThirdPartOpenId(manager.context, manager.extraEntity.getUid());
			PreferenceUtil.setUserinfo(manager.context, userinfo);
			listener.onSuccess(result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
