/*
 * One-shot layout listener that records the home action bar's measured height in the fragment once
 * a layout pass has measured it.
 */
package com.evrovan.shouyougamecenter.modules.main.fragments;

import android.view.ViewTreeObserver;

class HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  final TabHomeFragment homeFragment;

  HeaderLayoutListener(TabHomeFragment homeFragment) {
    this.homeFragment = homeFragment;
  }

  @Override
  public void onGlobalLayout() {
    // Removes itself first so later layout passes do not run it again.
    homeFragment.actionBar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    homeFragment.actionBarHeight = homeFragment.actionBar.getMeasuredHeight();
  }
}
