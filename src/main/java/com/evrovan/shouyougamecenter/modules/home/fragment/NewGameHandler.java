/*
 * Turns each what = 1 message sent by NewGameDownloadListener into a
 * NewGameFragment.refreshAdapter call on this handler's looper; other codes are ignored.
 */
package com.evrovan.shouyougamecenter.modules.home.fragment;

import android.os.Handler;
import android.os.Message;

class NewGameHandler extends Handler {
    final NewGameFragment fragment;

    NewGameHandler(NewGameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            fragment.refreshAdapter();
        }
    }

}
