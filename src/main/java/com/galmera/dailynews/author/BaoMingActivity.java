/*
 * Shows a paged, pull-to-refresh list of sign-up rows for the event id passed in the launching
 * intent's "newId" extra. onCreate builds the list and back button, then requests page 1. loadData
 * sends the page number, a fixed page size of 15 and the event id through httpProxy, and its
 * callback replaces the list on page 1 or appends on later pages. Pull-down reloads page 1, and
 * pull-up asks for pageCount + 1 until pageCount reaches pageTotal; both skip the request when
 * there is no network. Tapping a row opens the author screen for that row's user.
 */
package com.galmera.dailynews.author;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.BaseUtils.UiNavigateUtil;
import com.ellalin.http.ResponsJsonObjectData;
import com.ellalin.ui.BasicActivity;
import com.ellalin.widget.pulltorefresh.PullToRefreshBase;
import com.ellalin.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.galmera.dailynews.R;
import com.galmera.dailynews.author.entity.BaoMingEntity;
import com.galmera.dailynews.content.NewsDetailAdapter;
import com.galmera.dailynews.ui.ydmain.NewDetailMultiItemEntity;
import com.galmera.dailynews.util.NetWorkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BaoMingActivity extends BasicActivity implements PullToRefreshBase.OnRefreshListener2<RecyclerView> {

    //下拉刷新
    private PullToRefreshRecyclerView recycler_view;
    //报名列表数据
    private List<NewDetailMultiItemEntity> homeNews = new ArrayList<>();
    //适配器
    private NewsDetailAdapter adapter;
    /**
     * 定义总页数
     */
    private int pageTotal;
    /**
     * 定义起始页
     */
    private int pageCount = 1;
    /**
     * Sent as eventId; stays null if the intent has no such extra.
     */
    private String newId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bao_ming);
        newId = getIntent().getStringExtra("newId");
        initView();
        initViewEvent();
        loadData(1);
    }

    private void initView() {
        // The adapter shares homeNews, so every change to that list is followed by
        // notifyDataSetChanged.
        adapter = new NewsDetailAdapter(homeNews);
        recycler_view = (PullToRefreshRecyclerView) findViewById(R.id.recycler_view);
        recycler_view.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        recycler_view.getRefreshableView().setAdapter(adapter);
        recycler_view.setScrollingWhileRefreshingEnabled(true);
        // BOTH makes the widget call both onPullDownToRefresh and onPullUpToRefresh.
        recycler_view.setMode(PullToRefreshBase.Mode.BOTH);
        recycler_view.setOnRefreshListener(this);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast holds because loadData only ever adds BaoMingEntity.Rows to homeNews; a
                // null item just returns without navigating.
                BaoMingEntity.Rows rows = (BaoMingEntity.Rows) adapter.getItem(position);
                if (rows == null) {
                    return;
                }
                UiNavigateUtil.startAuthorActivity(BaoMingActivity.this, rows.getUserId(), rows.getUserName());
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                BaoMingEntity.Rows rows = (BaoMingEntity.Rows) adapter.getItem(position);
                view.getId();
            }
        });


    }

    private void initViewEvent() {
        findViewById(R.id.back_can).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    private void loadData(final int pageIndex) {
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNo", pageIndex + "");
        map.put("pageSize", "15");
        map.put("eventId", newId);

        ResponsJsonObjectData<BaoMingEntity> callback = new ResponsJsonObjectData<BaoMingEntity>() {
            @Override
            public void success(final BaoMingEntity entity) {
                // Recorded only on success, so pageCount always names the last page actually
                // shown.
                pageCount = pageIndex;
                if (entity.getData() != null) {
                    pageTotal = entity.getData().getTotal();
                }
                // Page 1 replaces rather than appends: a pull-down with 20 rows on screen and 15
                // returned leaves 15.
                if (pageIndex == 1) {
                    homeNews.clear();
                    adapter.notifyDataSetChanged();
                }
                // A missing or empty row list adds nothing.
                if (entity.getData() != null && entity.getData().getRows() != null && entity.getData().getRows().size() > 0) {
                    for (BaoMingEntity.Rows rows : entity.getData().getRows()) {
                        rows.setFileType(14);
                    }
                    homeNews.addAll(entity.getData().getRows());
                    adapter.notifyDataSetChanged();
                }
                // Stopped here and in failure so the refresh indicator never stays spinning.
                recycler_view.onRefreshComplete();
            }

            @Override
            public void failure(String message) {
                recycler_view.onRefreshComplete();
            }
        };

        httpProxy.countryBaoMingList(map, callback);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // With no network the indicator is closed at once instead of waiting for a reply that will
        // never be requested.
        if (NetWorkUtil.getNetStatus(this) == NetWorkUtil.NetworkType.NONE) {
            ToastUtil.show("暂无网络访问，请检查网络");
            recycler_view.onRefreshComplete();
        } else {
            loadData(1);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        if (NetWorkUtil.getNetStatus(this) == NetWorkUtil.NetworkType.NONE) {
            ToastUtil.show("暂无网络访问，请检查网络");
            recycler_view.onRefreshComplete();
        } else {
            // With pageTotal 3, pageCount 3 shows the all-loaded toast, while pageCount 2 requests
            // page 3.
            if (pageCount >= pageTotal) {
                ToastUtil.show("已加载全部数据");
                recycler_view.onRefreshComplete();
            } else if (pageCount < pageTotal) {
                // pageCount is raised only when the reply succeeds, so a failed page is asked
                // for again on the next pull-up.
                loadData(pageCount + 1);
            }
        }
    }



}
