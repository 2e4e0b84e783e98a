/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk), which is not served here: creates the share API
 * of an app key.
 */
package com.sina.weibo.sdk.api.share;

import android.content.Context;

public class ShareApiFactory {

    public static ShareApi createShareApi(Context context, String appKey) {
        return new ShareApi(context, appKey);
    }
}
