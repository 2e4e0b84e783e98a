/*
 * Chrome client with no overrides, so the WebView keeps default dialog, title and progress
 * handling; it only holds the activity.
 */
package com.evrovan.shouyougamecenter.modules.home;

import android.webkit.WebChromeClient;

class WebChromeClientImpl extends WebChromeClient {
        final WebActivity activity;
        WebChromeClientImpl(WebActivity activity) {
            this.activity = activity;
        }
    }
