/*
 * Handles the password login response: a zero code means success, and any other code is logged
 * with the server's message passed to the caller.
 */
package com.evrovan.shouyougamecenter.manager;

import android.text.TextUtils;

import com.evrovan.shouyougamecenter.bean.UserBean;
import com.evrovan.shouyougamecenter.utils.AppUtils;
import com.evrovan.shouyougamecenter.utils.Logger;

import rx.functions.Action1;

import unnamed.ApiResponse;
import unnamed.ResultCallback;

class LoginSuccessAction implements Action1<ApiResponse<UserBean>> {

    final UserManager manager;
    final ResultCallback callback;

    LoginSuccessAction(UserManager manager, ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void call(ApiResponse<UserBean> loginResult) {
        onLoginResult(loginResult);
    }

    public void onLoginResult(ApiResponse<UserBean> loginResult) {
        if (loginResult.getCode() == 0) {
            UserBean login = loginResult.getData();
            // The caller hears of success before the user is stored. setCurrentUser must run
            // before fetchUserDetail, which reads the current user and sends no request when no
            // one is logged in.
            callback.onSuccess();
            // The account is saved only when the filtered email is non-empty.
            if (!TextUtils.isEmpty(AppUtils.rejectSohuEmail(login.userInfo.email))) {
                UserManager.getInstance().saveUserAccount(AppUtils.rejectSohuEmail(login.userInfo.email));
            }
            UserManager.getInstance().setCurrentUser(login);
            UserManager.getInstance().validateSession(login);
            UserManager.getInstance().fetchUserDetail(true);
        } else {
            Logger.error("loginFail", loginResult.toString());
            callback.onSuccessWithMessage(loginResult.getMsg());
        }
    }
}
