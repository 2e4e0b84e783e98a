/*
 * Opens the game detail screen for a tapped row of the classic list, taking the game from the
 * activity's displayedGames list at the same position.
 */
package com.evrovan.shouyougamecenter.modules.home;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evrovan.shouyougamecenter.utils.ActivityNavigator;

class ClassicListItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final ClassicListActivity activity;
    ClassicListItemClickListener(ClassicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Ignores a position past the end, e.g. position 5 with 5 games does nothing.
        if (activity.displayedGames.size() > position) {
            ActivityNavigator.startGameDetailActivity(activity, activity.displayedGames.get(position));
        }
    }
}
