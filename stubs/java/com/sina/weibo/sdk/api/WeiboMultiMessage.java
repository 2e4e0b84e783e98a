/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk), which is not served here: a shared message of
 * text, image and one media item, each optional.
 */
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
    public BaseMediaObject mediaObject;
}
