/*
 * Rx error handler for the registration request. The error's content is never inspected. Every
 * failure resets the loading container, makes registerBtn clickable again and shows the generic
 * failure toast.
 */
package com.evrovan.shouyougamecenter.dialog;

import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.utils.ToastUtils;

import rx.functions.Action1;

class SogouRegisterErrorAction implements Action1 {
    final SogouRegisterDialog dialog;

    SogouRegisterErrorAction(SogouRegisterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void call(Object error) {
        // The cast assumes Rx passes a Throwable here, as error handlers receive.
        handleError((Throwable) error);
    }

    public void handleError(Throwable throwable) {
        dialog.loadingMoreContainer.setVisibility(8);
        dialog.registerBtn.setClickable(true);
        ToastUtils.showToast(R.string.register_fail);
    }
}
