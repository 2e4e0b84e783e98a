/*
 * Does one load-more step for MySPeasActivity: it picks the list from currentTab and
 * successTabFlag, then requests that list's next page or tells the adapter the list has ended.
 */
package com.evrovan.shouyougamecenter.modules.usercenter;

class MySPeasLoadMoreRunnable implements Runnable {
    final MySPeasActivity activity;

    MySPeasLoadMoreRunnable(MySPeasActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.currentTab == 2) {
            if (activity.successTabFlag == 1) {
                // E.g. total 3, current 2: previous becomes 2 and page 3 is requested; at current
                // 3, loadMoreEnd is called instead. The counter advances before any response
                // arrives.
                if (activity.successTotalPages > activity.successCurrentPage) {
                    activity.successPreviousPage = activity.successCurrentPage;
                    activity.loadPage(1, ++activity.successCurrentPage);
                } else {
                    activity.adapter.loadMoreEnd();
                }
            } else {
                if (activity.failTotalPages > activity.failCurrentPage) {
                    activity.failPreviousPage = activity.failCurrentPage;
                    activity.loadPage(0, ++activity.failCurrentPage);
                } else {
                    activity.adapter.loadMoreEnd();
                }
            }
        } else if (activity.currentTab == 3) {
            if (activity.getHistoryTotalPages > activity.getHistoryCurrentPage) {
                activity.getHistoryPreviousPage = activity.getHistoryCurrentPage;
                activity.loadGetHistoryPage(++activity.getHistoryCurrentPage);
            } else {
                activity.adapter.loadMoreEnd();
            }
        }

    }
}
