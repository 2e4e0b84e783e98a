/*
 * Error handler for the user detail request in fetchUserDetail. A throwable goes to
 * onUserInfoError, which has no statements.
 */
package com.evrovan.shouyougamecenter.manager;

import rx.functions.Action1;

class UserInfoErrorAction implements Action1<Throwable> {

    final UserManager manager;

    UserInfoErrorAction(UserManager manager) {
        this.manager = manager;
    }

    @Override
    public void call(Throwable throwable) {
        onUserInfoError(throwable);
    }

    public void onUserInfoError(Throwable throwable) {
        // do nothing
    }
}
