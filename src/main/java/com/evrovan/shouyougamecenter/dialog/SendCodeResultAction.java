/*
 * Handles the sendCodeTv request's response: code 0 goes on to loginAfterRegister, and any other
 * code hides the loading view and toasts the server message.
 */
package com.evrovan.shouyougamecenter.dialog;

import com.evrovan.shouyougamecenter.bean.PhoneRegisterBean;
import com.evrovan.shouyougamecenter.utils.ToastUtils;

import rx.functions.Action1;

import unnamed.ApiResponse;

class SendCodeResultAction implements Action1<ApiResponse<PhoneRegisterBean>> {

  private final PhoneRegisterDialog dialog;

  SendCodeResultAction(PhoneRegisterDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void call(ApiResponse<PhoneRegisterBean> phoneRegisterBeanApiResponse) {
    PhoneRegisterDialog phoneRegisterDialog = dialog;
    if (phoneRegisterBeanApiResponse.getCode() == 0) {
      phoneRegisterDialog.loginAfterRegister();
    } else {
      phoneRegisterDialog.hideLoading();
      ToastUtils.showToast(phoneRegisterBeanApiResponse.getMsg());
    }
    // Runs after both branches, so the button is usable again whatever the code was.
    phoneRegisterDialog.sendCodeTv.setClickable(true);
  }
}
