/*
 * Runs when the first search request fails: it stops the loading spinner and shows the common
 * error layout as the search adapter's empty view.
 */
package com.evrovan.shouyougamecenter.modules.search.fragment;

import android.view.LayoutInflater;
import android.view.View;

import com.evrovan.shouyougamecenter.R;

import rx.functions.Action1;

class SearchGameErrorCallback implements Action1<Throwable> {
    final SearchGameFragment owner;
    SearchGameErrorCallback(SearchGameFragment fragment){
        owner = fragment;
    }

    @Override
    public void call(Throwable throwable) {
        owner.mLoadingView.setLoading(false);
        View emptyView = LayoutInflater.from(owner.context).inflate(R.layout.layout_common_error, null);
        owner.gameAdapter.setEmptyView(emptyView);
    }
}
