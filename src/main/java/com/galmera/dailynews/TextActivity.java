/*
 * Shows the money dialog layout as an activity, with a GIF playing in the background image. At the
 * same time the integral image slides 500 pixels upward over three seconds and stays there. The
 * animation listener's callbacks are all empty.
 */
package com.galmera.dailynews;

import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ellalin.ui.BasicActivity;

public class TextActivity extends BasicActivity {
    @BindView(R.id.iv_backage)
    ImageView iv_backage;
    @BindView(R.id.iv_integral)
    ImageView iv_integral;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_money);
        // Binding must follow setContentView so that the views it looks up already exist.
        ButterKnife.bind(this);
        Glide.with(getApplicationContext()).asGif().load(R.mipmap.gif_money).into(iv_backage);
        // Only the Y end value changes, from 0 to -500 pixels relative to the view's own position,
        // so the image moves straight up.
        TranslateAnimation translateAnimation = new TranslateAnimation(0,0, 0,-500);
        translateAnimation.setDuration(3000);//设置动画持续时间
        translateAnimation.setFillAfter(true);//true 表示保持动画结束后的状态
        iv_integral.startAnimation(translateAnimation);   //开始动画
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }
}
