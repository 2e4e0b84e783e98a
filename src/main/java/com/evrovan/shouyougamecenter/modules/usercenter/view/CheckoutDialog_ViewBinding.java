/*
 * Assigns CheckoutDialog's three layout views from the inflated layout and clears them again in
 * unbind. Unlike ChatActivity's binding, it attaches no click listeners.
 */
package com.evrovan.shouyougamecenter.modules.usercenter.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.view.waterfall.HeaderAndFooterRecyclerView;

public class CheckoutDialog_ViewBinding implements Unbinder {
    private CheckoutDialog target;

    @UiThread
    public CheckoutDialog_ViewBinding(CheckoutDialog target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field when the id is missing or the view has
        // another type.
        target.checkoutUpdateRelative = Utils.findRequiredViewAsType(source, R.id.relative_checkout_update, "field 'checkoutUpdateRelative'", RelativeLayout.class);
        target.updateRelative = Utils.findRequiredViewAsType(source, R.id.relative_update, "field 'updateRelative'", RelativeLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id._recycler_update_detail, "field 'mRecyclerView'", HeaderAndFooterRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CheckoutDialog target = this.target;
        // Calling unbind twice throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        // After unbinding, the dialog's fields are null, so code that uses them must run only
        // while the views are bound.
        target.checkoutUpdateRelative = null;
        target.updateRelative = null;
        target.mRecyclerView = null;
    }
}
