/*
 * Runs on the looper it was created with and answers message 1, which is sent for each download
 * event, by calling refreshAdapter; any other message code is ignored.
 */
package com.evrovan.shouyougamecenter.modules.list;

import android.os.Handler;
import android.os.Message;

class CommonGameListHandler extends Handler {

    final CommonGameListActivity activity;

    CommonGameListHandler(CommonGameListActivity activity) {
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
