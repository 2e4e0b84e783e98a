/*
 * Opens the detail screen for the tapped game and records a category click. The size check skips
 * any position outside gameList, so no lookup runs past the end of the list.
 */
package com.evrovan.shouyougamecenter.modules.list;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evrovan.shouyougamecenter.utils.ActivityNavigator;
import com.evrovan.shouyougamecenter.utils.GameUtils;

class GameItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final CommonGameListActivity activity;

    GameItemClickListener(CommonGameListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (activity.gameList.size() > position) {
            ActivityNavigator.startGameDetailActivity(activity, activity.gameList.get(position));
            GameUtils.trackCategoryClick(activity.category, 5);
        }
    }
}
