/*
 * Persists the message-notice setting on click, storing the boolean read from noticeMessageSwitch
 * under settings_message_notice; no analytics event is logged here.
 */
package com.evrovan.shouyougamecenter.modules.usercenter;

import android.view.View;

import com.evrovan.shouyougamecenter.utils.PreferenceUtils;

class SettingNoticeClickListener implements View.OnClickListener {
  final SettingActivity activity;

  SettingNoticeClickListener(SettingActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    // 消息通知开关
    PreferenceUtils.putBoolean2("settings_message_notice",
        activity.noticeMessageSwitch.a());
  }
}
