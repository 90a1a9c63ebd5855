/*
 * Lists the users the logged-in user has private messages with, each with the newest message text,
 * and opens a private chat with the one tapped. onCreate builds the list once after the login
 * check; onResume reloads it each time the screen returns, and the request fills the shared users
 * list that both the adapter and the click handler read.
 */
package com.galmera.dailynews.ui.ydmain;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.http.ResponsStringData;
import com.ellalin.ui.BasicActivity;
import com.galmera.dailynews.R;
import com.galmera.dailynews.adapter.MapRowAdapter;
import com.galmera.dailynews.im.jiguang.chat.activity.PrivateChatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的私信：和我有私信往来的用户及各自最新一条（getfind_Users_LastestMsg），点一位进入与他的私信（PrivateChatActivity）
 */
public class DirectMsgActivity extends BasicActivity {

    /**
     * Final, so the adapter keeps this same list; reloads change its content rather than replacing
     * it.
     */
    private final List<Map<String, String>> users = new ArrayList<>();
    private SimpleAdapter adapter;
    private TextView tv_empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When setLoginContentView returns false, the rest of the setup is skipped.
        if (!setLoginContentView(R.layout.activity_direct_msg, "我的私信")) {
            return;
        }
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        ListView lv_msg = (ListView) findViewById(R.id.lv_msg);
        adapter = new MapRowAdapter(this, users, "userName", "remarks");
        lv_msg.setAdapter(adapter);
        lv_msg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes users directly, since the list view is given only this
                // adapter.
                Map<String, String> user = users.get(position);
                PrivateChatActivity.getInstance(DirectMsgActivity.this, user.get("userName"), user.get("userId"));
            }
        });
    }

    /**
     * Reloading on every resume refreshes the newest messages after returning from a chat.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadUsers();
    }

    private void loadUsers() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", LoginKeyUtil.getBizUserId());
        httpProxy.getfind_Users_LastestMsg(params, new ResponsStringData() {
            @Override
            public void success(String json) {
                // Cleared before adding so repeated reloads do not duplicate users.
                users.clear();
                users.addAll(MapRowAdapter.rows(json, "userId", "userName", "userPhoto", "remarks"));
                adapter.notifyDataSetChanged();
                // The empty text shows only when the answer held no users.
                tv_empty.setVisibility(users.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void failure(String error) {
                // On failure the previous list stays as it was and only a toast is shown.
                ToastUtil.show("加载失败");
            }
        });
    }
}
