/*
 * On a failed page request, shows the adapter's load-more failure state and resets currentPage to
 * the last loaded page, so the next attempt asks for the same page again.
 */
package com.evrovan.shouyougamecenter.modules.search.fragment;

import rx.functions.Action1;

class SearchGameLoadMoreErrorCallback implements Action1<Throwable> {
    final SearchGameFragment owner;
    SearchGameLoadMoreErrorCallback(SearchGameFragment fragment){
        owner = fragment;
    }

    @Override
    public void call(Throwable throwable) {
        owner.gameAdapter.loadMoreFail();
        owner.currentPage = owner.requestedPage;
    }
}
