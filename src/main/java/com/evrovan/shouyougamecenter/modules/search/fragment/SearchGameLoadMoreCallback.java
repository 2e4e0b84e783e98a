/*
 * Handles a next-page response. When the response has data, it appends the page to the fragment's
 * games and tells the adapter whether more pages remain. When the data or page list is null, it
 * reports a failed load and rolls currentPage back.
 */
package com.evrovan.shouyougamecenter.modules.search.fragment;

import com.evrovan.shouyougamecenter.modules.search.model.SearchBean;
import com.evrovan.shouyougamecenter.modules.search.model.SearchListBean;

import java.util.List;

import rx.functions.Action1;

import unnamed.ApiResponse;

class SearchGameLoadMoreCallback implements Action1<ApiResponse<SearchListBean>> {
    final SearchGameFragment owner;
    SearchGameLoadMoreCallback(SearchGameFragment fragment){
        owner = fragment;
    }

    @Override
    public void call(ApiResponse<SearchListBean> responseBean) {
        SearchListBean bean = responseBean.getData();
        if(bean != null && bean.pageList != null && bean.pageList.size()>=0){
            List<SearchBean> pageList = bean.pageList;
            owner.games.addAll(pageList);
            // With totalCount 25, going from 10 to 20 games calls loadMoreComplete, and going from
            // 20 to 25 calls loadMoreEnd.
            if(owner.games.size()>=bean.totalCount){
                owner.gameAdapter.loadMoreEnd();
            }else{
                owner.gameAdapter.loadMoreComplete();
            }
        } else{
            owner.gameAdapter.loadMoreFail();
            owner.currentPage = owner.requestedPage;
        }
    }
}
