/*
 * Handler bound to the looper of the thread that builds it; message code 1 from the download
 * listener triggers the activity's refreshAdapter, and other codes are ignored.
 */
package com.evrovan.shouyougamecenter.modules.home;

import android.os.Handler;
import android.os.Message;

class ClassicListHandler extends Handler {
    final ClassicListActivity activity;
    ClassicListHandler(ClassicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            activity.refreshAdapter();
        }
    }
}
