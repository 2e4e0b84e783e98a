/*
 * Persists the auto-update setting when its view is clicked, storing the boolean read from
 * updateWifiSwitch under settings_auto_update and then logging an analytics event code.
 */
package com.evrovan.shouyougamecenter.modules.usercenter;

import android.view.View;

import com.evrovan.shouyougamecenter.utils.PreferenceUtils;

import unnamed.Analytics;

class SettingAutoUpdateClickListener implements View.OnClickListener {
  final SettingActivity activity;

  SettingAutoUpdateClickListener(SettingActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    // 自动更新开关
    PreferenceUtils.putBoolean2("settings_auto_update",
        activity.updateWifiSwitch.a());
    Analytics.logEventCode(3214);
  }
}
