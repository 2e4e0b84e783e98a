/*
 * Handles a failed gift bag page load: it marks load-more as failed and rolls pageNumber back to
 * the page GiftNextPageTask last saved in loadedPage.
 */
package com.evrovan.shouyougamecenter.modules.usercenter;

import rx.functions.Action1;

class GiftBagErrorConsumer implements Action1 {
    final MyGiftBagActivity activity;

    GiftBagErrorConsumer(MyGiftBagActivity activity) {
        this.activity = activity;
    }

    public void handleGiftBagError(Throwable th) {
        activity.adapter.loadMoreFail();
        this.activity.pageNumber = this.activity.loadedPage;
    }

    @Override
    public void call(Object o) {
        handleGiftBagError((Throwable) o);
    }
}
