/*
 * Runs one load-more step. Paging stops once pageIndex equals totalPages; otherwise pageIndex is
 * saved in previousPageIndex for rollback and the next page is requested.
 */
package com.evrovan.shouyougamecenter.modules.im;

class MyMessageLoadMoreRunnable implements Runnable {

    final MyMessageActivity activity;

    MyMessageLoadMoreRunnable(MyMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.pageIndex == activity.totalPages) {
            activity.adapter.loadMoreEnd();
        } else {
            activity.previousPageIndex = activity.pageIndex;
            activity.loadMessages(++activity.pageIndex);
        }
    }
}
