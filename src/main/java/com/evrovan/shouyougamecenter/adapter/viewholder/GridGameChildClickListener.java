package com.evrovan.shouyougamecenter.adapter.viewholder;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.bean.GameBean;
import com.evrovan.shouyougamecenter.download.DownloadManager;

/**
 * A tap on a grid cell's download button hands that game to the download manager.
 */
class GridGameChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    final GridGameViewHolder holder;

    GridGameChildClickListener(GridGameViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Positions past the current games list are ignored.
        if (holder.games.size() > position && view.getId() == R.id.download_progress) {
            GameBean game = holder.games.get(position);
            DownloadManager.getInstance().handleDownloadClick(game);
        }
    }
}
