/*
 * Fills MyGameActivity's game list from a successful response. A non-empty page replaces the
 * previous contents. An empty page shows the game-empty state and a missing body or page list the
 * general error state, both kind 3. The loading view is switched off in every case.
 */
package com.evrovan.shouyougamecenter.modules.usercenter;

import android.view.View;

import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.bean.MyGameBeanList;
import com.evrovan.shouyougamecenter.utils.GameUtils;

import rx.functions.Action1;

import unnamed.ApiResponse;

class MyGameListCallback implements Action1<ApiResponse<MyGameBeanList>> {

  final MyGameActivity activity;

  MyGameListCallback(MyGameActivity activity) {
    this.activity = activity;
  }

  @Override public void call(ApiResponse<MyGameBeanList> myGameBeanListApiResponse) {
    onMyGameListLoaded(myGameBeanListApiResponse);
  }

  public void onMyGameListLoaded(ApiResponse<MyGameBeanList> apiResponse) {
    MyGameBeanList myGameBeanList = apiResponse.getData();
    if (myGameBeanList != null && myGameBeanList.pageList != null) {
      if (myGameBeanList.pageList.size() > 0) {
        // The old list is cleared only when new entries have arrived, so an empty response keeps
        // the earlier rows in gameList.
        activity.gameList.clear();
        activity.gameList.addAll(myGameBeanList.pageList);
        activity.adapter.notifyDataSetChanged();
      } else {
        View stateView = GameUtils.createCommonStateView(activity, 3,
            R.string.common_game_empty_text);
        activity.adapter.setEmptyView(stateView);
      }
    } else {
      View stateView = GameUtils.createCommonStateView(activity, 3,
          R.string.common_error_text);
      activity.adapter.setEmptyView(stateView);
    }
    activity.mLoadingView.setLoading(false);
  }
}
