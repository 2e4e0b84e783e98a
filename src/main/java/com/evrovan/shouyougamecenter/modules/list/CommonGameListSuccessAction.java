/*
 * Applies the first page of games and hides the loading indicator. It then replaces gameList with
 * the page and stores totalPage, shows an error view for missing data, or shows an empty-state
 * view for an empty page.
 */
package com.evrovan.shouyougamecenter.modules.list;

import android.view.LayoutInflater;
import android.view.View;

import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.bean.CommonGameList;
import com.evrovan.shouyougamecenter.utils.GameUtils;

import rx.functions.Action1;

import unnamed.ApiResponse;

class CommonGameListSuccessAction implements Action1<ApiResponse<CommonGameList>> {

    final CommonGameListActivity activity;

    CommonGameListSuccessAction(CommonGameListActivity activity) {
        this.activity = activity;
    }

    public void onPageLoaded(ApiResponse<CommonGameList> persistertResultCommonGameListApiResponse) {
        activity.mLoadingView.setLoading(false);
        CommonGameList data = persistertResultCommonGameListApiResponse.getData();
        // Missing data or a missing list counts as an error, which is kept apart from an empty
        // page with its own empty-state text.
        if (data == null || data.pageList == null) {
            View view = LayoutInflater.from(activity).inflate(R.layout.layout_common_error, null);
            activity.adapter.setEmptyView(view);
        } else if (data.pageList.size() > 0) {
            // totalPage is stored only when the page has games, so after an empty first page it
            // keeps its earlier value.
            activity.totalPage = data.totalPage;
            activity.gameList.clear();
            activity.gameList.addAll(data.pageList);
            activity.adapter.notifyDataSetChanged();
        } else {
            View emptyView = GameUtils.createCommonStateView(activity, 3, R.string.common_empty_text);
            activity.adapter.setEmptyView(emptyView);
        }
    }

    @Override
    public void call(ApiResponse<CommonGameList> persistertResultCommonGameListApiResponse) {
        onPageLoaded(persistertResultCommonGameListApiResponse);
    }
}
