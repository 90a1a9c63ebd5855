/*
 * Lists one topic's contents page by page. onCreate reads the ids from the intent, builds the
 * adapter and a PullPager over the shared rows list, then asks for page 1 itself. Further pages
 * arrive through loadPage, which the pager calls as the PullPager.Loader. Each reply is passed to
 * pager.show with a page count that tells whether another page exists.
 */
package com.galmera.dailynews.special;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.BaseUtils.UiNavigateUtil;
import com.ellalin.http.ResponsJsonObjectData;
import com.ellalin.ui.BasicActivity;
import com.ellalin.widget.pulltorefresh.PullPager;
import com.ellalin.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.galmera.dailynews.R;
import com.galmera.dailynews.adapter.ContentRowAdapter;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.RootNew;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.Rows;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 专题（extras columnId、parentContentId 专题内容 id、specialName）：专题下的内容，分页，点开看详情
 */
public class SpecialHomeActivity extends BasicActivity implements PullPager.Loader {

    private String columnId, parentContentId;
    private PullToRefreshRecyclerView recycle_view;
    /**
     * The same list instance goes to the adapter, the pager and the click listener, so it is final
     * and must not be replaced.
     */
    private final List<Rows> rows = new ArrayList<>();
    private PullPager<Rows> pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_home);
        setBackClick();
        columnId = getIntent().getStringExtra("columnId");
        parentContentId = getIntent().getStringExtra("parentContentId");
        String specialName = getIntent().getStringExtra("specialName");
        // Falls back to a generic title when the extra is missing or empty.
        setBizTitle(TextUtils.isEmpty(specialName) ? "专题" : specialName);
        ContentRowAdapter adapter = new ContentRowAdapter(rows);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                // Reads the row at the tapped position from the shared list, so it always matches
                // what is displayed.
                UiNavigateUtil.startDetailActivity(SpecialHomeActivity.this, rows.get(position), "");
            }
        });
        recycle_view = (PullToRefreshRecyclerView) findViewById(R.id.recycle_view);
        pager = new PullPager<>(recycle_view, adapter, rows, this);
        // Only the first page is requested here; later pages come through loadPage.
        loadPage(1);
    }

    @Override
    public void loadPage(final int page) {
        HashMap<String, String> params = new HashMap<>();
        params.put("columnId", columnId);
        params.put("parentContentId", parentContentId);
        params.put("page", page + "");
        httpProxy.loadHomeList(params, new ResponsJsonObjectData<RootNew>() {
            @Override
            public void success(RootNew result) {
                // The refresh indicator is stopped before the status check, so a rejected reply
                // does not leave it spinning.
                recycle_view.onRefreshComplete();
                // A non-200 status or missing data leaves the list unchanged. Otherwise, page 2 of
                // a topic with more rows passes 3 as the count, which lets the pager request page
                // 3.
                if (result.getStatus() != 200 || result.getData() == null) {
                    return;
                }
                // 末页时总页数即本页，否则还有下一页
                pager.show(page, result.getData().isLastPage() ? page : page + 1, result.getData().getRows());
            }

            @Override
            public void failure(String error) {
                recycle_view.onRefreshComplete();
                // Shows the error text from the HTTP layer as it is.
                ToastUtil.show(error);
            }
        });
    }
}
