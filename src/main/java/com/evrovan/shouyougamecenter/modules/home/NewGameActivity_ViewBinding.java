/*
 * Connects NewGameActivity's indicator, action bar and view pager fields to views in the layout by
 * id, and clears them on unbind.
 */
package com.evrovan.shouyougamecenter.modules.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.view.CustomActionBar;
import com.evrovan.shouyougamecenter.view.PageSlidingIndicator;

public class NewGameActivity_ViewBinding implements Unbinder {
  private NewGameActivity target;

  @UiThread
  public NewGameActivity_ViewBinding(NewGameActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view has another type; the
    // quoted field name is put in the message.
    target.mPagerIndicator = Utils.findRequiredViewAsType(source, R.id.new_game_indicator, "field 'mPagerIndicator'", PageSlidingIndicator.class);
    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.view_nav, "field 'mActionBar'", CustomActionBar.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewGameActivity target = this.target;
    // Clearing target before the fields makes a repeated unbind throw instead of nulling twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPagerIndicator = null;
    target.mActionBar = null;
    target.mViewpager = null;
  }
}
