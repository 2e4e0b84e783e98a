/*
 * Handles a tap on the action bar's search field on the results screen by going back to the search
 * screen with the current query and tab.
 */
package com.evrovan.shouyougamecenter.modules.search;

import android.content.Context;

import com.evrovan.shouyougamecenter.modules.search.view.SearchActivity;
import com.evrovan.shouyougamecenter.utils.ActivityNavigator;
import com.evrovan.shouyougamecenter.view.ActionBarBackListener;

class SearchResultActionCallback extends ActionBarBackListener {

    final SearchResultActivity activity;

    SearchResultActionCallback(SearchResultActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSearchBarClick() {
        // reopen the search screen with the current query and tab
        ActivityNavigator.startSearchResultActivity(activity, activity.searchContent, activity.initialTab, SearchActivity.class);
        // Finishing this screen means pressing back from the new search screen does not return to
        // the old results.
        activity.finish();
    }
}
