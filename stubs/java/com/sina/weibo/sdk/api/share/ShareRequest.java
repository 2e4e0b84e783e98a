/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk), which is not served here: a request to share a
 * message on Weibo.
 */
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class ShareRequest {
    public String transaction;
    public WeiboMultiMessage multiMessage;
}
