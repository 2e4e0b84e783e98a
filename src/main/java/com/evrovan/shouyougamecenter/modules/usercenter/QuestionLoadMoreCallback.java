/*
 * Appends a further page of questions to CommitedQuestionActivity's feedList and tells the adapter
 * whether paging has finished.
 */
package com.evrovan.shouyougamecenter.modules.usercenter;

import com.evrovan.shouyougamecenter.modules.usercenter.bean.FeedListBean;

import rx.functions.Action1;

import unnamed.ApiResponse;

class QuestionLoadMoreCallback implements Action1<ApiResponse<FeedListBean>> {

  final CommitedQuestionActivity activity;

  QuestionLoadMoreCallback(CommitedQuestionActivity activity) {
    this.activity = activity;
  }

  @Override public void call(ApiResponse<FeedListBean> feedListBeanApiResponse) {
    onQuestionLoadMoreLoaded(feedListBeanApiResponse);
  }

  public void onQuestionLoadMoreLoaded(ApiResponse<FeedListBean> apiResponse) {
    FeedListBean feedListBean = apiResponse.getData();
    if (feedListBean != null && feedListBean.pageList != null
        && feedListBean.pageList.size() >= 0) {
      activity.feedList.addAll(feedListBean.pageList);
      activity.adapter.notifyDataSetChanged();
      // Paging ends once the list holds at least totalCount entries; for example, with totalCount
      // 25 and 20 rows loaded, a page of 5 reaches 25 and calls loadMoreEnd.
      if (activity.feedList.size() >= feedListBean.totalCount) {
        activity.adapter.loadMoreEnd();
      } else {
        activity.adapter.loadMoreComplete();
      }
    } else {
      activity.adapter.loadMoreFail();
      // With no body or page list, currentPage returns to initialPage, the page saved before the
      // request, so the next load-more asks for it again.
      activity.currentPage = activity.initialPage;
    }
  }
}
