/*
 * Merges per-gift claim counts into the gift bag list. The response replaces activity.giftCounts,
 * then every count is copied onto each GiftDetailBean whose id equals its giftId, and the adapter
 * redraws once at the end.
 */
package com.evrovan.shouyougamecenter.modules.home;

import com.evrovan.shouyougamecenter.bean.GiftCountBean;
import com.evrovan.shouyougamecenter.bean.GiftDetailBean;

import java.util.List;

import rx.functions.Action1;

import unnamed.ApiResponse;

class GiftBagCountAction implements Action1 {
    final GiftBagActivity activity;
    GiftBagCountAction(GiftBagActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void call(Object o) {
        onGiftCountLoaded((ApiResponse<List<GiftCountBean>>)o);
    }

    public void onGiftCountLoaded(ApiResponse<List<GiftCountBean>> apiResponse) {
        // Cleared first, so a null response leaves giftCounts empty; values copied onto detail
        // beans by an earlier call stay as they were.
        activity.giftCounts.clear();
        List<GiftCountBean> counts = apiResponse.getData();
        if (counts != null) {
            activity.giftCounts.addAll(counts);
        }

        if (activity.giftCounts != null && activity.giftDetails != null) {
            // Nested scan: comparisons equal counts times details, e.g. 20 counts against 30 gifts
            // make 600 checks; a gift with no matching count keeps its old totals.
            for (GiftCountBean bean : activity.giftCounts) {
                for (GiftDetailBean detailBean : activity.giftDetails) {
                    if (bean.giftId == detailBean.id) {
                        detailBean.countTotal = bean.countTotal;
                        detailBean.countDrawed = bean.countDrawed;
                    }
                }
            }
            activity.adapter.notifyDataSetChanged();
        }
    }
}
