/*
 * Connects ClassicListActivity's three view fields to views in the layout by id, and clears them
 * again on unbind.
 */
package com.evrovan.shouyougamecenter.modules.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.view.CustomActionBar;
import com.evrovan.shouyougamecenter.view.LoadingView;

public class ClassicListActivity_ViewBinding implements Unbinder {
  private ClassicListActivity target;

  @UiThread
  public ClassicListActivity_ViewBinding(ClassicListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and names the quoted
    // field in the message.
    target.mCustomActionBar = Utils.findRequiredViewAsType(source, R.id.view_nav, "field 'mCustomActionBar'", CustomActionBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view_list, "field 'mLoadingView'", LoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassicListActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so code that runs later must not touch them.
    target.mCustomActionBar = null;
    target.mRecyclerView = null;
    target.mLoadingView = null;
  }
}
