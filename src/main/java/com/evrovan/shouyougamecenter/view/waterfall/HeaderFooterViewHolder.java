/*
 * Plain ViewHolder that wraps a header or footer view as given, adding no fields or binding.
 */
package com.evrovan.shouyougamecenter.view.waterfall;

import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.View;

/**
 * describe:头部和尾部view的ViewHolder
 */

public class HeaderFooterViewHolder extends ViewHolder {
    public HeaderFooterViewHolder(View itemView) {
        super(itemView);
    }
}
