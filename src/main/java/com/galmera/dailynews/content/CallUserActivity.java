/*
 * Lets the user pick one of the accounts they follow and returns it to the caller through
 * setResult, with code 1100 and the userId and name extras. A cached JSON copy of the follow list
 * is shown first, then loadData fetches page 1, and each pull-up loads the next page until the
 * last. Leaving through the back arrow or the back key returns the same code with empty strings,
 * so an empty userId marks a cancelled pick.
 */
package com.galmera.dailynews.content;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.ellalin.BaseUtils.CacheManager;
import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.http.ResponsJsonObjectData;
import com.ellalin.ui.BasicActivity;
import com.ellalin.widget.pulltorefresh.PullToRefreshBase;
import com.ellalin.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.galmera.dailynews.R;
import com.galmera.dailynews.follow.FollowBean;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.FollowAndFansBean;
import com.galmera.dailynews.util.NetWorkUtil;
import com.galmera.dailynews.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CallUserActivity extends BasicActivity implements PullToRefreshBase.OnRefreshListener2, CallUserAdapter.OnItemClickListener {
    private List<FollowBean> data;
    private CallUserAdapter adapter;
    private PullToRefreshRecyclerView recycler_view;
    private ImageView image_left;
    /**
     * The last page loaded. It changes only when a response arrives, so after a failed request the
     * next pull-up asks for the same page again.
     */
    private int pageCount = 1;
    /**
     * Taken from the response's total and compared with pageCount, so it acts as the last page
     * number.
     */
    private int pageTotal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_user);
        image_left = findViewById(R.id.image_left);
        image_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("userId", "");
                intent.putExtra("name", "");
                setResult(1100, intent);
                finish();
            }
        });
        data = new ArrayList<>();
        recycler_view = findViewById(R.id.recycler_view);
        adapter = new CallUserAdapter(this, data);
        adapter.setOnItemClickListener(this);
        recycler_view.getRefreshableView().setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycler_view.getRefreshableView().setAdapter(adapter);
        recycler_view.setScrollingWhileRefreshingEnabled(true);
        recycler_view.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
        recycler_view.setOnRefreshListener(this);
        recycler_view.setDividerPadding(0);
        initPopDialog("加载中...");
        // The JSON cached under this key is parsed into a FollowAndFansBean so the list shows
        // without waiting. The page 1 response then replaces it.
        String s = CacheManager.getInstance().readNewByPageFlag("followandfans06");
        if (!StringUtils.isEmpty(s)) {
            FollowAndFansBean followAndFansBean = new Gson().fromJson(s, FollowAndFansBean.class);
            List<FollowBean> follows = followAndFansBean.getData().getFollows();
            data.clear();
            data.addAll(follows);
            recycler_view.onRefreshComplete();
            adapter.notifyDataSetChanged();
        }
        loadData(1);
    }

    private void loadData(final int pageIndex) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userId", LoginKeyUtil.getBizUserId());
        map.put("currentUserId", LoginKeyUtil.getBizUserId());
        map.put("followType", "0");
        map.put("page", "" + pageIndex);
        ResponsJsonObjectData responsJsonObjectData = new ResponsJsonObjectData<FollowAndFansBean>() {
            @Override
            public void success(FollowAndFansBean followAndFansBean) {
                List<FollowBean> follows = followAndFansBean.getData().getFollows();
                pageCount = pageIndex;
                pageTotal = followAndFansBean.getData().getTotal();
                // Page 1 replaces the whole list, cached rows included, while later pages are
                // appended.
                if (pageIndex == 1) {
                    data.clear();
                }
                data.addAll(follows);
                int size = data.size();
                recycler_view.onRefreshComplete();
                adapter.notifyDataSetChanged();
                cancleDialog();
            }

            @Override
            public void failure(String error) {
                // The loading dialog is closed on failure as well as on success.
                recycler_view.onRefreshComplete();
                cancleDialog();
            }
        };
        httpProxy.loadFollowAndFans(map, responsJsonObjectData);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Without a network the refresh indicator is stopped at once, since no request will arrive
        // to stop it.
        if (NetWorkUtil.getNetStatus(this) == NetWorkUtil.NetworkType.NONE) {
            ToastUtil.show("暂无网络访问，请检查网络");
            recycler_view.onRefreshComplete();
            return;
        }
        // With pageCount 2 and pageTotal 2 nothing is loaded. With pageCount 1 and pageTotal 3,
        // page 2 is requested.
        if (pageCount >= pageTotal) {
            ToastUtil.show("已加载全部内容");
            recycler_view.onRefreshComplete();
        } else {
            if (pageCount < pageTotal) {
                loadData(pageCount + 1);
            }
        }
    }

    /**
     * name is the text shown in the row, so it is 未知 when the nickname was empty.
     */
    @Override
    public void onItemClick(String id, String name) {
        Intent intent = new Intent();
        intent.putExtra("userId", id);
        intent.putExtra("name", name);
        setResult(1100, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The cancel result is set before super finishes the activity, because a result set after
        // finishing would not reach the caller.
        Intent intent = new Intent();
        intent.putExtra("userId", "");
        intent.putExtra("name", "");
        setResult(1100, intent);
        super.onBackPressed();
    }
}
