/*
 * Turns the delayed message 1 posted by SearchActivity into a presenter search and ignores every
 * other message.
 */
package com.evrovan.shouyougamecenter.modules.search.view;

import android.os.Handler;
import android.os.Message;

class SearchHandler extends Handler {

    final SearchActivity activity;

    SearchHandler(SearchActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.presenter.search();
            return;
        }
    }

}
