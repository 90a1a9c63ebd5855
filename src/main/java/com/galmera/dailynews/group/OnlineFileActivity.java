/*
 * Downloads one group file the device does not have yet and then opens it. onCreate reads name,
 * url, id and size from the Intent and targets a file of that name in the app's external downloads
 * folder. The button's first tap starts a DownloadTask with this activity as its listener. The
 * listener callbacks end either in downloaded, which records the local copy, sets the "id" result
 * and turns the button into an open action, or in failed, which clears task so another tap
 * restarts the download.
 */
package com.galmera.dailynews.group;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ellalin.BaseUtils.FileUtil;
import com.ellalin.ui.BasicActivity;
import com.galmera.dailynews.R;
import com.galmera.dailynews.group.controller.SendFileController;
import com.galmera.dailynews.resume.DownloadListener;
import com.galmera.dailynews.resume.DownloadTask;

import java.io.File;

/**
 * 本机还没有的群文件：显示名称与大小，下载到本机后记下并打开；结果带回文件 "id"，
 * GroupFileActivity 据此把这一行标为已下载。
 */
public class OnlineFileActivity extends BasicActivity implements DownloadListener {

    protected String name;
    protected String url;
    private String id;
    private File file;
    private ProgressBar file_progress;
    private TextView file_state;
    private Button file_download;
    private DownloadTask task;

    /**
     * Subclasses can swap the layout, but onCreate still looks up the same view ids in it, so any
     * replacement layout must contain them.
     */
    protected int layoutId() {
        return R.layout.activity_online_file;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId());
        setBackClick();
        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        url = intent.getStringExtra("url");
        id = intent.getStringExtra("id");
        setBizTitle(name);
        ((TextView) findViewById(R.id.file_name)).setText(name);
        ((TextView) findViewById(R.id.file_size)).setText(intent.getStringExtra("size"));
        file_progress = (ProgressBar) findViewById(R.id.file_progress);
        file_state = (TextView) findViewById(R.id.file_state);
        file_download = (Button) findViewById(R.id.file_download);
        // The file is saved under its display name, so two files with the same name share one
        // local path.
        file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name);
        file_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // task is null before the first tap and after any failure. After a success it
                // stays set, so the same button then opens the file.
                if (task == null) {
                    file_download.setEnabled(false);
                    file_state.setText("正在下载");
                    task = new DownloadTask(OnlineFileActivity.this, OnlineFileActivity.this);
                    task.execute(url, file.getAbsolutePath());
                } else {
                    FileUtil.openAndroidFile(OnlineFileActivity.this, file.getAbsolutePath());
                }
            }
        });
    }

    @Override
    public void onProgress(int progress) {
        file_progress.setProgress(progress);
    }

    @Override
    public void onSuccess() {
        downloaded();
    }

    @Override
    public void onDownloaded() {
        downloaded();
    }

    /**
     * 记下本机文件，带回 id，按钮改为打开
     */
    private void downloaded() {
        // Stores the name and path where SearchFileActivity looks them up, so a later search opens
        // this copy instead of downloading again.
        SendFileController.saveRecord(name, file.getAbsolutePath());
        Intent data = new Intent();
        data.putExtra("id", id);
        setResult(RESULT_OK, data);
        file_progress.setProgress(100);
        file_state.setText("已下载到 " + file.getAbsolutePath());
        file_download.setText("打开");
        file_download.setEnabled(true);
    }

    @Override
    public void onNetWork() {
        failed("暂无网络访问，请检查网络");
    }

    @Override
    public void onFailed() {
        failed("下载失败");
    }

    @Override
    public void onPaused() {
        failed("下载已暂停");
    }

    @Override
    public void onCanceled() {
        failed("下载已取消");
    }

    /**
     * 未下载完：显示原因，可重新下载
     */
    private void failed(String reason) {
        // Clearing task is what makes the next tap start a fresh download.
        task = null;
        file_state.setText(reason);
        file_download.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        // Stops a download still in progress when the screen is destroyed.
        if (task != null) {
            task.cancelDownload();
        }
        super.onDestroy();
    }
}
