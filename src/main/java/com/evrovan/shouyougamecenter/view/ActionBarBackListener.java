package com.evrovan.shouyougamecenter.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;

import com.evrovan.shouyougamecenter.manager.UserManager;
import com.evrovan.shouyougamecenter.modules.download.DownloadManagerActivity;
import com.evrovan.shouyougamecenter.modules.im.MyMessageActivity;
import com.evrovan.shouyougamecenter.modules.search.view.SearchActivity;
import com.evrovan.shouyougamecenter.utils.ActivityNavigator;
import com.evrovan.shouyougamecenter.utils.DialogHelper;

/**
 * The default action bar callback: back finishes the screen, the message icon opens the messages
 * (or the login dialog while logged out), the download icon opens the download manager and the
 * search bar opens search. The search field callbacks do nothing here; screens with a search
 * field override them.
 */
public class ActionBarBackListener implements ActionBarCallback {

    private final Context context;

    public ActionBarBackListener(Context context) {
        this.context = context;
    }

    @Override
    public void onBackClick() {
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    @Override
    public void onMsgClick() {
        // The message list needs the session fields of a logged-in user.
        if (UserManager.getInstance().isLoggedIn()) {
            ActivityNavigator.startActivityFromContext(context, MyMessageActivity.class);
        } else if (context instanceof FragmentActivity) {
            DialogHelper.showLoginDialog((FragmentActivity) context);
        }
    }

    @Override
    public void onDownloadClick() {
        ActivityNavigator.startActivityFromContext(context, DownloadManagerActivity.class);
    }

    @Override
    public void onSearchBarClick() {
        ActivityNavigator.startActivityFromContext(context, SearchActivity.class);
    }

    @Override
    public void onEditClick() {
    }

    @Override
    public void onSearchClear() {
    }

    @Override
    public void onSearch(String content) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
