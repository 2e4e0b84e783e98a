/*
 * Persists the mobile-network setting on click, storing the boolean read from mobileNetSwitch
 * under settings_mobile_network; no analytics event is logged here.
 */
package com.evrovan.shouyougamecenter.modules.usercenter;

import android.view.View;

import com.evrovan.shouyougamecenter.utils.PreferenceUtils;

class SettingMobileNetClickListener implements View.OnClickListener {
  final SettingActivity activity;

  SettingMobileNetClickListener(SettingActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    // 移动网络开关
    PreferenceUtils.putBoolean2("settings_mobile_network",
        activity.mobileNetSwitch.a());
  }
}
