/*
 * Handles a failed gift code request by showing one fixed toast message; the throwable is not
 * inspected and no view state changes.
 */
package com.evrovan.shouyougamecenter.modules.detail;

import com.evrovan.shouyougamecenter.utils.ToastUtils;

import rx.functions.Action1;

class GiftCodeErrorHandler implements Action1<Throwable> {
	final GiftDetailActivity activity;

	GiftCodeErrorHandler(GiftDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void call(Throwable throwable) {
		onGiftCodeError(throwable);
	}

	public void onGiftCodeError(Throwable t) {
        ToastUtils.showToast("接口请求异常");
	}
}
