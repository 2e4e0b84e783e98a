/*
 * Lays out header views, then the inner adapter's items, then footer views in a single position
 * space. With h headers and n inner items, headers sit at 0..h-1, inner items at h..h+n-1, and
 * footers come after. A HeaderFooterDataObserver registered on the inner adapter forwards its
 * changes with positions shifted by h. Header and footer rows use view types -1 and -2, and each
 * such row shows only the first header or footer view.
 */
package com.evrovan.shouyougamecenter.view.waterfall;

import android.support.v7.widget.RecyclerView.Adapter;
import android.support.v7.widget.RecyclerView.AdapterDataObserver;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * describe:添加了头部和尾部的Adapter.添加后并不影响原Adapter
 */

public class HeaderFooterAdapter extends Adapter<ViewHolder> {
    private ArrayList<View> headerViews = new ArrayList<>();
    private ArrayList<View> footerViews = new ArrayList<>();
    private Adapter<ViewHolder> innerAdapter;
    private AdapterDataObserver dataObserver = new HeaderFooterDataObserver(this);

    public HeaderFooterAdapter(){}

    /**
     * 初始化时候可以传递一个adapter进来.作用等同于setInnerAdapter
     */
    public HeaderFooterAdapter(Adapter adapter) {
        setInnerAdapter(adapter);
    }

    //设置内部adapter,并转发其数据变化
    @SuppressWarnings("unchecked")
    public void setInnerAdapter(Adapter<ViewHolder> adapter) {
        if (adapter != null && !(adapter instanceof Adapter)) {
            throw new RuntimeException("your adapter must be a RecyclerView.Adapter");
        }
        // Before swapping, the old inner items are announced as removed at their shifted range and
        // the old adapter stops being observed. With 1 header and 5 old items, the removed range
        // starts at 1 with count 5. The new adapter's items are then announced as inserted at the
        // same offset.
        if (innerAdapter != null) {
            notifyItemRangeRemoved(getHeaderCount(), innerAdapter.getItemCount());
            innerAdapter.unregisterAdapterDataObserver(dataObserver);
        }
        innerAdapter = adapter;
        if (innerAdapter != null) {
            innerAdapter.registerAdapterDataObserver(dataObserver);
            notifyItemRangeInserted(getHeaderCount(), innerAdapter.getItemCount());
        }
    }

    public void addHeaderView(View header) {
        if (header == null) {
            throw new RuntimeException("header is null");
        }
        headerViews.add(header);
        // A full refresh is used because every inner and footer position moves when a header is
        // added.
        notifyDataSetChanged();
    }

    public View getFooterView() {
        return getFooterCount()>0 ? footerViews.get(0) : null;
    }
    public View getHeaderView() {
        return getHeaderCount()>0 ? headerViews.get(0) : null;
    }

    public void removeFooterView(View footer){
        footerViews.remove(footer);
        notifyDataSetChanged();
    }

    public void removeHeaderView(View header){
        headerViews.remove(header);
        notifyDataSetChanged();
    }

    public int getHeaderCount() {
        return headerViews.size();
    }

    public int getFooterCount() {
        return footerViews.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        getHeaderCount();
        switch (viewType) {
            // With no header views, a -1 type falls through to the footer check. If there are no
            // footers either, it breaks out and the inner adapter builds the holder. Inner
            // adapters should not use -1 or -2 as view types, since those values are routed here
            // first.
            case -1:
                if (headerViews.size()>=1) return new HeaderFooterViewHolder(headerViews.get(0));
                //没有头部时继续检查尾部
            case -2:
                if (footerViews.size()<1) break;
                return new HeaderFooterViewHolder(footerViews.get(0));
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int headerCount = getHeaderCount();
        // Header and footer rows need no binding; inner rows are bound at their unshifted
        // position. With 1 header, position 3 binds inner item 2.
        if (position >= headerCount && position < (innerAdapter.getItemCount() + headerCount)) {
            innerAdapter.onBindViewHolder(holder, position - headerCount);
        }
    }

    @Override
    public int getItemCount() {
        // Needs an inner adapter to be set, since its count is read directly.
        return getHeaderCount() + getFooterCount() + innerAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // With 1 header and 3 inner items, position 0 gives -1, positions 1..3 give the inner
        // types of items 0..2, and positions 4 and up give -2.
        int count = innerAdapter.getItemCount();

        int headerCount = getHeaderCount();
        if (position < headerCount) {
            return -1;
        } else if (position >= (count + headerCount)) {
            return -2;
        }
        return innerAdapter.getItemViewType(position-headerCount);
    }
}
