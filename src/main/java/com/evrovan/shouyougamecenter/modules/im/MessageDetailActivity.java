/*
 * Shows one message passed in the intent under "bean". Each non-empty title, time and content
 * replaces the layout text; empty ones leave it as is. If the message is unread (readFlag 0), the
 * unread count held by UserManager is lowered by one. A request is then sent to mark the message
 * read on the server, registered through addSubscription. Its success and error callbacks do
 * nothing.
 */
package com.evrovan.shouyougamecenter.modules.im;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.bean.MyMessageListBean;
import com.evrovan.shouyougamecenter.bean.UserBaseInfoBean;
import com.evrovan.shouyougamecenter.bean.UserBean;
import com.evrovan.shouyougamecenter.manager.DeviceInfo;
import com.evrovan.shouyougamecenter.manager.UserManager;
import com.evrovan.shouyougamecenter.utils.ThreadTransformers;
import com.evrovan.shouyougamecenter.view.ActionBarBackListener;
import com.evrovan.shouyougamecenter.view.CustomActionBar;

import rx.Observable;

import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.SubscriptionActivity;

public class MessageDetailActivity extends SubscriptionActivity {


    private MyMessageListBean.MessageBean message;

    @BindView(R.id.action_bar)
    CustomActionBar mActionBar;

    @BindView(R.id.mess_title_tv)
    TextView titleTv;

    @BindView(R.id.mess_time_tv)
    TextView timeTv;

    @BindView(R.id.mess_content_tv)
    TextView contentTv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        ButterKnife.bind(this);
        // Views must be bound before loadMessage, which writes to them.
        loadMessage();

    }


    private void loadMessage() {
        mActionBar.setTitle(R.string.me_my_message);
        mActionBar.setActionBarCallback(new ActionBarBackListener(this));
        // The extra must be present, since its fields are read below without a null check.
        message = (MyMessageListBean.MessageBean) getIntent().getSerializableExtra("bean");

        if (!TextUtils.isEmpty(message.title)) {
            titleTv.setText(message.title);
        }

        if (!TextUtils.isEmpty(message.sendTime)) {
            timeTv.setText(message.sendTime);
        }

        if (!TextUtils.isEmpty(message.content)) {
            contentTv.setText(message.content);
        }
        // readFlag is held as a string; Integer.valueOf throws NumberFormatException if it is not
        // numeric.
        int readFlag = Integer.valueOf(message.readFlag).intValue();

        if (readFlag == 0) {
            UserBaseInfoBean userInfo = UserManager.getInstance().getUserBaseInfo();
            long count = userInfo.msgCount;
            // The count is lowered only while positive, so it cannot go below zero here; 3 becomes
            // 2, while 0 stays 0.
            if (count > 0) {
                userInfo.msgCount = count - 1;
                // The changed info is stored back in UserManager so the new count is visible to
                // other readers.
                UserManager.getInstance().setUserBaseInfo(userInfo);
            }
            MessageDetailSuccessAction messageDetailSuccessAction = new MessageDetailSuccessAction(this);
            MessageDetailErrorAction messageDetailErrorAction = new MessageDetailErrorAction(this);

            UserBean user = UserManager.getInstance().getCurrentUser();

            // The message id is sent as a string together with the current user's session key,
            // sgid and userId.
            Observable<ApiResponse<Object>> observable = ApiClient.getUserApi().markMessagesRead(
                    DeviceInfo.getInstance().getVersionCode(),
                    String.valueOf(message.id),
                    user.sessionKey,
                    user.sgid,
                    user.userId);
            addSubscription(observable.compose(ThreadTransformers.createTransformer())
                    .subscribe(messageDetailSuccessAction, messageDetailErrorAction));

        }
    }
}
