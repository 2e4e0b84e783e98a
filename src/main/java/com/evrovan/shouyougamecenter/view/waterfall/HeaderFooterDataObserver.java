/*
 * Receives change notices from the inner adapter and replays each one on the wrapping
 * HeaderFooterAdapter. The current header count is added to every position, so RecyclerView gets
 * the positions it actually shows. A whole-set change stays a whole-set change.
 */
package com.evrovan.shouyougamecenter.view.waterfall;

import android.support.v7.widget.RecyclerView.AdapterDataObserver;

/**
 * describe:InnerAdapter数据变化时,按头部数量偏移位置后通知HeaderFooterAdapter.
 */

class HeaderFooterDataObserver extends AdapterDataObserver {
    final HeaderFooterAdapter adapter;

    HeaderFooterDataObserver(HeaderFooterAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onChanged() {
        super.onChanged();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        super.onItemRangeChanged(positionStart, itemCount);
        // With 2 headers, an inner change at position 0 for 3 items becomes a wrapper change at
        // position 2 for 3 items. The header count is read at call time, so it reflects headers
        // added earlier.
        adapter.notifyItemRangeChanged(positionStart + adapter.getHeaderCount(), itemCount);
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        super.onItemRangeInserted(positionStart, itemCount);
        adapter.notifyItemRangeInserted(positionStart + adapter.getHeaderCount(), itemCount);
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        super.onItemRangeRemoved(positionStart, itemCount);
        adapter.notifyItemRangeRemoved(positionStart + adapter.getHeaderCount(), itemCount);
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        super.onItemRangeMoved(fromPosition, toPosition, itemCount);

        // A move is forwarded as a move, offset by the header count.
        final int headerCount = adapter.getHeaderCount();
        adapter.notifyItemMoved(fromPosition + headerCount, toPosition + headerCount);
    }
}
