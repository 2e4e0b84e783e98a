/*
 * Merges one page of gift bags into MyGiftBagActivity's list and tells the adapter whether more
 * pages remain. When a page is unusable, it rolls pageNumber back to loadedPage.
 */
package com.evrovan.shouyougamecenter.modules.usercenter;

import com.evrovan.shouyougamecenter.bean.GiftBagList;

import rx.functions.Action1;

import unnamed.ApiResponse;

class GiftBagResultConsumer implements Action1 {

    final MyGiftBagActivity activity;

    GiftBagResultConsumer(MyGiftBagActivity activity) {
        this.activity = activity;
    }

    public void handleGiftBags(ApiResponse<GiftBagList> a) {
        GiftBagList bean = a.getData();
        // An empty page counts as a failure only while fewer items than totalCount are held. With
        // 40 of 40 already held, it falls through, adds nothing and reaches loadMoreEnd.
        if (bean == null || bean.pageList == null
                || (bean.pageList.isEmpty() && activity.giftList.size() < bean.totalCount)) {
            activity.adapter.loadMoreFail();
            this.activity.pageNumber = this.activity.loadedPage;
            return;
        }
        activity.giftList.addAll(bean.pageList);
        if (activity.giftList.size() >= bean.totalCount) {
            activity.adapter.loadMoreEnd();
            activity.joinGiftIds(bean.pageList);
        }else {
            activity.adapter.loadMoreComplete();
            activity.joinGiftIds(bean.pageList);
        }
    }

    @Override
    public void call(Object o) {
        handleGiftBags((ApiResponse<GiftBagList>) o);
    }
}
