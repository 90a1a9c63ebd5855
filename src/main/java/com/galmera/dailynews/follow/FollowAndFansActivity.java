/*
 * Loads one page at a time through httpProxy.loadFollowAndFans. The users and names lists are kept
 * in step so that a list position maps to the same FollowBean. Page 1 replaces both lists and
 * later pages append to them. The "more" view stays visible while the page last loaded is below
 * the total the server reports. Selecting or reselecting a tab reloads page 1 of that tab, and the
 * type captured with each request lets late answers for the other tab be dropped.
 */
package com.galmera.dailynews.follow;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.BaseUtils.UiNavigateUtil;
import com.ellalin.http.ResponsJsonObjectData;
import com.ellalin.ui.BasicActivity;
import com.galmera.dailynews.R;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.FollowAndFansBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 一位用户（"userId"）的关注与粉丝：两个标签页（文字取 "follow"、"fans"），"type" 0 先显示关注，1 先显示粉丝。
 * 点一位用户打开其作者页。
 */
public class FollowAndFansActivity extends BasicActivity {

    private static final String PAGE_SIZE = "20";

    /**
     * names feeds the ArrayAdapter and users holds the matching objects. Both grow and clear
     * together, so index i is the same user in both lists.
     */
    private final List<FollowBean> users = new ArrayList<>();
    private final List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private View follow_empty;
    private View follow_more;
    private String userId;
    /** followType：0 关注，1 粉丝 */
    private int followType;
    private int page;
    private int pageTotal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_and_fans);
        setBackClick();
        userId = getIntent().getStringExtra("userId");
        // Any value other than 1, including a missing extra, means the follow tab.
        followType = getIntent().getIntExtra("type", 0) == 1 ? 1 : 0;
        follow_empty = findViewById(R.id.follow_empty);
        follow_more = findViewById(R.id.follow_more);
        ListView follow_list = (ListView) findViewById(R.id.follow_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        follow_list.setAdapter(adapter);
        follow_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes users directly, which works only because names and
                // users are filled in the same order.
                FollowBean user = users.get(position);
                UiNavigateUtil.startAuthorActivity(FollowAndFansActivity.this, user.getId(), user.getNickName());
            }
        });
        follow_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // page is the last page that arrived, so this asks for the one after it.
                load(page + 1);
            }
        });

        TabLayout follow_tabs = (TabLayout) findViewById(R.id.follow_tabs);
        // The initial tab is selected while it is added, before the listener exists, so no
        // callback fires for it and the first load is started explicitly at the end of onCreate.
        follow_tabs.addTab(follow_tabs.newTab().setText(getIntent().getStringExtra("follow")), followType == 0);
        follow_tabs.addTab(follow_tabs.newTab().setText(getIntent().getStringExtra("fans")), followType == 1);
        follow_tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab positions equal the follow types because the follow tab is added first (0)
                // and the fans tab second (1).
                followType = tab.getPosition();
                load(1);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Tapping the current tab again refreshes it from page 1.
                load(1);
            }
        });
        load(1);
    }

    private void load(final int pageIndex) {
        // The title follows the active tab on every load.
        setBizTitle(getIntent().getStringExtra(followType == 0 ? "follow" : "fans"));
        // The type is captured so that the reply can be checked against the tab that is showing
        // when it arrives.
        final int type = followType;
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("currentUserId", LoginKeyUtil.getBizUserId());
        map.put("followType", String.valueOf(type));
        map.put("page", String.valueOf(pageIndex));
        map.put("pageSize", PAGE_SIZE);
        httpProxy.loadFollowAndFans(map, new ResponsJsonObjectData<FollowAndFansBean>() {
            @Override
            public void success(FollowAndFansBean bean) {
                // 等待期间换了标签页的，丢弃这一页
                if (type != followType || bean.getData() == null) {
                    return;
                }
                if (pageIndex == 1) {
                    users.clear();
                    names.clear();
                }
                // page moves forward only on success. A failed request leaves it unchanged, so
                // "more" asks for the same page again.
                page = pageIndex;
                // The total is compared with the page number. With a total of 3, "more" is still
                // shown after page 2 (2 < 3) and hidden after page 3.
                pageTotal = bean.getData().getTotal();
                if (bean.getData().getFollows() != null) {
                    for (FollowBean user : bean.getData().getFollows()) {
                        users.add(user);
                        names.add(user.getNickName());
                    }
                }
                adapter.notifyDataSetChanged();
                // The empty view depends on the whole list, so it shows only when page 1 came back
                // with no users.
                follow_empty.setVisibility(users.isEmpty() ? View.VISIBLE : View.GONE);
                follow_more.setVisibility(page < pageTotal ? View.VISIBLE : View.GONE);
            }

            @Override
            public void failure(String error) {
                ToastUtil.show(error);
            }
        });
    }
}
