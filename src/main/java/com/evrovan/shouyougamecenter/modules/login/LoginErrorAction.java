/*
 * RxJava error callback for the login request made in ThirdLoginActivity.requestThirdLogin. It
 * posts "login_fail" on the default EventBus and reports an exception with a fixed message.
 */
package com.evrovan.shouyougamecenter.modules.login;

import com.evrovan.shouyougamecenter.utils.CrashReporter;

import rx.functions.Action1;

class LoginErrorAction implements Action1{

    final ThirdLoginActivity activity;

    LoginErrorAction(ThirdLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object o) {
        // The cast relies on the error channel always delivering a Throwable.
        handleLoginError((Throwable) o);
    }

    public void handleLoginError(Throwable throwable) {
        org.greenrobot.eventbus.EventBus.getDefault().post("login_fail");
        CrashReporter.reportException(new Throwable("third login response fail"));
    }
}
