/*
 * Passes each debounced click on the download button to the gift detail activity's shared onClick
 * along with the view, like the gift and copy listeners.
 */
package com.evrovan.shouyougamecenter.modules.detail;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GiftDownloadClickListener extends DebouncingOnClickListener {
	final GiftDetailActivity_ViewBinding binding;
	final GiftDetailActivity activity;

	GiftDownloadClickListener(GiftDetailActivity_ViewBinding binding, GiftDetailActivity activity) {
		this.binding = binding;
		this.activity = activity;
	}

	@Override
	public void doClick(View v) {
		activity.onClick(v);
	}
}
