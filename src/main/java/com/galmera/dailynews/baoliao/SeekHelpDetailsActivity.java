/*
 * Shows one help request purely from intent extras: getInstance packs content, filePath, linkPhone
 * and replyContent, and onCreate reads them back under the same keys without any network call.
 * Pictures are added one view per comma-separated path into help_images.
 */
package com.galmera.dailynews.baoliao;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellalin.BaseUtils.GlideUtil;
import com.ellalin.ui.BasicActivity;
import com.galmera.dailynews.R;
import com.galmera.dailynews.util.StringUtils;

/**
 * 一条求助的详情：内容、图片（filePath 中的每一张，依次）、联系电话和回复
 */
public class SeekHelpDetailsActivity extends BasicActivity {

    public static void getInstance(Context context, String content, String filePath, String linkPhone, String replyContent) {
        Intent intent = new Intent(context, SeekHelpDetailsActivity.class);
        intent.putExtra("content", content);
        intent.putExtra("filePath", filePath);
        intent.putExtra("linkPhone", linkPhone);
        intent.putExtra("replyContent", replyContent);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seek_help_details);
        setBackClick();
        setBizTitle("求助详情");
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.help_content)).setText(intent.getStringExtra("content"));
        String phone = intent.getStringExtra("linkPhone");
        ((TextView) findViewById(R.id.help_phone)).setText("联系电话：" + (StringUtils.isEmpty(phone) ? "" : phone));
        String reply = intent.getStringExtra("replyContent");
        ((TextView) findViewById(R.id.help_reply)).setText(StringUtils.isEmpty(reply) ? "暂无回复" : "回复：" + reply);
        String filePath = intent.getStringExtra("filePath");
        if (!StringUtils.isEmpty(filePath)) {
            LinearLayout help_images = (LinearLayout) findViewById(R.id.help_images);
            // split drops trailing empty strings, so "a.jpg,b.jpg," yields two pictures; each path
            // gets its own inflated item_image view, attached to help_images in the order given.
            for (String path : filePath.split(",")) {
                View item = LayoutInflater.from(this).inflate(R.layout.item_image, help_images, false);
                GlideUtil.with(path, (ImageView) item.findViewById(R.id.iv_item_image));
                help_images.addView(item);
            }
        }
    }
}
