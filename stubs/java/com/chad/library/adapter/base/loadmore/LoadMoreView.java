/*
 * Stand-in for BaseRecyclerViewAdapterHelper's LoadMoreView (com.chad.library.adapter.base.loadmore),
 * which is not served here. The footer row a BaseQuickAdapter shows while more pages can be loaded:
 * a subclass names its layout and the three views inside it (loading, failed, all loaded); the
 * adapter sets the status and the view shows the matching one.
 */
package com.chad.library.adapter.base.loadmore;

import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseViewHolder;

public abstract class LoadMoreView {

    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    private int mLoadMoreStatus = STATUS_DEFAULT;

    public void setLoadMoreStatus(int loadMoreStatus) {
        this.mLoadMoreStatus = loadMoreStatus;
    }

    public int getLoadMoreStatus() {
        return mLoadMoreStatus;
    }

    /**
     * Shows the view of the current status in the footer row; in the default status none shows.
     */
    public void convert(BaseViewHolder holder) {
        visible(holder, getLoadingViewId(), mLoadMoreStatus == STATUS_LOADING);
        visible(holder, getLoadFailViewId(), mLoadMoreStatus == STATUS_FAIL);
        visible(holder, getLoadEndViewId(), mLoadMoreStatus == STATUS_END);
    }

    private void visible(BaseViewHolder holder, int viewId, boolean visible) {
        if (viewId != 0) {
            holder.setGone(viewId, visible);
        }
    }

    /**
     * True when the footer should disappear after the last page: its layout has no end view.
     */
    public final boolean isLoadEndMoreGone() {
        return getLoadEndViewId() == 0;
    }

    /** The footer row's layout. */
    @LayoutRes
    public abstract int getLayoutId();

    /** The view shown while a page loads. */
    @IdRes
    protected abstract int getLoadingViewId();

    /** The view shown when a page failed; tapping it loads again. */
    @IdRes
    protected abstract int getLoadFailViewId();

    /** The view shown when every page is loaded; 0 when the layout has none. */
    @IdRes
    protected abstract int getLoadEndViewId();
}
