/*
 * Binds CommonDialog's message TextView into its mContent field and attaches click listeners to
 * the cancel and confirm views. unbind undoes both.
 */
package com.evrovan.shouyougamecenter.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrovan.shouyougamecenter.R;

public class CommonDialog_ViewBinding implements Unbinder {
  private CommonDialog target;

  private View cancelView;

  private View confirmView;

  @UiThread
  public CommonDialog_ViewBinding(final CommonDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the view is missing or is not a TextView.
    target.mContent = Utils.findRequiredViewAsType(source, R.id.dialog_content, "field 'mContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dialog_cancel, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new CommonDialogCancelClick(this,target));
    view = Utils.findRequiredView(source, R.id.dialog_confirm, "method 'onClick'");
    confirmView = view;
    view.setOnClickListener(new CommonDialogConfirmClick(this,target));
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied into a local before the field is cleared, so its mContent can still be
    // nulled after the double-unbind check.
    CommonDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
