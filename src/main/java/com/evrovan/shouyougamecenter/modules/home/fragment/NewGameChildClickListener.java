/*
 * Child-click handler for the new-game list that reads fragment.games, the rows the adapter shows,
 * and reaches the download manager through its singleton.
 */
package com.evrovan.shouyougamecenter.modules.home.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.bean.GameBean;
import com.evrovan.shouyougamecenter.download.DownloadManager;

/**
 * A tap on a row's download button hands that game to the download manager.
 */
class NewGameChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    final NewGameFragment fragment;

    NewGameChildClickListener(NewGameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Both checks must pass. The size check drops a position past the list's end, for example
        // 5 with five games, and the id check ignores any other child view.
        if (fragment.games.size() > position && view.getId() == R.id.download_progress) {
            GameBean game = fragment.games.get(position);
            DownloadManager.getInstance().handleDownloadClick(game);
        }
    }
}
