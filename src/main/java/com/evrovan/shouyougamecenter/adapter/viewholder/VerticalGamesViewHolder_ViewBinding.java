/*
 * ButterKnife binding for VerticalGamesViewHolder. The constructor assigns the row's five views to
 * the holder's fields, and unbind clears them again, at most once. It attaches no click listeners,
 * so unbind has none to detach.
 */
package com.evrovan.shouyougamecenter.adapter.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrovan.shouyougamecenter.R;

public class VerticalGamesViewHolder_ViewBinding implements Unbinder {
  private VerticalGamesViewHolder target;

  @UiThread
  public VerticalGamesViewHolder_ViewBinding(VerticalGamesViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the expected type, naming the
    // field in its message.
    target.mGamesTitle = Utils.findRequiredViewAsType(source, R.id.games_title, "field 'mGamesTitle'", TextView.class);
    target.mGamesRightButton = Utils.findRequiredViewAsType(source, R.id.games_right_button, "field 'mGamesRightButton'", TextView.class);
    target.gridItemTitleBar = Utils.findRequiredViewAsType(source, R.id.linear_item_title_bar, "field 'gridItemTitleBar'", RelativeLayout.class);
    target.mGamesRecyclerView = Utils.findRequiredViewAsType(source, R.id.home_item_recy_vertical, "field 'mGamesRecyclerView'", RecyclerView.class);
    target.mBannerImageView = Utils.findRequiredViewAsType(source, R.id.image_middle_bannar, "field 'mBannerImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerticalGamesViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind fails at the check above.
    this.target = null;

    target.mGamesTitle = null;
    target.mGamesRightButton = null;
    target.gridItemTitleBar = null;
    target.mGamesRecyclerView = null;
    target.mBannerImageView = null;
  }
}
