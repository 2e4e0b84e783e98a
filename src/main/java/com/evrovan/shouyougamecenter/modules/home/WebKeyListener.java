/*
 * Key listener for the WebView that consumes only the back key's press-down, handing it to
 * goBackOrFinish; other keys and the key release return false and get default handling.
 */
package com.evrovan.shouyougamecenter.modules.home;

import android.view.KeyEvent;
import android.view.View;

class WebKeyListener implements View.OnKeyListener {
        final WebActivity activity;
        WebKeyListener(WebActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                return activity.goBackOrFinish();
            }
            return false;
        }
    }
