/*
 * Receives the final registration response and routes it to the UI through handler2 messages: on
 * failure it hides loading and toasts the message, and on success it returns the JSON as the
 * activity result.
 */
package com.evrovan.passportsdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;

import com.evrovan.passportsdk.IResponseUIListener;

import org.json.JSONObject;

class RegistResultListener implements IResponseUIListener {
	final RegistActivity activity;
	RegistResultListener(RegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFail(int code, String message) {
		activity.handler2.sendEmptyMessage(1);
		Message newMessage = activity.handler2.obtainMessage(3, message);
		activity.handler2.sendMessage(newMessage);
	}

	@Override
	public void onSuccess(JSONObject responseJSON) {
		activity.handler2.sendEmptyMessage(1);
		Intent intent = new Intent();
		// setResult runs before message 4 finishes the activity, so the caller receives the JSON
		// text under the "result" extra.
		intent.putExtra("result", responseJSON.toString()) ;
		activity.setResult(Activity.RESULT_OK, intent);
		activity.handler2.sendEmptyMessage(4);
	}

}
