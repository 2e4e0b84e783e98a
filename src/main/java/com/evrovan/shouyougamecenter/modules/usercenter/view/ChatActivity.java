/*
 * Shows the message history of one feedback thread, read from the "talk_list" intent extra, and
 * lets the user send replies or close and rate the thread. onCreate binds views, reads the extra,
 * and then sets up the header and the list. FeedPresenter drives loading and sending; it calls
 * back through showFeed and clearFeed and reads getFeedId and getFeedTitle. The feedback status
 * decides whether the input panel or the closed label is shown, and each evaluation dialog outcome
 * passes its own value to presenter.loadPage.
 */
package com.evrovan.shouyougamecenter.modules.usercenter.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.dialog.EvaluationCallback;
import com.evrovan.shouyougamecenter.modules.usercenter.bean.FeedBean;
import com.evrovan.shouyougamecenter.modules.usercenter.bean.TalkBean;
import com.evrovan.shouyougamecenter.utils.DialogHelper;
import com.evrovan.shouyougamecenter.utils.GameUtils;
import com.evrovan.shouyougamecenter.view.ActionBarBackListener;
import com.evrovan.shouyougamecenter.view.CustomActionBar;

import java.util.ArrayList;
import java.util.List;

import unnamed.Analytics;
import unnamed.ChatAdapter;
import unnamed.FeedPresenter;
import unnamed.FeedPresenterApi;
import unnamed.SubscriptionActivity;

/**
 * 消息聊天界面
 */

public class ChatActivity extends SubscriptionActivity implements EvaluationCallback ,FeedView{

    private FeedBean feedBean;

    @BindView(R.id.chat_actionbar)
    CustomActionBar chatActionbar;
    @BindView(R.id.chat_recycleView)
    RecyclerView mRecycleView;
    @BindView(R.id.send_button)
    TextView sendButton;
    @BindView(R.id.question_closed)
    TextView mCloseSend;
    @BindView(R.id.edit_content)
    EditText mEditText;
    @BindView(R.id.service_layout)
    RelativeLayout mChatRLayout;
    @BindView(R.id.chat_send)
    RelativeLayout mChatSend;

    private final int talkTypeLeft = 1;
    private final int talkTypeRight = 2;
    private final int talkTypeClosed = 3;
    private List<TalkBean> talkList = new ArrayList<>();
    private ChatAdapter adapter;
    private final int maxLength = 200;

    private long feedId;
    private FeedPresenterApi presenter;
    boolean sending;

    String draftText;
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_chat);
        ButterKnife.bind(this);
        initIntent();
        // finish() does not stop onCreate, so this early return keeps the setup below from
        // dereferencing a null feedBean.
        if(feedBean == null){
            return;
        }
        initHeader();
        initContent();
    }


    private void initIntent(){
        Intent intent = getIntent();
        if(intent != null){
            feedBean = (FeedBean) intent.getSerializableExtra("talk_list");
        }
        if(feedBean == null){
            finish();
        }
    }

    private void initHeader(){
        presenter = new FeedPresenter(this);
        // Without a feedback record, feedId stays 0 and the panel visibility is left as the layout
        // defines it.
        if(feedBean.feedback != null) {
            feedId = feedBean.feedback.fid;
            chatActionbar.setTitle(feedBean.feedback.content);

            // Status 0 hides the input and send areas and shows the closed label; any other status
            // shows the input panel.
            if(feedBean.feedback.status == 0){
                clearFeed();
            }else{
                showInputPanel();
            }
        }
        chatActionbar.setActionBarCallback(new ActionBarBackListener(this));
    }

    private void initContent(){
        talkList.addAll(feedBean.talk);
        adapter = new ChatAdapter(talkList);
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mRecycleView.setAdapter(adapter);
        // Scrolls to the last adapter position so the newest message is visible on open.
        mRecycleView.scrollToPosition(adapter.getItemCount() - 1);

        // The adapter is created before loadFeed, so showFeed has a list to refresh whenever the
        // presenter responds.
        presenter.loadFeed();
        mEditText.addTextChangedListener(new ChatInputWatcher(this));
    }

    @Override
    public void clearFeed() {
        mChatRLayout.setVisibility(View.GONE);
        mChatSend.setVisibility(View.GONE);
        mCloseSend.setVisibility(View.VISIBLE);
    }

    public void showInputPanel(){
        mChatRLayout.setVisibility(View.VISIBLE);
        mChatSend.setVisibility(View.VISIBLE);
        mCloseSend.setVisibility(View.GONE);
    }

    @Override
    public void showFeed(FeedBean feedBean) {
        // Clears the input box, then replaces the whole message list with the server copy instead
        // of appending to it.
        mEditText.setText("");
        talkList.clear();
        talkList.addAll(feedBean.talk);
        adapter.notifyDataSetChanged();
        mRecycleView.scrollToPosition(adapter.getItemCount() - 1);
    }

    @Override
    public long getFeedId() {
        return feedId;
    }
    @Override
    public String getFeedTitle() {
        // Returns the text typed in the input box, not the thread title.
        return mEditText.getText().toString();
    }

    @OnClick({R.id.send_button, R.id.chat_close})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_button:
                presenter.submit();
                break;
            case R.id.chat_close:
                // Taps that GameUtils.isRepeatClick(500) reports as repeats are ignored, so a
                // burst of taps opens only one evaluation dialog.
                if(GameUtils.isRepeatClick(500)){
                    return;
                }
                DialogHelper.showChatEvaluateDialog(this);
                Analytics.logEventCode(3222);
                break;
        }
    }

    @Override
    public void onConfirm() {
        // Confirm, cancel and dismiss pass 3, 2 and 1 to loadPage and log events 3223, 3224 and
        // 3225 respectively.
        presenter.loadPage(3);
        Analytics.logEventCode(3223);
    }

    @Override
    public void onCancel() {
        presenter.loadPage(2);
        Analytics.logEventCode(3224);
    }

    @Override
    public void onDismiss() {
        presenter.loadPage(1);
        Analytics.logEventCode(3225);
    }

}
