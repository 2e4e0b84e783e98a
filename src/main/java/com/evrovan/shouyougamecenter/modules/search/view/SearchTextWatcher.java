/*
 * Search-box listener given to the action bar. On each text change it stores the keyword, cancels
 * a pending delayed search and lets updateSearchState pick the panel and possibly queue a new
 * search. On submit it runs the search unless the text is blank.
 */
package com.evrovan.shouyougamecenter.modules.search.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;

import com.evrovan.shouyougamecenter.utils.AppUtils;
import com.evrovan.shouyougamecenter.utils.ToastUtils;
import com.evrovan.shouyougamecenter.view.ActionBarBackListener;

import unnamed.Analytics;

class SearchTextWatcher extends ActionBarBackListener {

    final SearchActivity activity;

    SearchTextWatcher(SearchActivity activity,Context context){
        super(context);
        this.activity = activity;
    }
    @Override
    public void afterTextChanged(Editable s) {
        super.afterTextChanged(s);
        activity.searchKeyword = s.toString();
        // Removing message 1 restarts the 500 ms wait on every keystroke.
        if(activity.handler.hasMessages(1)){
            activity.handler.removeMessages(1);
        }
        activity.updateSearchState(activity.searchKeyword);
    }

    @Override
    public void onSearch(String content) {
        // content must not be null; whitespace-only input shows a toast instead of searching.
        if (!TextUtils.isEmpty(content.trim())) {
            AppUtils.hideSoftInput(activity);
            activity.doSearch(content);
        } else {
            ToastUtils.showToast("搜索名称不为空！");
        }
        // The history refreshes in both cases, after doSearch has saved any non-blank entry.
        activity.presenter.showHistory();
        Analytics.logEventCode(3166);
    }

    @Override
    public void onEditClick() {
        super.onEditClick();
        Analytics.logEventCode(3165);
    }

}
