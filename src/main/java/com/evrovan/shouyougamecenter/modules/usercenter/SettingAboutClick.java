package com.evrovan.shouyougamecenter.modules.usercenter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SettingAboutClick extends DebouncingOnClickListener {
  final SettingActivity activity;
  final SettingActivity_ViewBinding binding;

  SettingAboutClick(SettingActivity_ViewBinding binding, SettingActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  /**
   * Debounced click binding that passes the clicked view on to the activity's shared onClick.
   */
  @Override public void doClick(View view) {
    activity.onClick(view);

  }
}
