/*
 * ButterKnife binding for MessageDetailActivity. The constructor finds the action bar and the
 * three text views by id and assigns them to the activity's fields, and unbind nulls them again. A
 * missing id makes findRequiredViewAsType throw with the field name in the message. A second
 * unbind throws IllegalStateException because target is cleared on the first.
 */
package com.evrovan.shouyougamecenter.modules.im;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.view.CustomActionBar;

public class MessageDetailActivity_ViewBinding implements Unbinder {
    private MessageDetailActivity target;

    @UiThread
    public MessageDetailActivity_ViewBinding(MessageDetailActivity target, View source) {
        this.target = target;

        target.mActionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'mActionBar'", CustomActionBar.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.mess_title_tv, "field 'titleTv'", TextView.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.mess_time_tv, "field 'timeTv'", TextView.class);
        target.contentTv = Utils.findRequiredViewAsType(source, R.id.mess_content_tv, "field 'contentTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mActionBar = null;
        target.titleTv = null;
        target.timeTv = null;
        target.contentTv = null;
    }
}
