/*
 * Binds MyGameActivity's action bar, RecyclerView and loading view to views from a layout root,
 * then nulls them on unbind. Binding happens once in the constructor and unbind may run once.
 */
package com.evrovan.shouyougamecenter.modules.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.view.CustomActionBar;
import com.evrovan.shouyougamecenter.view.LoadingView;

public class MyGameActivity_ViewBinding implements Unbinder {
  private MyGameActivity target;

  @UiThread
  public MyGameActivity_ViewBinding(MyGameActivity target, View source) {
    this.target = target;

    // The action bar is looked up under view_nav, and the loading view below under
    // common_loading_view, so the layout must use those ids.
    target.mCustomActionBar = Utils.findRequiredViewAsType(source, R.id.view_nav, "field 'mCustomActionBar'", CustomActionBar.class);
    // Each lookup throws at bind time, naming the field, if the id is missing or the view has the
    // wrong type, so layout mistakes show up immediately.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.common_loading_view, "field 'mLoadingView'", LoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyGameActivity target = this.target;
    // Target is cleared before the fields, so a repeated unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the three fields lets the views be collected while the binding object lives on.
    target.mCustomActionBar = null;
    target.mRecyclerView = null;
    target.mLoadingView = null;
  }
}
