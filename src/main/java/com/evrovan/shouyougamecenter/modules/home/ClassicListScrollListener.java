/*
 * Holds back list redraws while the classic list is moving. Dragging or settling sets
 * pendingRefresh, and when scrolling stops the flag is cleared and a postponed redraw recorded in
 * needsRefresh is applied.
 */
package com.evrovan.shouyougamecenter.modules.home;

import android.support.v7.widget.RecyclerView;

class ClassicListScrollListener extends RecyclerView.OnScrollListener {
    final ClassicListActivity activity;
    ClassicListScrollListener(ClassicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        switch (newState) {
            case RecyclerView.SCROLL_STATE_DRAGGING:
                activity.pendingRefresh = true;
                break;

            case RecyclerView.SCROLL_STATE_SETTLING:
                activity.pendingRefresh = true;
                break;

            case RecyclerView.SCROLL_STATE_IDLE:
                activity.pendingRefresh = false;

                // needsRefresh is reset right after the redraw, so one postponed change gives
                // exactly one notifyDataSetChanged when the list comes to rest.
                if (activity.needsRefresh) {
                    activity.adapter.notifyDataSetChanged();
                    activity.needsRefresh = false;
                }
                break;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // No per-offset work is done; only scroll state changes matter here.
        super.onScrolled(recyclerView, dx, dy);
    }
}
