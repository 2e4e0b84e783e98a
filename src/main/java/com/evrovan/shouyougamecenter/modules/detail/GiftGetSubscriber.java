/*
 * Records whether the user already holds a code for this gift and refreshes the gift button in
 * both cases.
 */
package com.evrovan.shouyougamecenter.modules.detail;

import android.text.TextUtils;

import com.evrovan.shouyougamecenter.bean.GiftGetBean;

import rx.functions.Action1;

import unnamed.ApiResponse;

class GiftGetSubscriber implements Action1<ApiResponse<GiftGetBean>> {
	final GiftDetailActivity activity;

	GiftGetSubscriber(GiftDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void call(ApiResponse<GiftGetBean> response) {
		onGiftGetReceived(response);
	}

	public void onGiftGetReceived(ApiResponse<GiftGetBean> response) {

		GiftGetBean bean = response.getData();
		// A null payload and an empty code both count as not received; otherwise the code is shown
		// and the flag is set before the button update.
		if (bean == null || TextUtils.isEmpty(bean.code)) {
			activity.alreadyReceived = false;
			activity.updateGiftButton();
		} else {
			activity.mCodeContent.setText(bean.code);
			activity.alreadyReceived = true;
			activity.updateGiftButton();
		}
	}
}
