/*
 * Child-click handler for the common game list. It reads activity.gameList, the data behind the
 * adapter rows, and reacts only to the download_progress child.
 */
package com.evrovan.shouyougamecenter.modules.list;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.bean.GameBean;
import com.evrovan.shouyougamecenter.download.DownloadManager;

/**
 * A tap on a row's download button hands that game to the download manager.
 */
class CommonGameListChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    final CommonGameListActivity activity;

    CommonGameListChildClickListener(CommonGameListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // A position reported for a row gameList no longer holds, such as 3 when it has three
        // games, is dropped instead of throwing. Taps on other child views are ignored.
        if (activity.gameList.size() > position && view.getId() == R.id.download_progress) {
            GameBean game = activity.gameList.get(position);
            DownloadManager.getInstance().handleDownloadClick(game);
        }
    }
}
