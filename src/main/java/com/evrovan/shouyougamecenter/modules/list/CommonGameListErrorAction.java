/*
 * Handles a failed load-more request: it marks the adapter's load-more as failed and rolls
 * currentPage back to loadedPage, so the next load-more asks for the same page.
 */
package com.evrovan.shouyougamecenter.modules.list;

import rx.functions.Action1;

class CommonGameListErrorAction implements Action1<Throwable> {

    final CommonGameListActivity activity;

    CommonGameListErrorAction(CommonGameListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Throwable throwable) {
        onLoadError(throwable);
    }

    public void onLoadError(Throwable throwable) {
        activity.adapter.loadMoreFail();
        activity.currentPage = activity.loadedPage;
    }
}
