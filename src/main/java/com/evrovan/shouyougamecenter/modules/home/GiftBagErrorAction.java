/*
 * Error callback for the gift list request: it shows the error status with the common error text,
 * passing code 1 to showStatus, then stops the loading indicator.
 */
package com.evrovan.shouyougamecenter.modules.home;

import com.evrovan.shouyougamecenter.R;

import rx.functions.Action1;

class GiftBagErrorAction implements Action1 {
    final GiftBagActivity activity;
    GiftBagErrorAction(GiftBagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object o) {
        onGiftListError((Throwable)o);
    }

    public void onGiftListError(Throwable throwable) {
        activity.showStatus(false, 1, R.string.common_error_text);
        activity.mLoadingView.setLoading(false);
    }
}
