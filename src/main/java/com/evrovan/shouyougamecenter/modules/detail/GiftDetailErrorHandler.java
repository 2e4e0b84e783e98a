/*
 * Reacts to a failed gift detail request by showing an error state on the activity and stopping
 * its loading indicator.
 */
package com.evrovan.shouyougamecenter.modules.detail;

import com.evrovan.shouyougamecenter.R;

import java.net.SocketTimeoutException;

import rx.functions.Action1;

class GiftDetailErrorHandler implements Action1<Throwable> {
	final GiftDetailActivity activity;

	GiftDetailErrorHandler(GiftDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void call(Throwable throwable) {
		onGiftDetailError(throwable);
	}

	public void onGiftDetailError(Throwable t) {
		// A socket timeout gets code 2 and the network error text; any other throwable gets code 1
		// and the generic error text.
		if (t instanceof SocketTimeoutException) {
			activity.showStatus(false, 2, R.string.common_net_error_text);
		} else {
			activity.showStatus(false, 1, R.string.common_error_text);
		}
		// Reached on both branches, so the loading view is switched off after every failure.
		activity.mLoadingView.setLoading(false);
	}
}
