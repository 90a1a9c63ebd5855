/*
 * Builds the two matching slide animations for the bottom bar: one slides the view down by its own
 * height and the other slides it back up, both over DURATION milliseconds.
 */
package com.galmera.dailynews.util;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 底部栏的切换动画
 */
public class AnimationUtil {

    /**
     * The duration in milliseconds shared by both animations, so sliding out and sliding in take
     * the same time.
     */
    private static final long DURATION = 300;

    /**
     * 从原位置移到自身下方（移出）
     */
    public static TranslateAnimation moveToViewBottom() {
        // The Y values are relative to the view itself, so 1.0 means one full view height. X stays
        // at 0, so the motion is purely vertical.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        animation.setDuration(DURATION);
        return animation;
    }

    /**
     * 从自身下方移回原位置（移入）
     */
    public static TranslateAnimation moveToViewLocation() {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(DURATION);
        return animation;
    }
}
