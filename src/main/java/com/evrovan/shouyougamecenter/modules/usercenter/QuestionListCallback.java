/*
 * Handles the first page of CommitedQuestionActivity's question list. It stops the loading view,
 * appends the page, and records totalCount as pendingCount, which QuestionLoadMoreRunnable
 * compares with feedList's size to decide whether more pages remain. An empty page shows the
 * issure_message_empty state, kind 3; a missing body or page list shows the network-error state,
 * kind 1.
 */
package com.evrovan.shouyougamecenter.modules.usercenter;

import android.view.View;

import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.modules.usercenter.bean.FeedListBean;
import com.evrovan.shouyougamecenter.utils.GameUtils;

import rx.functions.Action1;

import unnamed.ApiResponse;

class QuestionListCallback implements Action1<ApiResponse<FeedListBean>> {

  final CommitedQuestionActivity activity;

  QuestionListCallback(CommitedQuestionActivity activity) {
    this.activity = activity;
  }

  @Override public void call(ApiResponse<FeedListBean> feedListBeanApiResponse) {
    onQuestionListLoaded(feedListBeanApiResponse);
  }

  public void onQuestionListLoaded(ApiResponse<FeedListBean> apiResponse) {
    activity.mLoadingView.setLoading(false);
    FeedListBean feedListBean = apiResponse.getData();
    if (feedListBean != null && feedListBean.pageList != null) {
      if (feedListBean.pageList.size() > 0) {
        activity.pendingCount = feedListBean.totalCount;
        // Entries are appended rather than replacing feedList, so anything already in the list
        // stays ahead of them.
        activity.feedList.addAll(feedListBean.pageList);
        activity.adapter.notifyDataSetChanged();
      } else {
        View stateView = GameUtils.createCommonStateView(activity, 3,
            R.string.issure_message_empty);
        activity.adapter.setEmptyView(stateView);
      }
    } else {
      View stateView = GameUtils.createCommonStateView(activity, 1,
          R.string.common_net_error_text);
      activity.adapter.setEmptyView(stateView);
    }
  }
}
