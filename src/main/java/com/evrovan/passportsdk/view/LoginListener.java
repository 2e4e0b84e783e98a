package com.evrovan.passportsdk.view;

import com.evrovan.passportsdk.IResponseUIListener;

import org.json.JSONObject;

/**
 * Reply to the login sent with a captcha: the dialog closes and the dialog's listener gets the
 * result.
 */
class LoginListener implements IResponseUIListener {
	final PassportDialogCheckCode dialog;

	LoginListener(PassportDialogCheckCode dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onSuccess(JSONObject result) {
		dialog.activity.hideLoading();
		dialog.dismiss();
		if (dialog.responseListener != null) {
			dialog.responseListener.onSuccess(result);
		}
	}

	@Override
	public void onFail(int errCode, String errMsg) {
		dialog.activity.hideLoading();
		dialog.dismiss();
		if (dialog.responseListener != null) {
			dialog.responseListener.onFail(errCode, errMsg);
		}
	}
}
