/*
 * Publishes a title, a content text and up to nine pictures. The screen opens only for a logged-in
 * user. Otherwise it sends the user to log in and closes. The grid list holds the picked pictures
 * plus one shared placeholder entity, which is the add cell. Tapping the add cell opens Matisse,
 * limited to the free slots. The result is put back in front of the add cell. On publish, title
 * and content are checked, and the pictures are collected in grid order as file0, file1 and so on.
 * Both are handed to the subclass's publish, whose callback reads a JSON status.
 */
package com.galmera.dailynews.publish;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ellalin.BaseUtils.Glide4Engine;
import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.BaseUtils.UiNavigateUtil;
import com.ellalin.http.ResponsStringData;
import com.ellalin.ui.BasicActivity;
import com.galmera.dailynews.R;
import com.galmera.dailynews.adapter.TuwenAdapter;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 提问、活动、爆料三个发布页共用：标题、内容、最多九张图（Matisse），登录后才能发布；
 * 子类把 title、content 和图片（file0、file1…）交给各自的发布接口
 */
public abstract class PublishPicActivity extends BasicActivity {

    /**
     * Matched in onActivityResult, so only the picker's own result changes the grid.
     */
    private static final int REQUEST_CODE_CHOOSE = 23;
    /**
     * The cap is enforced in two places: the picker may select nine minus the pictures already
     * picked, and the add cell is put back only while the grid holds fewer than nine.
     */
    private static final int MAX_PICTURES = 9;

    protected EditText edit_text_title, edit_text_content;
    private final List<MultiItemEntity> tuwens = new ArrayList<>();
    /**
     * The one add cell. It is recognised by identity (==, and by contains and remove, which fall
     * back to identity because TuwenEntity defines no equals). Every add of it is guarded, so the
     * list holds at most one copy.
     */
    private final TuwenEntity emptyEntity = new TuwenEntity("", 1, 0);
    private TuwenAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_post);
        // The return stops the view setup below from running on an activity that is already
        // finishing.
        if (!LoginKeyUtil.isLogin()) {
            UiNavigateUtil.toastLoginActivity(this);
            finish();
            return;
        }
        setBackClick();
        edit_text_title = (EditText) findViewById(R.id.edit_text_title);
        edit_text_content = (EditText) findViewById(R.id.edit_text_content);
        RecyclerView recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new GridLayoutManager(this, 3));
        // The grid starts with only the add cell.
        tuwens.add(emptyEntity);
        adapter = new TuwenAdapter(tuwens);
        recycler_view.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                // Only the add cell opens the picker. Taps on pictures do nothing here. With 4
                // pictures picked, the picker allows 5 more.
                if (tuwens.get(position) == emptyEntity) {
                    Matisse.from(PublishPicActivity.this)
                            .choose(MimeType.ofImage())
                            .countable(true)
                            .maxSelectable(MAX_PICTURES - pictureCount())
                            .imageEngine(new Glide4Engine())
                            .forResult(REQUEST_CODE_CHOOSE);
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter a, View view, int position) {
                if (view.getId() == R.id.del_img) {
                    // Removing a picture always leaves room. With nine pictures there is no add
                    // cell, so it is appended again at the end.
                    tuwens.remove(position);
                    if (!tuwens.contains(emptyEntity)) {
                        tuwens.add(emptyEntity);
                    }
                    // Positions shift after a removal and a possible append, so the whole grid is
                    // refreshed.
                    adapter.notifyDataSetChanged();
                }
            }
        });
        findViewById(R.id.publish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAndPublish();
            }
        });
    }

    private int pictureCount() {
        // Counts pictures only. For [a, b, add cell] this gives 2. For nine pictures and no add
        // cell it gives 9.
        return tuwens.contains(emptyEntity) ? tuwens.size() - 1 : tuwens.size();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            // The add cell is taken out first so new pictures land before it. It is then re-added
            // last.
            tuwens.remove(emptyEntity);
            for (String path : Matisse.obtainPathResult(data)) {
                tuwens.add(new TuwenEntity(path, 1, 1));
            }
            // The add cell is not in the list at this point, so size is the picture count. For
            // example, 7 pictures plus 2 picked gives 9, and no add cell is added.
            if (tuwens.size() < MAX_PICTURES) {
                tuwens.add(emptyEntity);
            }
            adapter.notifyDataSetChanged();
        }
    }

    private void checkAndPublish() {
        // Trimmed, so text that is only whitespace counts as empty.
        String title = edit_text_title.getText().toString().trim();
        String content = edit_text_content.getText().toString().trim();
        // Title is checked before content. Only the first missing field gets an error, and nothing
        // is sent.
        if (TextUtils.isEmpty(title)) {
            edit_text_title.setError("请输入标题");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            edit_text_content.setError("请输入内容");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("title", title);
        params.put("content", content);
        // A LinkedHashMap keeps file0, file1… in grid order. The index grows only for pictures, so
        // the keys have no gaps: [a, b, add cell] gives file0=a, file1=b. With no pictures the map
        // is empty.
        HashMap<String, File> files = new LinkedHashMap<>();
        int index = 0;
        for (MultiItemEntity entity : tuwens) {
            if (entity != emptyEntity) {
                // Every entry other than the add cell was created as a TuwenEntity in
                // onActivityResult, so the cast holds.
                files.put("file" + index++, new File(((TuwenEntity) entity).getFilePath()));
            }
        }
        // Both callback paths dismiss this progress indicator.
        showProgress();
        publish(params, files, new ResponsStringData() {
            @Override
            public void success(String data) {
                dismissProgress();
                try {
                    JSONObject object = new JSONObject(data);
                    // Status 200 shows that the post awaits review and closes the page. Any other
                    // status shows the server's message and keeps the input, so the user can
                    // retry. A body that is not JSON shows a parse error instead.
                    if (object.optInt("status") == 200) {
                        ToastUtil.show("发布成功,等待审核");
                        finish();
                    } else {
                        ToastUtil.show(object.optString("message"));
                    }
                } catch (JSONException e) {
                    ToastUtil.show("数据解析失败");
                }
            }

            @Override
            public void failure(String error) {
                // On a network failure the page stays open with the input intact.
                dismissProgress();
                ToastUtil.show("网络不给力");
            }
        });
    }

    /**
     * 把 params（title、content）和图片交给本页的发布接口
     */
    protected abstract void publish(HashMap<String, String> params, HashMap<String, File> files, ResponsStringData callback);
}
