/*
 * Handler owned by ThirdLoginActivity and built on the thread that creates the activity. When
 * LoginTimeoutTask hits its retry limit it sends message 0, and this handler turns that message
 * into a ProgressCheckTask on the UI thread.
 */
package com.evrovan.shouyougamecenter.modules.login;

import android.os.Handler;
import android.os.Message;

class LoginHandler extends Handler {

    final ThirdLoginActivity activity;

    LoginHandler(ThirdLoginActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            activity.runOnUiThread(new ProgressCheckTask(this));
        }
    }
}
