/*
 * Minimal RecyclerView holder that only wraps the given item view, with no extra fields.
 */
package com.evrovan.shouyougamecenter.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SimpleItemViewHolder extends RecyclerView.ViewHolder {

    public SimpleItemViewHolder(View itemView) {
        super(itemView);
    }
}
