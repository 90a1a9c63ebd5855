/*
 * Pages a PullToRefreshRecyclerView: a pull down asks the Loader for page 1, and a pull up asks
 * for the page after the last one shown, until the total is reached. Replies come back through
 * show, either directly or through the callback that jsonPage builds, which ends the refresh and
 * parses the data. Page 1 replaces the caller's rows list, and later pages append to it.
 */
package com.ellalin.widget.pulltorefresh;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.http.ResponsStringData;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 分页的下拉刷新列表：下拉重载第 1 页，上拉加载下一页，到总页数为止；第 1 页替换列表，之后的页接在后面
 */
public class PullPager<T> implements PullToRefreshBase.OnRefreshListener2<RecyclerView> {

    /** 加载第 page 页（从 1 起） */
    public interface Loader {
        void loadPage(int page);
    }

    private final PullToRefreshRecyclerView view;
    private final RecyclerView.Adapter<?> adapter;
    private final List<T> rows;
    private final Loader loader;
    private int pageCount = 1;
    /**
     * Starts at 0, so a pull up before any reply only reports that everything is loaded.
     */
    private int pageTotal;

    /** view 竖排显示 adapter（列出 rows），上下都可拉 */
    public PullPager(PullToRefreshRecyclerView view, RecyclerView.Adapter<?> adapter, List<T> rows, Loader loader) {
        this.view = view;
        this.adapter = adapter;
        this.rows = rows;
        this.loader = loader;
        view.getRefreshableView().setLayoutManager(new LinearLayoutManager(view.getContext()));
        view.getRefreshableView().setAdapter(adapter);
        view.setMode(PullToRefreshBase.Mode.BOTH);
        view.setOnRefreshListener(this);
    }

    /** 共 total 页中的第 page 页到了，list 为 null 时没有行 */
    public void show(int page, int total, List<? extends T> list) {
        // Taken from the reply rather than incremented, so repeating a page leaves the count
        // unchanged.
        pageCount = page;
        pageTotal = total;
        if (page == 1) {
            rows.clear();
        }
        if (list != null) {
            rows.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 第 page 页的答复 {data: {total, rows}}，rows 按 rowsType（List&lt;T&gt;）解析
     */
    public ResponsStringData jsonPage(final int page, final Type rowsType) {
        return new ResponsStringData() {
            @Override
            public void success(String result) {
                // Called first on both paths, so the header or footer collapses even when parsing
                // fails.
                view.onRefreshComplete();
                try {
                    JSONObject data = new JSONObject(result).optJSONObject("data");
                    if (data == null) {
                        return;
                    }
                    JSONArray list = data.optJSONArray("rows");
                    // A missing total reads as 0, which makes every later pull up report that
                    // everything is loaded.
                    show(page, data.optInt("total"), list == null ? null : new Gson().<List<T>>fromJson(list.toString(), rowsType));
                } catch (JSONException e) {
                    ToastUtil.show("数据解析失败");
                }
            }

            @Override
            public void failure(String error) {
                view.onRefreshComplete();
            }
        };
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        loader.loadPage(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // Example: after page 2 of total 3 this loads page 3; after page 3 it reports that
        // everything is loaded.
        if (pageCount >= pageTotal) {
            ToastUtil.show("已加载全部内容");
            refreshView.onRefreshComplete();
        } else {
            loader.loadPage(pageCount + 1);
        }
    }
}
