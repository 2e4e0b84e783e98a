/*
 * Handles the first gift search response. After stopping the spinner, it fills gifts with the
 * first page, shows a search-empty state view when the page is empty, or shows the common error
 * layout when the data or its page list is null.
 */
package com.evrovan.shouyougamecenter.modules.search.fragment;

import android.view.LayoutInflater;
import android.view.View;

import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.modules.search.model.SearchGiftBean;
import com.evrovan.shouyougamecenter.modules.search.model.SearchGiftList;
import com.evrovan.shouyougamecenter.utils.GameUtils;

import java.util.List;

import rx.functions.Action1;

import unnamed.ApiResponse;

class SearchGiftResultCallback implements Action1<ApiResponse<SearchGiftList>> {
    final SearchGiftFragment owner;

    SearchGiftResultCallback(SearchGiftFragment fragment) {
        owner = fragment;
    }

    @Override
    public void call(ApiResponse<SearchGiftList> searchGiftListBeanApiResponse) {
        owner.mLoadingView.setLoading(false);
        SearchGiftList bean = searchGiftListBeanApiResponse.getData();
        if (bean != null && bean.pageList != null) {
            if (bean.pageList.size() > 0) {
                List<SearchGiftBean> pageList = bean.pageList;
                // Stores the server's total for paging. Clearing gifts first means the list holds
                // exactly this page.
                owner.totalCount = bean.totalCount;
                owner.gifts.clear();
                owner.gifts.addAll(pageList);
                owner.giftAdapter.notifyDataSetChanged();
            } else {
                // Unlike the game search, an empty gift result falls back to no hot list; it shows
                // a state view with the search_empty string.
                View emptyView = GameUtils.createCommonStateView(owner.context,
                        3, R.string.search_empty);
                owner.giftAdapter.setEmptyView(emptyView);
            }
        } else {
            View emptyView = LayoutInflater.from(owner.context).inflate(R.layout.layout_common_error, null);
            owner.giftAdapter.setEmptyView(emptyView);
        }
    }
}
