/*
 * RxJava success callback for the classic list request. It first stops the loading indicator, then
 * picks one of three outcomes: a non-empty pageList goes to updatePage, an empty pageList shows
 * the common empty-state view, and a missing data object or missing list shows the generic error
 * layout.
 */
package com.evrovan.shouyougamecenter.modules.home;

import android.view.LayoutInflater;
import android.view.View;

import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.bean.ClassicBean;
import com.evrovan.shouyougamecenter.utils.GameUtils;

import rx.functions.Action1;

import unnamed.ApiResponse;

class ClassicListSuccessAction implements Action1 {
    final ClassicListActivity activity;
    ClassicListSuccessAction(ClassicListActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void call(Object o) {
        onClassicLoaded((ApiResponse<ClassicBean>)o);
    }

    public void onClassicLoaded(ApiResponse<ClassicBean> apiResponse) {
        activity.mLoadingView.setLoading(false);

        ClassicBean classicBean = apiResponse.getData();
        // A null data object and a null pageList are both handled as errors, not as an empty
        // result.
        if (classicBean != null && classicBean.pageList != null) {
            if (classicBean.pageList.size() > 0) {
                activity.updatePage(classicBean.pageList);
            } else {
                // The empty-state view replaces the list content only through the adapter's empty
                // view, so rows already shown are not cleared here.
                View emptyView = GameUtils.createCommonStateView(activity,
                        3, R.string.common_empty_text);
                activity.adapter.setEmptyView(emptyView);
            }
        } else {
            View error = LayoutInflater.from(activity).inflate(R.layout.layout_common_error, null);
            activity.adapter.setEmptyView(error);
        }
    }
}
