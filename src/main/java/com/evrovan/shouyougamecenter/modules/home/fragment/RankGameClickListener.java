/*
 * Click listener bound to one rank game; it forwards the game, with the fragment's currentIndex
 * read at click time, to the fragment's onRankItemClick.
 */
package com.evrovan.shouyougamecenter.modules.home.fragment;

import android.view.View;

import com.evrovan.shouyougamecenter.bean.GameBean;

class RankGameClickListener implements View.OnClickListener {
    final RankGameFragment fragment;
    final GameBean game;
    RankGameClickListener(RankGameFragment fragment, GameBean game) {
        this.fragment = fragment;
        this.game = game;
    }
    @Override
    public void onClick(View v) {
        fragment.onRankItemClick(game, fragment.currentIndex);
    }
}
