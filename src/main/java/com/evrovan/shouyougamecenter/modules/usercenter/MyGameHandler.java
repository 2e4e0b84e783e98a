/*
 * Receives messages from MyGameDownloadListener and, for what 1, asks MyGameActivity to refresh
 * its adapter; other message codes are ignored.
 */
package com.evrovan.shouyougamecenter.modules.usercenter;

import android.os.Handler;
import android.os.Message;

class MyGameHandler extends Handler {
  final MyGameActivity activity;

  MyGameHandler(MyGameActivity activity) {
    this.activity = activity;
  }

  @Override public void handleMessage(Message msg) {
    super.handleMessage(msg);
    switch (msg.what) {
      case 1:
        activity.refreshAdapter();
        break;
      default:
        break;
    }
  }
}
