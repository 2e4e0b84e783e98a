/*
 * Binds the activity's action bar, list and loading-view fields to views found by id in the given
 * source view, and clears them again on unbind.
 */
package com.evrovan.shouyougamecenter.modules.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.view.CustomActionBar;
import com.evrovan.shouyougamecenter.view.LoadingView;

public class CommonGameListActivity_ViewBinding implements Unbinder {
    private CommonGameListActivity target;

    @UiThread
    public CommonGameListActivity_ViewBinding(CommonGameListActivity target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a view of another type throws instead of
        // leaving the field null, and the quoted name appears in that error.
        target.mCustomActionBar = Utils.findRequiredViewAsType(source, R.id.view_nav, "field 'mCustomActionBar'", CustomActionBar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view_list, "field 'mLoadingView'", LoadingView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommonGameListActivity t = target;
        // A second unbind fails here, because the first one set target to null.
        if (t == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        t.mCustomActionBar = null;
        t.mRecyclerView = null;
        t.mLoadingView = null;
    }
}
