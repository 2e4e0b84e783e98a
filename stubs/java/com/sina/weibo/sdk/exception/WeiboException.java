/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk), which is not served here: the error that the
 * SDK hands to WeiboAuthCallback.onWeiboException.
 */
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {

    public WeiboException(String message) {
        super(message);
    }
}
