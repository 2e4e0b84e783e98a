/*
 * Paged list of the user's messages. onCreate binds views, builds the adapter over messages, wires
 * the load-more, click and long-click listeners, and then fetches page 1. Later pages are
 * requested through onLoadMoreRequested, which posts MyMessageLoadMoreRunnable. userInfo is read
 * from UserManager when the activity is constructed and written back on every onPause. A long
 * press opens a popup whose button is handled by MyMessageDeleteClickListener.
 */
package com.evrovan.shouyougamecenter.modules.im;

import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.adapter.layoutmanager.SpacingItemDecoration;
import com.evrovan.shouyougamecenter.bean.MyMessageListBean;
import com.evrovan.shouyougamecenter.bean.UserBaseInfoBean;
import com.evrovan.shouyougamecenter.bean.UserBean;
import com.evrovan.shouyougamecenter.manager.DeviceInfo;
import com.evrovan.shouyougamecenter.manager.UserManager;
import com.evrovan.shouyougamecenter.utils.GameUtils;
import com.evrovan.shouyougamecenter.utils.NetworkUtils;
import com.evrovan.shouyougamecenter.utils.ScreenUtils;
import com.evrovan.shouyougamecenter.utils.ThreadTransformers;
import com.evrovan.shouyougamecenter.utils.ToastUtils;
import com.evrovan.shouyougamecenter.view.ActionBarBackListener;
import com.evrovan.shouyougamecenter.view.CustomActionBar;
import com.evrovan.shouyougamecenter.view.LoadMoreView;
import com.evrovan.shouyougamecenter.view.LoadingView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.MessageAdapter;
import unnamed.SubscriptionActivity;

public class MyMessageActivity extends SubscriptionActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.nav_bar)
    CustomActionBar mActionBar;

    @BindView(R.id.recycler_myMessage)
    RecyclerView mRecycleView;

    @BindView(R.id.common_loading_view)
    LoadingView mLoadingView;

    MessageAdapter adapter;
    PopupWindow popupWindow;
    int totalPages;

    /**
     * The adapter is built on this list instance, so it must be changed in place;
     * MessageItemClickListener reads and replaces entries in it by row position.
     */
    List<MyMessageListBean.MessageBean> messages = new ArrayList<>();
    /**
     * Page to request; the first load uses 1.
     */
    int pageIndex = 1;
    /**
     * Value copied back into pageIndex when a load fails for lack of network while rows are
     * already listed.
     */
    int previousPageIndex = 1;
    /**
     * Read once when the activity object is created, before onCreate; changes made through this
     * field reach UserManager on the next onPause.
     */
    UserBaseInfoBean userInfo = UserManager.getInstance().getUserBaseInfo();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message);
        ButterKnife.bind(this);

        initViews();
        initListeners();
        loadMessages(pageIndex);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the rows on return, for example from MessageDetailActivity after
        // MessageItemClickListener has changed a message's readFlag.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Writes userInfo back each time the screen is left.
        UserManager.getInstance().setUserBaseInfo(userInfo);
    }

    private void initViews() {
        // Starts in the loading state; the offline branch of loadMessages turns it off when
        // nothing is listed.
        mLoadingView.setLoading(true);
        mActionBar.setTitle(R.string.me_my_message);
        mActionBar.setActionBarCallback(new ActionBarBackListener(this));
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MessageAdapter(messages, this);
        mRecycleView.setAdapter(adapter);
        mRecycleView.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.recyclerview_default_space)));
    }

    private void initListeners() {
        // Load-more is attached to mRecycleView, so the adapter calls onLoadMoreRequested as the
        // end of the list is reached.
        adapter.setOnLoadMoreListener(this, mRecycleView);
        adapter.setLoadMoreView(new LoadMoreView());
        adapter.setOnItemClickListener(new MessageItemClickListener(this));
        adapter.setOnItemLongClickListener(new MessageItemLongClickListener(this));
    }


    /**
     * The parameter shadows the field: the request uses the argument, while the offline branch
     * resets the field.
     */
    void loadMessages(int pageIndex) {
        // Offline handling depends on whether anything is listed. An empty list gets a full
        // network-error state view. A list with rows gets a toast, rolls pageIndex back and marks
        // load-more as failed so it can be retried.
        if (!NetworkUtils.isNetworkAvailable()) {
            if (messages.size() == 0) {
                mLoadingView.setLoading(false);
                View commentEmptyView = GameUtils.createCommonStateView(MyMessageActivity.this,
                        2, R.string.common_net_error_text);
                adapter.setEmptyView(commentEmptyView);
            } else {
                ToastUtils.showToast(R.string.common_net_error_text);
                this.pageIndex = previousPageIndex;
                adapter.loadMoreFail();
            }
            return;
        }
        MyMessageListSuccessAction myMessageSuccessAction = new MyMessageListSuccessAction(this);
        MyMessageListErrorAction userErrorAction = new MyMessageListErrorAction(this);

        // getCurrentUser must return a user here, since its session key, sgid and userId are read
        // directly.
        final UserBean user = UserManager.getInstance().getCurrentUser();
        Observable<ApiResponse<MyMessageListBean>> observable = ApiClient.getUserApi().getMessageList(
                DeviceInfo.getInstance().getVersionCode(), pageIndex,
                user.sessionKey,
                user.sgid,
                user.userId);
        // The request subscription is registered through addSubscription, and ThreadTransformers
        // sets the threads it runs and reports on.
        addSubscription(observable.compose(ThreadTransformers.createTransformer())
                .subscribe(myMessageSuccessAction, userErrorAction));
    }


    /**
     * Builds a focusable popup anchored under the long-pressed row. The remove button's listener
     * gets the row position, and the dismiss listener gets the row view.
     */
    final void showRemovePopup(final View view, final int pos) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_remove_mess, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // setElevation exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            popupWindow.setElevation(2);
        }
        // A non-null background drawable lets the popup close on outside touches on older platform
        // versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);

        Button buttonRemove = (Button) contentView.findViewById(R.id.btn_remove_mess);
        buttonRemove.setOnClickListener(new MyMessageDeleteClickListener(this, pos));
        popupWindow.setOnDismissListener(new MyMessagePopupDismissListener(this, view));
        // The dp offsets are converted to pixels, placing the popup 70dp right of and 11dp above
        // the row's bottom-left corner.
        popupWindow.showAsDropDown(view, ScreenUtils.dpToPx(70.0F), -ScreenUtils.dpToPx(11.0F));
    }

    /**
     * Sends a delete request for one message id with the current user's session key, sgid and
     * userId.
     */
    void deleteMessage(MyMessageListBean.MessageBean messageBean) {
        MyMessageNoopSuccessAction myMessageSuccessAction = new MyMessageNoopSuccessAction(this);
        MyMessageNoopErrorAction userErrorAction = new MyMessageNoopErrorAction(this);

        final UserBean user = UserManager.getInstance().getCurrentUser();
        Observable<ApiResponse<Object>> observable = ApiClient.getUserApi().deleteMessages(
                DeviceInfo.getInstance().getVersionCode(),
                String.valueOf(messageBean.id),
                user.sessionKey,
                user.sgid,
                user.userId);
        observable.compose(ThreadTransformers.createTransformer())
                .subscribe(myMessageSuccessAction, userErrorAction);
    }

    @Override
    public void onLoadMoreRequested() {
        if (mRecycleView != null) {
            // Posting runs the load later on the UI thread's queue rather than inside the
            // adapter's callback; the null check covers a view already unbound.
            mRecycleView.post(new MyMessageLoadMoreRunnable(this));
        }
    }

}
