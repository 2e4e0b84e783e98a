/*
 * Handles a failed obtain-history request. It stops the loading view and shows the error state
 * only if no history rows exist yet. It then rolls the current page back to the previous one, so
 * the next load-more retries that page, and marks load-more as failed.
 */
package com.evrovan.shouyougamecenter.modules.usercenter;

import android.view.View;

import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.utils.GameUtils;

import rx.functions.Action1;

class ObtainHistoryErrorCallback implements Action1<Throwable> {

  final MySPeasActivity activity;

  ObtainHistoryErrorCallback(MySPeasActivity activity) {
    this.activity = activity;
  }

  @Override public void call(Throwable throwable) {
    onObtainHistoryFailed(throwable);
  }

  public void onObtainHistoryFailed(Throwable throwable) {
    activity.mLoadingView.setLoading(false);
    if (activity.getHistoryItems.size() == 0) {
      View stateView = GameUtils.createSpeasStateView(activity, 1,
          R.string.common_error_text);
      activity.adapter.setEmptyView(stateView);
    }
    activity.getHistoryCurrentPage = activity.getHistoryPreviousPage;
    activity.adapter.loadMoreFail();
  }
}
