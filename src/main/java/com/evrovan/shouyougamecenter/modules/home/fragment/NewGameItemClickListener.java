/*
 * Opens the detail screen for a tapped game in NewGameFragment and logs the tab's analytics event
 * through reportTabClick.
 */
package com.evrovan.shouyougamecenter.modules.home.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evrovan.shouyougamecenter.bean.GameBean;
import com.evrovan.shouyougamecenter.utils.ActivityNavigator;

class NewGameItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final NewGameFragment fragment;

    NewGameItemClickListener(NewGameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Any position not below games.size() is ignored, so nothing opens and nothing is logged.
        if (fragment.games.size() > position) {
            GameBean game = fragment.games.get(position);
            ActivityNavigator.startGameDetailActivity(fragment.context,game);

            fragment.reportTabClick(fragment.gameTabPosition);
        }
    }

}
