/*
 * Runs one load-more step. It saves currentPage as initialPage for rollback on failure, then ends
 * paging if feedList already holds pendingCount entries, and otherwise advances the page and loads
 * it.
 */
package com.evrovan.shouyougamecenter.modules.usercenter;

class QuestionLoadMoreRunnable implements Runnable {
  final CommitedQuestionActivity activity;

  QuestionLoadMoreRunnable(CommitedQuestionActivity activity) {
    this.activity = activity;
  }

  @Override public void run() {
    activity.initialPage = activity.currentPage;
    if (activity.feedList.size() >= activity.pendingCount) {
      activity.adapter.loadMoreEnd();
    } else {
      activity.currentPage = activity.currentPage + 1;
      activity.loadPage(activity.currentPage);
    }
  }
}
