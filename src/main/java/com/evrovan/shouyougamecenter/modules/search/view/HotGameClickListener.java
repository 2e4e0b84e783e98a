/*
 * Click handler for one hot-game label. It opens the game detail screen with the game's appId,
 * logs an analytics event and records the game name as search history.
 */
package com.evrovan.shouyougamecenter.modules.search.view;

import android.content.Intent;
import android.view.View;

import com.evrovan.shouyougamecenter.bean.GameBean;
import com.evrovan.shouyougamecenter.modules.detail.GameDetailActivity;
import com.evrovan.shouyougamecenter.utils.ActivityNavigator;
import com.evrovan.shouyougamecenter.utils.GameUtils;

import unnamed.Analytics;

class HotGameClickListener implements View.OnClickListener {

    final SearchActivity activity;
    final GameBean bean;

    HotGameClickListener(SearchActivity activity,GameBean bean){
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        final Intent appDetailIntent = new Intent();
        appDetailIntent.putExtra("appid", bean.appId);
        ActivityNavigator.startActivityWithIntent(activity, appDetailIntent,
                GameDetailActivity.class);
        Analytics.logEventCode(3162);
        // Saved before the presenter refresh below, so the redrawn history already includes this
        // name.
        GameUtils.saveSearchHistory(activity, bean.name);
        activity.presenter.showHistory();
    }

}
