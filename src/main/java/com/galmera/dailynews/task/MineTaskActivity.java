package com.galmera.dailynews.task;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.BaseUtils.UiNavigateUtil;
import com.ellalin.http.ResponsStringData;
import com.ellalin.ui.BasicActivity;
import com.galmera.dailynews.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的任务：登录用户的任务（findMyTaskList），点一条进入接受任务页（taskId、typeName）
 */
public class MineTaskActivity extends BasicActivity {

    private final List<Map<String, String>> tasks = new ArrayList<>();
    private SimpleAdapter adapter;
    private TextView tv_empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!LoginKeyUtil.isLogin()) {
            UiNavigateUtil.toastLoginActivity(this);
            finish();
            return;
        }
        setContentView(R.layout.activity_mine_task);
        setBackClick();
        setBizTitle("我的任务");
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        ListView lv_task = (ListView) findViewById(R.id.lv_task);
        adapter = new SimpleAdapter(this, tasks, android.R.layout.simple_list_item_2,
                new String[]{"task_name", "type_name"}, new int[]{android.R.id.text1, android.R.id.text2});
        lv_task.setAdapter(adapter);
        lv_task.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MineTaskActivity.this, AcceptTaskActivity.class);
                intent.putExtra("taskId", tasks.get(position).get("id"));
                intent.putExtra("typeName", tasks.get(position).get("type_name"));
                startActivity(intent);
            }
        });
        loadTasks();
    }

    private void loadTasks() {
        initPopDialog("加载中...");
        HashMap<String, String> params = new HashMap<>();
        params.put("serviceName", "findMyTaskList");
        params.put("pageNo", "1");
        params.put("pageSize", "50");
        httpProxy.findMyTaskList(params, new ResponsStringData() {
            @Override
            public void success(String json) {
                cancleDialog();
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    JSONArray data = jsonObject.optJSONArray("data");
                    if (jsonObject.optInt("status") == 200 && data != null) {
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject task = data.getJSONObject(i);
                            Map<String, String> row = new HashMap<>();
                            row.put("id", task.optString("id"));
                            row.put("task_name", task.optString("task_name"));
                            row.put("type_name", task.optString("type_name"));
                            tasks.add(row);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                adapter.notifyDataSetChanged();
                tv_empty.setVisibility(tasks.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void failure(String error) {
                cancleDialog();
                ToastUtil.show("加载失败");
                tv_empty.setVisibility(View.VISIBLE);
            }
        });
    }
}
