/*
 * RxJava success callback for the third-party login request. A response code of 0 makes the
 * returned user current in UserManager, saves an account derived from the user's email, then asks
 * UserManager to fetch details and validate the session. Any other code counts as failure:
 * "login_fail" goes out on EventBus and an exception is reported.
 */
package com.evrovan.shouyougamecenter.modules.login;

import com.evrovan.shouyougamecenter.bean.UserBean;
import com.evrovan.shouyougamecenter.manager.UserManager;
import com.evrovan.shouyougamecenter.utils.AppUtils;
import com.evrovan.shouyougamecenter.utils.CrashReporter;

import rx.functions.Action1;

import unnamed.ApiResponse;

class LoginSuccessAction implements Action1{

    final ThirdLoginActivity activity;

    LoginSuccessAction(ThirdLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object o) {
        // Unchecked cast; it holds as long as loginThirdParty emits ApiResponse<UserBean>.
        handleLoginResponse((ApiResponse<UserBean>) o);
    }

    public void handleLoginResponse(ApiResponse<UserBean> apiResponse) {
        if (apiResponse.getCode() == 0) {
            UserBean userBean = apiResponse.getData();
            UserManager.getInstance().setCurrentUser(userBean);
            // A null result means no account could be derived from the email, so nothing is saved.
            if (AppUtils.getAccountFromEmail(userBean.userInfo.email) != null) {
                UserManager.getInstance().saveUserAccount(AppUtils.getAccountFromEmail(userBean.userInfo.email));
            }
            UserManager.getInstance().fetchUserDetail(true);
            UserManager.getInstance().validateSession(userBean);
        } else {
            org.greenrobot.eventbus.EventBus.getDefault().post("login_fail");
            CrashReporter.reportException(new Throwable("third login response code not 0"));
        }
    }
}
