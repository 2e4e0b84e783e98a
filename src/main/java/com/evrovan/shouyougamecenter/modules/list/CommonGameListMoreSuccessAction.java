/*
 * Appends one load-more page of games to the activity's list and tells the adapter whether more
 * pages remain, using the page number it was built with. Missing data marks load-more failed and
 * restores currentPage from loadedPage.
 */
package com.evrovan.shouyougamecenter.modules.list;

import com.evrovan.shouyougamecenter.bean.CommonGameList;

import rx.functions.Action1;

import unnamed.ApiResponse;

class CommonGameListMoreSuccessAction implements Action1<ApiResponse<CommonGameList>> {

    final CommonGameListActivity activity;
    final int position;

    CommonGameListMoreSuccessAction(CommonGameListActivity activity, int page) {
        this.activity = activity;
        this.position = page;
    }

    public void onMorePageLoaded(ApiResponse<CommonGameList> persistertResultCommonGameListApiResponse) {
        CommonGameList data = persistertResultCommonGameListApiResponse.getData();
        if (data == null || data.pageList == null || data.pageList.size() < 0) {
            activity.adapter.loadMoreFail();
            activity.currentPage = activity.loadedPage;
        } else {
            activity.gameList.addAll(data.pageList);
            // Compares the response's totalPage with this request's page: page 2 of 3 keeps
            // load-more open, while page 3 of 3 ends it.
            if (data.totalPage > position) {
                activity.adapter.loadMoreComplete();
            } else {
                activity.adapter.loadMoreEnd();
            }
            activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void call(ApiResponse<CommonGameList> persistertResultCommonGameListApiResponse) {
        onMorePageLoaded(persistertResultCommonGameListApiResponse);
    }
}
