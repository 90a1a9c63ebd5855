/*
 * Shows a task's name, type and requirements from intent extras and offers two ways to submit.
 * Image-text goes straight to PublishTuwenActivity. Video goes through the Matisse picker first,
 * and the picked file path is passed to PublishVideoActivity2. Both publish pages receive the same
 * taskId.
 */
package com.galmera.dailynews.task;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ellalin.BaseUtils.Glide4Engine;
import com.ellalin.ui.BasicActivity;
import com.galmera.dailynews.R;
import com.galmera.dailynews.publish.PublishTuwenActivity;
import com.galmera.dailynews.publish.PublishVideoActivity2;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.util.List;

/**
 * 完成已接受的任务：显示任务名、类型和要求，发图文或视频交稿（发布页带 taskId 时按任务稿件保存）
 */
public class ToFinishTaskActivity extends BasicActivity implements View.OnClickListener {

    /**
     * Ties the picker's result to onActivityResult; results with any other request code are
     * ignored there.
     */
    private static final int REQUEST_VIDEO = 0x41;

    /**
     * Read once in onCreate and forwarded unchanged to both publish pages; it is null if the
     * launcher passed none.
     */
    private String taskId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to_finish_task);
        setBackClick();
        taskId = getIntent().getStringExtra("taskId");
        setBizTitle(getIntent().getStringExtra("typeName"));
        ((TextView) findViewById(R.id.tv_task_name)).setText(getIntent().getStringExtra("name"));
        ((TextView) findViewById(R.id.tv_task_remark)).setText(getIntent().getStringExtra("remark"));
        findViewById(R.id.tv_tuwen).setOnClickListener(this);
        findViewById(R.id.tv_video).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tuwen:
                Intent intent = new Intent(this, PublishTuwenActivity.class);
                intent.putExtra("taskId", taskId);
                startActivity(intent);
                break;
            case R.id.tv_video:
                // The picker shows videos only, allows exactly one pick, and loads thumbnails
                // through Glide4Engine. The result returns through onActivityResult under
                // REQUEST_VIDEO.
                Matisse.from(this)
                        .choose(MimeType.ofVideo())
                        .showSingleMediaType(true)
                        .maxSelectable(1)
                        .imageEngine(new Glide4Engine())
                        .forResult(REQUEST_VIDEO);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or missing data ends here, and nothing is opened.
        if (requestCode != REQUEST_VIDEO || resultCode != RESULT_OK || data == null) {
            return;
        }
        List<String> paths = Matisse.obtainPathResult(data);
        // Only the first path is used, which matches maxSelectable(1).
        if (paths != null && !paths.isEmpty()) {
            Intent intent = new Intent(this, PublishVideoActivity2.class);
            // The publish page receives "from" set to "shortvideo", the picked local path, and the
            // task id.
            intent.putExtra("from", "shortvideo");
            intent.putExtra("path", paths.get(0));
            intent.putExtra("taskId", taskId);
            startActivity(intent);
        }
    }
}
