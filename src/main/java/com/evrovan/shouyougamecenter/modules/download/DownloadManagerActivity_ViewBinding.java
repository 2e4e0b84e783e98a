/*
 * Binds and releases the three views of DownloadManagerActivity. The constructor looks each view
 * up by its id in the given root view and stores it straight into the activity's field. Each
 * lookup requires the view to exist and to match the field's type. unbind clears those fields and
 * the stored target.
 */
package com.evrovan.shouyougamecenter.modules.download;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.view.CustomActionBar;
import com.evrovan.shouyougamecenter.view.PageSlidingIndicator;

public class DownloadManagerActivity_ViewBinding implements Unbinder {
  private DownloadManagerActivity target;

  @UiThread
  public DownloadManagerActivity_ViewBinding(DownloadManagerActivity target, View source) {
    this.target = target;

    target.mCustomActionbar = Utils.findRequiredViewAsType(source, R.id.custom_actionbar, "field 'mCustomActionbar'", CustomActionBar.class);
    target.mPageIndicator = Utils.findRequiredViewAsType(source, R.id.scroll_pager_sliding_tab, "field 'mPageIndicator'", PageSlidingIndicator.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.download_manager_viewpager, "field 'mViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadManagerActivity target = this.target;
    // A second unbind finds the target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCustomActionbar = null;
    target.mPageIndicator = null;
    target.mViewpager = null;
  }
}
