/*
 * Sends the action bar's back button to WebActivity.goBackOrFinish, so back steps through web
 * history before closing; other callbacks keep the base behavior.
 */
package com.evrovan.shouyougamecenter.modules.home;

import android.content.Context;

import com.evrovan.shouyougamecenter.view.ActionBarBackListener;

class WebActionBarListener extends ActionBarBackListener {
    final WebActivity activity;
    WebActionBarListener(WebActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        activity.goBackOrFinish();
    }
}
