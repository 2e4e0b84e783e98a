/*
 * RxJava success callback for the mark-read request; it casts the value to ApiResponse and does
 * nothing with it, so the only local effect is the unread count lowered before the request.
 */
package com.evrovan.shouyougamecenter.modules.im;

import rx.functions.Action1;

import unnamed.ApiResponse;

class MessageDetailSuccessAction implements Action1 {
    final MessageDetailActivity activity;
    MessageDetailSuccessAction(MessageDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void call(Object _apiResponse) {
        ApiResponse apiResponse = (ApiResponse)_apiResponse;
        this.onMessageLoaded(apiResponse);
    }
    public void onMessageLoaded(ApiResponse<Object> apiResultBean) {

    }
}
