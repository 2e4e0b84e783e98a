/*
 * Error callback for the main home load: stops the pull-to-refresh spinner and the loading
 * indicator so neither stays on after a failure, then shows a network error toast. Content already
 * on screen is left as it is.
 */
package com.evrovan.shouyougamecenter.modules.main.fragments;

import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.utils.ToastUtils;

import rx.functions.Action1;

class HomeLoadErrorAction implements Action1<Throwable> {
  final TabHomeFragment homeFragment;

  HomeLoadErrorAction(TabHomeFragment homeFragment) {
    this.homeFragment = homeFragment;
  }

  @Override
  public void call(Throwable throwable) {
    this.onLoadFailed(throwable);
  }

  public void onLoadFailed(Throwable throwable) {
    homeFragment.swipeRefreshLayout.setRefreshing(false);
    homeFragment.loadingView.setLoading(false);
    ToastUtils.showToast(R.string.common_net_error_text);
  }
}
