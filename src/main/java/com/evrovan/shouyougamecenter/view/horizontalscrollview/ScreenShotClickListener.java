/*
 * Click listener that HSVLayout attaches to each screenshot image, holding a reference to the
 * layout that created it.
 */
package com.evrovan.shouyougamecenter.view.horizontalscrollview;

import android.view.View;

class ScreenShotClickListener implements View.OnClickListener {

    final HSVLayout hsvLayout;
    ScreenShotClickListener(HSVLayout hsvLayout) {
        this.hsvLayout = hsvLayout;
    }

    @Override
    public void onClick(View v) {

    }
}
