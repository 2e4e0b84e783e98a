/*
 * Error handler for the password login request. Whatever its kind, any throwable is reported
 * through the caller's ResultCallback as the same fixed login-failed message.
 */
package com.evrovan.shouyougamecenter.manager;

import rx.functions.Action1;

import unnamed.ResultCallback;

class LoginErrorAction implements Action1<Throwable> {

    final UserManager manager;
    final ResultCallback callback;

    LoginErrorAction(UserManager manager, ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void call(Throwable throwable) {
        onLoginError(throwable);
    }

    public void onLoginError(Throwable throwable) {
        callback.onSuccessWithMessage("登录失败，请重新登录");
    }
}
