/*
 * Handles a gift detail response: a present gift is bound to the views and the content state is
 * shown, while a missing gift shows the generic error state.
 */
package com.evrovan.shouyougamecenter.modules.detail;

import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.bean.GiftDetailBean;

import rx.functions.Action1;

import unnamed.ApiResponse;

class GiftDetailSubscriber implements Action1<ApiResponse<GiftDetailBean>> {
	final GiftDetailActivity activity;

	GiftDetailSubscriber(GiftDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void call(ApiResponse<GiftDetailBean> response) {
		onGiftDetailLoaded(response);
	}

	public void onGiftDetailLoaded(ApiResponse<GiftDetailBean> response) {

		GiftDetailBean gift = response.getGift();
		if (gift != null) {
			activity.bindGift(gift);
			// Shown only after bindGift has filled the views.
			activity.showStatus(true, 0, 0);
		} else {
			activity.showStatus(false, 1, R.string.common_error_text);
		}
		// Loading stops whether or not a gift came back.
		activity.mLoadingView.setLoading(false);
	}
}
