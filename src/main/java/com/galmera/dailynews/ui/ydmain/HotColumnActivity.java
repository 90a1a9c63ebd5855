/*
 * Shows a paged news list for one column, identified by the columnId, name and type that
 * getInstance passes as intent extras. initView builds a ListAdapter over the shared homeNews list
 * and asks the BizListFragmentPresenter for page 1. Results arrive in loadNewsSuccess, which
 * replaces the list for page 1 and appends for later pages. Further pages are requested through
 * the adapter's lazyRefresh, while pull-down restarts from page 1; pageCount, lastPage and
 * pageTotal are shared by these paths.
 */
package com.galmera.dailynews.ui.ydmain;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.ui.BasicActivity;
import com.ellalin.widget.pulltorefresh.PullToRefreshBase;
import com.ellalin.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.galmera.dailynews.R;
import com.galmera.dailynews.follow.Follow;
import com.galmera.dailynews.interfaces.BizListFragmentInterface;
import com.galmera.dailynews.presenter.BizListFragmentPresenter;
import com.galmera.dailynews.question.entity.BannerEntity;
import com.galmera.dailynews.ui.ydmain.BizEntity.SmallServiceEntity;
import com.galmera.dailynews.ui.ydmain.BizEntity.TagEntity;
import com.galmera.dailynews.ui.ydmain.BizEntity.WeatherBean;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.RootNew;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.Rows;
import com.galmera.dailynews.util.NetWorkUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * <p>热点专栏</p>
 *
 */
public class HotColumnActivity extends BasicActivity implements BizListFragmentInterface, PullToRefreshBase.OnRefreshListener2<RecyclerView> {
    private String columnId,name,type;
    private BizListFragmentPresenter bizPresenter;
    private PullToRefreshRecyclerView recycle_view;
    private List<HomeMultiItemEntity> homeNews;
    private LinearLayout back_can;
    private TextView tv_name,tv_no_data;
    private ListAdapter adapter;
    /**
     * Set only from a response whose rows are empty; while it is true, lazyRefresh requests no
     * more pages.
     */
    private boolean lastPage = false;
    /**
     * Last page number requested: reset to 1 on pull-down and incremented by lazyRefresh before
     * each further request.
     */
    private int pageCount = 1;
    /**
     * Starts at 10 and is replaced by the total from each successful response; pull-up compares
     * pageCount against it.
     */
    private int pageTotal = 10;

    /**
     * Starts the activity; onCreate reads all three strings back, and any extra that is absent
     * comes back as null.
     */
    public static void getInstance(Context context,String columnId,String name,String type) {
        Intent intent = new Intent(context, HotColumnActivity.class);
        intent.putExtra("columnId",columnId);
        intent.putExtra("name",name);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_column);
        columnId = getIntent().getStringExtra("columnId");
        name = getIntent().getStringExtra("name");
        type = getIntent().getStringExtra("type");
        initView();
    }

    private void initView() {
        tv_no_data = findViewById(R.id.tv_no_data);
        tv_name = findViewById(R.id.tv_name);
        back_can = findViewById(R.id.back_can);
        back_can.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_name.setText(name);
        homeNews = new ArrayList<>();
        recycle_view = findViewById(R.id.recycle_view);
        // Overriding lazyRefresh lets the adapter trigger the next page, and because pageCount is
        // incremented before the request, the first call asks for page 2.
        adapter = new ListAdapter(homeNews) {
            @Override
            public void lazyRefresh() {
                //加载更多
                if (!lastPage){
                    pageCount ++;
                    loadData(pageCount);
                }
            }
        };
        bizPresenter = new BizListFragmentPresenter(this);
        adapter.setActivity(this);
        recycle_view.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        recycle_view.getRefreshableView().setAdapter(adapter);
        recycle_view.setScrollingWhileRefreshingEnabled(true);
        recycle_view.setMode(PullToRefreshBase.Mode.BOTH);
        recycle_view.setOnRefreshListener(this);
        tv_no_data.setVisibility(View.GONE);
        initPopDialog("加载中...");
        loadData(1);
    }

    private void loadData(int pg) {
        bizPresenter.loadHelpNews(pg,columnId,type);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // Paging is reset before the network check, so even an offline pull-down leaves the state
        // ready to start again from page 1.
        lastPage = false;
        pageCount = 1;
        if (NetWorkUtil.getNetStatus(this) == NetWorkUtil.NetworkType.NONE) {
            ToastUtil.show("暂无网络访问，请检查网络");
            recycle_view.onRefreshComplete();
        } else {
            loadData(1);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        if (NetWorkUtil.getNetStatus(this) == NetWorkUtil.NetworkType.NONE) {
            ToastUtil.show("暂无网络访问，请检查网络");
            recycle_view.onRefreshComplete();
        } else {
            // Acts only once lastPage is set. With pageCount 3 and pageTotal 10, the flag is
            // cleared so lazyRefresh may continue; with pageCount 10 and pageTotal 10, the user is
            // told that everything is loaded.
            if (lastPage) {
                if (pageCount < pageTotal) {
                    lastPage = false;
                    recycle_view.onRefreshComplete();
                } else {
                    ToastUtil.show("已加载全部新闻内容");
                    recycle_view.onRefreshComplete();
                }
            }
        }
    }

    @Override
    public void loadNewsSuccess(int pg, RootNew info) {
        cancleDialog();
        try {
            // A missing data object throws here. The catch below then empties the list for page 1.
            List<Rows> rows = info.getData().getRows();
            // lastPage is updated only when a page comes back empty, so a non-empty final page
            // leaves it false and lazyRefresh may ask for one more page.
            if (rows.size()==0){
                lastPage = info.getData().isLastPage();
            }
            pageTotal = info.getData().getTotal();

            // Page 1 replaces the list so that a pull-down does not duplicate rows; later pages
            // append.
            if (pg == 1) {
                homeNews.clear();
            }
            if (rows != null&&rows.size()>0) {
                homeNews.addAll(rows);
            }

            if (homeNews.size() > 0) {
                tv_no_data.setVisibility(View.GONE);
            } else {
                tv_no_data.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            if (pg == 1) {
                homeNews.clear();
            }
        }
        // Runs after both the normal path and the exception path, so the list and the refresh
        // indicator settle either way.
        adapter.notifyDataSetChanged();
        recycle_view.onRefreshComplete();
    }

    @Override
    public void loadFollowSuccess(List<Follow> rows) {

    }

    @Override
    public void loadFollowFail() {

    }

    @Override
    public void loadTagsListSuccess(TagEntity tagEntity) {

    }

    @Override
    public void loadQuestionBannerSuccess(BannerEntity info) {

    }

    @Override
    public void loadQuestionBannerFail(String msg) {

    }

    @Override
    public void loadFollowNewsSuccess(int pg, RootNew info) {

    }

    @Override
    public void loadFollowNewsFail(int pg) {

    }

    @Override
    public void loadNewsFail(int pg, String msg) {

    }

    @Override
    public void loadWeather(WeatherBean info) {

    }

    @Override
    public void loadSmallServiceSuccess(SmallServiceEntity info) {

    }


}
