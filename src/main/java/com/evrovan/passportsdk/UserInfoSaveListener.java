/*
 * Generic BaseLoginManager wrapper that writes a successful result as the stored user info string,
 * then forwards both outcomes unchanged.
 */
package com.evrovan.passportsdk;

import com.evrovan.passportsdk.util.PreferenceUtil;

import org.json.JSONObject;

class UserInfoSaveListener implements IResponseUIListener {
	
	final BaseLoginManager manager;
	final IResponseUIListener listener; 
	
	UserInfoSaveListener(BaseLoginManager manager,
			IResponseUIListener listener) {
		this.manager = manager;
		this.listener = listener;
	}
	
	@Override
	public void onFail(int errCode, String errMsg) {
		listener.onFail(errCode, errMsg);
	}

	@Override
	public void onSuccess(JSONObject result) {
		// A null result skips the save but is still passed to the listener.
		if(result != null) {
			PreferenceUtil.setUserinfo(manager.appContext, result.toString());
		}
		listener.onSuccess(result);
	}
}
