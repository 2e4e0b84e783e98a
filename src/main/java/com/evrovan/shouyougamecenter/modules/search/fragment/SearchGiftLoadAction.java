/*
 * Rx success handler for one page of gift search results. It hides the fragment's loading view,
 * stores the server total, appends the page to the fragment's gift list and tells the adapter
 * whether more pages remain. A response without a page list is handled like a failed load:
 * load-more is marked failed and currentPage goes back to requestedPage.
 */
package com.evrovan.shouyougamecenter.modules.search.fragment;

import com.evrovan.shouyougamecenter.modules.search.model.SearchGiftBean;
import com.evrovan.shouyougamecenter.modules.search.model.SearchGiftList;

import java.util.List;

import rx.functions.Action1;

import unnamed.ApiResponse;

class SearchGiftLoadAction implements Action1<ApiResponse<SearchGiftList>> {

    final SearchGiftFragment fragment;

    SearchGiftLoadAction(SearchGiftFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void call(ApiResponse<SearchGiftList> listApiResponse) {
        handleGiftList(listApiResponse);
    }

    public void handleGiftList(ApiResponse<SearchGiftList> searchGiftListApiResponse){
        fragment.mLoadingView.setLoading(false);
        SearchGiftList searchGiftList = searchGiftListApiResponse.getData();
        if (searchGiftList != null && searchGiftList.pageList != null && searchGiftList.pageList.size() >= 0) {
            List<SearchGiftBean> gifts = searchGiftList.pageList;
            fragment.totalCount = searchGiftList.totalCount;
            // Appended rather than replaced, so the fragment's list grows across pages.
            fragment.gifts.addAll(gifts);
            // With totalCount 25 and pages of 10, the third page brings the list to 25 and paging
            // ends.
            if (fragment.gifts.size() >= searchGiftList.totalCount) {
                fragment.giftAdapter.loadMoreEnd();
            } else {
                fragment.giftAdapter.loadMoreComplete();
            }
        }else {
            fragment.giftAdapter.loadMoreFail();
            fragment.currentPage = fragment.requestedPage;
        }
    }
}
