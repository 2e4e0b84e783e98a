package com.evrovan.shouyougamecenter.view;

import com.evrovan.shouyougamecenter.R;

/**
 * The app's list footer for paged lists: a spinner while the next page loads, a retry text when
 * it failed and an end text when every page is shown (layout view_load_more).
 */
public class LoadMoreView extends com.chad.library.adapter.base.loadmore.LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
