/*
 * RecyclerView holder base with one abstract hook that subclasses implement to refresh the item at
 * a given index.
 */
package com.evrovan.shouyougamecenter.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class AbstractPositionViewHolder extends RecyclerView.ViewHolder{
    public AbstractPositionViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void notifyItemChanged(int index);

}
