/*
 * Handles a response carrying an encrypted newsgid. The value is decrypted with the key given at
 * construction and delivered to the activity's SSO manager as {"sgid": value}, after which the
 * loading indicator is hidden and the activity finishes.
 */
package com.evrovan.passportsdk.activity;

import com.evrovan.passportsdk.IResponseUIListener;
import com.evrovan.passportsdk.PassportConstant;
import com.evrovan.passportsdk.util.EnOrDecryped;

import org.json.JSONObject;

class SSONewsGidListener implements IResponseUIListener {
	final SSOActivity activity;
	final String key;
	SSONewsGidListener(SSOActivity activity, String key) {
		this.activity = activity;
		this.key = key;
	}

	@Override
	public void onFail(int code, String message) {
		activity.finishWithError(code, message, false);
	}

	@Override
	public void onSuccess(JSONObject jsonObject) {
		// A missing newsgid yields an empty string, which is still passed to decryptSSO.
		String newsgid = jsonObject.optString("newsgid", "");
		try {
			newsgid = EnOrDecryped.decryptSSO(newsgid, key);
			jsonObject = new JSONObject();
			jsonObject.put("sgid", newsgid);
			activity.hideLoading();
			activity.ssoManager.doListenerOnSucc(jsonObject);
			activity.finish();
		} catch (Exception e) {
			e.printStackTrace();
			onFail(PassportConstant.ERR_CODE_RESULT_FORMAT, "");
		}
	}
}
