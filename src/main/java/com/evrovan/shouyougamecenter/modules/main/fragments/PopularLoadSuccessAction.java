/*
 * Success callback for the popular-games part of the home page. Non-null data is placed into the
 * fragment's homePageBean, the list is redrawn, and the data is cached under the key
 * home_cache_popular. Null data leaves the screen and the cache unchanged.
 */
package com.evrovan.shouyougamecenter.modules.main.fragments;

import com.evrovan.shouyougamecenter.bean.PopularGameList;

import rx.functions.Action1;

import unnamed.ApiResponse;

class PopularLoadSuccessAction implements Action1<ApiResponse<PopularGameList>> {
  final TabHomeFragment homeFragment;

  PopularLoadSuccessAction(TabHomeFragment homeFragment) {
    this.homeFragment = homeFragment;
  }

  @Override
  public void call(ApiResponse<PopularGameList> response) {
    this.onPopularLoaded(response);
  }

  public void onPopularLoaded(ApiResponse<PopularGameList> response) {
    PopularGameList popularGameList = response.getData();
    if (popularGameList != null) {
      homeFragment.homePageBean.setPopularGameList(popularGameList);
      // Redraws immediately, without checking the fragment's isRefreshing or hasPendingUpdate
      // flags.
      homeFragment.adapter.notifyDataSetChanged();
      // cached for one day
      homeFragment.cacheManager.put("home_cache_popular", popularGameList, 86400);
    }
  }
}
