/*
 * Handles a game detail response: a present game is bound to the views, used to build the tab
 * pager, and the content state is shown; a missing game shows the generic error state.
 */
package com.evrovan.shouyougamecenter.modules.detail;

import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.bean.GameDetailBean;

import rx.functions.Action1;

import unnamed.ApiResponse;

class GameDetailSubscriber implements Action1<ApiResponse<GameDetailBean>> {
	final GameDetailActivity activity;

	GameDetailSubscriber(GameDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void call(ApiResponse<GameDetailBean> response) {
		onGameDetailLoaded(response);
	}

	public void onGameDetailLoaded(ApiResponse<GameDetailBean> response) {

		GameDetailBean game = response.getGame();
		if (game != null) {
			activity.bindDetail(game);
			activity.setupPager(game);
			// Shown last, after bindDetail and setupPager have filled the content.
			activity.showStatus(true, 0, 0);
		} else {
			activity.showStatus(false, 1, R.string.common_error_text);
		}
		// Loading stops whether or not a game came back.
		activity.mLoadingView.setLoading(false);
	}
}
