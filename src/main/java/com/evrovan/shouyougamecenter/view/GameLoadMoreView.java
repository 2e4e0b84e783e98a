package com.evrovan.shouyougamecenter.view;

import com.evrovan.shouyougamecenter.R;

/**
 * List footer of the new-game and ranking lists (layout view_game_load_more): loading, retry on
 * failure, and the end of the game list.
 */
public class GameLoadMoreView extends com.chad.library.adapter.base.loadmore.LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_game_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
