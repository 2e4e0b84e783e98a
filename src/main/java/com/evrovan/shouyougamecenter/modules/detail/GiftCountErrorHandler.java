/*
 * On a failed count request, redraws the remaining-count text from the giftState already held,
 * leaving canReceive and the gift button untouched, unlike GiftCountSubscriber.
 */
package com.evrovan.shouyougamecenter.modules.detail;

import com.evrovan.shouyougamecenter.utils.GameUtils;

import rx.functions.Action1;

class GiftCountErrorHandler implements Action1<Throwable> {
	final GiftDetailActivity activity;

	GiftCountErrorHandler(GiftDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void call(Throwable throwable) {
		onGiftCountError(throwable);
	}

	public void onGiftCountError(Throwable t) {
		activity.mGiftCount.setText(GameUtils.buildColoredText("剩余数量： ", activity.giftState + "个", ""));
	}
}
