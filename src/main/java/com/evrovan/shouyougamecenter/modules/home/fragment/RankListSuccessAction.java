/*
 * RxJava success callback for the rank list request. A missing or empty page list shows an
 * empty-state view. Otherwise every returned game goes into allGames and only the first ten go
 * into games, which LoadMoreTask later widens ten at a time. The loading indicator is stopped in
 * both cases.
 */
package com.evrovan.shouyougamecenter.modules.home.fragment;

import android.view.View;

import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.bean.RankBeanList;
import com.evrovan.shouyougamecenter.utils.GameUtils;

import rx.functions.Action1;

import unnamed.ApiResponse;

class RankListSuccessAction implements Action1 {
    final RankGameFragment fragment;
    RankListSuccessAction(RankGameFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void call(Object _apiResponse) {
        ApiResponse apiResponse = (ApiResponse)_apiResponse;
        this.onListLoaded(apiResponse);
    }
    public void onListLoaded(ApiResponse<RankBeanList> apiResponse) {
        RankBeanList result = apiResponse.getData();
        // Null data, a null list and an empty list all lead to the empty state, and the existing
        // lists are left untouched.
        if(result == null || result.pageList == null || result.pageList.size() <= 0) {
            View emptyView = GameUtils.createCommonStateView(fragment.context,
                3, R.string.common_empty_text);
            fragment.adapter.setEmptyView(emptyView);
        } else {
            // Both lists are cleared before refilling, so a repeated response replaces the lists
            // rather than appending to them.
            fragment.games.clear();
            fragment.allGames.clear();
            fragment.allGames.addAll(result.pageList);
            // The first page is fixed at ten, matching page*10 in LoadMoreTask; for example, 25
            // results show 10 here.
            fragment.games.addAll(fragment.allGames
                .size() > 10 ? fragment.allGames.subList(0, 10)
                : fragment.allGames);
            fragment.setGames(fragment.games);
            fragment.adapter.notifyDataSetChanged();
        }
        fragment.mLoadingView.setLoading(false);
    }
}
