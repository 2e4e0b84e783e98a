/*
 * Lets the banner library load images through Universal Image Loader's singleton; path must be a
 * String, since displayImage casts it.
 */
package com.evrovan.shouyougamecenter.utils;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

/**
 * 图片加载类
 */

public class UniversalImageLoader  extends ImageLoader{


    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage((String) path, imageView);
    }

}
