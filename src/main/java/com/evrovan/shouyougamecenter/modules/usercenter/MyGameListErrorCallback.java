/*
 * Handles a failed game-list request for MyGameActivity by stopping the loading view and showing
 * the network-error state, kind 1, as the adapter's empty view; the throwable is not examined.
 */
package com.evrovan.shouyougamecenter.modules.usercenter;

import android.view.View;

import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.utils.GameUtils;

import rx.functions.Action1;

class MyGameListErrorCallback implements Action1<Throwable> {

  final MyGameActivity activity;

  MyGameListErrorCallback(MyGameActivity activity) {
    this.activity = activity;
  }

  @Override public void call(Throwable throwable) {
    onMyGameListFailed(throwable);
  }

  public void onMyGameListFailed(Throwable e) {
    activity.mLoadingView.setLoading(false);
    View stateView = GameUtils.createCommonStateView(activity, 1,
        R.string.common_net_error_text);
    activity.adapter.setEmptyView(stateView);
  }
}
