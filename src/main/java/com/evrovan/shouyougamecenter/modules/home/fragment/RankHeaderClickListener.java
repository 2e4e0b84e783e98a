package com.evrovan.shouyougamecenter.modules.home.fragment;

import android.view.View;

import com.evrovan.shouyougamecenter.bean.GameBean;

/**
 * Opens the detail of a game in one of the three header cards. Its rank is its index in
 * allGames, so the fragment logs the card's own event.
 */
class RankHeaderClickListener implements View.OnClickListener {
    final RankGameFragment fragment;
    final GameBean game;

    RankHeaderClickListener(RankGameFragment fragment, GameBean game) {
        this.fragment = fragment;
        this.game = game;
    }

    @Override
    public void onClick(View v) {
        fragment.onRankItemClick(game, fragment.allGames.indexOf(game));
    }
}
