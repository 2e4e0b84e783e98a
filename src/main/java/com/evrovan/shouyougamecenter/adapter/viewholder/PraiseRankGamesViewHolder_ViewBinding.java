/*
 * ButterKnife binding for PraiseRankGamesViewHolder. The constructor looks up the three views in
 * the row, assigns them to the holder's fields, and attaches debouncing click listeners to the
 * banner image and the "all" text. unbind reverses this by clearing the fields and detaching both
 * listeners, and it can run only once.
 */
package com.evrovan.shouyougamecenter.adapter.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrovan.shouyougamecenter.R;

public class PraiseRankGamesViewHolder_ViewBinding implements Unbinder {
  private PraiseRankGamesViewHolder target;

  /**
   * Kept only so unbind can detach the listeners after the holder's fields are cleared.
   */
  private View praiseImageView;
  private View textAllView;

  @UiThread
  public PraiseRankGamesViewHolder_ViewBinding(final PraiseRankGamesViewHolder target,
                                               View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, naming the field and method in
    // its message.
    view = Utils.findRequiredView(source, R.id.praise_image, "field 'praiseImage' and method 'onClick'");
    target.praiseImage = Utils.castView(view, R.id.praise_image, "field 'praiseImage'", ImageView.class);
    praiseImageView = view;
    view.setOnClickListener(new PraiseImageClickListener(this, target));
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.item_game_all_rec, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.home_bottom_all, "field 'textAll' and method 'onClick'");
    target.textAll = Utils.castView(view, R.id.home_bottom_all, "field 'textAll'", TextView.class);
    textAllView = view;
    view.setOnClickListener(new PraiseMoreClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    PraiseRankGamesViewHolder target = this.target;
    // A second unbind throws here rather than dereferencing the cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.praiseImage = null;
    target.mRecyclerView = null;
    target.textAll = null;

    praiseImageView.setOnClickListener(null);
    praiseImageView = null;
    textAllView.setOnClickListener(null);
    textAllView = null;
  }
}
