/*
 * Success callback for the latter part of the home page. Non-null data is placed into the
 * fragment's homePageBean, the list is redrawn, and the data is cached under the key
 * home_cache_latter_part. Null data leaves both the screen and the cache unchanged.
 */
package com.evrovan.shouyougamecenter.modules.main.fragments;

import com.evrovan.shouyougamecenter.bean.LatterPartGameList;

import rx.functions.Action1;

import unnamed.ApiResponse;

class LatterPartLoadSuccessAction implements Action1<ApiResponse<LatterPartGameList>> {
  final TabHomeFragment homeFragment;

  LatterPartLoadSuccessAction(TabHomeFragment homeFragment) {
    this.homeFragment = homeFragment;
  }

  @Override
  public void call(ApiResponse<LatterPartGameList> response) {
    this.onLatterPartLoaded(response);
  }

  public void onLatterPartLoaded(ApiResponse<LatterPartGameList> response) {
    LatterPartGameList latterPartGameList = response.getData();
    if (latterPartGameList != null) {
      homeFragment.homePageBean.setLatterPartGameList(latterPartGameList);
      // Redraws at once, without checking the fragment's isRefreshing or hasPendingUpdate flags.
      homeFragment.adapter.notifyDataSetChanged();
      // cached for one day
      homeFragment.cacheManager.put("home_cache_latter_part", latterPartGameList, 86400);
    }
  }
}
