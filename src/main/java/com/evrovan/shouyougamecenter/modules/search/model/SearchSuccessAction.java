/*
 * Rx success handler for a keyword search. It tags each result with its list item type, copies the
 * page into the model's shared searchBeans list and passes that list to the callback.
 */
package com.evrovan.shouyougamecenter.modules.search.model;

import java.util.List;

import rx.functions.Action1;

import unnamed.ApiResponse;

class SearchSuccessAction implements Action1<ApiResponse<SearchListBean>> {

    final SearchModelImpl model;
    final SearchResultCallback callback;

    SearchSuccessAction(SearchModelImpl model,SearchResultCallback success){
        this.model = model;
        this.callback = success;
    }

    @Override
    public void call(ApiResponse<SearchListBean> searchListBeanApiResponse) {
        handleSearchResult(searchListBeanApiResponse);
    }
    public void handleSearchResult(ApiResponse<SearchListBean> searchListBeanApiResponse){
        // A null response or body ends the call silently, without onFailure.
        if (searchListBeanApiResponse != null && searchListBeanApiResponse.getData() != null) {
            SearchListBean searchListBean = searchListBeanApiResponse.getData();
            if (searchListBean != null && searchListBean.pageList != null) {
                List<SearchBean> searchBeans = searchListBean.pageList;
                // Tags results in place; three results get FIRST, OTHER, OTHER, and an empty page
                // tags nothing but still reaches the callback.
                for (int i = 0; i < searchBeans.size(); i++) {
                    if(i == 0){
                        searchBeans.get(i).status = SearchBean.FIRST;
                    }else {
                        searchBeans.get(i).status = SearchBean.OTHER;
                    }
                }
                // Clearing first leaves only this page's results in the shared list.
                model.searchBeans.clear();
                model.searchBeans.addAll(searchListBean.pageList);
                callback.onSuccess(model.searchBeans);
            }
        }
    }
}
