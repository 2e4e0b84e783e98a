/*
 * Parses the voucher response of the SSO flow. The voucher must hold at least two '|'-separated
 * parts. The first part is decrypted with the activity's clientSecret and passed, with the second
 * part and the source given at construction, to obtainSgid. An empty voucher, too few parts or a
 * decryption failure ends with ERR_CODE_RESULT_FORMAT.
 */
package com.evrovan.passportsdk.activity;

import android.text.TextUtils;

import com.evrovan.passportsdk.IResponseUIListener;
import com.evrovan.passportsdk.PassportConstant;
import com.evrovan.passportsdk.util.EnOrDecryped;

import org.json.JSONObject;

class SSOVoucherListener implements IResponseUIListener {
	final SSOActivity activity;
	final String source;
	SSOVoucherListener(SSOActivity activity, String source) {
		this.activity = activity;
		this.source = source;
	}

	@Override
	public void onFail(int code, String message) {
		// Server failures pass their own code and message with true, while the format errors below
		// pass false.
		activity.finishWithError(code, message, true);
	}

	@Override
	public void onSuccess(JSONObject jsonObject) {
		String voucherInfo = jsonObject.optString("voucher", "");
		if (!TextUtils.isEmpty(voucherInfo)) {
			// The bar is escaped because split takes a regex: "abc|def" gives two parts, while
			// "abc" gives one and is rejected.
			String[] voucherInfoArray = voucherInfo.split("\\|");
			if (voucherInfoArray != null && voucherInfoArray.length >= 2) {
				try {
					voucherInfo = EnOrDecryped.decryptSSO(voucherInfoArray[0], activity.clientSecret);
					activity.obtainSgid(source, voucherInfo, voucherInfoArray[1]);
				} catch (Exception e) {
					activity.finishWithError(PassportConstant.ERR_CODE_RESULT_FORMAT, "", false);
					e.printStackTrace();
				}
			} else {
				activity.finishWithError(PassportConstant.ERR_CODE_RESULT_FORMAT, "", false);
			}
		} else {
			activity.finishWithError(PassportConstant.ERR_CODE_RESULT_FORMAT, "", false);
		}
	}
}
