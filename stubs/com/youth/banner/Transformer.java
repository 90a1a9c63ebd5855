package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Stand-in for youth banner 1.4.x's Transformer (not served): the page transitions a Banner can be
 * given with setBannerAnimation.
 */
public class Transformer {
    /** Pages slide side by side, each shown whole and unscaled. */
    public static final ViewPager.PageTransformer Default = new ViewPager.PageTransformer() {
        @Override
        public void transformPage(View page, float position) {
            page.setAlpha(1f);
            page.setTranslationX(0f);
            page.setScaleX(1f);
            page.setScaleY(1f);
        }
    };
}
