/*
 * Lists the logged-in user's tasks. onCreate stops early when setLoginContentView declines;
 * otherwise it wires the list and loads one page of up to 50 tasks. Rows are maps with id,
 * task_name and type_name. Tapping a row passes its id and type name on to AcceptTaskActivity.
 */
package com.galmera.dailynews.task;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.http.ResponsStringData;
import com.ellalin.ui.BasicActivity;
import com.galmera.dailynews.R;
import com.galmera.dailynews.adapter.MapRowAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的任务：登录用户的任务（findMyTaskList），点一条进入接受任务页（taskId、typeName）
 */
public class MineTaskActivity extends BasicActivity {

    /**
     * The adapter shows task_name and type_name; id is used only for the intent.
     */
    private final List<Map<String, String>> tasks = new ArrayList<>();
    private SimpleAdapter adapter;
    private TextView tv_empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returns before any view lookup, so when this fails the fields stay null and no request
        // is made.
        if (!setLoginContentView(R.layout.activity_mine_task, "我的任务")) {
            return;
        }
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        ListView lv_task = (ListView) findViewById(R.id.lv_task);
        adapter = new MapRowAdapter(this, tasks, "task_name", "type_name");
        lv_task.setAdapter(adapter);
        lv_task.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MineTaskActivity.this, AcceptTaskActivity.class);
                // "id" becomes the taskId extra and "type_name" becomes typeName.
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
        // Only page 1, of size 50, is requested, so tasks past the 50th are not fetched.
        params.put("pageNo", "1");
        params.put("pageSize", "50");
        httpProxy.findMyTaskList(params, new ResponsStringData() {
            @Override
            public void success(String json) {
                cancleDialog();
                // addAll appends and tasks is never cleared. This relies on loadTasks running once
                // per onCreate; a second call would duplicate the rows.
                tasks.addAll(MapRowAdapter.rows(json, "id", "task_name", "type_name"));
                adapter.notifyDataSetChanged();
                // The empty view appears when the reply yields no rows.
                tv_empty.setVisibility(tasks.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void failure(String error) {
                cancleDialog();
                ToastUtil.show("加载失败");
                // A failed request also shows the empty view, alongside the toast.
                tv_empty.setVisibility(View.VISIBLE);
            }
        });
    }
}
