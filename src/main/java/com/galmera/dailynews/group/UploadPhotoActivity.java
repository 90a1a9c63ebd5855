/*
 * Shows one group album and lets members add photos to it. onCreate fills the title and
 * description from the Intent, shows the edit entry only to the group owner, an admin or the
 * album's creator, and loads the photo list. onActivityResult turns picked images into a
 * name-to-file map and hands it to UploadUtil. The resulting address string is registered through
 * uploadPhoto, which reloads the list on success. Returning from the edit screen rereads the album
 * through loadAlbumInfo, which closes the screen when the reply reports no album.
 */
package com.galmera.dailynews.group;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ellalin.BaseUtils.FileUtil;
import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.http.ResponsStringData;
import com.ellalin.ui.BasicActivity;
import com.galmera.dailynews.R;
import com.galmera.dailynews.group.adapter.PhotoListAdapter;
import com.galmera.dailynews.group.entity.PhotoBaseBean;
import com.galmera.dailynews.util.UploadUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群相册：相册介绍，按上传批次列出照片，上传照片；相册创建者与群主、管理员可编辑相册
 */
public class UploadPhotoActivity extends BasicActivity {

    /**
     * Request codes that onActivityResult uses to tell a photo pick from a return from the album
     * editor.
     */
    private static final int REQUEST_CHOOSE = 1;
    private static final int REQUEST_EDIT = 2;

    private String groupId;
    private String albumId;
    /**
     * name and remarks start from the Intent and are replaced by loadAlbumInfo after an edit, so
     * showAlbum shows the latest values.
     */
    private String name;
    private String remarks;
    private TextView album_desc;
    private PhotoListAdapter adapter;

