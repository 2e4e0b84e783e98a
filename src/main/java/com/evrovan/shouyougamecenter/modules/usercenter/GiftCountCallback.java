/*
 * Merges remaining-count data into MyGiftBagActivity's gift list, pairing each count with the gift
 * at the same position.
 */
package com.evrovan.shouyougamecenter.modules.usercenter;

import com.evrovan.shouyougamecenter.bean.GiftCountBean;

import java.util.List;

import rx.functions.Action1;

import unnamed.ApiResponse;

class GiftCountCallback implements Action1<ApiResponse<List<GiftCountBean>>> {

  final MyGiftBagActivity activity;

  GiftCountCallback(MyGiftBagActivity activity) {
    this.activity = activity;
  }

  @Override public void call(ApiResponse<List<GiftCountBean>> listApiResponse) {
    onGiftCountLoaded(listApiResponse);
  }

  public void onGiftCountLoaded(ApiResponse<List<GiftCountBean>> apiResponse) {
    //获取剩余礼包个数
    List<GiftCountBean> countBean = apiResponse.getData();
    activity.giftCountList.addAll(countBean);
    // Counts are written only when there are no more counts than gifts, so index i is always valid
    // in giftList; otherwise nothing is updated.
    if (activity.giftCountList != null && activity.giftList != null
        && activity.giftCountList.size() <= activity.giftList.size()) {
      for (int i = 0; i < activity.giftCountList.size(); i++) {
        // The remaining count is total minus drawn, stored as a string; for example countTotal 100
        // and countDrawed 37 give "63".
        int remindCount =
            activity.giftCountList.get(i).countTotal - activity.giftCountList.get(i).countDrawed;
        activity.giftList.get(i).remindCount = remindCount + "";
      }
      activity.adapter.notifyDataSetChanged();
    }
  }
}
