/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk), which is not served here: the common part of a
 * shared music, video or web page.
 */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public abstract class BaseMediaObject {
    /** The page the shared item opens. */
    public String actionUrl;
    /** Unique id of the shared item. */
    public String identify;
    public String title;
    public String description;
    public byte[] thumbData;

    public void setThumbImage(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        thumbData = out.toByteArray();
    }
}
