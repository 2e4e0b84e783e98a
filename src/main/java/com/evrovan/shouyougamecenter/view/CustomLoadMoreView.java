package com.evrovan.shouyougamecenter.view;

import com.evrovan.shouyougamecenter.R;

/**
 * List footer of the user-centre lists (my gifts, submitted questions), layout
 * view_custom_load_more: loading, retry on failure, and the end of the list.
 */
public class CustomLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_custom_load_more;
    }
}
