/*
 * Stand-in for the youth Banner's ImageLoader (com.youth.banner.loader), which is not served here.
 * The app subclasses it to put one banner image (its path or URL) into the page's ImageView.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    /**
     * The view of one page.
     */
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    /**
     * Shows the image at path in imageView.
     */
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
