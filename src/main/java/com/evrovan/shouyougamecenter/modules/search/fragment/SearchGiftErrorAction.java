/*
 * Rx error handler for a SearchGiftFragment load. It stops the fragment's loading view and sets
 * the common error layout as the gift adapter's empty view. The throwable itself is ignored.
 */
package com.evrovan.shouyougamecenter.modules.search.fragment;

import android.view.LayoutInflater;
import android.view.View;

import com.evrovan.shouyougamecenter.R;

import rx.functions.Action1;

class SearchGiftErrorAction implements Action1<Throwable> {

    final SearchGiftFragment fragment;

    SearchGiftErrorAction(SearchGiftFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void call(Throwable throwable) {
        showError(throwable);
    }

    public void showError(Throwable throwable){
        fragment.mLoadingView.setLoading(false);
        // Inflated with a null parent, so the root view gets no layout params from a container.
        View errorView = LayoutInflater.from(fragment.context).inflate(
                R.layout.layout_common_error,null);
        fragment.giftAdapter.setEmptyView(errorView);
    }
}
