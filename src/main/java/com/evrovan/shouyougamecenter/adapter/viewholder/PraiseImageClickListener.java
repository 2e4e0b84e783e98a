/*
 * Debouncing listener that PraiseRankGamesViewHolder_ViewBinding attaches to praise_image. It
 * forwards clicks to the holder's onClick, which opens the stored banner target and logs code
 * 3041.
 */
package com.evrovan.shouyougamecenter.adapter.viewholder;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PraiseImageClickListener extends DebouncingOnClickListener {
    final PraiseRankGamesViewHolder_ViewBinding binding;
    final PraiseRankGamesViewHolder holder;
    PraiseImageClickListener(PraiseRankGamesViewHolder_ViewBinding binding, PraiseRankGamesViewHolder holder) {
        this.binding = binding;
        this.holder = holder;
    }
    @Override
    public void doClick(View view) {
        holder.onClick(view);
    }
}
