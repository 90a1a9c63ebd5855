/*
 * Publish form for a village post with title, optional price, content and picked images, sent in
 * one request with the files. Subclasses change it through two hooks: initForm sets the title and
 * hides fields, and publish picks the endpoint. submit checks only the fields still visible,
 * builds params from the intent's userId and the form, and calls publish; on status 200 it sets
 * RESULT_OK and closes. Picked images add up across picks in files.
 */
package com.galmera.dailynews.author.add;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ellalin.BaseUtils.FileUtil;
import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.http.ResponsStringData;
import com.ellalin.ui.BasicActivity;
import com.galmera.dailynews.R;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在乡村（"userId"）发布一场活动（村游戏事，类别 "type"）：标题、内容、图片。
 * 发布好人好事、产品、村志的页面沿用这张表单，只换请求与所需的栏。
 */
public class AddCountryActActivity extends BasicActivity {

    /**
     * Request code checked in onActivityResult to tell the image picker's result apart.
     */
    private static final int REQUEST_PICK = 1;

    protected EditText add_title;
    /**
     * Protected so subclasses can hide it; price is sent only while it is visible.
     */
    protected EditText add_price;
    private EditText add_content;
    private TextView add_files;
    /**
     * LinkedHashMap keeps pick order; keys run file0, file1 and so on.
     */
    private final HashMap<String, File> files = new LinkedHashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_country);
        setBackClick();
        add_title = (EditText) findViewById(R.id.add_title);
        add_price = (EditText) findViewById(R.id.add_price);
        add_content = (EditText) findViewById(R.id.add_content);
        add_files = (TextView) findViewById(R.id.add_files);
        initForm();
        findViewById(R.id.add_pick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("image/*");
                // Allows several images in one pick; they come back as ClipData.
                pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                startActivityForResult(Intent.createChooser(pick, "选择图片"), REQUEST_PICK);
            }
        });
        findViewById(R.id.add_publish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /**
     * 本页的标题与要填的栏
     */
    protected void initForm() {
        // Default hook; subclasses override it to set their own title and hide fields.
        setBizTitle("发布活动");
    }

    /**
     * 发出请求；params 已有乡村、标题、内容等，files 为所选图片
     */
    protected void publish(HashMap<String, String> params, HashMap<String, File> files, ResponsStringData callback) {
        // The type extra is added here, so a subclass that overrides publish does not send it.
        params.put("type", getIntent().getStringExtra("type"));
        httpProxy.publishCountryEvent(params, files, callback);
    }

    private void submit() {
        if (!LoginKeyUtil.isLogin()) {
            ToastUtil.show("亲，请先登录哟~");
            return;
        }
        String content = add_content.getText().toString().trim();
        // Title is required only while visible, so a form with the title hidden skips this check.
        if (add_title.getVisibility() == View.VISIBLE && add_title.getText().toString().trim().length() == 0) {
            ToastUtil.show("请填写标题");
            return;
        }
        if (content.length() == 0) {
            ToastUtil.show("请填写内容");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("countryUserId", getIntent().getStringExtra("userId"));
        params.put("content", content);
        // Hidden fields are left out of the request entirely.
        if (add_title.getVisibility() == View.VISIBLE) {
            params.put("title", add_title.getText().toString().trim());
        }
        if (add_price.getVisibility() == View.VISIBLE) {
            params.put("price", add_price.getText().toString().trim());
        }
        // The dialog is closed in both callbacks.
        initPopDialog("正在发布");
        publish(params, files, new ResponsStringData() {
            @Override
            public void success(String s) {
                cancleDialog();
                try {
                    JSONObject object = new JSONObject(s);
                    if (object.optInt("status") == 200) {
                        ToastUtil.show("发布成功");
                        // Marks success for the caller; CountryHomeActivity reloads on its own in
                        // onRestart either way.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        ToastUtil.show(object.optString("message"));
                    }
                } catch (JSONException e) {
                    // A reply that cannot be parsed is reported as a failure.
                    ToastUtil.show("发布失败");
                }
            }

            @Override
            public void failure(String error) {
                cancleDialog();
                ToastUtil.show(error);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored.
        if (requestCode != REQUEST_PICK || resultCode != RESULT_OK || data == null) {
            return;
        }
        // Several images arrive as ClipData, a single one as the data URI.
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                addFile(data.getClipData().getItemAt(i).getUri());
            }
        } else {
            addFile(data.getData());
        }
        // The count covers all picks so far, not just this one.
        add_files.setText("已选 " + files.size() + " 张图片");
    }

    private void addFile(Uri uri) {
        // Some URIs may not resolve to a readable file; those are reported and not added.
        String path = FileUtil.getRealPathFromUri(this, uri);
        if (path != null && new File(path).isFile()) {
            // Key is numbered by current size, e.g. with two files held the next key is file2;
            // keys stay unique because nothing is removed.
            files.put("file" + files.size(), new File(path));
        } else {
            ToastUtil.show("无法读取所选图片");
        }
    }
}
