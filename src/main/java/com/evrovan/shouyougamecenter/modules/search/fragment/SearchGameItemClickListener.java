/*
 * Opens the game detail screen for a tapped search result and logs an analytics event code. Search
 * results store appId as a string, so it is parsed to an int before it goes into the intent.
 */
package com.evrovan.shouyougamecenter.modules.search.fragment;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evrovan.shouyougamecenter.modules.detail.GameDetailActivity;
import com.evrovan.shouyougamecenter.utils.ActivityNavigator;

import unnamed.Analytics;

class SearchGameItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final SearchGameFragment owner;
    SearchGameItemClickListener(SearchGameFragment fragment){
        owner = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (owner.games.size() > position) {
            Intent intent = new Intent();
            // A null or non-numeric appId makes parseInt throw before the activity starts.
            intent.putExtra("appid", Integer.parseInt(owner.games.get(position).appId));
            ActivityNavigator.startActivityWithIntentFromContext(owner.context, intent, GameDetailActivity.class);
            Analytics.logEventCode(3169);
        }
    }
}
