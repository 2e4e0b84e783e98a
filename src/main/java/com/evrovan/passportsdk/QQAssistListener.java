/*
 * Turns a QQ login outcome into a QQAssistActivity result. A failure passes its code and message
 * through, and a success passes PassportConstant.ERR_CODE_OK with the result serialized to a JSON
 * string.
 */
package com.evrovan.passportsdk;

import com.evrovan.passportsdk.activity.QQAssistActivity;

import org.json.JSONObject;

class QQAssistListener implements IResponseUIListener {
	
	final QQLoginManager loginManager;
	
	QQAssistListener(QQLoginManager loginManager) {
		this.loginManager = loginManager;
	}
	
	@Override
	public void onFail(int errCode, String errMsg) {
		QQAssistActivity.finishWithResult(errCode, errMsg);
	}

	@Override
	public void onSuccess(JSONObject result) {
		QQAssistActivity.finishWithResult(PassportConstant.ERR_CODE_OK, result.toString());
	}
}
