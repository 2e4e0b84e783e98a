/*
 * Applies a gift-bag list response to MyGiftBagActivity. A non-empty page replaces giftList,
 * resets giftCountList, refreshes the adapter and is passed to joinGiftIds, while an empty page or
 * missing data installs a state view instead. The loading view is switched off on every path.
 */
package com.evrovan.shouyougamecenter.modules.usercenter;

import android.view.View;

import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.bean.GiftBagList;
import com.evrovan.shouyougamecenter.utils.GameUtils;

import rx.functions.Action1;

import unnamed.ApiResponse;

class GiftBagListCallback implements Action1<ApiResponse<GiftBagList>> {

  final MyGiftBagActivity activity;

  GiftBagListCallback(MyGiftBagActivity activity) {
    this.activity = activity;
  }

  @Override public void call(ApiResponse<GiftBagList> giftBagListApiResponse) {
    onGiftBagListLoaded(giftBagListApiResponse);
  }

  public void onGiftBagListLoaded(ApiResponse<GiftBagList> apiResponse) {
    GiftBagList giftBagList = apiResponse.getData();
    // A null body or null page list shows the network-error state, kind 1, rather than the empty
    // state.
    if (giftBagList != null && giftBagList.pageList != null) {
      if (giftBagList.pageList.size() > 0) {
        activity.totalCount = giftBagList.totalCount;
        activity.giftList.clear();
        // giftCountList is cleared because GiftCountCallback pairs counts with gifts by index, so
        // stale counts would land on the new gifts.
        activity.giftCountList.clear();
        activity.giftList.addAll(giftBagList.pageList);
        activity.adapter.notifyDataSetChanged();
        activity.joinGiftIds(giftBagList.pageList);
      } else {
        View stateView = GameUtils.createCommonStateView(activity, 3,
            R.string.detail_gift_empty);
        activity.adapter.setEmptyView(stateView);
      }
    } else {
      View stateView = GameUtils.createCommonStateView(activity, 1,
          R.string.common_net_error_text);
      activity.adapter.setEmptyView(stateView);
    }
    activity.mLoadingView.setLoading(false);
  }
}
