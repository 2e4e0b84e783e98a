/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk), which is not served here: the text of a shared
 * Weibo message.
 */
package com.sina.weibo.sdk.api;

public class TextObject {
    public String text;
}
