/*
 * Click handler for the rlMySdou row: the debouncing base class filters rapid repeated clicks and
 * forwards each accepted one to the fragment's shared onClick.
 */
package com.evrovan.shouyougamecenter.modules.main.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MySdouClickListener extends DebouncingOnClickListener {
  final TabMeFragment_ViewBinding binding;
  final TabMeFragment fragment;

  MySdouClickListener(TabMeFragment_ViewBinding binding, TabMeFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View p0) {
    fragment.onClick(p0);
  }
}
