/*
 * Turns each message with what = 1, sent by SearchGameDownloadListener, into a call to
 * refreshAdapter on the handler's thread. Messages with any other what value are ignored.
 */
package com.evrovan.shouyougamecenter.modules.search.fragment;

import android.os.Handler;
import android.os.Message;

class SearchGameHandler extends Handler {
    final SearchGameFragment owner;
    SearchGameHandler(SearchGameFragment fragment){
        owner = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            owner.refreshAdapter();
        }
    }
}
