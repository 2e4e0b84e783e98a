/*
 * Rx error callback: for any Throwable it hides the loading view, toasts R.string.no_notwork and
 * makes sendCodeAgainTv clickable again so another tap can retry.
 */
package com.evrovan.shouyougamecenter.dialog;

import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.utils.ToastUtils;

import rx.functions.Action1;

class RegisterErrorAction implements Action1<Throwable> {

  private final PhoneRegisterDialog dialog;

  RegisterErrorAction(PhoneRegisterDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void call(Throwable throwable) {
    PhoneRegisterDialog phoneRegisterDialog = dialog;
    phoneRegisterDialog.hideLoading();
    ToastUtils.showToast(R.string.no_notwork);
    phoneRegisterDialog.sendCodeAgainTv.setClickable(true);
  }
}
