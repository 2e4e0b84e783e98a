/*
 * On a failed load-more request, marks load-more failed and rolls currentPage back to initialPage,
 * the value QuestionLoadMoreRunnable saved before advancing, so the same page is retried.
 */
package com.evrovan.shouyougamecenter.modules.usercenter;

import rx.functions.Action1;

class QuestionLoadMoreErrorCallback implements Action1<Throwable> {

  final CommitedQuestionActivity activity;

  QuestionLoadMoreErrorCallback(CommitedQuestionActivity activity) {
    this.activity = activity;
  }

  @Override public void call(Throwable throwable) {
    onQuestionLoadMoreFailed(throwable);
  }

  public void onQuestionLoadMoreFailed(Throwable e) {
    activity.adapter.loadMoreFail();
    activity.currentPage = activity.initialPage;
  }
}
