package com.evrovan.shouyougamecenter.modules.home;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.bean.GameBean;
import com.evrovan.shouyougamecenter.download.DownloadManager;

/**
 * A tap on a row's download button hands that game to the download manager.
 */
class ClassicListItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    final ClassicListActivity activity;

    ClassicListItemChildClickListener(ClassicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes displayedGames, the list the adapter shows.
        if (activity.displayedGames.size() > position && view.getId() == R.id.download_progress) {
            GameBean game = activity.displayedGames.get(position);
            DownloadManager.getInstance().handleDownloadClick(game);
        }
    }
}
