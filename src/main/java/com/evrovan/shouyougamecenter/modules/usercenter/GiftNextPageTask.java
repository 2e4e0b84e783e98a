/*
 * Requests the next gift bag page. It first saves pageNumber into loadedPage so failure handlers
 * can restore it. With all totalCount items held, it ends load-more; otherwise pageNumber 2
 * becomes 3 and loadPage(3) runs.
 */
package com.evrovan.shouyougamecenter.modules.usercenter;

 class GiftNextPageTask implements Runnable {
    final MyGiftBagActivity activity;
    GiftNextPageTask(MyGiftBagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.loadedPage = this.activity.pageNumber;
        if (this.activity.giftList.size() >= this.activity.totalCount) {
            this.activity.adapter.loadMoreEnd();
            return;
        }
        this.activity.pageNumber = this.activity.pageNumber + 1;
        this.activity.loadPage(this.activity.pageNumber);
    }
}
