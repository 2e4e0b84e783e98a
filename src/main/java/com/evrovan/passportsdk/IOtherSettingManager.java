package com.evrovan.passportsdk;

import android.app.Activity;

/**
 * Settings of the login managers that can sign in through another installed app (QQ, Weibo,
 * WeChat).
 */
public interface IOtherSettingManager {
    /** Whether the provider's app is installed. */
    boolean isInstalled(Activity activity);

    /** Whether the installed app can sign in for this one. */
    boolean isSupportSSOLogin(Activity activity);

    /** Allows the web login page when the app cannot sign in. */
    void setWebLoginStatus(boolean status);
}
