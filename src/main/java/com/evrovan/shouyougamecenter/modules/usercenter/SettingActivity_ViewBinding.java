/*
 * ButterKnife binding for SettingActivity. The constructor finds the required views, fills the
 * annotated fields and gives each of the five clickable views its own listener object. It keeps
 * those views in fields so unbind can detach the listeners. unbind clears the activity fields and
 * listeners and works only once; a second call throws IllegalStateException.
 */
package com.evrovan.shouyougamecenter.modules.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.view.CustomActionBar;
import com.evrovan.shouyougamecenter.view.SwitchView;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * These five fields hold the clickable views only so unbind can remove their listeners.
   */
  private View view2131231036;

  private View view2131231082;

  private View view2131230816;

  private View view2131230725;

  private View view2131230792;

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.settingBar = Utils.findRequiredViewAsType(source, R.id.setting_bar, "field 'settingBar'", CustomActionBar.class);
    target.mobileNetSwitch = Utils.findRequiredViewAsType(source, R.id.mobile_net_switch, "field 'mobileNetSwitch'", SwitchView.class);
    target.noticeMessageSwitch = Utils.findRequiredViewAsType(source, R.id.notice_message_switch, "field 'noticeMessageSwitch'", SwitchView.class);
    target.updateWifiSwitch = Utils.findRequiredViewAsType(source, R.id.update_wifi_switch, "field 'updateWifiSwitch'", SwitchView.class);
    target.removePackageSwitch = Utils.findRequiredViewAsType(source, R.id.remove_package_switch, "field 'removePackageSwitch'", SwitchView.class);
    target.packageAddressPath = Utils.findRequiredViewAsType(source, R.id.package_address_path, "field 'packageAddressPath'", TextView.class);
    // login_out_tv is both a field and a click target, so it is found once, cast to TextView and
    // then given its listener.
    view = Utils.findRequiredView(source, R.id.login_out_tv, "field 'loginOutTv' and method 'onClick'");
    target.loginOutTv = Utils.castView(view, R.id.login_out_tv, "field 'loginOutTv'", TextView.class);
    view2131231036 = view;
    view.setOnClickListener(new SettingLogoutClick(this,target));
    // Views bound only for clicks get no activity field and are reached only through this binding.
    view = Utils.findRequiredView(source, R.id.package_address, "method 'onClick'");
    view2131231082 = view;
    view.setOnClickListener(new SettingPackageAddressClick(this,target));
    view = Utils.findRequiredView(source, R.id.checkout_update, "method 'onClick'");
    view2131230816 = view;
    view.setOnClickListener(new SettingCheckUpdateClick(this,target));
    view = Utils.findRequiredView(source, R.id.about_app, "method 'onClick'");
    view2131230725 = view;
    view.setOnClickListener(new SettingAboutClick(this,target));
    view = Utils.findRequiredView(source, R.id.cancel_account, "method 'onClick'");
    view2131230792 = view;
    view.setOnClickListener(new SettingCancelAccountClick(this,target));
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so any later unbind fails fast.
    this.target = null;

    target.settingBar = null;
    target.mobileNetSwitch = null;
    target.noticeMessageSwitch = null;
    target.updateWifiSwitch = null;
    target.removePackageSwitch = null;
    target.packageAddressPath = null;
    target.loginOutTv = null;

    // Each listener was built with the activity, so removing it stops the views from holding the
    // activity after unbind.
    view2131231036.setOnClickListener(null);
    view2131231036 = null;
    view2131231082.setOnClickListener(null);
    view2131231082 = null;
    view2131230816.setOnClickListener(null);
    view2131230816 = null;
    view2131230725.setOnClickListener(null);
    view2131230725 = null;
    view2131230792.setOnClickListener(null);
    view2131230792 = null;
  }
}
