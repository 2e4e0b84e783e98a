/*
 * Action bar callbacks for the home tab: the back, message and download buttons each keep the
 * inherited behaviour by calling super first, then log their own analytics code (3001, 3003 and
 * 3004 respectively).
 */
package com.evrovan.shouyougamecenter.modules.main.fragments;

import android.content.Context;

import com.evrovan.shouyougamecenter.view.ActionBarBackListener;

import unnamed.Analytics;

class HomeActionBarCallback extends ActionBarBackListener {
  final TabHomeFragment homeFragment;

  HomeActionBarCallback(TabHomeFragment homeFragment, Context context) {
    super(context);
    this.homeFragment = homeFragment;
  }

  @Override
  public void onBackClick() {
    super.onBackClick();
    Analytics.logEventCode(3001);
  }

  @Override
  public void onMsgClick() {
    super.onMsgClick();
    Analytics.logEventCode(3003);
  }

  @Override
  public void onDownloadClick() {
    super.onDownloadClick();
    Analytics.logEventCode(3004);
  }
}
