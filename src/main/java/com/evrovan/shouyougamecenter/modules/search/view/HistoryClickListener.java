/*
 * Click handler for one search-history row: it runs a full search for that row's keyword, then
 * logs an analytics event code.
 */
package com.evrovan.shouyougamecenter.modules.search.view;

import android.view.View;

import unnamed.Analytics;

class HistoryClickListener implements View.OnClickListener {

    final SearchActivity activity;
    final String keyword;

    HistoryClickListener(SearchActivity activity,String keyword){
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public void onClick(View v) {
        activity.doSearch(keyword);
        Analytics.logEventCode(3163);
    }

}
