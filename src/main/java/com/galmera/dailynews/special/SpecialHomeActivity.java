package com.galmera.dailynews.special;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ellalin.BaseUtils.DateUtil;
import com.ellalin.BaseUtils.GlideUtil;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.BaseUtils.UiNavigateUtil;
import com.ellalin.http.ResponsJsonObjectData;
import com.ellalin.ui.BasicActivity;
import com.ellalin.widget.pulltorefresh.PullToRefreshBase;
import com.ellalin.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.galmera.dailynews.R;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.RootNew;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.Rows;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 专题（extras columnId、parentContentId 专题内容 id、specialName）：专题下的内容，分页，点开看详情
 */
public class SpecialHomeActivity extends BasicActivity implements PullToRefreshBase.OnRefreshListener2<RecyclerView> {

    private String columnId, parentContentId;
    private PullToRefreshRecyclerView recycle_view;
    private final List<Rows> rows = new ArrayList<>();
    private BaseQuickAdapter<Rows, BaseViewHolder> adapter;
    private int pageCount = 1;
    private boolean lastPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_home);
        setBackClick();
        columnId = getIntent().getStringExtra("columnId");
        parentContentId = getIntent().getStringExtra("parentContentId");
        String specialName = getIntent().getStringExtra("specialName");
        setBizTitle(TextUtils.isEmpty(specialName) ? "专题" : specialName);
        adapter = new BaseQuickAdapter<Rows, BaseViewHolder>(R.layout.item_collection_row, rows) {
            @Override
            protected void convert(BaseViewHolder helper, Rows item) {
                ((TextView) helper.getView(R.id.text_title)).setText(item.getTitle());
                String source = TextUtils.isEmpty(item.getDataSource()) ? item.getCreateUser() : item.getDataSource();
                ((TextView) helper.getView(R.id.text_info)).setText((source == null ? "" : source + "  ")
                        + DateUtil.getTimestampString(item.getPublishTime()));
                ImageView image = helper.getView(R.id.image);
                String cover = item.getTitleFilePath();
                if (TextUtils.isEmpty(cover)) {
                    image.setVisibility(View.GONE);
                } else {
                    image.setVisibility(View.VISIBLE);
                    GlideUtil.with(cover.split(",")[0], image);
                }
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                UiNavigateUtil.startDetailActivity(SpecialHomeActivity.this, rows.get(position), "");
            }
        });
        recycle_view = (PullToRefreshRecyclerView) findViewById(R.id.recycle_view);
        recycle_view.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        recycle_view.getRefreshableView().setAdapter(adapter);
        recycle_view.setMode(PullToRefreshBase.Mode.BOTH);
        recycle_view.setOnRefreshListener(this);
        loadPage(1);
    }

    private void loadPage(final int page) {
        HashMap<String, String> params = new HashMap<>();
        params.put("columnId", columnId);
        params.put("parentContentId", parentContentId);
        params.put("page", page + "");
        httpProxy.loadHomeList(params, new ResponsJsonObjectData<RootNew>() {
            @Override
            public void success(RootNew result) {
                recycle_view.onRefreshComplete();
                if (result.getStatus() != 200 || result.getData() == null) {
                    return;
                }
                pageCount = page;
                lastPage = result.getData().isLastPage();
                if (page == 1) {
                    rows.clear();
                }
                if (result.getData().getRows() != null) {
                    rows.addAll(result.getData().getRows());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void failure(String error) {
                recycle_view.onRefreshComplete();
                ToastUtil.show(error);
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        loadPage(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        if (lastPage) {
            ToastUtil.show("已加载全部内容");
            refreshView.onRefreshComplete();
        } else {
            loadPage(pageCount + 1);
        }
    }
}
