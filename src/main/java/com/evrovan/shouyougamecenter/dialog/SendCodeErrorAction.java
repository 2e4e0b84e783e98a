/*
 * Rx error callback for the sendCodeTv request: any Throwable hides the loading view, toasts
 * R.string.no_notwork and re-enables sendCodeTv so the user can submit again.
 */
package com.evrovan.shouyougamecenter.dialog;

import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.utils.ToastUtils;

import rx.functions.Action1;

class SendCodeErrorAction implements Action1<Throwable> {

  private final PhoneRegisterDialog dialog;

  SendCodeErrorAction(PhoneRegisterDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void call(Throwable throwable) {
    PhoneRegisterDialog phoneRegisterDialog = dialog;
    phoneRegisterDialog.hideLoading();
    ToastUtils.showToast(R.string.no_notwork);
    phoneRegisterDialog.sendCodeTv.setClickable(true);
  }
}
