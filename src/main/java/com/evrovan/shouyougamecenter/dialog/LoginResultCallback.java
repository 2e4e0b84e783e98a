/*
 * Receives the login outcome for LoginDialog. A plain success closes the dialog and logs event
 * 3249. A success that carries a message shows that message as a toast, re-enables the login
 * button and swaps the loading view back for the form, so the user can try again.
 */
package com.evrovan.shouyougamecenter.dialog;

import android.view.View;

import com.evrovan.shouyougamecenter.utils.ToastUtils;

import unnamed.Analytics;
import unnamed.ResultCallback;

class LoginResultCallback implements ResultCallback {
    final LoginDialog dialog;

    LoginResultCallback(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess() {
        dialog.dismiss();
        Analytics.logEventCode(3249);
    }

    @Override
    public void onSuccessWithMessage(String message) {
        dialog.loginNowBtn.setClickable(true);
        ToastUtils.showToast(message);
        dialog.loginLinear.setVisibility(View.VISIBLE);
        dialog.loadingView.setVisibility(View.GONE);
    }
}
