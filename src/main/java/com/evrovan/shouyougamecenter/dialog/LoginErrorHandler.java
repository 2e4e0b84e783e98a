/*
 * Shows the wrong-username-or-password toast when a message with what 0 reaches this handler.
 * Messages with any other what value are ignored.
 */
package com.evrovan.shouyougamecenter.dialog;

import android.os.Handler;
import android.os.Message;

import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.utils.ToastUtils;

class LoginErrorHandler extends Handler {
  final LoginDialog dialog;

  LoginErrorHandler(LoginDialog dialog) {
    this.dialog = dialog;
  }

  @Override public void handleMessage(Message msg) {
    if (msg.what != 0) {
      return;
    }

    ToastUtils.showToast(R.string.err_user_password);
  }
}
