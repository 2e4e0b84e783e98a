/*
 * Back-button listener for the third-party login screen. It keeps the parent's back handling and
 * then posts the string "login_cancle" on the default EventBus, so subscribers learn the login was
 * abandoned.
 */
package com.evrovan.shouyougamecenter.modules.login;

import android.content.Context;

import com.evrovan.shouyougamecenter.view.ActionBarBackListener;

class LoginActionBarCallback extends ActionBarBackListener {

    final ThirdLoginActivity activity;

    LoginActionBarCallback(ThirdLoginActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        super.onBackClick();
        org.greenrobot.eventbus.EventBus.getDefault().post("login_cancle");
    }
}
