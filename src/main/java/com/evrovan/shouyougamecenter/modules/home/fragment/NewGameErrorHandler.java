/*
 * Handles a failed game-list request for NewGameFragment: it stops the loading indicator and gives
 * the adapter a freshly inflated error layout as its empty view. call only delegates to
 * handleError.
 */
package com.evrovan.shouyougamecenter.modules.home.fragment;

import android.view.LayoutInflater;
import android.view.View;

import com.evrovan.shouyougamecenter.R;

import rx.functions.Action1;

class NewGameErrorHandler implements Action1<Throwable> {
    final NewGameFragment fragment;

    NewGameErrorHandler(NewGameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Throwable error) {
        handleError(error);
    }

    public void handleError(Throwable error) {
        fragment.mLoadingView.setLoading(false);

        View errorView = LayoutInflater.from(fragment.context).inflate(R.layout.layout_common_error, null);
        fragment.adapter.setEmptyView(errorView);
    }

}
