/*
 * Sends a tapped download button in the hot-game list to the shared DownloadManager, using the
 * GameBean at the same position in the fragment's hotGames.
 */
package com.evrovan.shouyougamecenter.modules.search.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evrovan.shouyougamecenter.bean.GameBean;
import com.evrovan.shouyougamecenter.download.DownloadManager;

class HotGameDownloadClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    final SearchGameFragment owner;
    HotGameDownloadClickListener(SearchGameFragment fragment){
        owner = fragment;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // A position at or past the end of hotGames is ignored, so a tap on a list that has since
        // changed does nothing.
        if (owner.hotGames.size() > position) {
            GameBean gameBean = owner.hotGames.get(position);
            DownloadManager.getInstance().handleDownloadClick(gameBean);
        }
    }
}
