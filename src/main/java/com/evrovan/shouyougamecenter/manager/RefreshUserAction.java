/*
 * Result handler that UserManager.validateSession subscribes with. The response goes to
 * onRefreshed, which has no statements, so no state changes.
 */
package com.evrovan.shouyougamecenter.manager;

import rx.functions.Action1;

import unnamed.ApiResponse;

class RefreshUserAction implements Action1<ApiResponse<Object>> {

    final UserManager manager;

    RefreshUserAction(UserManager manager) {
        this.manager = manager;
    }

    public void onRefreshed(ApiResponse<Object> apiResponse) {
        // do nothing
    }

    @Override
    public void call(ApiResponse<Object> apiResponse) {
        onRefreshed(apiResponse);
    }

}
