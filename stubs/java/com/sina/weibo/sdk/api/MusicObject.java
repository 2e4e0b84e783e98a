/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk), which is not served here: a shared music.
 */
package com.sina.weibo.sdk.api;

public class MusicObject extends BaseMediaObject {
    public String dataUrl;
    public String dataHdUrl;
    /** Length in seconds. */
    public int duration;
    public String defaultText;
}
