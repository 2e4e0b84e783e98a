/*
 * Accepts a failed gift request's throwable and does nothing with it; no message is shown and no
 * state changes.
 */
package com.evrovan.shouyougamecenter.modules.detail;

import rx.functions.Action1;

class GiftNoopErrorHandler implements Action1<Throwable> {
	final GiftDetailActivity activity;

	GiftNoopErrorHandler(GiftDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void call(Throwable throwable) {
		onError(throwable);
	}

	public void onError(Throwable t) {
	}
}
