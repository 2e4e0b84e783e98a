/*
 * Shows a list of image URLs as a horizontal row of screenshots inside this LinearLayout. Each URL
 * gets its own ImageView, loaded through Glide with center crop, given a ScreenShotClickListener
 * and appended with full parent height. Existing children are kept, so a second call adds another
 * set after the first. An empty list adds nothing.
 */
package com.evrovan.shouyougamecenter.view.horizontalscrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.evrovan.shouyougamecenter.utils.ScreenUtils;

import java.util.List;

public class HSVLayout extends LinearLayout {

    private Context context;
    public HSVLayout(Context context,AttributeSet attrs) {
        super(context,attrs);
        this.context = context;
    }

    public void setScreenShots(List<String> iconUrlList){
        for (int i=0;i<iconUrlList.size();i++) {
            final String imgUrl = iconUrlList.get(i);
            ImageView imageView = new ImageView(context);
            Glide.with(getContext()).load(imgUrl).centerCrop()
                    .into(imageView);
            imageView.setOnClickListener(new ScreenShotClickListener(this));
            this.setOrientation(HORIZONTAL);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            // Every image but the last is 152dp wide with 18dp left padding. The last one also
            // gets 18dp right padding and is 170dp wide (152 + 18), so the row ends with a margin
            // without shrinking the last picture.
            if (i != iconUrlList.size()-1){
                imageView.setPadding(ScreenUtils.dpToPx(18f),0,0,0);
                this.addView(imageView,new LayoutParams(ScreenUtils.dpToPx(152),
                        LinearLayout.LayoutParams.MATCH_PARENT));
            }else {
                imageView.setPadding(ScreenUtils.dpToPx(18f),0,ScreenUtils.dpToPx(18f),0);
                this.addView(imageView,new LayoutParams(ScreenUtils.dpToPx(170),
                        LinearLayout.LayoutParams.MATCH_PARENT));
            }
        }
    }
}
