/*
 * Handler that ignores message contents and calls goBackOrFinish for each message, letting the
 * JavaScript bridge run back navigation on the handler's thread.
 */
package com.evrovan.shouyougamecenter.modules.home;

import android.os.Handler;
import android.os.Message;

class WebActivityHandler extends Handler {
    final WebActivity activity;
    WebActivityHandler(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.goBackOrFinish();
    }
}
