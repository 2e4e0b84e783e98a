/*
 * Forwards every download status change and progress update to the fragment's handler as a message
 * with what = 1. The list refresh then runs on the handler's looper thread, not on the thread that
 * reports the download event.
 */
package com.evrovan.shouyougamecenter.modules.search.fragment;

import android.os.Message;

import com.evrovan.shouyougamecenter.download.DownloadItem;
import com.evrovan.shouyougamecenter.download.DownloadStatus;
import com.evrovan.shouyougamecenter.download.DownloadStatusListener;

class SearchGameDownloadListener implements DownloadStatusListener {
    final SearchGameFragment owner;
    SearchGameDownloadListener(SearchGameFragment fragment){
        owner = fragment;
    }

    @Override
    public void onTaskStatusChanged(DownloadItem downloadItem, DownloadStatus downloadStatus) {
        // obtainMessage takes a pooled Message that already targets this handler.
        Message message = owner.handler.obtainMessage();
        message.what = 1;
        message.obj = downloadItem;
        owner.handler.sendMessage(message);
    }

    @Override
    public void onTaskUpdated(DownloadItem downloadItem) {
        Message message = owner.handler.obtainMessage();
        message.what = 1;
        message.obj = downloadItem;
        owner.handler.sendMessage(message);
    }
}
