/*
 * RxJava error callback for the rank list request: it puts the common error layout in the
 * adapter's empty view and stops the fragment's loading indicator.
 */
package com.evrovan.shouyougamecenter.modules.home.fragment;

import android.view.LayoutInflater;
import android.view.View;

import com.evrovan.shouyougamecenter.R;

import rx.functions.Action1;

class RankListErrorAction implements Action1 {
    final RankGameFragment fragment;
    RankListErrorAction(RankGameFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void call(Object throwable) {
        // The untyped Action1 delivers Object, so the value is cast; a non-Throwable would throw
        // ClassCastException.
        this.onListError((Throwable)throwable);
    }

    public void onListError(Throwable throwable) {
        View emptyView = LayoutInflater.from(fragment.context).inflate(R.layout.layout_common_error, null);
        fragment.adapter.setEmptyView(emptyView);
        fragment.mLoadingView.setLoading(false);
    }
}
