/*
 * Success callback for the rank titles request. A non-empty list replaces the activity's titles
 * and builds the pager from them, an empty list shows the empty status, and a missing data object
 * or list shows the error status.
 */
package com.evrovan.shouyougamecenter.modules.home;

import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.bean.RankTitleBean;

import rx.functions.Action1;

import unnamed.ApiResponse;

class RankGameTitleAction implements Action1 {
    final RankGameActivity activity;
    RankGameTitleAction(RankGameActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void call(Object o) {
        onRankTitlesLoaded((ApiResponse<RankTitleBean>)o);
    }

    public void onRankTitlesLoaded(ApiResponse<RankTitleBean> apiResponse) {

        RankTitleBean rankTitleBean = apiResponse.getData();
        if (rankTitleBean != null && rankTitleBean.list != null) {
            if (rankTitleBean.list.size() > 0) {
                // titles is filled before setupPager, because RankGamePagerAdapter reads its size
                // and entries.
                activity.titles.clear();
                activity.titles.addAll(rankTitleBean.list);
                activity.setupPager(activity.titles);
                // Content is shown only after the pager exists.
                activity.showStatus(true, 0, 0);
            } else {
                activity.showStatus(false, 3, R.string.common_empty_text);
            }
        } else {
            activity.showStatus(false, 1, R.string.common_error_text);
        }
    }
}
