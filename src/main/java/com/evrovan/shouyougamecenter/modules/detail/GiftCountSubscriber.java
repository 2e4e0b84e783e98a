/*
 * Turns a gift count response into the remaining count, the canReceive flag and a refreshed gift
 * button.
 */
package com.evrovan.shouyougamecenter.modules.detail;

import com.evrovan.shouyougamecenter.bean.GiftCountBean;
import com.evrovan.shouyougamecenter.utils.GameUtils;

import java.util.List;

import rx.functions.Action1;

import unnamed.ApiResponse;

class GiftCountSubscriber implements Action1<ApiResponse<List<GiftCountBean>>> {
	final GiftDetailActivity activity;

	GiftCountSubscriber(GiftDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void call(ApiResponse<List<GiftCountBean>> response) {
		onGiftCountLoaded(response);
	}

	public void onGiftCountLoaded(ApiResponse<List<GiftCountBean>> response) {
		List<GiftCountBean> beans = response.getData();
		// Only the first entry is read; a null or empty list keeps the previous giftState.
		if (beans != null && beans.size() >= 1) {
			GiftCountBean bean = beans.get(0);
			// E.g. total 100 and drawn 40 give 60; drawn 120 of 100 leaves giftState unchanged
			// instead of going negative.
			if (bean.countDrawed <= bean.countTotal) {
				activity.giftState = bean.countTotal - bean.countDrawed;
			}
		}
		activity.mGiftCount.setText(GameUtils.buildColoredText("剩余数量： ", activity.giftState + "个", ""));
		// Assigned before updateGiftButton is called; zero remaining gives false.
		activity.canReceive = activity.giftState > 0;
		activity.updateGiftButton();
	}
}
