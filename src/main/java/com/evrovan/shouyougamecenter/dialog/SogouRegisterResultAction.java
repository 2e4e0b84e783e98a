/*
 * Handles the server's reply to the register request. Code 0 means success, and the dialog goes on
 * to log in with the new account. Any other code resets the loading container, shows the server's
 * message and makes registerBtn clickable again.
 */
package com.evrovan.shouyougamecenter.dialog;

import rx.functions.Action1;

import unnamed.ApiResponse;

import com.evrovan.shouyougamecenter.utils.ToastUtils;

class SogouRegisterResultAction implements Action1 {
    final SogouRegisterDialog dialog;

    SogouRegisterResultAction(SogouRegisterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void call(Object result) {
        handleResult((ApiResponse<Object>) result);
    }

    public void handleResult(ApiResponse<Object> response) {
        // On success, loading and the button are left as they are, because loginWithAccount
        // continues the flow.
        if (response.getCode() == 0) {
            dialog.loginWithAccount();
            return;
        }
        dialog.loadingMoreContainer.setVisibility(8);
        ToastUtils.showToast(response.getMsg());
        dialog.registerBtn.setClickable(true);
    }
}
