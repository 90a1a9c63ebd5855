package com.youth.banner.listener;

/**
 * Stand-in for youth banner 1.4.x's OnBannerListener (not served): told which image of a Banner
 * was tapped, by its index in the list given to setImages.
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
