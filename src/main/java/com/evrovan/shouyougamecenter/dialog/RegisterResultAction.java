/*
 * Handles a response tied to sendCodeAgainTv. Code 0 hides the loading view and starts a countdown
 * on that view of 60000 ms in 1000 ms ticks, which is 60 ticks. Codes 1004 and 1005 switch the
 * dialog to its success panel with the phone number filled in. Any other code toasts the server
 * message, opens the login dialog and dismisses this one.
 */
package com.evrovan.shouyougamecenter.dialog;

import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.View;

import com.evrovan.shouyougamecenter.utils.CountDownButtonTimer;
import com.evrovan.shouyougamecenter.utils.DialogHelper;
import com.evrovan.shouyougamecenter.utils.ToastUtils;

import rx.functions.Action1;

import unnamed.ApiResponse;

class RegisterResultAction implements Action1<ApiResponse<Object>> {

  private final PhoneRegisterDialog dialog;

  RegisterResultAction(PhoneRegisterDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void call(ApiResponse<Object> objectApiResponse) {
    PhoneRegisterDialog phoneRegisterDialog = dialog;
    if (objectApiResponse.getCode() != 0) {
      switch (objectApiResponse.getCode()) {
        case 1004:
        case 1005:
        // registeredTv's current text is used as the format template, so it must hold a specifier
        // such as %s for phoneNumber; a second pass would format text that no longer has it.
        String keytText = phoneRegisterDialog.registeredTv.getText().toString();
        phoneRegisterDialog.registerLinear.setVisibility(View.GONE);
        phoneRegisterDialog.hideLoading();
        phoneRegisterDialog.registerSuccessLinear.setVisibility(View.VISIBLE);
        phoneRegisterDialog.registeredTv.setText(Html.fromHtml(String.format(keytText,
          phoneRegisterDialog.phoneNumber)));
        ToastUtils.showToast("手机号已注册");
          break;
        default:
          ToastUtils.showToast("手机号注册失败，" + objectApiResponse.getMsg());
          // getContext() must be a FragmentActivity, or this cast throws ClassCastException.
          DialogHelper.showLoginDialog((FragmentActivity)phoneRegisterDialog.getContext());
          phoneRegisterDialog.dismiss();
      }
    } else {
      phoneRegisterDialog.hideLoading();
      CountDownButtonTimer side = new CountDownButtonTimer(phoneRegisterDialog.sendCodeAgainTv, 60000L, 1000L);
      side.start();
    }
  }
}
