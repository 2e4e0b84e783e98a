/*
 * Closes CheckoutDialog after an update check: a state change with canUpdate false says the app is
 * already current, a progress update reports a network error, and both dismiss.
 */
package com.evrovan.shouyougamecenter.modules.usercenter.view;

import com.evrovan.shouyougamecenter.utils.ToastUtils;

import unnamed.ProgressListener;

class CheckoutUpdateListener implements ProgressListener {

  final CheckoutDialog dialog;

  CheckoutUpdateListener(CheckoutDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onStateChanged(int state, boolean canUpdate) {
    if(!canUpdate) {
      ToastUtils.showToast("当前已是最新版本！");
    }
    dialog.dismiss();
  }

  @Override public void onProgressUpdate(int progress) {
    ToastUtils.showToast("网络连接异常，请稍后重试~");
    dialog.dismiss();
  }
};
