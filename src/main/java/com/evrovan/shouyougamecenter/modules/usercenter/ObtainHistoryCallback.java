/*
 * Handles one page of MySPeasActivity's obtain history. It appends the page both to
 * getHistoryItems and to the shared items list that the adapter shows. A code of 0 counts as
 * success; any other code rolls the page back and reports a load-more failure.
 */
package com.evrovan.shouyougamecenter.modules.usercenter;

import android.view.View;

import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.bean.ObtainHistoryListBean;
import com.evrovan.shouyougamecenter.utils.GameUtils;

import rx.functions.Action1;

import unnamed.ApiResponse;

class ObtainHistoryCallback implements Action1<ApiResponse<ObtainHistoryListBean>> {

  final MySPeasActivity activity;

  ObtainHistoryCallback(MySPeasActivity activity) {
    this.activity = activity;
  }

  @Override public void call(ApiResponse<ObtainHistoryListBean> obtainHistoryListBeanApiResponse) {
    onObtainHistoryLoaded(obtainHistoryListBeanApiResponse);
  }

  public void onObtainHistoryLoaded(ApiResponse<ObtainHistoryListBean> apiResponse) {
    activity.mLoadingView.setLoading(false);
    // On success, totalPage is recorded for paging even when the page holds no entries.
    if (apiResponse.getCode() == 0) {
      activity.getHistoryTotalPages = apiResponse.getData().totalPage;
      if (apiResponse.getData().pageList.size() != 0) {
        activity.getHistoryItems.addAll(apiResponse.getData().pageList);
        activity.items.addAll(apiResponse.getData().pageList);
        activity.adapter.notifyDataSetChanged();
      } else if (activity.getHistoryItems.size() == 0) {
        View stateView = GameUtils.createSpeasStateView(activity, 3,
            R.string.no_record_get);
        activity.adapter.setEmptyView(stateView);
      }
      activity.adapter.loadMoreComplete();
    } else {
      if (activity.getHistoryItems.size() == 0) {
        View stateView = GameUtils.createSpeasStateView(activity, 3,
            R.string.no_record_get);
        activity.adapter.setEmptyView(stateView);
      }
      // Restoring getHistoryCurrentPage from getHistoryPreviousPage makes the next load-more retry
      // the same page instead of skipping it.
      activity.getHistoryCurrentPage = activity.getHistoryPreviousPage;
      activity.adapter.loadMoreFail();
    }
  }
}
