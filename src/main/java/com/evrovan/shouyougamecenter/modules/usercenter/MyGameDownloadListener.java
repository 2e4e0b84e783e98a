/*
 * Forwards every download status change and progress update to MyGameActivity's handler as a
 * message with what 1 that carries the DownloadItem. MyGameHandler then refreshes the adapter on
 * the handler's own thread instead of in the download callback.
 */
package com.evrovan.shouyougamecenter.modules.usercenter;

import android.os.Message;

import com.evrovan.shouyougamecenter.download.DownloadItem;
import com.evrovan.shouyougamecenter.download.DownloadStatus;
import com.evrovan.shouyougamecenter.download.DownloadStatusListener;

class MyGameDownloadListener implements DownloadStatusListener {
  final MyGameActivity activity;

  MyGameDownloadListener(MyGameActivity activity) {
    this.activity = activity;
  }

  @Override public void onTaskStatusChanged(DownloadItem item, DownloadStatus status) {
    Message msg = activity.handler.obtainMessage();
    msg.what = 1;
    msg.obj = item;
    activity.handler.sendMessage(msg);
  }

  @Override public void onTaskUpdated(DownloadItem item) {
    Message msg = activity.handler.obtainMessage();
    msg.what = 1;
    msg.obj = item;
    activity.handler.sendMessage(msg);
  }
}
