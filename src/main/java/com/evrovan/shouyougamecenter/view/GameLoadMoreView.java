package com.evrovan.shouyougamecenter.view;

import com.evrovan.shouyougamecenter.R;

/**
 * List footer of the new-game and ranking lists (layout view_game_load_more): loading, retry on
 * failure, and the end of the game list.
 */
public class GameLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_game_load_more;
    }
}
