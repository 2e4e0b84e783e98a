/*
 * Connects ChatActivity's view fields and click handlers to the inflated layout, and undoes that
 * in unbind. The constructor looks up each required view, assigns it to the activity's fields, and
 * attaches listeners to the send and close buttons. It keeps those two views so unbind can detach
 * the listeners; unbind then nulls every field.
 */
package com.evrovan.shouyougamecenter.modules.usercenter.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.view.CustomActionBar;

public class ChatActivity_ViewBinding implements Unbinder {
    private ChatActivity target;

    private View sendButtonView;

    private View chatCloseView;

    @UiThread
    public ChatActivity_ViewBinding(final ChatActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws an exception naming the field if the id is absent or the
        // view has the wrong type.
        target.chatActionbar = Utils.findRequiredViewAsType(source, R.id.chat_actionbar, "field 'chatActionbar'", CustomActionBar.class);
        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.chat_recycleView, "field 'mRecycleView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.send_button, "field 'sendButton' and method 'onClick'");
        target.sendButton = Utils.castView(view, R.id.send_button, "field 'sendButton'", TextView.class);
        sendButtonView = view;
        view.setOnClickListener(new ChatActivityClickListener(this,target));
        target.mCloseSend = Utils.findRequiredViewAsType(source, R.id.question_closed, "field 'mCloseSend'", TextView.class);
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'mEditText'", EditText.class);
        target.mChatRLayout = Utils.findRequiredViewAsType(source, R.id.service_layout, "field 'mChatRLayout'", RelativeLayout.class);
        target.mChatSend = Utils.findRequiredViewAsType(source, R.id.chat_send, "field 'mChatSend'", RelativeLayout.class);
        // The close button is looked up but not stored on the activity; only its click handler is
        // wired.
        view = Utils.findRequiredView(source, R.id.chat_close, "method 'onClick'");
        chatCloseView = view;
        view.setOnClickListener(new ChatCloseClickListener(this,target));
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatActivity target = this.target;
        // A second unbind throws instead of clearing twice, because target is nulled on the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.chatActionbar = null;
        target.mRecycleView = null;
        target.sendButton = null;
        target.mCloseSend = null;
        target.mEditText = null;
        target.mChatRLayout = null;
        target.mChatSend = null;


        // Listeners are removed so the buttons no longer reference the activity after unbinding.
        sendButtonView.setOnClickListener(null);
        sendButtonView = null;

        chatCloseView.setOnClickListener(null);
        chatCloseView = null;
    }
}