    public static void getInstance(Context context, String groupId, String name, String remarks, String role,
                                   String createById, String albumId) {
        Intent intent = new Intent(context, UploadPhotoActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("name", name);
        intent.putExtra("remarks", remarks);
        intent.putExtra("role", role);
        intent.putExtra("createById", createById);
        intent.putExtra("albumId", albumId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_photo);
        setBackClick();
        Intent intent = getIntent();
        groupId = intent.getStringExtra("groupId");
        albumId = intent.getStringExtra("albumId");
        name = intent.getStringExtra("name");
        remarks = intent.getStringExtra("remarks");
        String role = intent.getStringExtra("role");
        album_desc = (TextView) findViewById(R.id.album_desc);
        showAlbum();

        RecyclerView photo_list = (RecyclerView) findViewById(R.id.photo_list);
        photo_list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PhotoListAdapter();
        adapter.setContext(this, role);
        photo_list.setAdapter(adapter);

        View album_edit = findViewById(R.id.album_edit);
        // "creater" and "admin" are the role values that get the edit entry. The album's creator
        // also gets it whatever the role; everyone else does not see it.
        if ("creater".equals(role) || "admin".equals(role)
                || LoginKeyUtil.getBizUserId().equals(intent.getStringExtra("createById"))) {
            album_edit.setVisibility(View.VISIBLE);
        }
        album_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent edit = new Intent(UploadPhotoActivity.this, CreatesAlbumActivity.class);
                edit.putExtra("groupId", groupId);
                edit.putExtra("id", albumId);
                edit.putExtra("name", name);
                // String.valueOf turns a null description into the text "null", which showAlbum
                // also treats as empty.
                edit.putExtra("remark", String.valueOf(remarks));
                startActivityForResult(edit, REQUEST_EDIT);
            }
        });
        findViewById(R.id.photo_upload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent choose = new Intent(Intent.ACTION_GET_CONTENT);
                choose.setType("image/*");
                choose.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                startActivityForResult(Intent.createChooser(choose, "选择照片"), REQUEST_CHOOSE);
            }
        });
        loadPhotos();
    }

    private void showAlbum() {
        setBizTitle(name);
        // Both a missing description and the literal text "null" show as blank.
        album_desc.setText(remarks == null || "null".equals(remarks) ? "" : remarks);
    }

    /**
     * 编辑后重读相册信息；相册已被删除时关闭本页
     */
    private void loadAlbumInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", albumId);
        httpProxy.albumInfo(params, new ResponsStringData() {
            @Override
            public void success(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    JSONObject data = object.optJSONObject("data");
                    // A non-"200" status or missing data is taken to mean the album is gone, so
                    // the message is shown and the screen closes. optString gives "" for a missing
                    // name or remarks.
                    if ("200".equals(object.optString("status")) && data != null) {
                        name = data.optString("name");
                        remarks = data.optString("remarks");
                        showAlbum();
                    } else {
                        ToastUtil.show(object.optString("message"));
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String error) {
                ToastUtil.show(error);
            }
        });
    }

    private void loadPhotos() {
        HashMap<String, String> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("albumId", albumId);
        // Only the first page of 100 photo records is requested.
        params.put("pageNo", "1");
        params.put("pageSize", "100");
        httpProxy.findPhotoList(params, new ResponsStringData() {
            @Override
            public void success(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    JSONObject data = object.optJSONObject("data");
                    // A failed reply leaves the list on screen unchanged.
                    if (!"200".equals(object.optString("status")) || data == null) {
                        ToastUtil.show(object.optString("message"));
                        return;
                    }
                    JSONArray rows = data.optJSONArray("rows");
                    // Cleared before adding, so reloading after an upload replaces the list
                    // instead of appending to it.
                    adapter.clearDatas();
                    if (rows != null) {
                        List<PhotoBaseBean> list = new Gson().fromJson(rows.toString(),
                                new TypeToken<ArrayList<PhotoBaseBean>>() { }.getType());
                        adapter.addDatas(list);
                    }
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String error) {
                ToastUtil.show(error);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_EDIT) {
            // Runs on every return from the editor whatever its result code, so a cancelled edit
            // still rereads the album.
            loadAlbumInfo();
        } else if (requestCode == REQUEST_CHOOSE && resultCode == RESULT_OK && data != null) {
            HashMap<String, File> files = new HashMap<>();
            List<Uri> uris = new ArrayList<>();
            // Multiple selection was requested, so several picks arrive as ClipData. A single pick
            // may come only through getData.
            if (data.getClipData() != null) {
                for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                    uris.add(data.getClipData().getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            for (Uri uri : uris) {
                String path = FileUtil.getRealPathFromUri(this, uri);
                // Uris that cannot be resolved to a file on the device are dropped without notice.
                if (path != null && new File(path).isFile()) {
                    File file = new File(path);
                    String key = file.getName();
                    // Map keys must be unique, so a repeated name gets a counter prefix built from
                    // the bare name each time. Three picks named a.jpg become a.jpg, 1_a.jpg and
                    // 2_a.jpg.
                    for (int n = 1; files.containsKey(key); n++) {
                        key = n + "_" + file.getName();
                    }
                    files.put(key, file);
                }
            }
            // Also reached when every pick was dropped above, so nothing is uploaded.
            if (files.isEmpty()) {
                ToastUtil.show("无法读取所选照片");
                return;
            }
            // UploadUtil uploads the files and reports back one path string. Only then is that
            // string registered with the album.
            new UploadUtil(this).getPicPath(files, new UploadUtil.PathCallBack() {
                @Override
                public void success(String path) {
                    uploadPhoto(path);
                }

                @Override
                public void failure(String msg) {
                    ToastUtil.show(msg);
                }
            });
        }
    }

    /**
     * 上传后的图片地址（逗号分隔）登记到这个相册
     */
    private void uploadPhoto(String urls) {
        HashMap<String, String> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("albumId", albumId);
        params.put("urls", urls);
        httpProxy.uploadPhoto(params, new ResponsStringData() {
            @Override
            public void success(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    if ("200".equals(object.optString("status"))) {
                        ToastUtil.show("上传成功");
                        // Reloads the first page so the new photos appear.
                        loadPhotos();
                    } else {
                        ToastUtil.show(object.optString("message"));
                    }
                } catch (JSONException e) {
                    ToastUtil.show("上传失败");
                }
            }

            @Override
            public void failure(String error) {
                ToastUtil.show(error);
            }
        });
    }
}
