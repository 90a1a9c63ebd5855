/*
 * Shows a group's members as a list of nicknames, loaded from the server 20 at a time, and opens a
 * member's author page on a tap. onCreate builds the list and asks for page 1. Each good reply
 * appends that page's members, moves pageNo forward and shows the "more" view only while pages
 * remain. A click on that view asks for pageNo + 1. The members and names lists grow in step, so a
 * row's position in the adapter is also its index in members.
 */
package com.galmera.dailynews.im.jiguang.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.BaseUtils.UiNavigateUtil;
import com.ellalin.http.ResponsStringData;
import com.ellalin.ui.BasicActivity;
import com.galmera.dailynews.R;
import com.galmera.dailynews.im.jiguang.chat.model.Member;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群的全部成员，分页加载；点成员打开其作者页
 */
public class GroupMembersActivity extends BasicActivity {

    /**
     * Rows asked for per request, sent as pageSize.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Kept parallel to names: index i in both lists is the same member, which the item click
     * relies on.
     */
    private final List<Member> members = new ArrayList<>();
    private final List<String> names = new ArrayList<>();
    /**
     * Built over names itself, so new rows appear by adding to names and then calling
     * notifyDataSetChanged.
     */
    private ArrayAdapter<String> adapter;
    private View members_more;
    private String groupId;
    /**
     * Last page loaded with a good reply. It is 0 until the first reply and only moves in success.
     */
    private int pageNo;
    private int pageTotal;

    /**
     * Starts this screen for one group; onCreate reads the id back from the "groupId" extra.
     */
    public static void getInstance(Context context, String groupId) {
        Intent intent = new Intent(context, GroupMembersActivity.class);
        intent.putExtra("groupId", groupId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_members);
        setBackClick();
        setBizTitle("群成员");
        groupId = getIntent().getStringExtra("groupId");
        ListView members_list = (ListView) findViewById(R.id.members_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        members_list.setAdapter(adapter);
        members_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes members directly because names was filled in the same order.
                Member member = members.get(position);
                UiNavigateUtil.startAuthorActivity(GroupMembersActivity.this, member.getId(), member.getNickName());
            }
        });
        members_more = findViewById(R.id.members_more);
        members_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for the page after the last one loaded. pageNo changes only when that reply
                // succeeds, so after a failed load the same click asks for the same page again.
                loadMembers(pageNo + 1);
            }
        });
        // First page; both lists start empty.
        loadMembers(1);
    }

    /**
     * Requests one page. A good reply appends its rows. A non-200 status or missing data shows the
     * server message and changes nothing.
     */
    private void loadMembers(final int page) {
        HashMap<String, String> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        params.put("pageNo", String.valueOf(page));
        httpProxy.findMembers(params, new ResponsStringData() {
            @Override
            public void success(String s) {
                try {
                    JSONObject json = new JSONObject(s);
                    JSONObject data = json.optJSONObject("data");
                    if (!"200".equals(json.optString("status")) || data == null) {
                        ToastUtil.show(json.optString("message"));
                        return;
                    }
                    // 与群设置页相同："total" 是页数，"records" 是成员数
                    pageTotal = data.optInt("total");
                    // Set only after a good reply, so the next "more" click asks for the page
                    // after this one.
                    pageNo = page;
                    // The title shows the whole member count, not the number of rows loaded so
                    // far.
                    setBizTitle("群成员（" + data.optInt("records") + "）");
                    JSONArray rows = data.optJSONArray("rows");
                    if (rows != null) {
                        // Gson maps each row object to a Member by field name.
                        List<Member> list = new Gson().fromJson(rows.toString(),
                                new TypeToken<ArrayList<Member>>() { }.getType());
                        for (Member member : list) {
                            members.add(member);
                            names.add(member.getNickName());
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // With 3 pages, the view stays visible after page 2 (2 < 3) and hides after
                    // page 3.
                    members_more.setVisibility(pageNo < pageTotal ? View.VISIBLE : View.GONE);
                } catch (JSONException e) {
                    // Malformed JSON is only logged; the lists and page counters stay as they
                    // were.
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String error) {
                ToastUtil.show(error);
            }
        });
    }
}
