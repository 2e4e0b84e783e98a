/*
 * Binds the title, description and both button TextViews of a DownloadDeleteDialog. It routes the
 * two buttons' clicks to listener objects built from this binding and the dialog, and unbind
 * reverses every assignment and detaches both listeners.
 */
package com.evrovan.shouyougamecenter.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrovan.shouyougamecenter.R;

public class DownloadDeleteDialog_ViewBinding implements Unbinder {
  private DownloadDeleteDialog target;

  private View cancelButtonView;

  private View confirmButtonView;

  @UiThread
  public DownloadDeleteDialog_ViewBinding(final DownloadDeleteDialog target, View source) {
    this.target = target;

    View view;
    target.dialogTitle = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'dialogTitle'", TextView.class);
    target.dialogDescription = Utils.findRequiredViewAsType(source, R.id.dialog_description, "field 'dialogDescription'", TextView.class);
    // Each button is both a field and a click source. One lookup is cast to TextView for the field
    // and also kept in cancelButtonView for unbind; castView throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.cancel_button, "field 'cancelButton' and method 'onClick'");
    target.cancelButton = Utils.castView(view, R.id.cancel_button, "field 'cancelButton'", TextView.class);
    cancelButtonView = view;
    view.setOnClickListener(new DownloadDeleteCancelClick(this,target));
    view = Utils.findRequiredView(source, R.id.confirm_button, "field 'confirmButton' and method 'onClick'");
    target.confirmButton = Utils.castView(view, R.id.confirm_button, "field 'confirmButton'", TextView.class);
    confirmButtonView = view;
    view.setOnClickListener(new DownloadDeleteConfirmClick(this,target));
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clears the target first so that a second call throws. It then nulls the four dialog fields
    // and detaches both listeners.
    DownloadDeleteDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogTitle = null;
    target.dialogDescription = null;
    target.cancelButton = null;
    target.confirmButton = null;

    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
  }
}
