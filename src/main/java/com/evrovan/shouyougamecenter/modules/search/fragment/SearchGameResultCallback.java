/*
 * Handles the first search response. It stops the spinner and then does one of three things: it
 * fills games with the first page, switches to the cached hot list when the page is empty, or
 * shows the error layout when the data or page list is null.
 */
package com.evrovan.shouyougamecenter.modules.search.fragment;

import android.view.LayoutInflater;
import android.view.View;

import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.modules.search.model.SearchBean;
import com.evrovan.shouyougamecenter.modules.search.model.SearchListBean;

import java.util.List;

import rx.functions.Action1;

import unnamed.ApiResponse;

class SearchGameResultCallback implements Action1<ApiResponse<SearchListBean>> {
    final SearchGameFragment owner;
    SearchGameResultCallback(SearchGameFragment fragment){
        owner = fragment;
    }


    @Override
    public void call(ApiResponse<SearchListBean> searchListBeanApiResponse) {
        owner.mLoadingView.setLoading(false);
        SearchListBean bean = searchListBeanApiResponse.getData();
        if (bean != null && bean.pageList != null) {
            if(bean.pageList.size()>0){
                owner.showingHot = false;
                List<SearchBean> pageList = bean.pageList;
                // totalCount is set here from the first page. The load-more steps compare
                // games.size() against it.
                owner.totalCount = bean.totalCount;
                // Clearing first makes the list hold only this page.
                owner.games.clear();
                owner.games.addAll(pageList);
                owner.gameAdapter.notifyDataSetChanged();
            }else{
                owner.showHotList();
            }
        } else {
            View emptyView = LayoutInflater.from(owner.context).inflate(R.layout.layout_common_error, null);
            owner.gameAdapter.setEmptyView(emptyView);
        }
    }
}
