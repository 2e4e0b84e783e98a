/*
 * Connects LocalGameActivity's action bar and list fields to views in the layout by id, and clears
 * them on unbind.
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

public class LocalGameActivity_ViewBinding implements Unbinder {
  private LocalGameActivity target;

  @UiThread
  public LocalGameActivity_ViewBinding(LocalGameActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw, naming the quoted field.
    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.local_game_action, "field 'mActionBar'", CustomActionBar.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.local_game_recycle, "field 'mRecycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalGameActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActionBar = null;
    target.mRecycleView = null;
  }
}
