/*
 * Looks up R.id.btn_download and R.id.dp_game in the source view and stores them in the target's
 * fields; Utils.findRequiredViewAsType throws when a view is missing or has the wrong type. unbind
 * nulls the same two fields.
 */
package com.evrovan.shouyougamecenter.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrovan.shouyougamecenter.R;

/**
 * Binds the button and the progress bar of a DownloadProgressButton to its fields.
 */
public class DownloadProgressButton_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private DownloadProgressButton target;

  @UiThread
  public DownloadProgressButton_ViewBinding(DownloadProgressButton target) {
    // The target view is also used as the view to search, so its children must already be
    // inflated.
    this(target, target);
  }

  @UiThread
  public DownloadProgressButton_ViewBinding(DownloadProgressButton target, View source) {
    this.target = target;

    target.mDownloadButton = Utils.findRequiredViewAsType(source, R.id.btn_download, "field 'mDownloadButton'", Button.class);
    target.mDownloadProgress = Utils.findRequiredViewAsType(source, R.id.dp_game, "field 'mDownloadProgress'", DownloadProgress.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadProgressButton target = this.target;
    // Only the first unbind clears the fields; a second one fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDownloadButton = null;
    target.mDownloadProgress = null;
  }
}
