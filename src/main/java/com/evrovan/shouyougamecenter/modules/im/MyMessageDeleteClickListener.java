/*
 * Deletes one message from the message screen when its popup's delete action is tapped. It works
 * directly on the activity's message list, unread count, adapter and popup window.
 */
package com.evrovan.shouyougamecenter.modules.im;

import android.view.View;

import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.bean.MyMessageListBean;
import com.evrovan.shouyougamecenter.utils.GameUtils;

class MyMessageDeleteClickListener implements View.OnClickListener {

    final MyMessageActivity activity;
    final int position;

    MyMessageDeleteClickListener(MyMessageActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The position is fixed when the listener is built, so it indexes the list as it stood
        // then.
        MyMessageListBean.MessageBean messageBean = activity.messages.get(position);
        int readFlag = Integer.valueOf(messageBean.getReadFlag());
        //未读取数量减一
        if (readFlag == 0) {
            activity.userInfo.msgCount -= 1;
        }
        activity.deleteMessage(messageBean);//删除执行
        // The message is removed by object rather than by index, and only after deleteMessage has
        // been handed the bean.
        activity.messages.remove(messageBean);
        if (activity.messages.size() == 0) {
            View emptyView = GameUtils.createCommonStateView(activity, 3, R.string.setting_message_empty);
            activity.adapter.setEmptyView(emptyView);
        }
        activity.adapter.notifyDataSetChanged();
        activity.popupWindow.dismiss();
    }
}
