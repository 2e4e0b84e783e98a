package com.evrovan.shouyougamecenter.modules.main;

import rx.functions.Action1;

import unnamed.ApiResponse;

/**
 * Success handler for the first-login report. The response content is not used, and first_login is
 * already set by the time it arrives.
 */
class ResponseIgnoreAction implements Action1 {
    final HomeActivity activity;

    ResponseIgnoreAction(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object o) {
        handleResponse((ApiResponse<Object>) o);
    }

    public void handleResponse(ApiResponse<Object> objectApiResponse) {
    }
}
