/*
 * Forwards each click that the debouncing base class lets through to the game detail activity's
 * no-argument onClick, so the clicked view is not passed on.
 */
package com.evrovan.shouyougamecenter.modules.detail;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GameDetailClickListener extends DebouncingOnClickListener {
	final GameDetailActivity_ViewBinding binding;
	final GameDetailActivity activity;

	GameDetailClickListener(GameDetailActivity_ViewBinding binding, GameDetailActivity activity) {
		this.binding = binding;
		this.activity = activity;
	}

	@Override
	public void doClick(View v) {
		activity.onClick();
	}
}
