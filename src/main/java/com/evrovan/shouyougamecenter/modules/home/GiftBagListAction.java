/*
 * Success callback for the gift list. A non-empty list replaces giftDetails, redraws, requests
 * claim counts for the new gifts and shows content; a missing or empty list shows the empty-search
 * status instead.
 */
package com.evrovan.shouyougamecenter.modules.home;

import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.bean.GiftListBean;

import rx.functions.Action1;

import unnamed.ApiResponse;

class GiftBagListAction implements Action1 {
    final GiftBagActivity activity;
    GiftBagListAction(GiftBagActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void call(Object o) {
        onGiftListLoaded((ApiResponse<GiftListBean>)o);
    }

    public void onGiftListLoaded(ApiResponse<GiftListBean> apiResponse) {
        GiftListBean data = apiResponse.getData();
        if (data != null && data.giftList != null && data.giftList.size() > 0) {
            activity.giftDetails.clear();
            activity.giftDetails.addAll(data.giftList);
            activity.adapter.notifyDataSetChanged();
            // Counts are requested only after giftDetails holds the new gifts, because
            // GiftBagCountAction matches counts against that list.
            activity.requestGiftCounts(activity.giftDetails);
            activity.showStatus(true, 0, 0);
        } else {
            activity.showStatus(false, 3, R.string.search_empty);
        }
        // The loading indicator is stopped on both branches.
        activity.mLoadingView.setLoading(false);
    }

}
