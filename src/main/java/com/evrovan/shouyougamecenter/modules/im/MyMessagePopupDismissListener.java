/*
 * When the message popup closes, the row view it was anchored to gets a white background again.
 * The stored activity reference is not used here.
 */
package com.evrovan.shouyougamecenter.modules.im;

import android.view.View;
import android.widget.PopupWindow;

import com.evrovan.shouyougamecenter.R;

class MyMessagePopupDismissListener implements PopupWindow.OnDismissListener {
    final MyMessageActivity activity;
    final View anchorView;

    MyMessagePopupDismissListener(MyMessageActivity activity, View anchorView) {
        this.activity = activity;
        this.anchorView = anchorView;
    }

    @Override
    public void onDismiss() {
        anchorView.setBackgroundResource(R.color.color_white);
    }
}
