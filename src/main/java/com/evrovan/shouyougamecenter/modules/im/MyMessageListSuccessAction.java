/*
 * Applies one page of the message-list response to the activity. A code of 0 is success: the
 * page's messages are appended to the shared list, the adapter is refreshed or given an empty
 * view, and load-more is marked complete. Any other code is handled as a failure, which rolls
 * pageIndex back and marks load-more failed.
 */
package com.evrovan.shouyougamecenter.modules.im;

import android.view.View;

import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.bean.MyMessageListBean;
import com.evrovan.shouyougamecenter.utils.GameUtils;
import com.evrovan.shouyougamecenter.utils.ToastUtils;

import rx.functions.Action1;

import unnamed.ApiResponse;

class MyMessageListSuccessAction implements Action1<ApiResponse<MyMessageListBean>> {

    final MyMessageActivity activity;

    MyMessageListSuccessAction(MyMessageActivity activity) {
        this.activity = activity;
    }

    public void onMessagesLoaded(ApiResponse<MyMessageListBean> myMessageListBeanApiResponse) {
        activity.mLoadingView.setLoading(false);
        // Only code 0 counts as success; getData is not read on any other code.
        if (myMessageListBeanApiResponse.getCode() == 0) {
            MyMessageListBean data = myMessageListBeanApiResponse.getData();
            // The total page count is kept in totalPages; MyMessageLoadMoreRunnable ends
            // loading once pageIndex reaches it.
            activity.totalPages = data.totalPage;
            // Appending rather than replacing is how later pages extend the list built by earlier
            // ones.
            if (data.pageList.size() != 0) {
                activity.messages.addAll(data.pageList);
            }
            // This checks the whole list, not just this page, so an empty later page still leaves
            // the earlier rows shown.
            if (activity.messages.size() != 0) {
                activity.adapter.notifyDataSetChanged();
            } else {
                View emptyView = GameUtils.createCommonStateView(activity, 3, R.string.setting_message_empty);
                activity.adapter.setEmptyView(emptyView);
            }
            activity.adapter.loadMoreComplete();
        } else {
            //加载失败
            activity.pageIndex = activity.previousPageIndex;
            // pageIndex goes back to the index saved in previousPageIndex before the request, so the
            // next load-more asks for the same page again.
            if (activity.messages.size() == 0) {
                View emptyView = GameUtils.createCommonStateView(activity, 3, R.string.setting_message_empty);
                activity.adapter.setEmptyView(emptyView);
            } else {
                ToastUtils.showToast(R.string.common_net_error_text);
            }
            activity.adapter.loadMoreFail();
        }
    }

    @Override
    public void call(ApiResponse<MyMessageListBean> myMessageListBeanApiResponse) {
        onMessagesLoaded(myMessageListBeanApiResponse);
    }
}
