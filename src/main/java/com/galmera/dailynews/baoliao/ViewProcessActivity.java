/*
 * Lists the processing records of one tip-off: getInstance passes its id as the knockId extra,
 * onCreate hands it to loadRecords, and each returned record becomes one text line in a plain
 * ArrayAdapter. process_empty appears when a successful response holds no records.
 */
package com.galmera.dailynews.baoliao;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.http.ResponsStringData;
import com.ellalin.ui.BasicActivity;
import com.galmera.dailynews.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 爆料/问政的处理进度：逐条列出处理记录（时间、状态、意见）
 */
public class ViewProcessActivity extends BasicActivity {

    /**
     * Backs the ArrayAdapter; lines are added to this list and then notifyDataSetChanged is
     * called, so nothing is added through the adapter itself.
     */
    private final List<String> records = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private View process_empty;

    public static void getInstance(Context context, String knockId) {
        Intent intent = new Intent(context, ViewProcessActivity.class);
        intent.putExtra("knockId", knockId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_process);
        setBackClick();
        setBizTitle("查看进度");
        process_empty = findViewById(R.id.process_empty);
        ListView process_list = (ListView) findViewById(R.id.process_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, records);
        process_list.setAdapter(adapter);
        loadRecords(getIntent().getStringExtra("knockId"));
    }

    private void loadRecords(String knockId) {
        HashMap<String, String> map = new HashMap<>();
        // 与详情请求（detialKnock）相同，以 "id" 指明这条爆料
        map.put("id", knockId);
        httpProxy.recordList(map, new ResponsStringData() {
            @Override
            public void success(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    // A non-200 status shows the server's message and leaves both the list and the
                    // empty view untouched.
                    if (object.optInt("status") != 200) {
                        ToastUtil.show(object.optString("message"));
                        return;
                    }
                    JSONArray rows = object.optJSONArray("data");
                    // A missing data array counts as no records, so the loop ends at once and the
                    // empty view is shown.
                    for (int i = 0; rows != null && i < rows.length(); i++) {
                        JSONObject row = rows.getJSONObject(i);
                        // Each line is createDate, two spaces, the status name, and a second line
                        // with koOpintion only when it is non-empty; optString gives "" for absent
                        // keys, so a missing opinion adds nothing.
                        StringBuilder text = new StringBuilder(row.optString("createDate"));
                        text.append("  ").append(row.optString("koExamineStatusName"));
                        String opinion = row.optString("koOpintion");
                        if (opinion.length() > 0) {
                            text.append("\n").append(opinion);
                        }
                        records.add(text.toString());
                    }
                    adapter.notifyDataSetChanged();
                    // Checked after all rows are added, so the empty view reflects the whole list.
                    process_empty.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
                } catch (JSONException e) {
                    ToastUtil.show("抱歉，查询失败");
                }
            }

            @Override
            public void failure(String error) {
                ToastUtil.show(error);
            }
        });
    }
}
