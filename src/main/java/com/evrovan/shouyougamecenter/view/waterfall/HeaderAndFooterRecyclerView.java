/*
 * RecyclerView that puts a HeaderFooterAdapter wrapper behind its own adapter API. setAdapter
 * keeps the caller's adapter and installs a wrapper around it: one passed in directly, the one
 * already built, or a new one. getAdapter hands back the unwrapped adapter. The header and footer
 * methods delegate to the wrapper. Before any wrapper exists, the counts are 0 and the view
 * getters return null.
 */
package com.evrovan.shouyougamecenter.view.waterfall;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * describe:添加头部和尾部操作方法的RecyclerView
 */

public class HeaderAndFooterRecyclerView extends RecyclerView {

    private Adapter<ViewHolder> innerAdapter;
    private HeaderFooterAdapter headerFooterAdapter;


    public HeaderAndFooterRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public Adapter getAdapter() {
        // Returns the caller's adapter, not the wrapper RecyclerView actually uses, so its item
        // count leaves out header and footer rows.
        return innerAdapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        innerAdapter = adapter;
        // A given wrapper is used as is. Otherwise the wrapper is built on the first call and
        // later calls give it the new adapter, keeping its header and footer.
        if (adapter instanceof HeaderFooterAdapter) {
            headerFooterAdapter = (HeaderFooterAdapter) adapter;
        } else if (headerFooterAdapter == null) {
            headerFooterAdapter = new HeaderFooterAdapter(innerAdapter);
        } else {
            headerFooterAdapter.setInnerAdapter(innerAdapter);
        }
        super.setAdapter(headerFooterAdapter);
    }

    public int getHeaderViewCount() {
        if (headerFooterAdapter != null) {
            return headerFooterAdapter.getHeaderCount();
        }
        return 0;
    }

    public int getFooterViewCount() {
        if (headerFooterAdapter != null) {
            return headerFooterAdapter.getFooterCount();
        }
        return 0;
    }

    /**
     * A null header throws at once, even before an adapter is set.
     */
    public void addHeaderView(View header) {
        if (header == null) {
            throw new RuntimeException("header is null");
        }
        if (innerAdapter != null && headerFooterAdapter == null && !(innerAdapter instanceof HeaderFooterAdapter)) {
            headerFooterAdapter = new HeaderFooterAdapter(innerAdapter);
        }
        // Only one header can be added through this view: the call does nothing if no wrapper
        // exists yet or if a header is already present.
        if (headerFooterAdapter != null && headerFooterAdapter.getHeaderCount() == 0) {
            headerFooterAdapter.addHeaderView(header);
        }
    }

    /** 移除尾部view */
    public void removeFooterView(){
        if (headerFooterAdapter != null && headerFooterAdapter instanceof HeaderFooterAdapter) {
            HeaderFooterAdapter adapter = (HeaderFooterAdapter)headerFooterAdapter;
            if (adapter.getFooterCount() > 0){
                // Removes only the first footer, and only when at least one exists.
                adapter.removeFooterView(adapter.getFooterView());
            }
        }
    }
    /** 移除头部view */
    public void removeHeaderView(){
        // Removes only the first header, if there is one.
        if (headerFooterAdapter != null && headerFooterAdapter.getHeaderCount() > 0) {
            headerFooterAdapter.removeHeaderView(headerFooterAdapter.getHeaderView());
        }
    }
    /** 获得尾部view */
    public View getFooterView(){
        // Gives the first footer view, or null when there is no wrapper or no footer.
        return  headerFooterAdapter == null?null:headerFooterAdapter.getFooterView();
    }
    public View getHeaderView(){
        return  headerFooterAdapter == null?null:headerFooterAdapter.getHeaderView();
    }

}
