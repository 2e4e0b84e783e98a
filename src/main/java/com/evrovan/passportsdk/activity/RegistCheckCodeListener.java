/*
 * Response listener for the image check-code dialog in registration. It reaches the activity
 * through the RegistSendCodeListener that created it, and every UI change is posted as a message
 * to handler2.
 */
package com.evrovan.passportsdk.activity;

import android.os.Message;

import com.evrovan.passportsdk.IResponseUIListener;

import org.json.JSONObject;

class RegistCheckCodeListener implements IResponseUIListener {
	final RegistSendCodeListener sendCodeListener;
	RegistCheckCodeListener(RegistSendCodeListener sendCodeListener) {
		this.sendCodeListener = sendCodeListener;
	}

	@Override
	public void onFail(int code, String message) {
		sendCodeListener.activity.handler2.sendEmptyMessage(1);
		Message newMessage = sendCodeListener.activity.handler2.obtainMessage(3, message);
		sendCodeListener.activity.handler2.sendMessage(newMessage);
	}

	@Override
	public void onSuccess(JSONObject responseJSON) {
		sendCodeListener.activity.handler2.sendEmptyMessage(1);
		// A null response only hides the loading indicator. Otherwise pending countdown ticks are
		// removed, the counter is reset to 60 and restarted, and then page 1 is shown.
		if(responseJSON==null){
			return ;
		}
		sendCodeListener.activity.handler2.removeMessages(0);
		sendCodeListener.activity.retryCount = 60;
		sendCodeListener.activity.handler2.sendEmptyMessage(0);
		sendCodeListener.activity.handler2.sendEmptyMessage(2);
	}
}
