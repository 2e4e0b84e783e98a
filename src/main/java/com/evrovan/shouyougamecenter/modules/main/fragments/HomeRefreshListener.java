/*
 * Pull-to-refresh handler: each refresh gesture on the home list reloads its data through the
 * fragment's loadData.
 */
package com.evrovan.shouyougamecenter.modules.main.fragments;

import android.support.v4.widget.SwipeRefreshLayout;

class HomeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  final TabHomeFragment homeFragment;

  HomeRefreshListener(TabHomeFragment homeFragment) {
    this.homeFragment = homeFragment;
  }

  @Override
  public void onRefresh() {
    homeFragment.loadData();
  }
}
