/*
 * Shows a reward message in a dialog-styled activity that closes itself. getInstance puts the text
 * in the "content" extra and starts the activity; onCreate shows that text and schedules finish.
 */
package com.galmera.dailynews.ui.ydmain;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.ellalin.ui.BasicActivity;
import com.galmera.dailynews.R;

/**
 * 奖励弹框（Common.popDialog）：显示奖励内容，片刻后自行关闭
 */
public class DialogActivity extends BasicActivity {

    /**
     * How long the message stays up, in milliseconds: 2000 is two seconds.
     */
    private static final long SHOW_MILLIS = 2000;

    public static void getInstance(Context context, String content) {
        Intent intent = new Intent(context, DialogActivity.class);
        intent.putExtra("content", content);
        // Starting an activity from a context that is not an Activity, such as the application
        // context, needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isSwipe = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_reward);
        TextView tv_content = (TextView) findViewById(R.id.tv_content);
        tv_content.setText(getIntent().getStringExtra("content"));
        // The close is posted on the text view, so it runs on the main thread once SHOW_MILLIS has
        // passed.
        tv_content.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, SHOW_MILLIS);
    }
}
