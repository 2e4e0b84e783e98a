/*
 * Error callback that discards the Throwable, so a failed request leaves the gift bag screen and
 * its loading state unchanged.
 */
package com.evrovan.shouyougamecenter.modules.home;

import rx.functions.Action1;

class GiftBagSilentErrorAction implements Action1 {
    final GiftBagActivity activity;
    GiftBagSilentErrorAction(GiftBagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object o) {
        onGiftCountError((Throwable)o);
    }

    public void onGiftCountError(Throwable throwable) {
    }
}
