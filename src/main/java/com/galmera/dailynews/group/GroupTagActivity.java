/*
 * Lets the user pick up to three tags for one group and save them. onCreate sets up a
 * multiple-choice list whose taps are capped at MAX_TAGS. loadCurrentTags then fetches the group's
 * present tags into current and only afterwards calls loadAllTags, which fills the parallel tags
 * and names lists and checks each row whose remarks text is in current. save reads the checked
 * positions back through tags and sends their ids. On a "200" status it returns RESULT_OK and
 * closes.
 */
package com.galmera.dailynews.group;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.http.ResponsJsonObjectData;
import com.ellalin.http.ResponsStringData;
import com.ellalin.ui.BasicActivity;
import com.galmera.dailynews.R;
import com.galmera.dailynews.group.entity.TagEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群标签：在全部标签中选至多三个（与建群时相同），保存后以 RESULT_OK 返回群设置页
 */
public class GroupTagActivity extends BasicActivity {

    private static final int MAX_TAGS = 3;

    /**
     * Parallel lists: row i of the ListView shows names.get(i) and stands for tags.get(i). This is
     * how save and the checking step map rows back to tag ids.
     */
    private final List<TagEntity.TagBean> tags = new ArrayList<>();
    private final List<String> names = new ArrayList<>();
    /**
     * Remarks texts of the tags the group already has. Rows are matched against it by text, not by
     * id.
     */
    private final Set<String> current = new HashSet<>();
    private ArrayAdapter<String> adapter;
    private ListView tag_list;
    private String gid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_tag);
        setBackClick();
        setBizTitle("群标签");
        gid = getIntent().getStringExtra("gid");
        tag_list = (ListView) findViewById(R.id.tag_list);
        tag_list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names);
        tag_list.setAdapter(adapter);
        tag_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In multiple-choice mode the ListView has already toggled the row when this
                // listener runs, so a fourth check shows up as a count of 4. It is undone at once
                // and the toast names the limit; with three rows checked, tapping a fourth still
                // leaves three.
                if (tag_list.isItemChecked(position) && tag_list.getCheckedItemCount() > MAX_TAGS) {
                    tag_list.setItemChecked(position, false);
                    ToastUtil.show("最多选择" + MAX_TAGS + "个标签");
                }
            }
        });
        findViewById(R.id.tag_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        loadCurrentTags();
    }

    /**
     * 先取群现有的标签，再取全部标签并勾上现有的
     */
    private void loadCurrentTags() {
        // Runs first so current is filled before any row is checked. Both the success and failure
        // paths go on to loadAllTags, so a failed or unparsable lookup just shows every tag
        // unchecked.
        httpProxy.findTags(gid, new ResponsStringData() {
            @Override
            public void success(String s) {
                try {
                    JSONArray data = new JSONObject(s).optJSONArray("data");
                    for (int i = 0; data != null && i < data.length(); i++) {
                        current.add(data.getJSONObject(i).optString("remarks"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                loadAllTags();
            }

            @Override
            public void failure(String error) {
                loadAllTags();
            }
        });
    }

    private void loadAllTags() {
        httpProxy.getAllTag(new HashMap<String, String>(), new ResponsJsonObjectData<TagEntity>() {
            @Override
            public void success(TagEntity entity) {
                if (entity.getData() == null) {
                    return;
                }
                for (TagEntity.TagBean bean : entity.getData()) {
                    tags.add(bean);
                    names.add(bean.getRemarks());
                }
                // The adapter gets the new names before any row is checked by position.
                adapter.notifyDataSetChanged();
                for (int i = 0; i < tags.size(); i++) {
                    tag_list.setItemChecked(i, current.contains(tags.get(i).getRemarks()));
                }
            }

            @Override
            public void failure(String error) {
                ToastUtil.show(error);
            }
        });
    }

    /**
     * 选中标签的 id 以 ", " 相连，与建群时一样
     */
    private void save() {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < tags.size(); i++) {
            if (tag_list.isItemChecked(i)) {
                ids.add(tags.get(i).getId());
            }
        }
        // Ids "3" and "7" go out as "3, 7". With nothing checked, an empty string is sent.
        httpProxy.editTags(gid, TextUtils.join(", ", ids), new ResponsStringData() {
            @Override
            public void success(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    // Only a "200" status counts as saved. Anything else keeps the screen open and
                    // shows the server's message.
                    if ("200".equals(object.optString("status"))) {
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        ToastUtil.show(object.optString("message"));
                    }
                } catch (JSONException e) {
                    ToastUtil.show("保存失败");
                }
            }

            @Override
            public void failure(String error) {
                ToastUtil.show(error);
            }
        });
    }
}
