/*
 * Persists the auto-remove setting when its view is clicked, storing the boolean read from
 * removePackageSwitch under settings_auto_remove and then logging an analytics event code.
 */
package com.evrovan.shouyougamecenter.modules.usercenter;

import android.view.View;

import com.evrovan.shouyougamecenter.utils.PreferenceUtils;

import unnamed.Analytics;

class SettingAutoRemoveClickListener implements View.OnClickListener {
  final SettingActivity activity;

  SettingAutoRemoveClickListener(SettingActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    // 自动删除安装包开关
    PreferenceUtils.putBoolean2("settings_auto_remove",
        activity.removePackageSwitch.a());
    Analytics.logEventCode(3215);
  }
}
