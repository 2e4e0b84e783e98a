/*
 * Receives the top banner list from an RxJava stream, shows it in the fragment's banner and caches
 * it. It builds two parallel lists, one of image URLs for display and one of the beans behind
 * them.
 */
package com.evrovan.shouyougamecenter.modules.main.fragments;

import com.evrovan.shouyougamecenter.bean.BannerBean;
import com.evrovan.shouyougamecenter.bean.BannerListBean;

import java.util.ArrayList;

import rx.functions.Action1;

import unnamed.ApiResponse;

class HomeBannerSubscriber implements Action1 {

    final TabHomeFragment fragment;

    HomeBannerSubscriber(TabHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object o) {
        handleBannerResponse((ApiResponse<BannerListBean>) o);
    }

    public void handleBannerResponse(ApiResponse<BannerListBean> bannerListBeanApiResponse) {
        fragment.swipeRefreshLayout.setRefreshing(false);
        fragment.loadingView.setLoading(false);
        BannerListBean bannerBean = bannerListBeanApiResponse.getData();
        // A null payload, a null list or an empty list stops here, after the spinners are cleared,
        // and nothing else changes.
        if (bannerBean != null && bannerBean.topbanner != null && bannerBean.topbanner.size() > 0) {
            ArrayList<String> strImgs = new ArrayList<>();
            ArrayList<BannerBean> banners = new ArrayList<>();
            // Null entries are skipped in both lists at once, so image i and bean i always belong
            // to the same banner. Example: [A, null, B] gives images [A.img, B.img] and beans [A,
            // B].
            for (BannerBean b : bannerBean.topbanner) {
                if (b != null) {
                    strImgs.add(b.img);
                    banners.add(b);
                }
            }
            // The two lists always have equal sizes, so this is false only when every entry was
            // null. The adapter is still notified in that case.
            if (strImgs.size() > 0 && banners.size() > 0) {
                fragment.showBanner(strImgs, banners);
                fragment.cacheManager.put("home_cache_banner", strImgs, 24 * 60 * 60);
                fragment.cacheManager.put("home_cache_banner_bean", banners, 24 * 60 * 60);
            }
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
