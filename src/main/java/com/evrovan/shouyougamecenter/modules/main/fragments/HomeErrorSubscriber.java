/*
 * Handles a failed home page load by stopping the pull-to-refresh spinner and the loading view.
 * The Throwable itself is not inspected.
 */
package com.evrovan.shouyougamecenter.modules.main.fragments;

import rx.functions.Action1;

class HomeErrorSubscriber implements Action1 {

    final TabHomeFragment fragment;

    HomeErrorSubscriber(TabHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object o) {
        handleLoadError((Throwable) o);
    }

    public void handleLoadError(Throwable throwable) {
        fragment.swipeRefreshLayout.setRefreshing(false);
        fragment.loadingView.setLoading(false);
    }
}
