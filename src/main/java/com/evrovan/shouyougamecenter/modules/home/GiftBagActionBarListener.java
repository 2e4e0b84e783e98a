/*
 * Action bar callbacks for the gift bag screen. The search bar opens SearchActivity with
 * game_tab_position set to 1, while the message and download buttons keep the base
 * ActionBarBackListener behavior; each of these three handlers also logs its own analytics event
 * code.
 */
package com.evrovan.shouyougamecenter.modules.home;

import android.content.Context;
import android.content.Intent;

import com.evrovan.shouyougamecenter.modules.search.view.SearchActivity;
import com.evrovan.shouyougamecenter.utils.ActivityNavigator;
import com.evrovan.shouyougamecenter.view.ActionBarBackListener;

import unnamed.Analytics;

class GiftBagActionBarListener extends ActionBarBackListener {
    final GiftBagActivity activity;
    GiftBagActionBarListener(GiftBagActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSearchBarClick() {
        Intent intent = new Intent();
        intent.putExtra("game_tab_position", 1);
        ActivityNavigator.startActivityWithIntent(activity, intent, SearchActivity.class);
        Analytics.logEventCode(3074);
    }

    @Override
    public void onMsgClick() {
        // The base action runs before the event is logged.
        super.onMsgClick();
        Analytics.logEventCode(3076);
    }

    @Override
    public void onDownloadClick() {
        super.onDownloadClick();
        Analytics.logEventCode(3077);
    }
}
