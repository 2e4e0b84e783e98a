/*
 * On success, passes the JSON to the SSOManager instance for the activity's clientId and
 * clientSecret, then finishes the SSO activity. Failures are ignored and leave the activity open.
 */
package com.evrovan.passportsdk.activity;

import com.evrovan.passportsdk.IResponseUIListener;
import com.evrovan.passportsdk.SSOManager;

import org.json.JSONObject;

class SSOBindSuccessListener implements IResponseUIListener {
	final SSOActivity activity;
	SSOBindSuccessListener(SSOActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFail(int code, String message) {

	}

	@Override
	public void onSuccess(JSONObject jsonObject) {
		SSOManager.getInstance(activity, activity.clientId, activity.clientSecret).doListenerOnSucc(jsonObject);
		activity.finish();
	}

}
