/*
 * Handles a failed gift-bag list request by stopping the loading view and showing the
 * network-error state, kind 1, as the adapter's empty view; the throwable itself is not inspected.
 */
package com.evrovan.shouyougamecenter.modules.usercenter;

import android.view.View;

import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.utils.GameUtils;

import rx.functions.Action1;

class GiftBagListErrorCallback implements Action1<Throwable> {

  final MyGiftBagActivity activity;

  GiftBagListErrorCallback(MyGiftBagActivity activity) {
    this.activity = activity;
  }

  @Override public void call(Throwable throwable) {
    onGiftBagListFailed(throwable);
  }

  public void onGiftBagListFailed(Throwable e) {
    activity.mLoadingView.setLoading(false);
    View stateView = GameUtils.createCommonStateView(activity, 1,
        R.string.common_net_error_text);
    activity.adapter.setEmptyView(stateView);
  }
}
