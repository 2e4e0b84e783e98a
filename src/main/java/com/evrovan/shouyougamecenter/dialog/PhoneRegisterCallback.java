/*
 * Handles PhoneRegisterDialog's registration result. Success shows the registered toast and
 * dismisses the dialog. A message result hides loading and shows the message but keeps the dialog
 * open, so the user can correct the input and retry.
 */
package com.evrovan.shouyougamecenter.dialog;

import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.utils.ToastUtils;

import unnamed.ResultCallback;

class PhoneRegisterCallback implements ResultCallback {
    final PhoneRegisterDialog dialog;

    PhoneRegisterCallback(PhoneRegisterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess() {
        ToastUtils.showToast(R.string.register_succ);
        dialog.dismiss();
    }

    @Override
    public void onSuccessWithMessage(String msg) {
        dialog.hideLoading();
        ToastUtils.showToast(msg);
    }
}
