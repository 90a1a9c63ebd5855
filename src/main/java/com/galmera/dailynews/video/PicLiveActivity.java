/*
 * Builds the page from intent extras alone, with no request of its own. The title and cover come
 * straight from the extras, and the room content is left to a LiveFragment added under the cover,
 * which is passed "1" and the ID.
 */
package com.galmera.dailynews.video;

import android.os.Bundle;
import android.widget.ImageView;

import com.ellalin.BaseUtils.GlideUtil;
import com.ellalin.ui.BasicActivity;
import com.galmera.dailynews.R;

/**
 * 图片直播（extras ID、title、url 封面）：封面下是直播间的图文
 */
public class PicLiveActivity extends BasicActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_live);
        setBackClick();
        setBizTitle(getIntent().getStringExtra("title"));
        GlideUtil.with(getIntent().getStringExtra("url"), (ImageView) findViewById(R.id.image_cover));
        getSupportFragmentManager().beginTransaction()
                .add(R.id.mFrameLayout, LiveFragment.newInstance("直播间", "1", getIntent().getStringExtra("ID"), ""))
                .commit();
    }
}
