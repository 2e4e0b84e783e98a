/*
 * Success callback that discards the response: call forwards to an empty onLoadSuccess, so neither
 * the response code nor its data is read.
 */
package com.evrovan.shouyougamecenter.modules.im;

import rx.functions.Action1;

import unnamed.ApiResponse;

class MyMessageNoopSuccessAction implements Action1<ApiResponse<Object>> {

    final MyMessageActivity activity;

    MyMessageNoopSuccessAction(MyMessageActivity activity) {
        this.activity = activity;
    }

    public void onLoadSuccess(ApiResponse<Object> objectApiResponse) {

    }

    @Override
    public void call(ApiResponse<Object> objectApiResponse) {
        onLoadSuccess(objectApiResponse);
    }
}
