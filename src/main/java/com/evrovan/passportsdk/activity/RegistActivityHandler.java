/*
 * Main-thread message handler for the registration activity, where each message code drives one UI
 * step: 0 runs a once-per-second countdown on the retrieve-code button, 1 hides the loading
 * indicator, 2 shows page 1, 3 shows an error toast and 4 finishes the activity. The response
 * listeners post these codes through activity.handler2.
 */
package com.evrovan.passportsdk.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Button;

import com.evrovan.passportsdk.PassportConstant;
import com.evrovan.passportsdk.util.ResourceUtil;

@SuppressWarnings("HandlerLeak")
class RegistActivityHandler extends Handler {
	final RegistActivity activity;
	RegistActivityHandler(RegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
				// Each pass decrements retryCount and reposts code 0 one second later, so from 60
				// the button reads the label plus "(59s)" and counts down. At 0 the chain stops
				// and the button is re-enabled with its plain label.
				if (activity.retryCount > 0) {
					activity.retryCount--;
					activity.retrieveButton.setEnabled(false);
					activity.retrieveButton.setText(activity.getString(ResourceUtil.getStringId(activity, "passport_string_content_regist_retrieve_verifycode_btn"))
							+ "(" + activity.retryCount + "s)");
					activity.retrieveButton.setBackgroundResource(ResourceUtil.getColorId(activity, "passport_color_activity_regist_page_psw_retrieve_btn_disable"));
					activity.handler2.sendEmptyMessageDelayed(0, 1000);
				} else {
					activity.retrieveButton.setEnabled(true);
					activity.retrieveButton.setText(activity.getString(ResourceUtil.getStringId(activity, "passport_string_content_regist_retrieve_verifycode_btn")));
					activity.retrieveButton.setBackgroundResource(ResourceUtil.getColorId(activity, "passport_color_activity_regist_page_psw_retrieve_btn_enable"));
				}
				break;
			case 1:
				activity.hideLoading();
				break;
			case 2:
				activity.showPage(1);
				break;
			case 3:
				String errMsg = (String) msg.obj;
				// msg.obj is cast to String, and PassportConstant.ERROR_MSG_DEFAULT is shown when
				// it is null or empty.
				if (!TextUtils.isEmpty(errMsg)) {
					activity.showToast(errMsg + "");
				} else {
					activity.showToast(PassportConstant.ERROR_MSG_DEFAULT);
				}
				break;
			case 4:
				activity.finish();
				break;
		}
	}

}
