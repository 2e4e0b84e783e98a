/*
 * Reports a Weibo login outcome to WeiboAssistActivity. Failures pass their code and message
 * through, and a success passes PassportConstant.ERR_CODE_OK with the result as a JSON string.
 */
package com.evrovan.passportsdk;

import com.evrovan.passportsdk.activity.WeiboAssistActivity;

import org.json.JSONObject;

class WeiboAssistListener implements IResponseUIListener {
	
	final WeiboLoginManager weiboManager;
	
	WeiboAssistListener(WeiboLoginManager weiboManager) {
		this.weiboManager = weiboManager;
	}
	
	@Override
	public void onFail(int errCode, String errMsg) {
		WeiboAssistActivity.sendResult(errCode, errMsg);
	}

	@Override
	public void onSuccess(JSONObject result) {
		WeiboAssistActivity.sendResult(PassportConstant.ERR_CODE_OK, result.toString());
	}
}
