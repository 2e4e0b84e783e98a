/*
 * Forwards download events to the home fragment: both status changes and progress updates of a
 * task call refreshAdapter with the affected item, so the home list can redraw that download's
 * state.
 */
package com.evrovan.shouyougamecenter.modules.main.fragments;

import com.evrovan.shouyougamecenter.download.DownloadItem;
import com.evrovan.shouyougamecenter.download.DownloadStatus;
import com.evrovan.shouyougamecenter.download.DownloadStatusListener;

class HomeDownloadListener implements DownloadStatusListener {
  final TabHomeFragment homeFragment;

  HomeDownloadListener(TabHomeFragment homeFragment) {
    this.homeFragment = homeFragment;
  }

  @Override
  public void onTaskStatusChanged(DownloadItem item, DownloadStatus status) {
    homeFragment.refreshAdapter(item);
  }

  @Override
  public void onTaskUpdated(DownloadItem item) {
    homeFragment.refreshAdapter(item);
  }
}
