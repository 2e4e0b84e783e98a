/*
 * Wraps a caller's listener for PassportLoginManager. Failures pass through unchanged. On success
 * the result JSON string is written as user info under the manager's appContext before the wrapped
 * listener is told.
 */
package com.evrovan.passportsdk;

import com.evrovan.passportsdk.util.PreferenceUtil;

import org.json.JSONObject;

class PassportLoginListener implements IResponseUIListener {
	
	final PassportLoginManager loginManager;
	final IResponseUIListener listener;
	
	PassportLoginListener(PassportLoginManager loginManager, IResponseUIListener listener) {
		this.loginManager = loginManager;
		this.listener = listener;
	}
	
	@Override
	public void onFail(int errCode, String errMsg) {
		listener.onFail(errCode, errMsg);
	}

	@Override
	public void onSuccess(JSONObject result) {
		PreferenceUtil.setUserinfo(loginManager.appContext, result.toString());
		listener.onSuccess(result);
	}
}
