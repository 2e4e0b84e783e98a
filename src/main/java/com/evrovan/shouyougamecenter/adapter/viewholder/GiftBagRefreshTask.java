/*
 * Runnable wrapper whose run asks the gift bag holder to load its next page.
 */
package com.evrovan.shouyougamecenter.adapter.viewholder;

class GiftBagRefreshTask implements Runnable {
    final GiftBagViewHolder holder;
    GiftBagRefreshTask(GiftBagViewHolder holder) {
        this.holder = holder;
    }
    @Override
    public void run() {
        holder.loadNextPage();
    }
}
