/*
 * Fades out the owning activity's toast when message code 1 arrives, the code TextUpdater posts
 * with a 3000 ms delay.
 */
package com.evrovan.passportsdk.activity;

import android.os.Handler;
import android.os.Message;

class ActivityHandler extends Handler {

    final BaseActivity activity;


    ActivityHandler(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message inputMessage) {
        if (inputMessage.what == 1) {
            activity.fadeOutToast();
        }

    }
}
