/*
 * Shows service providers in tabs, one tab per service type, with paged rows under them. onCreate
 * wires a BaseQuickAdapter over the services list and hands the same list and adapter to a
 * PullPager. loadTypes then adds a tab per type with the type id as its tag. Selecting a tab
 * stores that id in typeId and loads page 1. The pager, as Loader, calls loadPage for later pages,
 * and each response becomes name/address/phone arrays passed to pager.show.
 */
package com.galmera.dailynews.tvnews;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.http.ResponsStringData;
import com.ellalin.ui.BasicActivity;
import com.ellalin.widget.pulltorefresh.PullPager;
import com.ellalin.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.galmera.dailynews.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 电视家政便民：按服务类型（getServiceMenu）分栏列出服务商（loadServiceList），点一条拨打它的电话
 */
public class TvServiceActivity extends BasicActivity implements PullPager.Loader {

    private TabLayout tab_layout;
    private PullToRefreshRecyclerView recycle_view;
    /**
     * The same list instance backs both the adapter and the pager; each entry holds name, address
     * and phone at indexes 0, 1 and 2.
     */
    private final List<String[]> services = new ArrayList<>();
    private BaseQuickAdapter<String[], BaseViewHolder> adapter;
    private PullPager<String[]> pager;
    /**
     * Only the tab listener sets this, so every page request carries the id of the tab last
     * selected.
     */
    private String typeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tv_service);
        setBackClick();
        setBizTitle("家政便民");
        tab_layout = (TabLayout) findViewById(R.id.tab_layout);
        adapter = new BaseQuickAdapter<String[], BaseViewHolder>(R.layout.item_tv_service, services) {
            @Override
            protected void convert(BaseViewHolder helper, String[] item) {
                ((TextView) helper.getView(R.id.text_name)).setText(item[0]);
                ((TextView) helper.getView(R.id.text_address)).setText(item[1]);
                ((TextView) helper.getView(R.id.text_phone)).setText(item[2]);
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                String phone = services.get(position)[2];
                if (!TextUtils.isEmpty(phone)) {
                    // ACTION_DIAL opens the dialer with the number filled in and places no call
                    // itself. A missing phone comes back from optString as "" and is skipped.
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
                }
            }
        });
        recycle_view = (PullToRefreshRecyclerView) findViewById(R.id.recycle_view);
        pager = new PullPager<>(recycle_view, adapter, services, this);
        // The listener is added before loadTypes because TabLayout selects the first tab added to
        // an empty layout and fires onTabSelected. That selection is what loads the first page.
        tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                typeId = (String) tab.getTag();
                loadPage(1);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        loadTypes();
    }

    /**
     * data: [{id, name}]；加第一栏时选中它并加载
     */
    private void loadTypes() {
        httpProxy.getServiceMenu(new ResponsStringData() {
            @Override
            public void success(String data) {
                try {
                    JSONArray array = new JSONObject(data).optJSONArray("data");
                    // Checking for null in the loop condition means a response without a "data"
                    // array adds no tabs and raises no error.
                    for (int i = 0; array != null && i < array.length(); i++) {
                        JSONObject type = array.getJSONObject(i);
                        // The tag keeps the type id as a String, which onTabSelected casts back.
                        tab_layout.addTab(tab_layout.newTab().setText(type.optString("name")).setTag(type.optString("id")));
                    }
                } catch (JSONException e) {
                    ToastUtil.show("数据解析失败");
                }
            }

            @Override
            public void failure(String error) {
                ToastUtil.show(error);
            }
        });
    }

    /**
     * data: {total, rows: [{name, address, phone}]}
     */
    @Override
    public void loadPage(final int page) {
        // For example, typeId "7" and page 2 send serviceTypeId=7 and pageNo="2".
        HashMap<String, String> params = new HashMap<>();
        params.put("serviceTypeId", typeId);
        params.put("pageNo", page + "");
        httpProxy.loadServiceList(params, new ResponsStringData() {
            @Override
            public void success(String result) {
                // The refresh indicator is stopped before parsing, and again on failure, so it
                // ends even when the body has no data or fails to parse.
                recycle_view.onRefreshComplete();
                try {
                    JSONObject data = new JSONObject(result).optJSONObject("data");
                    // With no "data" object the pager is not called, so the list shown stays as it
                    // was.
                    if (data == null) {
                        return;
                    }
                    List<String[]> list = new ArrayList<>();
                    JSONArray rows = data.optJSONArray("rows");
                    for (int i = 0; rows != null && i < rows.length(); i++) {
                        JSONObject row = rows.getJSONObject(i);
                        list.add(new String[]{row.optString("name"), row.optString("address"), row.optString("phone")});
                    }
                    // total falls back to 0 through optInt when absent; the page number comes from
                    // the request, not the response.
                    pager.show(page, data.optInt("total"), list);
                } catch (JSONException e) {
                    ToastUtil.show("数据解析失败");
                }
            }

            @Override
            public void failure(String error) {
                recycle_view.onRefreshComplete();
                ToastUtil.show(error);
            }
        });
    }
}
