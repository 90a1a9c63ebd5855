/*
 * Shows a paged, pull-to-refresh list of news rows for one tag, using the columnId, title and id
 * that the starting intent supplies. Every load goes through search(pageIndex), which sends tagId,
 * columnId and page to httpProxy.searchTag. On success the rows are appended to homeNews, the list
 * the adapter displays, and pageCount and pageTotal are updated. Pull-down clears the list and
 * reloads page 1. Pull-up and the adapter's lazyRefresh hook both ask for the next page, and
 * loadingPage stops the same page from being requested twice while a request is in flight.
 */
package com.galmera.dailynews.ui.ydmain;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.BaseUtils.UiNavigateUtil;
import com.ellalin.http.ResponsJsonObjectData;
import com.ellalin.ui.BasicActivity;
import com.ellalin.widget.pulltorefresh.PullToRefreshBase;
import com.ellalin.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.galmera.dailynews.R;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.RootNew;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.Rows;
import com.galmera.dailynews.util.NetWorkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 功能：标签列表展示
 */
public class TagListActivity extends BasicActivity implements PullToRefreshBase.OnRefreshListener2<RecyclerView> {
    private TextView tv_tag;
    private LinearLayout back_can;
    private PullToRefreshRecyclerView recyclerView;
    private List<HomeMultiItemEntity> homeNews; //列表数据
    private String columnId;
    private String title;
    private String id;
    /**
     * Starts at 1, the page the first load asks for; each success overwrites this with the page
     * that was just requested.
     */
    private int pageCount = 1; //当前页
    /**
     * Set from entity.getData().getTotal() on each success. It starts at 0, so before the first
     * success neither lazyRefresh nor pull-up can request a further page; pull-up shows the
     * no-more-data toast instead.
     */
    private int pageTotal; //总条数
    /** The page whose request is under way, 0 when none: that page is not asked for twice. */
    private int loadingPage;
    private ListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_list);
        columnId = getIntent().getStringExtra("columnId");
        title = getIntent().getStringExtra("title");
        id = getIntent().getStringExtra("id");
        tv_tag = (TextView) findViewById(R.id.tv_tag);
        tv_tag.setText(title);
        back_can = (LinearLayout) findViewById(R.id.back_can);
        back_can.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView = (PullToRefreshRecyclerView) findViewById(R.id.rv_tagView);
        // The layout manager goes on the inner RecyclerView returned by getRefreshableView, not on
        // the pull-to-refresh wrapper.
        recyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        homeNews = new ArrayList<>();
        // The next page loads only while pageCount < pageTotal. The request asks for pageCount + 1,
        // and only success sets pageCount to that index.
        adapter = new ListAdapter(homeNews) {
            @Override
            public void lazyRefresh() {
                //加载下一页
                if (pageCount < pageTotal && loadingPage != pageCount + 1) {
                    search(pageCount + 1);
                }
            }
        };
        adapter.setActivity(TagListActivity.this);
        adapter.setSearchType(1);
        recyclerView.getRefreshableView().setAdapter(adapter);
        recyclerView.setScrollingWhileRefreshingEnabled(true);
        // BOTH enables pull-down and pull-up gestures, which arrive at onPullDownToRefresh and
        // onPullUpToRefresh through the listener set on the next line.
        recyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        recyclerView.setOnRefreshListener(this);
        // The first load and pull-down both request page 1. Rows are added to homeNews, which
        // starts empty here.
        search(1);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Rows item = (Rows)adapter.getItem(position);
                if (item == null){return;}
                // Rows with fileType 100 open a web page from their title, url and id. Every other
                // type opens the detail screen and passes the whole row.
                if (item.getFileType() == 100) {
                    UiNavigateUtil.startWebActivity(TagListActivity.this, item.getTitle(), item.getUrl(), "5", item.getId(), "");
                } else {
                    UiNavigateUtil.startDetailActivity(TagListActivity.this, item, "");
                }
            }
        });
    }

    /**
     * Shows the loading dialog and records pageIndex in loadingPage before sending. Both callbacks
     * reset loadingPage to 0, end the refresh indicator and dismiss the dialog, so each call is
     * closed by exactly one callback.
     */
    private void search(final int pageIndex){
        initPopDialog("加载中...");
        loadingPage = pageIndex;
        ResponsJsonObjectData responsData = new ResponsJsonObjectData<RootNew>() {
            @Override
            public void success(RootNew entity) {
                loadingPage = 0;
                List<Rows> data = entity.getData().getRows();
                // Example: pageCount 1, pageTotal 3. lazyRefresh asks for page 2, and on success
                // pageCount becomes 2; after page 3 arrives, pageCount equals pageTotal and no
                // more requests are made.
                pageCount = pageIndex;
                pageTotal = entity.getData().getTotal();
                // Rows are appended, never replaced; pull-down empties the list before asking for
                // page 1, so the new page 1 takes the place of the old contents.
                homeNews.addAll(data);
                adapter.notifyDataSetChanged();
                recyclerView.onRefreshComplete();
                cancleDialog();
            }

            @Override
            public void failure(String err) {
                // pageCount is left unchanged on failure, so the next pull-up or lazyRefresh
                // retries the same page.
                loadingPage = 0;
                recyclerView.onRefreshComplete();
                cancleDialog();
            }
        };
        HashMap<String, String> map = new HashMap<>();
        map.put("tagId", id);
        map.put("columnId", columnId);
        map.put("page", pageIndex + "");
        httpProxy.searchTag(map, responsData);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // With no network, the indicator is stopped at once, no request is sent and the current
        // list stays on screen.
        if (NetWorkUtil.getNetStatus(TagListActivity.this) == NetWorkUtil.NetworkType.NONE) {
            ToastUtil.show("暂无网络访问，请检查网络");
            recyclerView.onRefreshComplete();
            return;
        }
        // Pull-down does not check loadingPage; it always clears the list and requests page 1, and
        // the list stays empty until that response arrives.
        homeNews.clear();
        search(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        if (NetWorkUtil.getNetStatus(this) == NetWorkUtil.NetworkType.NONE) {
            ToastUtil.show("暂无网络访问，请检查网络");
            recyclerView.onRefreshComplete();
            return;
        }
        if (pageCount >= pageTotal) {
            ToastUtil.show("暂无更多标签数据");
            recyclerView.onRefreshComplete();
            return;
        }
        // When that page is already loading, nothing is called here; the indicator is stopped by
        // the callback of the request already running.
        if (loadingPage != pageCount + 1) {
            search(pageCount + 1);
        }
    }
}
