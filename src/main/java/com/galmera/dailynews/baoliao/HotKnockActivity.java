/*
 * Shows a paged list of popular items, with SmartRefreshLayout handling pull-down refresh and
 * pull-up load-more. onCreate binds the views, sets up the RecyclerView with a ListAdapter over
 * the homeNews list, and loads page 1. onRefresh resets the page field to 1, and onLoadmore
 * increments it before calling loadData. The response callback replaces or extends homeNews,
 * skipping repeats within a page, and stops both animations. Once a page beyond the server's total
 * is requested, load-more is switched off until the next refresh. Tapping an item opens its detail
 * screen.
 */
package com.galmera.dailynews.baoliao;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ellalin.BaseUtils.UiNavigateUtil;
import com.ellalin.http.HttpProxy;
import com.ellalin.http.ResponsJsonObjectData;
import com.ellalin.ui.BasicActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.galmera.dailynews.R;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.RootNew;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.Rows;
import com.galmera.dailynews.ui.ydmain.HomeMultiItemEntity;
import com.galmera.dailynews.ui.ydmain.ListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 热门爆料页面
 */
public class HotKnockActivity extends BasicActivity implements OnRefreshLoadmoreListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Each activity instance creates its own HttpProxy, and loadData sends every request through
     * it.
     */
    protected HttpProxy httpProxy = new HttpProxy();
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.tv_title)
    TextView tv_title;

    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreater(new DefaultRefreshHeaderCreater() {
            // Registered once, when the class loads. SmartRefreshLayout uses this factory for
            // layouts that have no header of their own, so it affects such layouts created
            // anywhere in the app after that point.
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                //全局设置（优先级最低）
                ClassicsHeader classicsHeader = new ClassicsHeader(context);
                // Hides the last-updated time line on the header.
                classicsHeader.setEnableLastTime(false);
                return classicsHeader;
            }
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreater(new DefaultRefreshFooterCreater() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                //全局设置（优先级最低）
                ClassicsFooter classicsFooter = new ClassicsFooter(context);
                classicsFooter.REFRESH_FOOTER_LOADING = "正在加载中...";
                // The footer's finishing animation lasts 200 ms.
                classicsFooter.setFinishDuration(200);
                return classicsFooter;
            }
        });
    }

    private ListAdapter adapter;
    /**
     * The adapter holds this same list, so changes made to it in loadData appear after
     * notifyDataSetChanged.
     */
    private List<HomeMultiItemEntity> homeNews = new ArrayList<>();

    @OnClick(R.id.rl_back)
    void back(View v) {
        finish();
    }

    public static void getInstance(Context context) {
        Intent intent = new Intent(context, HotKnockActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_knock_hot);
        // Must come after setContentView, because the generated binding looks up views in the
        // layout that was just set.
        ButterKnife.bind(this);
        tv_title.setText("热门爆料");
        initRecycleView();
        showProgress();
        // page is a field declared further down; field initialisers run before onCreate, so this
        // call loads page 1.
        loadData(page);
    }

    /**
     * 初始化列表
     */
    private void initRecycleView() {
        mSmartRefreshLayout.setOnRefreshLoadmoreListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // lazyRefresh is overridden with an empty body, so this screen does nothing when the
        // adapter calls it.
        adapter = new ListAdapter(homeNews) {
            @Override
            public void lazyRefresh() {

            }
        };
        adapter.setActivity(this);
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * 加载数据
     * 热门爆料
     */
    private void loadData(final int pageIndex) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("pageNo", pageIndex + "");
        params.put("pageSize", "10");

        ResponsJsonObjectData responsData = new ResponsJsonObjectData<RootNew>() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.N)
            public void success(RootNew rootNew) {
                // If the requested page is past the total, nothing is added and load-more is
                // marked finished. For example, a total of 3 with page 4 stops here, and only
                // onRefresh clears that flag.
                int totalPage = rootNew.getData().getTotal();
                if (pageIndex > totalPage) {
                    dismissProgress();
                    mSmartRefreshLayout.finishLoadmore();
                    mSmartRefreshLayout.finishRefresh();
                    mSmartRefreshLayout.setLoadmoreFinished(true);
                    return;
                }

                List<Rows> newItems = rootNew.getData().getRows();
                if (pageIndex == 1) {
                    homeNews.clear();
                }
                // A new set is created for each response, so duplicates are dropped only within
                // one page. The key joins id, createDate and title, so rows with the same three
                // values are added once.
                Set<String> set = new LinkedHashSet<>();
                if (newItems != null && newItems.size() > 0) {
                    for (int i = 0; i < newItems.size(); i++) {
                        Rows rows = newItems.get(i);
                        if (set.add(rows.getId() + rows.getCreateDate() + rows.getTitle())) {
                            homeNews.add(newItems.get(i));
                        }
                    }
                }
                dismissProgress();
                adapter.notifyDataSetChanged();
                //通知数据加载已经完成
                mSmartRefreshLayout.finishLoadmore();
                //刷新操作加载数据完成
                mSmartRefreshLayout.finishRefresh();
            }

            @Override
            public void failure(String reason) {
                dismissProgress();
                mSmartRefreshLayout.finishLoadmore();
                mSmartRefreshLayout.finishRefresh();
            }
        };
        httpProxy.hotKnock(params, responsData);
    }

    /**
     * 上拉加载
     */
    private int page = 1;

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // page is raised before the request, so it already holds the new page number while
        // loadData runs.
        page++;
        loadData(page);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        page = 1;
        // Re-enables load-more, which loadData switches off when it reaches a page past the end.
        mSmartRefreshLayout.setLoadmoreFinished(false);
        loadData(page);
    }

    /**
     * The cast to Rows holds because loadData only ever adds Rows objects to homeNews.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        //跳转详情页面
        UiNavigateUtil.startDetailActivity(this, (Rows) homeNews.get(position), null);
    }
}
