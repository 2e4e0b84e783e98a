/*
 * Moves a SearchGiftFragment to its next page of gifts, or ends paging once the fragment holds at
 * least the server's total count.
 */
package com.evrovan.shouyougamecenter.modules.search.fragment;

class LoadNextPageRunnable implements Runnable {

    final SearchGiftFragment fragment;

    LoadNextPageRunnable(SearchGiftFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Saved before any increment, so both fail handlers can put currentPage back to this
        // value.
        fragment.requestedPage = fragment.currentPage;
        if (fragment.gifts.size() >= fragment.totalCount) {
            fragment.giftAdapter.loadMoreEnd();
        } else {
            fragment.currentPage++;
            fragment.loadPage(fragment.currentPage);
        }
    }
}
