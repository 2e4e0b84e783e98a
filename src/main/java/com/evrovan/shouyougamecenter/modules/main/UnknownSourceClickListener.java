package com.evrovan.shouyougamecenter.modules.main;

import android.content.DialogInterface;
import android.support.annotation.RequiresApi;

/**
 * The dialog using this listener is only built on API 26 and above, so the RequiresApi call below
 * is only reached there.
 */
class UnknownSourceClickListener implements DialogInterface.OnClickListener {
    final HomeActivity activity;

    UnknownSourceClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @RequiresApi(api = 26)
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.showUnknownAppSourceSettings(dialog);
    }
}
