/*
 * Success callback that replaces installedGames with the response's giftList entries and redraws
 * the adapter.
 */
package com.evrovan.shouyougamecenter.modules.home;

import com.evrovan.shouyougamecenter.bean.LocalGameList;

import rx.functions.Action1;

import unnamed.ApiResponse;

class GiftBagLocalGamesAction implements Action1 {
    final GiftBagActivity activity;
    GiftBagLocalGamesAction(GiftBagActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void call(Object o) {
        onLocalGamesLoaded((ApiResponse<LocalGameList>)o);
    }

    public void onLocalGamesLoaded(ApiResponse<LocalGameList> apiResponse) {
        LocalGameList data = apiResponse.getData();
        // A missing or empty list leaves installedGames as it was and triggers no redraw, e.g. a
        // size-0 list keeps the previously shown games.
        if (data != null && data.giftList != null && data.giftList.size() > 0) {
            activity.installedGames.clear();
            activity.installedGames.addAll(data.giftList);
            activity.adapter.notifyDataSetChanged();
        }
    }
}
