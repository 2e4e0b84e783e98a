/*
 * ButterKnife binding for MyMessageActivity. The constructor finds the action bar, the message
 * RecyclerView and the loading view by id and assigns them to the activity's fields, and unbind
 * nulls them again. A missing id makes findRequiredViewAsType throw with the field name in the
 * message. A second unbind throws IllegalStateException because target is cleared on the first.
 */
package com.evrovan.shouyougamecenter.modules.im;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.view.CustomActionBar;
import com.evrovan.shouyougamecenter.view.LoadingView;

public class MyMessageActivity_ViewBinding implements Unbinder {
    private MyMessageActivity target;

    @UiThread
    public MyMessageActivity_ViewBinding(MyMessageActivity target, View source) {
        this.target = target;

        target.mActionBar = Utils.findRequiredViewAsType(source, R.id.nav_bar, "field 'mActionBar'", CustomActionBar.class);
        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycler_myMessage, "field 'mRecycleView'", RecyclerView.class);
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.common_loading_view, "field 'mLoadingView'", LoadingView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyMessageActivity target = this.target;
        // target doubles as the bound flag: null means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mActionBar = null;
        target.mRecycleView = null;
        target.mLoadingView = null;
    }
}
