/*
 * Records currentPage in loadedPage as the rollback point, then loads the next page while
 * currentPage is below totalPage. For example, with totalPage 3 and currentPage 3 it ends
 * load-more.
 */
package com.evrovan.shouyougamecenter.modules.list;

class CommonGameListLoadMoreRunnable implements Runnable {
    final CommonGameListActivity activity;

    CommonGameListLoadMoreRunnable(CommonGameListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadedPage = activity.currentPage;
        if (activity.totalPage > activity.currentPage) {
            activity.currentPage++;
            activity.loadPage(activity.currentPage);
        } else {
            activity.adapter.loadMoreEnd();
        }
    }
}
