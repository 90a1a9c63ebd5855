/*
 * Shows a paged, pull-to-refresh list of articles fetched through httpProxy.getLiveArticleList,
 * one page per request keyed by "pageNo". invites is the list the adapter holds: page 1 replaces
 * its contents and later pages append to it. pageCount records the last page that came back with
 * status 200, and pageTotal the total the server reported; pulling up asks for pageCount + 1 until
 * pageCount reaches pageTotal. Before rows are added, each article is given a file type derived
 * from its file count and its comma-separated title image paths.
 */
package com.galmera.dailynews.invite;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.http.ResponsJsonObjectData;
import com.ellalin.ui.BasicActivity;
import com.ellalin.widget.pulltorefresh.PullToRefreshBase;
import com.ellalin.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.galmera.dailynews.R;
import com.galmera.dailynews.adapter.InviteAdapter;
import com.galmera.dailynews.ui.ydmain.HomeMultiItemEntity;
import com.galmera.dailynews.util.NetWorkUtil;
import com.galmera.dailynews.video.entity.LiveArticleEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 邀请成功提交稿件
 */
public class InviteDetailActivity extends BasicActivity implements PullToRefreshBase.OnRefreshListener2<RecyclerView> {

    /**
     * The adapter is built over this same list object, so every change here must be followed by
     * notifyDataSetChanged to show up.
     */
    List<HomeMultiItemEntity> invites = new ArrayList<>();
    private InviteAdapter adapter;
    private PullToRefreshRecyclerView recycle_view;
    /**
     * Only a response with status 200 moves this, so a failed page request can be retried with the
     * same number.
     */
    private int pageCount = 1;
    /**
     * Compared directly with pageCount, so it acts as a number of pages; it stays 0 until a
     * response carries data, so pulling up before then reports everything loaded (1 >= 0).
     */
    private int pageTotal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_detail);
        findViewById(R.id.back_can).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initView();
    }

    private void initView() {
        adapter = new InviteAdapter(invites);
        adapter.setActivity(InviteDetailActivity.this);

        recycle_view = (PullToRefreshRecyclerView) findViewById(R.id.recycle_view);
        recycle_view.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        recycle_view.getRefreshableView().setAdapter(adapter);
        recycle_view.setScrollingWhileRefreshingEnabled(true);
        // BOTH turns on pull-down, which reloads page 1, and pull-up, which requests the next
        // page.
        recycle_view.setMode(PullToRefreshBase.Mode.BOTH);

        recycle_view.setOnRefreshListener(this);
        getInvite(1);
    }

    private void getInvite(final int pageIndex) {
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", pageIndex + "");

        ResponsJsonObjectData<LiveArticleEntity> callback = new ResponsJsonObjectData<LiveArticleEntity>() {

            @Override
            public void failure(String data) {
                // A failed request only stops the refresh indicator; the list and the page
                // counters stay as they were.
                recycle_view.onRefreshComplete();
            }

            @Override
            public void success(LiveArticleEntity data) {
                if (data.getStatus() != 200) {
                    return;
                }

                // pageCount is set before the rows are checked, so a page with no rows still
                // counts as loaded.
                pageCount = pageIndex;

                if (data.getData() != null) {
                    pageTotal = data.getData().getTotal();
                }
                // Clearing before appending makes a pull-down replace the list instead of adding
                // page 1 a second time.
                if (pageIndex == 1) {//start to clear prev data
                    invites.clear();
                }

                if (data.getData() != null && data.getData().getRows() != null && data.getData().getRows().size() > 0) {
                    List<LiveArticleEntity.LiveArticle> liveArticleEntities = data.getData().getRows();

                    for (LiveArticleEntity.LiveArticle entity : liveArticleEntities) {
                        // fileNum 3 gives type 3 whatever the paths are; an empty path gives 0;
                        // one path gives 1; several give 2. E.g. "a.jpg,b.jpg" splits into 2
                        // parts, giving 2, while "a.jpg," gives 1 because split drops trailing
                        // empty strings.
                        if (entity.getFileNum() == 3) {
                            entity.setFileType(3);
                            continue;
                        }
                        String titleFilePath = entity.getTitleFilePath();
                        if (TextUtils.isEmpty(titleFilePath)) {
                            entity.setFileType(0);
                            continue;
                        }
                        String pics[] = titleFilePath.split(",");
                        int length = pics.length;

                        entity.setFileType(1);
                        if (length > 1) {
                            entity.setFileType(2);
                        }

                    }

                    // The rows are appended as the same objects whose types were just set in
                    // place.
                    invites.addAll(data.getData().getRows());
                    adapter.notifyDataSetChanged();
                }

                recycle_view.onRefreshComplete();
            }
        };

        httpProxy.getLiveArticleList(params, callback);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // With no network the request is skipped; the indicator must still be ended here, since no
        // callback will run.
        if (NetWorkUtil.getNetStatus(this) == NetWorkUtil.NetworkType.NONE) {
            ToastUtil.show("暂无网络访问，请检查网络");
            refreshView.onRefreshComplete();
            return;
        }
        // getInvite only starts an asynchronous request, so this onRefreshComplete runs before the
        // response arrives.
        getInvite(1);
        refreshView.onRefreshComplete();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        if (NetWorkUtil.getNetStatus(this) == NetWorkUtil.NetworkType.NONE) {
            ToastUtil.show("暂无网络访问，请检查网络");
            refreshView.onRefreshComplete();
            return;
        }
        // E.g. pageCount 3 and pageTotal 3 shows the "all loaded" toast, while pageCount 2
        // requests page 3, and that request's callback ends the indicator.
        if (pageCount >= pageTotal) {
            ToastUtil.show("已加载全部内容");
            refreshView.onRefreshComplete();
            return;
        } else if (pageCount < pageTotal) {
            getInvite(pageCount + 1);
        }
    }
}
