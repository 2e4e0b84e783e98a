/*
 * Forwards download state changes and progress updates for the classic game list to the activity's
 * handler. Both callbacks post the same message code 1, and ClassicListHandler answers code 1 by
 * calling refreshAdapter, so the list is redrawn through the handler's message queue.
 */
package com.evrovan.shouyougamecenter.modules.home;

import android.os.Message;

import com.evrovan.shouyougamecenter.download.DownloadItem;
import com.evrovan.shouyougamecenter.download.DownloadStatus;
import com.evrovan.shouyougamecenter.download.DownloadStatusListener;

class ClassicListDownloadListener implements DownloadStatusListener {
    final ClassicListActivity activity;
    ClassicListDownloadListener(ClassicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTaskStatusChanged(DownloadItem item, DownloadStatus status) {
        // obtainMessage takes a pooled Message already aimed at this handler; the item goes in
        // obj, though ClassicListHandler reads only what.
        Message message = activity.handler.obtainMessage();
        message.what = 1;
        message.obj = item;
        activity.handler.sendMessage(message);
    }

    @Override
    public void onTaskUpdated(DownloadItem item) {
        Message message = activity.handler.obtainMessage();
        message.what = 1;
        message.obj = item;
        activity.handler.sendMessage(message);
    }
}
