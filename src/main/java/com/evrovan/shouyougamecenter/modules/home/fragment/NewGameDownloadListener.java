/*
 * Forwards download status changes and progress updates from DownloadManager to NewGameFragment's
 * handler as a message with what = 1. The refresh then runs on the handler's looper rather than on
 * the thread that reported the event. Both callbacks send the same message, and the handler looks
 * only at what.
 */
package com.evrovan.shouyougamecenter.modules.home.fragment;

import android.os.Message;

import com.evrovan.shouyougamecenter.download.DownloadItem;
import com.evrovan.shouyougamecenter.download.DownloadStatus;
import com.evrovan.shouyougamecenter.download.DownloadStatusListener;

class NewGameDownloadListener implements DownloadStatusListener {
    final NewGameFragment fragment;

    NewGameDownloadListener(NewGameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTaskStatusChanged(DownloadItem downloadTask, DownloadStatus status) {
        // obtainMessage takes a pooled Message that is already targeted at this handler, so
        // sendMessage needs no explicit target.
        Message msg = fragment.handler.obtainMessage();
        msg.what = 1;
        msg.obj = downloadTask;
        fragment.handler.sendMessage(msg);
    }

    @Override
    public void onTaskUpdated(DownloadItem downloadTask) {
        Message msg = fragment.handler.obtainMessage();
        msg.what = 1;
        msg.obj = downloadTask;
        fragment.handler.sendMessage(msg);
    }

}
