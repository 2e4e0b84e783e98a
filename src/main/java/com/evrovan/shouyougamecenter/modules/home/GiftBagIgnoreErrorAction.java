/*
 * Error callback that swallows the Throwable, so the gift bag screen keeps its current state when
 * this request fails.
 */
package com.evrovan.shouyougamecenter.modules.home;

import rx.functions.Action1;

class GiftBagIgnoreErrorAction implements Action1 {
    final GiftBagActivity activity;
    GiftBagIgnoreErrorAction(GiftBagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object o) {
        onIgnoredError((Throwable)o);
    }

    public void onIgnoredError(Throwable throwable) {
    }
}
