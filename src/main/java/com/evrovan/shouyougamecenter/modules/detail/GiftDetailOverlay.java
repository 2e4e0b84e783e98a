/*
 * Extends the action bar back listener for the gift detail screen: the message and download clicks
 * keep their base behaviour and then each logs its own fixed analytics event code.
 */
package com.evrovan.shouyougamecenter.modules.detail;

import android.content.Context;

import com.evrovan.shouyougamecenter.view.ActionBarBackListener;

import unnamed.Analytics;

class GiftDetailOverlay extends ActionBarBackListener {
	final GiftDetailActivity activity;

	GiftDetailOverlay(GiftDetailActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onMsgClick() {
		// The base handling runs first, and the event is logged only if it returns normally.
		super.onMsgClick();
		Analytics.logEventCode(3087);
	}

	@Override
	public void onDownloadClick() {
		super.onDownloadClick();
		Analytics.logEventCode(3088);
	}
}
