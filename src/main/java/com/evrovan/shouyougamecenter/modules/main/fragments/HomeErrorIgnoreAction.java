/*
 * Error callback for a home request that discards the error; supplying it keeps RxJava from
 * raising its not-implemented error when the request fails.
 */
package com.evrovan.shouyougamecenter.modules.main.fragments;

import rx.functions.Action1;

class HomeErrorIgnoreAction implements Action1<Throwable> {
  final TabHomeFragment homeFragment;

  HomeErrorIgnoreAction(TabHomeFragment homeFragment) {
    this.homeFragment = homeFragment;
  }

  @Override
  public void call(Throwable throwable) {
    this.onErrorIgnored(throwable);
  }

  public void onErrorIgnored(Throwable throwable) {
  }
}
