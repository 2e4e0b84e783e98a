/*
 * Handles the user detail response. On a zero code it stores non-null data through UserManager and
 * posts a string event on the default EventBus. The event is "login_succ" when isRelogin is true
 * and "first_login" otherwise.
 */
package com.evrovan.shouyougamecenter.manager;

import com.evrovan.shouyougamecenter.bean.UserBaseInfoBean;

import rx.functions.Action1;

import unnamed.ApiResponse;

/**
 * 用户详情加载结果的处理
 */
class UserInfoLoadAction implements Action1<ApiResponse<UserBaseInfoBean>> {

    final UserManager manager;
    final boolean isRelogin;

    UserInfoLoadAction(UserManager manager, boolean isRelogin) {
        this.manager = manager;
        this.isRelogin = isRelogin;
    }

    @Override
    public void call(ApiResponse<UserBaseInfoBean> result) {
        onUserInfoLoaded(result);
    }

    public void onUserInfoLoaded(ApiResponse<UserBaseInfoBean> result) {
        // A non-zero code stores and posts nothing. On success the event is posted after the
        // store, and even when the data is null.
        if (result.getCode() == 0) {
            UserBaseInfoBean userBaseInfoBean = result.getData();
            if (userBaseInfoBean != null) {
                UserManager.getInstance().setUserBaseInfo(userBaseInfoBean);
            }
            if (isRelogin) {
                org.greenrobot.eventbus.EventBus.getDefault().post(
                        "login_succ");
            } else {
                org.greenrobot.eventbus.EventBus.getDefault().post(
                        "first_login");
            }
        }
    }
}
