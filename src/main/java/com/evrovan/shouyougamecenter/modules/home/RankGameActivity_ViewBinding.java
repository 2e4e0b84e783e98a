/*
 * Butter Knife view binding for RankGameActivity. The constructor finds the action bar, page
 * indicator, view pager and status layout in the source view and assigns them to the activity's
 * fields, and unbind sets those fields back to null. Each lookup is required, so a missing id or a
 * wrong view type throws while binding.
 */
package com.evrovan.shouyougamecenter.modules.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.view.CustomActionBar;
import com.evrovan.shouyougamecenter.view.PageSlidingIndicator;

public class RankGameActivity_ViewBinding implements Unbinder {
  private RankGameActivity target;

  @UiThread
  public RankGameActivity_ViewBinding(RankGameActivity target, View source) {
    this.target = target;

    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.rank_actionBar, "field 'mActionBar'", CustomActionBar.class);
    target.mRankGameIndicator = Utils.findRequiredViewAsType(source, R.id.rank_game_indicator, "field 'mRankGameIndicator'", PageSlidingIndicator.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.rank_viewpager, "field 'mViewpager'", ViewPager.class);
    target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.rank_status, "field 'mRelativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankGameActivity target = this.target;
    // unbind works once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before its fields are cleared, so the binding no longer
    // holds the activity.
    this.target = null;

    target.mActionBar = null;
    target.mRankGameIndicator = null;
    target.mViewpager = null;
    target.mRelativeLayout = null;
  }
}
