/*
 * Tracks NewGameFragment's scroll state in its loading flag. Dragging or settling sets the flag,
 * and idle clears it and flushes any refresh that refreshAdapter deferred in the meantime, so the
 * adapter is not notified mid-scroll.
 */
package com.evrovan.shouyougamecenter.modules.home.fragment;

import android.support.v7.widget.RecyclerView;

class NewGameScrollListener extends RecyclerView.OnScrollListener {
    final NewGameFragment fragment;

    NewGameScrollListener(NewGameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                fragment.loading = false;

                // pendingRefresh is cleared only after notifying, so several refresh requests
                // during one scroll collapse into a single notifyDataSetChanged here.
                if (fragment.pendingRefresh) {
                    fragment.adapter.notifyDataSetChanged();
                    fragment.pendingRefresh = false;
                }
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                fragment.loading = true;
                break;
            case RecyclerView.SCROLL_STATE_SETTLING:
                fragment.loading = true;
                break;
        }
    }

    /**
     * Only calls the base implementation; all state handling happens in onScrollStateChanged.
     */
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }

}
