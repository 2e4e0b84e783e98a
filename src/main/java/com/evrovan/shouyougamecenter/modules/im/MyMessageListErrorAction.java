/*
 * Reacts to a failed message-list request. It stops the loading view, marks the adapter's
 * load-more as failed and restores pageIndex from previousPageIndex, so the same page is asked for
 * again. With no messages loaded it shows a network-error empty view; otherwise it only shows a
 * toast and keeps the rows already shown.
 */
package com.evrovan.shouyougamecenter.modules.im;

import android.view.View;

import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.utils.GameUtils;
import com.evrovan.shouyougamecenter.utils.ToastUtils;

import rx.functions.Action1;

class MyMessageListErrorAction implements Action1<Throwable> {

    final MyMessageActivity activity;

    MyMessageListErrorAction(MyMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Throwable throwable) {
        onLoadError(throwable);
    }

    public void onLoadError(Throwable throwable) {
        activity.mLoadingView.setLoading(false);
        activity.adapter.loadMoreFail();
        activity.pageIndex = activity.previousPageIndex;
        if (activity.messages.size() == 0) {
            View emptyView = GameUtils.createCommonStateView(activity, 1, R.string.common_net_error_text);
            activity.adapter.setEmptyView(emptyView);
        } else {
            ToastUtils.showToast(R.string.common_net_error_text);
        }
    }
}
