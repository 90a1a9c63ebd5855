/*
 * Shrinks the tip by writing a ValueAnimator's value into the tip's LayoutParams height on each
 * frame and asking the root to lay out again. At the end it hides the tip and puts the old height
 * value back. The same LayoutParams object is edited throughout, so each layout pass reads the
 * current animated height.
 */
package com.galmera.dailynews.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * 列表顶部"您有N条更新"提示的收起动画：提示条高度从 tipViewHeight 收到 0 后隐藏，
 * 下面的内容随之上移；结束时恢复提示条原来的高度设置，下次显示不受影响
 */
public class TipViewAnimation {

    private static final long DURATION = 300;

    public static void startTipAnimation(final View tipView, final View rootView, int tipViewHeight) {
        final ViewGroup.LayoutParams params = tipView.getLayoutParams();
        // Saved so the end callback can restore it, for example WRAP_CONTENT, after the view is
        // hidden.
        final int originalHeight = params.height;
        // Starts from the caller's height, not the view's measured one, so the first frame uses
        // tipViewHeight as given.
        ValueAnimator animator = ValueAnimator.ofInt(tipViewHeight, 0);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                params.height = (Integer) animation.getAnimatedValue();
                tipView.setLayoutParams(params);
                // Laying out the root again is what moves the content below up as the tip shrinks.
                rootView.requestLayout();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Hiding the tip before restoring its height keeps it from reappearing at full
                // size.
                tipView.setVisibility(View.GONE);
                params.height = originalHeight;
                tipView.setLayoutParams(params);
                rootView.requestLayout();
            }
        });
        animator.start();
    }
}
