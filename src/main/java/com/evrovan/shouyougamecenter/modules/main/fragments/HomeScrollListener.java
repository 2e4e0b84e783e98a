/*
 * Scroll listener for the home list. While the list is dragged or settling, it sets the fragment's
 * isRefreshing flag. When the list comes to rest, it clears the flag and applies any update marked
 * pending in the meantime with one notifyDataSetChanged call. Every scroll movement also asks the
 * fragment to update the action bar background.
 */
package com.evrovan.shouyougamecenter.modules.main.fragments;

import android.support.v7.widget.RecyclerView;

class HomeScrollListener extends RecyclerView.OnScrollListener {
  final TabHomeFragment homeFragment;


  HomeScrollListener(TabHomeFragment homeFragment) {
    this.homeFragment = homeFragment;
  }

  @Override
  public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    super.onScrollStateChanged(recyclerView, newState);
    switch (newState) {
      case RecyclerView.SCROLL_STATE_IDLE:
        homeFragment.isRefreshing = false;
        // apply updates that were postponed while scrolling
        if (homeFragment.hasPendingUpdate) {
          homeFragment.adapter.notifyDataSetChanged();
          // Cleared after the refresh so the next idle state does not redraw again.
          homeFragment.hasPendingUpdate = false;
        }
        break;
      case RecyclerView.SCROLL_STATE_DRAGGING:
        homeFragment.isRefreshing = true;
        break;
      case RecyclerView.SCROLL_STATE_SETTLING:
        homeFragment.isRefreshing = true;
        break;
    }
  }

  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    super.onScrolled(recyclerView, dx, dy);
    homeFragment.updateActionBarBackground();
  }
}
