/*
 * Extends the action bar back listener for the game detail screen: the message and download clicks
 * keep their base behaviour and then each logs its own fixed analytics event code.
 */
package com.evrovan.shouyougamecenter.modules.detail;

import android.content.Context;

import com.evrovan.shouyougamecenter.view.ActionBarBackListener;

import unnamed.Analytics;

class GameDetailOverlay extends ActionBarBackListener {
	final GameDetailActivity activity;

	GameDetailOverlay(GameDetailActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onMsgClick() {
		// The base handling runs first, and the event is logged only if it returns normally.
		super.onMsgClick();
		Analytics.logEventCode(3095);
	}

	@Override
	public void onDownloadClick() {
		super.onDownloadClick();
		Analytics.logEventCode(3096);
	}
}
