/*
 * Handles a successful game-list response for NewGameFragment and chooses one of three outcomes. A
 * null data object or null pageList gives the error layout as the empty view. An empty pageList
 * gives the common empty-state view. Otherwise all games go to allGames and at most the first ten
 * go to games, which the adapter shows; loadMoreGames later reveals the rest ten at a time. The
 * loading indicator is stopped in every case.
 */
package com.evrovan.shouyougamecenter.modules.home.fragment;

import android.view.LayoutInflater;
import android.view.View;

import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.bean.GameBean;
import com.evrovan.shouyougamecenter.bean.NewGameList;
import com.evrovan.shouyougamecenter.utils.GameUtils;

import java.util.List;

import rx.functions.Action1;

import unnamed.ApiResponse;

class NewGameLoadSubscriber implements Action1<ApiResponse<NewGameList>> {
    final NewGameFragment fragment;

    NewGameLoadSubscriber(NewGameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(ApiResponse<NewGameList> response) {
        handleResult(response);
    }

    public void handleResult(ApiResponse<NewGameList> response) {
        fragment.mLoadingView.setLoading(false);

        NewGameList list = response.getData();
        if (list == null || list.pageList == null) {
            View errorView = LayoutInflater.from(fragment.context).inflate(R.layout.layout_common_error, null);
            fragment.adapter.setEmptyView(errorView);
        } else {
            if (list.pageList.size() > 0) {
                List<GameBean> games = list.pageList;
                // Both lists are cleared before filling, so a later response replaces the earlier
                // data instead of adding to it.
                fragment.games.clear();
                fragment.allGames.clear();

                fragment.allGames.addAll(games);

                // With 25 games, allGames holds 25 and games the first 10. With 7 games, both hold
                // all 7.
                fragment.games.addAll(games.size() > 10 ? games.subList(0, 10) : games);

                fragment.adapter.notifyDataSetChanged();
            } else {
                View emptyView = GameUtils.createCommonStateView(fragment.context, 3, R.string.common_empty_text);
                fragment.adapter.setEmptyView(emptyView);
            }
        }
    }

}
