package com.evrovan.shouyougamecenter.modules.main;

import android.os.Handler;
import android.os.Message;

/**
 * Created on the main thread, so it uses the main looper. Only message 4097, LaunchActivity's
 * launchMessage, starts home.
 */
class LaunchHandler extends Handler {
    final LaunchActivity launchActivity;

    LaunchHandler(LaunchActivity launchActivity) {
        this.launchActivity = launchActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 4097) {
            launchActivity.launchHome();
        }
    }
}
