/*
 * Shows the points just earned, as a number rising over an animated bag, and closes when the rise
 * ends. getInstance passes the amount as the int extra "coin"; onCreate loads the GIF, writes the
 * text and starts the animation whose end calls finish.
 */
package com.galmera.dailynews.ui.ydmain;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ellalin.http.HttpUrl;
import com.ellalin.ui.BasicActivity;
import com.galmera.dailynews.R;

/**
 * 积分袋弹框（Common.moneyDialog）：积分袋动图上升起所得积分（按城市叫果币或积分），动画完关闭
 */
public class DialogBagActivity extends BasicActivity {

    public static void getInstance(Context context, int coin) {
        Intent intent = new Intent(context, DialogBagActivity.class);
        // Sent as an int; a missing extra reads back as 0, so the text would show +0.
        intent.putExtra("coin", coin);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isSwipe = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_bag);
        // Loading through the application context ties the Glide request to the application's
        // lifecycle rather than this activity's.
        Glide.with(getApplicationContext()).asGif().load(R.mipmap.gif_money).into((ImageView) findViewById(R.id.iv_backage));
        TextView tv_coin = (TextView) findViewById(R.id.tv_coin);
        // Worked case: coin 5 gives "+5" followed by the unit text HttpUrl.getCoinString returns.
        tv_coin.setText("+" + getIntent().getIntExtra("coin", 0) + HttpUrl.getCoinString());
        // Moves the text from its place to 500 pixels above it on the y axis, with no sideways
        // motion.
        TranslateAnimation rise = new TranslateAnimation(0, 0, 0, -500);
        rise.setDuration(3000);
        // Keeps the text at its raised position after the 3000 ms rise instead of jumping back
        // before the activity closes.
        rise.setFillAfter(true);
        rise.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Closing here ties the dialog's life to the animation, so it lasts about the 3000
                // ms duration.
                finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        tv_coin.startAnimation(rise);
    }
}
