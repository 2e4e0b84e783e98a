package com.evrovan.shouyougamecenter.view;

import com.evrovan.shouyougamecenter.R;

/**
 * List footer of the user-centre lists (my gifts, submitted questions), layout
 * view_custom_load_more: loading, retry on failure, and the end of the list.
 */
public class CustomLoadMoreView extends com.chad.library.adapter.base.loadmore.LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_custom_load_more;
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
