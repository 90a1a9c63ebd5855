/*
 * Lets the user pick one or more files, lists them with their sizes, and hands them to
 * SendFileController on send. onActivityResult grows files and names together, adding one entry to
 * each per readable pick, and names backs the ListView. When the controller reports success, the
 * activity returns RESULT_OK and closes.
 */
package com.galmera.dailynews.group.groupfile;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ellalin.BaseUtils.FileUtil;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.ui.BasicActivity;
import com.galmera.dailynews.R;
import com.galmera.dailynews.group.controller.SendFileController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 往群里上传文件：选文件，上传并登记到群文件；成功后带回结果，GroupFileActivity 随之刷新
 */
public class UploadFilesActivity extends BasicActivity {

    private static final int REQUEST_CHOOSE = 1;

    /**
     * Parallel to names: entry i of names describes files[i]. Picks accumulate across choices, and
     * duplicates are not filtered.
     */
    private final List<File> files = new ArrayList<>();
    private final List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private SendFileController controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_files);
        setBackClick();
        setBizTitle("上传文件");
        // The groupId extra is passed through unchecked and ends up in the saveFile request body.
        controller = new SendFileController(this, getIntent().getStringExtra("groupId"));
        ListView upload_list = (ListView) findViewById(R.id.upload_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        upload_list.setAdapter(adapter);
        findViewById(R.id.upload_choose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                // With multiple selection allowed, the result may carry a ClipData instead of a
                // single data Uri.
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                startActivityForResult(Intent.createChooser(intent, "选择文件"), REQUEST_CHOOSE);
            }
        });
        findViewById(R.id.upload_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (files.isEmpty()) {
                    ToastUtil.show("请先选择文件");
                    return;
                }
                // Pressing send again restarts with every listed file, since the controller works
                // on its own copy of the list.
                controller.send(files, new SendFileController.SendCallback() {
                    @Override
                    public void sent() {
                        setResult(RESULT_OK, new Intent());
                        finish();
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or any other request code leaves the lists untouched.
        if (requestCode != REQUEST_CHOOSE || resultCode != RESULT_OK || data == null) {
            return;
        }
        List<Uri> uris = new ArrayList<>();
        // ClipData takes precedence: a multi-pick carries every Uri there, while a single pick may
        // arrive only as getData.
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                uris.add(data.getClipData().getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        for (Uri uri : uris) {
            String path = FileUtil.getRealPathFromUri(this, uri);
            // A Uri that does not resolve to an existing regular file is skipped with a toast, so
            // files holds only real paths whose name and length can be read.
            if (path == null || !new File(path).isFile()) {
                ToastUtil.show("无法读取所选文件");
                continue;
            }
            File file = new File(path);
            files.add(file);
            // Each row shows the file name, two spaces, then the size string that FormetFileSize
            // builds from the byte length.
            names.add(file.getName() + "  " + FileUtil.FormetFileSize(file.length()));
        }
        // One refresh after the loop covers all new rows.
        adapter.notifyDataSetChanged();
    }
}
