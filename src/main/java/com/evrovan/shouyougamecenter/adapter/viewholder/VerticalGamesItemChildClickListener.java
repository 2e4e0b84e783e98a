/*
 * Routes child-view taps in a vertical games list to DownloadManager, taking the game from the
 * holder's games list at the adapter position.
 */
package com.evrovan.shouyougamecenter.adapter.viewholder;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.bean.GameBean;
import com.evrovan.shouyougamecenter.download.DownloadManager;

/**
 * A tap on a card's download button hands that game to the download manager.
 */
class VerticalGamesItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    final VerticalGamesViewHolder holder;

    VerticalGamesItemChildClickListener(VerticalGamesViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the download_progress child reacts, and a position at or past games.size() is
        // skipped, so with 3 games a tap at position 3 does nothing.
        if (holder.games.size() > position && view.getId() == R.id.download_progress) {
            GameBean game = holder.games.get(position);
            DownloadManager.getInstance().handleDownloadClick(game);
        }
    }
}
