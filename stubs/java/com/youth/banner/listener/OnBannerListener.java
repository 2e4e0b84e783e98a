/*
 * Stand-in for the youth Banner's OnBannerListener (com.youth.banner.listener), which is not served
 * here. Told which page (0-based, in the order of the images given) was tapped.
 */
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
