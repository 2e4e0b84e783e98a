/*
 * Receives the home page's front-part game list from an RxJava stream, stores it on the fragment's
 * page bean, refreshes the adapter and caches the list.
 */
package com.evrovan.shouyougamecenter.modules.main.fragments;

import com.evrovan.shouyougamecenter.bean.FrontPartGameList;

import rx.functions.Action1;

import unnamed.ApiResponse;

class FrontPartSubscriber implements Action1 {

    final TabHomeFragment fragment;

    FrontPartSubscriber(TabHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object o) {
        handleFrontPartResponse((ApiResponse<FrontPartGameList>) o);
    }

    /**
     * Both loading indicators are cleared before the data is checked. A null payload still stops
     * the spinners, but it leaves the page bean, the adapter and the cache as they were. The cache
     * call's third argument is 24*60*60 = 86400.
     */
    public void handleFrontPartResponse(ApiResponse<FrontPartGameList> frontPartGameListApiResponse) {
        fragment.swipeRefreshLayout.setRefreshing(false);
        fragment.loadingView.setLoading(false);
        FrontPartGameList frontPartsList = frontPartGameListApiResponse.getData();
        if (frontPartsList != null) {
            fragment.homePageBean.setFrontPartGameList(frontPartsList);
            fragment.adapter.notifyDataSetChanged();
            fragment.cacheManager.put("home_cache_front_part", frontPartsList, 24 * 60 * 60);
        }
    }
}
