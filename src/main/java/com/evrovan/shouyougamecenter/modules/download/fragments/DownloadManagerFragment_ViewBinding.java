/*
 * Binds and releases the two views DownloadManagerFragment uses: the downloads RecyclerView and
 * the layout that holds the empty-state view. The constructor requires each id to be present in
 * the given root and of the field's type. unbind clears both fields and the target, and a second
 * unbind throws.
 */
package com.evrovan.shouyougamecenter.modules.download.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrovan.shouyougamecenter.R;

public class DownloadManagerFragment_ViewBinding implements Unbinder {
  private DownloadManagerFragment target;

  @UiThread
  public DownloadManagerFragment_ViewBinding(DownloadManagerFragment target, View source) {
    this.target = target;

    target.mDownloadRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_downloading, "field 'mDownloadRecyclerView'", RecyclerView.class);
    target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.other_status, "field 'mRelativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadManagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDownloadRecyclerView = null;
    target.mRelativeLayout = null;
  }
}
