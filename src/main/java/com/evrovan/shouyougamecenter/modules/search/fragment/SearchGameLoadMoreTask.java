/*
 * Runs one load-more step: it ends paging once games holds totalCount items, and otherwise
 * advances currentPage and requests that page.
 */
package com.evrovan.shouyougamecenter.modules.search.fragment;

class SearchGameLoadMoreTask implements Runnable {
    final SearchGameFragment owner;
    SearchGameLoadMoreTask(SearchGameFragment fragment){
        owner = fragment;
    }

    @Override
    public void run() {
        //记录当前页，加载失败时回退
        owner.requestedPage = owner.currentPage;
        // If the first page never succeeded, totalCount is still 0, so paging ends at once.
        if(owner.games.size()>=owner.totalCount){
            owner.gameAdapter.loadMoreEnd();
        }else{
            //加载下一页
            owner.currentPage ++;
            owner.loadPage(owner.currentPage);
        }
    }
}
