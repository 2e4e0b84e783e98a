/*
 * Tracks whether the game list is moving, and applies any refresh that refreshAdapter held back
 * while it moved.
 */
package com.evrovan.shouyougamecenter.modules.list;

import android.support.v7.widget.RecyclerView;

class CommonGameListScrollListener extends RecyclerView.OnScrollListener {
    final CommonGameListActivity activity;

    CommonGameListScrollListener(CommonGameListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE: {
                // On idle, scrolling is cleared and any pending refresh runs once; pendingRefresh
                // is then reset so the refresh does not repeat.
                activity.scrolling = false;
                if (activity.pendingRefresh) {
                    activity.adapter.notifyDataSetChanged();
                    activity.pendingRefresh = false;
                }
                break;
            }

            case RecyclerView.SCROLL_STATE_DRAGGING: { // 拖动
                // Drag and fling both count as scrolling, so download-driven refreshes wait until
                // the list stops.
                activity.scrolling = true;
                break;
            }

            case RecyclerView.SCROLL_STATE_SETTLING: { // 惯性滑动
                activity.scrolling = true;
                break;
            }

            default:
                break;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
