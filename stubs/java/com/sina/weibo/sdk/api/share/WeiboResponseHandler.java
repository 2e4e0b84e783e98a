/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk), which is not served here: the receiver of a
 * share answer.
 */
package com.sina.weibo.sdk.api.share;

public interface WeiboResponseHandler {
    void onResponse(WeiboShareResponse response);
}
