/*
 * Click handler for a search-result row. It takes the tapped result from the activity's
 * searchResults, the adapter's own list, runs a full search on that game's name and logs an
 * analytics event.
 */
package com.evrovan.shouyougamecenter.modules.search.view;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evrovan.shouyougamecenter.modules.search.model.SearchBean;

import unnamed.Analytics;

class SearchItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    final SearchActivity activity;

    SearchItemClickListener(SearchActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        SearchBean searchBean = activity.searchResults.get(position);
        activity.doSearch(searchBean.name);
        Analytics.logEventCode(3167);
    }

}
