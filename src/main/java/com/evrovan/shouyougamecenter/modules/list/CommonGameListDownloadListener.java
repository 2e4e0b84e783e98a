/*
 * Forwards each download status change and progress update to the activity's handler as a message
 * with what = 1 that carries the item. The list refresh then runs on the handler's thread rather
 * than on the download callback's thread.
 */
package com.evrovan.shouyougamecenter.modules.list;

import android.os.Message;

import com.evrovan.shouyougamecenter.download.DownloadItem;
import com.evrovan.shouyougamecenter.download.DownloadStatus;
import com.evrovan.shouyougamecenter.download.DownloadStatusListener;

class CommonGameListDownloadListener implements DownloadStatusListener {
    final CommonGameListActivity activity;

    CommonGameListDownloadListener(CommonGameListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTaskStatusChanged(DownloadItem downloadItem,
                                    DownloadStatus downloadStatus) {
        // obtainMessage draws from the Message pool; the handler reads only what, not obj.
        Message msg = activity.handler.obtainMessage();
        msg.what = 1;
        msg.obj = downloadItem;
        activity.handler.sendMessage(msg);
    }

    @Override
    public void onTaskUpdated(DownloadItem downloadItem) {
        Message msg = activity.handler.obtainMessage();
        msg.what = 1;
        msg.obj = downloadItem;
        activity.handler.sendMessage(msg);
    }
}
