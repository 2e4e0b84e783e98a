/*
 * Handles a failed order-list request for the tab given by tabType. It stops the loading view,
 * marks load-more failed, and shows the error state when tab 0 or tab 1 has no rows yet. It then
 * resets the page counter, fail for 0 and success otherwise, to its previous page so a retry
 * requests the same page again.
 */
package com.evrovan.shouyougamecenter.modules.usercenter;

import android.view.View;

import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.utils.GameUtils;

import rx.functions.Action1;

class OrderListErrorCallback implements Action1<Throwable> {

  final MySPeasActivity activity;
  final int tabType;

  OrderListErrorCallback(MySPeasActivity activity, int tabType) {
    this.activity = activity;
    this.tabType = tabType;
  }

  @Override public void call(Throwable throwable) {
    onOrderListFailed(throwable);
  }

  public void onOrderListFailed(Throwable throwable) {
    activity.mLoadingView.setLoading(false);
    activity.adapter.loadMoreFail();
    if ((tabType == 0 && activity.failItems.size() == 0)
        || (tabType == 1 && activity.successItems.size() == 0)) {
      View stateView = GameUtils.createSpeasStateView(activity, 1,
          R.string.common_error_text);
      activity.adapter.setEmptyView(stateView);
    }
    if (tabType == 0) {
      activity.failCurrentPage = activity.failPreviousPage;
    } else {
      activity.successCurrentPage = activity.successPreviousPage;
    }
  }
}
