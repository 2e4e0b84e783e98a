/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk), which is not served here: the answer to a share
 * request. errCode 0 is success, 1 cancel, 2 failure (with errMsg).
 */
package com.sina.weibo.sdk.api.share;

public class WeiboShareResponse {
    public int errCode;
    public String errMsg;
    public String transaction;
}
