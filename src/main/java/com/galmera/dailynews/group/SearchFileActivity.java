/*
 * Searches one group's files by name and opens the chosen one. An IME search action sends the
 * trimmed text to findFileList. A good reply replaces the parallel files and names lists and shows
 * or hides the empty view. A tapped row goes to open, which first looks through the saved download
 * records for a file of the same name and opens that path. Otherwise it starts OnlineFileActivity
 * with the file's name, size, url and id.
 */
package com.galmera.dailynews.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ellalin.BaseUtils.FileUtil;
import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.BaseUtils.PreferenceHelper;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.http.ResponsStringData;
import com.ellalin.ui.BasicActivity;
import com.galmera.dailynews.R;
import com.galmera.dailynews.group.controller.SendFileController;
import com.galmera.dailynews.group.entity.FileInfoBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按名称搜索群文件；本机已有的直接打开，否则进入在线文件页下载
 */
public class SearchFileActivity extends BasicActivity {

    /**
     * files.get(i) is the bean behind row i, whose label is names.get(i), so the two lists are
     * cleared and filled together.
     */
    private final List<FileInfoBean> files = new ArrayList<>();
    private final List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private View search_empty;
    private String groupId;

    public static void getInstance(Context context, String groupId) {
        Intent intent = new Intent(context, SearchFileActivity.class);
        intent.putExtra("groupId", groupId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_file);
        setBackClick();
        setBizTitle("搜索文件");
        groupId = getIntent().getStringExtra("groupId");
        search_empty = findViewById(R.id.search_empty);
        final EditText search_edit = (EditText) findViewById(R.id.search_edit);
        search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs a query. Other editor actions return
                // false and are left to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(search_edit.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        ListView search_list = (ListView) findViewById(R.id.search_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        search_list.setAdapter(adapter);
        search_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                open(files.get(position));
            }
        });
    }

    private void search(String key) {
        HashMap<String, String> map = new HashMap<>();
        map.put("groupId", groupId);
        map.put("key", key);
        // Only the first page of 100 is requested, so at most 100 matches are listed.
        map.put("pageNo", "1");
        map.put("pageSize", "100");
        httpProxy.findFileList(map, new ResponsStringData() {
            @Override
            public void success(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    JSONObject data = object.optJSONObject("data");
                    // A non-"200" status or missing data leaves the previous results on screen and
                    // only shows the message.
                    if (!"200".equals(object.optString("status")) || data == null) {
                        ToastUtil.show(object.optString("message"));
                        return;
                    }
                    files.clear();
                    names.clear();
                    JSONArray rows = data.optJSONArray("rows");
                    if (rows != null) {
                        List<FileInfoBean> list = new Gson().fromJson(rows.toString(),
                                new TypeToken<ArrayList<FileInfoBean>>() { }.getType());
                        for (FileInfoBean bean : list) {
                            files.add(bean);
                            // Each row reads as the name, two spaces, then the formatted size.
                            names.add(bean.getFileName() + "  " + FileUtil.FormetFileSize(bean.getFileSize()));
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // The empty view shows when the reply has no "rows" array or an empty one.
                    search_empty.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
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

    private void open(FileInfoBean bean) {
        // Records are kept per user under "sendfilelist" plus the user id. OnlineFileActivity adds
        // one through SendFileController.saveRecord after each download.
        List<String> records = PreferenceHelper.getList("sendfilelist" + LoginKeyUtil.getBizUserId());
        for (String record : records) {
            String[] parts = record.split(SendFileController.FILETAG);
            // A record is the file name and local path joined by FILETAG, and records that do not
            // split into at least two parts are skipped. The first record whose name matches wins,
            // so two group files with the same name open the same local copy.
            if (parts.length > 1 && parts[0].equals(bean.getFileName())) {
                FileUtil.openAndroidFile(this, parts[1]);
                return;
            }
        }
        Intent intent = new Intent(this, OnlineFileActivity.class);
        intent.putExtra("name", bean.getFileName());
        intent.putExtra("size", FileUtil.FormetFileSize(bean.getFileSize()));
        intent.putExtra("url", bean.getUrl());
        intent.putExtra("id", bean.getId());
        // Started with startActivity, so the "id" result that OnlineFileActivity sets does not
        // come back to this screen.
        startActivity(intent);
    }
}
