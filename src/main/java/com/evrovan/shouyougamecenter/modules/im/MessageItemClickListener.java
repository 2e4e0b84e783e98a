/*
 * Row click handler for the message list: it opens MessageDetailActivity with the tapped message
 * as a Serializable extra, then sets that message's readFlag to "1" in the activity's list so the
 * rows refreshed in onResume reflect the change.
 */
package com.evrovan.shouyougamecenter.modules.im;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evrovan.shouyougamecenter.bean.MyMessageListBean;
import com.evrovan.shouyougamecenter.utils.ActivityNavigator;

import java.io.Serializable;

class MessageItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final MyMessageActivity activity;
    MessageItemClickListener(MyMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        Intent intent = new Intent();
        // The cast requires the message object to implement Serializable; otherwise it throws
        // ClassCastException.
        intent.putExtra("bean", (Serializable) activity.messages.get(position));
        ActivityNavigator.startActivityWithIntent(activity,
                intent, MessageDetailActivity.class);

        MyMessageListBean.MessageBean bean = activity.messages.get(position);

        bean.readFlag = "1";
        int readFlag = Integer.valueOf(bean.readFlag).intValue();

        if (readFlag == 0) {
            bean.readFlag = "1";
            activity.userInfo.msgCount = activity.userInfo.msgCount - 1;
        }
        activity.messages.set(position, bean);
    }
}
