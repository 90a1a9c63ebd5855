/*
 * Shows one image full screen and closes when the image is tapped. getInstance starts the screen
 * with the image address in the "url" extra. onCreate reads that extra, passes it through
 * UriUtil.checkUri and has Glide load the result into the bound ImageView.
 */
package com.galmera.dailynews.content;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ellalin.BaseUtils.UriUtil;
import com.ellalin.ui.BasicActivity;
import com.galmera.dailynews.R;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * 查看转发、编辑里的一张图片，点击关闭
 */
public class WatchPicActivity extends BasicActivity {

    @BindView(R.id.mImageView)
    ImageView mImageView;

    public static void getInstance(Context context, String url) {
        Intent intent = new Intent(context, WatchPicActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_pic);
        // Binding must come after setContentView so that mImageView is found in the inflated
        // layout; the next line uses it at once.
        ButterKnife.bind(this);
        Glide.with(this).load(UriUtil.checkUri(getIntent().getStringExtra("url"))).into(mImageView);
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
