/*
 * Timer task that FindPasswordWebViewClient schedules after a page finishes. It toggles the soft
 * keyboard with SHOW_FORCED through the find-password activity's input method service, so a
 * keyboard already showing is hidden instead.
 */
package com.evrovan.passportsdk.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class ToggleKeyboardTask extends TimerTask {

    final FindPasswordWebViewClient client;


    ToggleKeyboardTask(FindPasswordWebViewClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        InputMethodManager inputMethodManager = (InputMethodManager) client.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }
}
