/*
 * Handles the Sogou registration result by writing SogouRegisterDialog's fields directly. Success
 * toasts, resets the loading container's visibility and dismisses. A message result resets the
 * loading container and makes registerBtn clickable again so the user can retry, then shows the
 * message.
 */
package com.evrovan.shouyougamecenter.dialog;

import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.utils.ToastUtils;

import unnamed.ResultCallback;

class SogouRegisterCallback implements ResultCallback {
    final SogouRegisterDialog dialog;

    SogouRegisterCallback(SogouRegisterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess() {
        ToastUtils.showToast(R.string.register_succ);
        dialog.loadingMoreContainer.setVisibility(8);
        dialog.dismiss();
    }

    @Override
    public void onSuccessWithMessage(String msg) {
        dialog.loadingMoreContainer.setVisibility(8);
        dialog.registerBtn.setClickable(true);
        ToastUtils.showToast(msg);
    }
}
