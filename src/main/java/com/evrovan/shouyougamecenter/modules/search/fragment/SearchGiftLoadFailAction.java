/*
 * Rx error handler for a next-page gift load. It marks load-more as failed and resets currentPage
 * to the saved value, so the next attempt increments to the same page again.
 */
package com.evrovan.shouyougamecenter.modules.search.fragment;

import rx.functions.Action1;

class SearchGiftLoadFailAction implements Action1<Throwable> {

    final SearchGiftFragment fragment;

    SearchGiftLoadFailAction(SearchGiftFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void call(Throwable throwable) {
        handleError(throwable);
    }

    public void handleError(Throwable throwable){

        fragment.giftAdapter.loadMoreFail();
        fragment.currentPage = fragment.requestedPage;
    }
}
