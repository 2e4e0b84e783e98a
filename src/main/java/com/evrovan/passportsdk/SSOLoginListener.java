/*
 * Passes SSOManager login results straight to the caller's listener. Unlike the other wrappers it
 * accepts a null listener, in which case both callbacks do nothing.
 */
package com.evrovan.passportsdk;

import org.json.JSONObject;

class SSOLoginListener implements IResponseUIListener {
	
	final SSOManager ssoManager;
	final IResponseUIListener listener;
	
	SSOLoginListener(SSOManager ssoManager, IResponseUIListener listener) {
		this.ssoManager = ssoManager;
		this.listener = listener;
	}

	@Override
	public void onFail(int errCode, String errDesp) {
		if (listener != null) {
			listener.onFail(errCode, errDesp);
		}
	}

	@Override
	public void onSuccess(JSONObject result) {
		if (listener != null) {
			listener.onSuccess(result);
		}
	}
}
