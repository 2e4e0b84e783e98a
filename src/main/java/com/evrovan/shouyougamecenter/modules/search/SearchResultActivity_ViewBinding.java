package com.evrovan.shouyougamecenter.modules.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.view.CustomActionBar;
import com.evrovan.shouyougamecenter.view.PageSlidingIndicator;

/**
 * Finds the results screen's three views in its root view by id and assigns them to the activity's
 * fields. unbind clears them again.
 */
public class SearchResultActivity_ViewBinding implements Unbinder {
    private SearchResultActivity activity;

    @UiThread
    public SearchResultActivity_ViewBinding(SearchResultActivity a, View view) {
        activity = a;
        // A missing id or a view of the wrong type throws an exception whose message names the
        // field.
        a.mActionBar = Utils.findRequiredViewAsType(view, R.id.search_result_actionbar, "field 'mActionBar'", CustomActionBar.class);
        a.mPagerIndicator = Utils.findRequiredViewAsType(view, R.id.search_page_indicator, "field 'mPagerIndicator'", PageSlidingIndicator.class);
        a.mViewpager = Utils.findRequiredViewAsType(view, R.id.download_manager_viewpager, "field 'mViewpager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The activity reference is cleared first, so a second unbind call throws instead of
        // running twice.
        SearchResultActivity a = activity;
        if (a == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        activity = null;
        a.mActionBar = null;
        a.mPagerIndicator = null;
        a.mViewpager = null;
    }
}
