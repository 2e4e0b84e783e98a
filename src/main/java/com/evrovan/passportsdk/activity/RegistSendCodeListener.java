/*
 * Handles the send-verification-code response for registration. Success restarts the 60-second
 * resend countdown and advances to page 1. Failure code 20257 opens an image check-code dialog
 * whose result goes to RegistCheckCodeListener; any other failure is shown as a toast.
 */
package com.evrovan.passportsdk.activity;

import android.os.Message;

import com.evrovan.passportsdk.IResponseUIListener;
import com.evrovan.passportsdk.util.CommonUtil;
import com.evrovan.passportsdk.view.PassportDialogCheckCode;

import org.json.JSONObject;

class RegistSendCodeListener implements IResponseUIListener {
	final RegistActivity activity;
	RegistSendCodeListener(RegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFail(int code, String message) {
		activity.handler2.sendEmptyMessage(1);
		if(code==20257){//图像验证码
			// The dialog's uuid is the MD5 of the current time in milliseconds.
			String uuid = CommonUtil.String2MD5(System.currentTimeMillis()+"");
			// The dialog is built only once and then reused, so its clientId, clientSecret, phone
			// and uuid stay those of the first 20257 failure.
			if(activity.checkCodeDialog==null){
				activity.checkCodeDialog = new PassportDialogCheckCode(activity, activity.clientId, activity.clientSecret, activity.phone, uuid,new RegistCheckCodeListener(this));
			}
			activity.checkCodeDialog.show();
		} else {
			Message newMessage = activity.handler2.obtainMessage(3, message);
			activity.handler2.sendMessage(newMessage);
		}
	}

	@Override
	public void onSuccess(JSONObject responseJSON) {
		// Removing pending code-0 messages first keeps two countdown chains from ticking at once.
		activity.handler2.removeMessages(0);
		activity.retryCount = 60;
		activity.handler2.sendEmptyMessage(0);
		activity.handler2.sendEmptyMessage(1);
		activity.handler2.sendEmptyMessage(2);
	}

}
