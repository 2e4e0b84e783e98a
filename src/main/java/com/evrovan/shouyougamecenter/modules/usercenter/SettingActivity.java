/*
 * Settings screen: shows the download directory, four switches backed by preferences, and actions
 * to check for updates, open the about page, log out and open account cancellation. Clicks reach
 * onClick through the listeners set up by the view binding. Logout opens a dialog that is handed
 * this activity as its ConfirmationCallback. Its onConfirm logs out, posts "login_out" on the
 * default EventBus and finishes the screen. While no user is logged in, the logout button is
 * greyed out and made unclickable.
 */
package com.evrovan.shouyougamecenter.modules.usercenter;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.dialog.ConfirmationCallback;
import com.evrovan.shouyougamecenter.manager.UserManager;
import com.evrovan.shouyougamecenter.utils.ActivityNavigator;
import com.evrovan.shouyougamecenter.utils.AppUtils;
import com.evrovan.shouyougamecenter.utils.DialogHelper;
import com.evrovan.shouyougamecenter.utils.GameUtils;
import com.evrovan.shouyougamecenter.utils.PreferenceUtils;
import com.evrovan.shouyougamecenter.utils.ToastUtils;
import com.evrovan.shouyougamecenter.view.ActionBarBackListener;
import com.evrovan.shouyougamecenter.view.CustomActionBar;
import com.evrovan.shouyougamecenter.view.SwitchView;

import org.greenrobot.eventbus.EventBus;

import unnamed.Analytics;
import unnamed.SubscriptionActivity;

public class SettingActivity extends SubscriptionActivity implements ConfirmationCallback {

    @BindView(R.id.setting_bar)
    CustomActionBar settingBar;
    @BindView(R.id.mobile_net_switch)
    SwitchView mobileNetSwitch;
    @BindView(R.id.notice_message_switch)
    SwitchView noticeMessageSwitch;
    @BindView(R.id.update_wifi_switch)
    SwitchView updateWifiSwitch;
    @BindView(R.id.remove_package_switch)
    SwitchView removePackageSwitch;
    @BindView(R.id.package_address_path)
    TextView packageAddressPath;
    @BindView(R.id.login_out_tv)
    TextView loginOutTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        initViews();
        initSwitches();
    }

    private void initViews() {
        settingBar.setTitle(R.string.setting);
        settingBar.setActionBarCallback(new ActionBarBackListener(this));
        packageAddressPath.setText("安装包存储位置：" + AppUtils.getInternalDownloadDir());
        // The logout button stays clickable only while a user is logged in.
        if (UserManager.getInstance().isLoggedIn()) {
            loginOutTv.setBackgroundResource(R.drawable.login_out);
            loginOutTv.setClickable(true);
        } else {
            showLoggedOutState();
        }
    }

    private void showLoggedOutState() {
        loginOutTv.setBackgroundResource(R.drawable.login_out_unclick);
        loginOutTv.setClickable(false);
    }

    private void initSwitches() {
        initMobileNetSwitch();
        initNoticeSwitch();
        initUpdateWifiSwitch();
        initRemovePackageSwitch();
    }

    @OnClick({R.id.package_address, R.id.checkout_update, R.id.about_app, R.id.login_out_tv, R.id.cancel_account})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.package_address:
                ToastUtils.showToast("安装包存储位置：" + AppUtils.getInternalDownloadDir());
                Analytics.logEventCode(3216);
                break;
            case R.id.cancel_account:
                // Account cancellation needs a logged-in user; otherwise only a toast is shown.
                if (!UserManager.getInstance().isLoggedIn()) {
                    ToastUtils.showLongToast("请登录账号后再注销哦~");
                }else {
                    // Release is split on dots into major and minor: "5.1" gives 5 and 1 and opens
                    // cancellation, while "5.0", "5" or "4.4" show the toast, and "6.0" or "10"
                    // open it. A null release skips the check.
                    String release = Build.VERSION.RELEASE;
                    if (null == release) {
                        ActivityNavigator.startActivity(this, CancelAccountActivity.class);
                        Analytics.logEventCode(3246);
                    }else {
                        String[] size = release.split("\\.");
                        Log.i("长度",""+size.length);
                        int pri = Integer.parseInt(size[0]);
                        if (pri<=5){
                            if (size.length>1){
                                int sec = Integer.parseInt(size[1]);
                                if (pri==5&&sec>0){
                                    ActivityNavigator.startActivity(this, CancelAccountActivity.class);
                                    Analytics.logEventCode(3246);
                                }else {
                                    ToastUtils.showLongToast("暂不支持安卓5.1以下系统");
                                }
                            }else {
                                ToastUtils.showLongToast("暂不支持安卓5.1以下系统");
                            }
                        }else {
                            ActivityNavigator.startActivity(this, CancelAccountActivity.class);
                            Analytics.logEventCode(3246);
                        }
                    }
                }
                break;
            case R.id.checkout_update:
                // The tap is ignored when GameUtils.isRepeatClick(1200) reports a repeat, so no
                // second update dialog opens.
                if (GameUtils.isRepeatClick(1200)) {
                    return;
                }
                DialogHelper.showCheckoutDialog(this);
                Analytics.logEventCode(3217);
                break;
            case R.id.about_app:
                ActivityNavigator.startActivity(this, AboutAppActivity.class);
                Analytics.logEventCode(3218);
                break;
            case R.id.login_out_tv:
                // Logout is ignored when no user base info exists, and also on repeated taps
                // reported by isRepeatClick(500).
                if (UserManager.getInstance().getUserBaseInfo() == null) {
                    return;
                }
                if (GameUtils.isRepeatClick(500)) {
                    return;
                }
                DialogHelper.showCommonDialog(this, "您确定要退出登录吗？");
                break;
        }
    }

    private void initMobileNetSwitch() {
        // Each switch reads its own preference key, which counts as on when never saved; its
        // separate listener class handles toggling.
        boolean isSettingMobile = PreferenceUtils.getBoolean("settings_mobile_network", true);
        mobileNetSwitch.setOpened(isSettingMobile);
        mobileNetSwitch.setOnClickListener(new SettingMobileNetClickListener(this));
    }

    private void initNoticeSwitch() {
        boolean isNoticeMessage = PreferenceUtils.getBoolean("settings_message_notice", true);
        noticeMessageSwitch.setOpened(isNoticeMessage);
        noticeMessageSwitch.setOnClickListener(new SettingNoticeClickListener(this));
    }

    private void initUpdateWifiSwitch() {
        boolean isAutoUpdate = PreferenceUtils.getBoolean("settings_auto_update", true);
        updateWifiSwitch.setOpened(isAutoUpdate);
        updateWifiSwitch.setOnClickListener(new SettingAutoUpdateClickListener(this));
    }

    private void initRemovePackageSwitch() {
        boolean isAutoRemove = PreferenceUtils.getBoolean("settings_auto_remove", true);
        removePackageSwitch.setOpened(isAutoRemove);
        removePackageSwitch.setOnClickListener(new SettingAutoRemoveClickListener(this));
    }

    @Override
    public void onConfirm() {
        UserManager.getInstance().logout();
        // Other screens subscribed to String events on the default EventBus receive "login_out".
        EventBus.getDefault().post("login_out");
        // The button is greyed only if logout really cleared the login state, before the screen
        // finishes.
        if (!UserManager.getInstance().isLoggedIn()) {
            showLoggedOutState();
        }
        finish();
    }

    /**
     * Cancelling leaves the user logged in and the screen open.
     */
    @Override
    public void onCancel() {

    }
}
