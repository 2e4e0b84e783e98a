/*
 * Connects TabHomeFragment's four header shortcut buttons to click listeners when ButterKnife
 * binds the header view, and detaches them again on unbind.
 */
package com.evrovan.shouyougamecenter.modules.main.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrovan.shouyougamecenter.R;

public class TabHomeFragment_ViewBinding implements Unbinder {
  private TabHomeFragment fragment;

  private View newGameButton;

  private View rankButton;

  private View giftButton;

  private View h5GameButton;

  @UiThread
  public TabHomeFragment_ViewBinding(TabHomeFragment fragment, View source) {
    this.fragment = fragment;

    View view;
    // findRequiredView fails if the id is absent from the source view; the text names the target
    // method in that error.
    view = Utils.findRequiredView(source, R.id.btn_new_game, "method 'onViewClicked'");
    newGameButton = view;
    view.setOnClickListener(new TabHomeFirstClickListener(this, fragment));
    view = Utils.findRequiredView(source, R.id.btn_rank, "method 'onViewClicked'");
    rankButton = view;
    view.setOnClickListener(new TabHomeSecondClickListener(this, fragment));
    view = Utils.findRequiredView(source, R.id.btn_gift, "method 'onViewClicked'");
    giftButton = view;
    view.setOnClickListener(new TabHomeThirdClickListener(this, fragment));
    view = Utils.findRequiredView(source, R.id.btn_h5_game, "method 'onViewClicked'");
    h5GameButton = view;
    view.setOnClickListener(new TabHomeFourthClickListener(this, fragment));
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, because the first call clears fragment.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    fragment = null;

    // Each listener is removed before its reference is dropped, so the buttons no longer call into
    // the fragment.
    newGameButton.setOnClickListener(null);
    newGameButton = null;
    rankButton.setOnClickListener(null);
    rankButton = null;
    giftButton.setOnClickListener(null);
    giftButton = null;
    h5GameButton.setOnClickListener(null);
    h5GameButton = null;
  }
}
