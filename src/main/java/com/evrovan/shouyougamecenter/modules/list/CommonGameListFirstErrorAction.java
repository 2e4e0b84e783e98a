/*
 * Handles a failed first-page request by inflating the shared error layout as the adapter's empty
 * view and hiding the loading indicator. Unlike the load-more error action, it leaves currentPage
 * and loadedPage unchanged.
 */
package com.evrovan.shouyougamecenter.modules.list;

import android.view.LayoutInflater;
import android.view.View;

import com.evrovan.shouyougamecenter.R;

import rx.functions.Action1;

class CommonGameListFirstErrorAction implements Action1<Throwable> {

    final CommonGameListActivity activity;

    CommonGameListFirstErrorAction(CommonGameListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Throwable throwable) {
        onFirstLoadError(throwable);
    }

    public void onFirstLoadError(Throwable throwable) {
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_common_error, null);
        activity.adapter.setEmptyView(view);
        activity.mLoadingView.setLoading(false);
    }
}
