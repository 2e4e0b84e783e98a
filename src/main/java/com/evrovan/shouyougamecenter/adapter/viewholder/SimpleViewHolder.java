/*
 * Bare RecyclerView holder that holds only the item view passed in.
 */
package com.evrovan.shouyougamecenter.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SimpleViewHolder extends RecyclerView.ViewHolder {
    public SimpleViewHolder(View itemView) {
        super(itemView);
    }
}
