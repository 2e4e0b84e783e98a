/*
 * Handles taps on child views of a RankGameFragment list row. Only the download_progress view
 * reacts, passing that row's game to DownloadManager.handleDownloadClick to act on its download.
 */
package com.evrovan.shouyougamecenter.modules.home.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.bean.GameBean;
import com.evrovan.shouyougamecenter.download.DownloadManager;

class RankGameChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    final RankGameFragment fragment;

    RankGameChildClickListener(RankGameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Positions index restGames, the games ranked fourth onward. A position at or past its
        // size is ignored, as is a null list.
        if (fragment.restGames != null && fragment.restGames.size() > position) {
            GameBean game = fragment.restGames.get(position);
            if (view.getId() == R.id.download_progress) {
                DownloadManager.getInstance().handleDownloadClick(game);
            }
        }
    }

}
