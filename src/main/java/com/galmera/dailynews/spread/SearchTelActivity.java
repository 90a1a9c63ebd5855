/*
 * Searches users by a typed keyword and shows matching Person rows in a paged pull-to-refresh
 * list. A tap on the search area or a pull-down requests page 1, which clears earlier results. A
 * pull-up asks for the next page until pageCount reaches the total returned by the server. A 200
 * response updates both counters, and when it has rows they are appended and the whole list is
 * handed to the adapter again. An empty, non-200, unparsable or failed response shows the
 * not-found view with the keyword highlighted.
 */
package com.galmera.dailynews.spread;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.http.ResponsStringData;
import com.ellalin.ui.BasicActivity;
import com.ellalin.widget.pulltorefresh.PullToRefreshBase;
import com.ellalin.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.galmera.dailynews.R;
import com.galmera.dailynews.util.NetWorkUtil;
import com.galmera.dailynews.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchTelActivity extends BasicActivity implements PullToRefreshBase.OnRefreshListener2 {
    private PullToRefreshRecyclerView recycle_view;
    private RelativeLayout rl_search;
    private RelativeLayout rl_null;
    private LinearLayout back_can;
    private EditText et_search;
    private TextView tv_searchstr;
    private TextView tv_search_body;

    private TelClassifyAdapter telClassifyAdapter;
    private ArrayList<Person> persons;
    /**
     * pageCount is the last page loaded with status 200, and pageTotal is the server's total. Both
     * start at 1, so a pull-up before any search ends at once.
     */
    private int pageCount = 1;
    private int pageTotal = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_author);
        initview();
    }

    private void initview() {
        back_can = findViewById(R.id.back_can);
        et_search = findViewById(R.id.et_search);
        rl_search = findViewById(R.id.rl_search);
        rl_null = findViewById(R.id.rl_null);
        recycle_view = findViewById(R.id.recycle_view);
        tv_search_body = findViewById(R.id.tv_search_body);
        tv_searchstr = findViewById(R.id.tv_searchstr);
        persons = new ArrayList<>();
        telClassifyAdapter = new TelClassifyAdapter(this);
        recycle_view.getRefreshableView().setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycle_view.getRefreshableView().setAdapter(telClassifyAdapter);
        recycle_view.setScrollingWhileRefreshingEnabled(true);
        // Both pull directions are on: down reloads page 1 and up loads the next page.
        recycle_view.setMode(PullToRefreshBase.Mode.BOTH);
        recycle_view.setOnRefreshListener(this);
        back_can.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rl_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchTel(1);
            }
        });
    }

    /**
     * 搜索用户
     */
    public void searchTel(final int pageIndex) {
        // An empty keyword stops before the dialog appears, and the pending pull is ended so the
        // indicator does not hang.
        if (StringUtils.isEmpty(et_search.getText().toString())) {
            ToastUtil.show("请输入用户名");
            recycle_view.onRefreshComplete();
            return;
        }
        initPopDialog("搜索中...");
        HashMap<String, String> map = new HashMap<>();
        // The keyword is read again at send time, so editing it between pulls changes the query
        // used for later pages.
        map.put("key", et_search.getText().toString());
        map.put("page", pageIndex + "");
        ResponsStringData stringData = new ResponsStringData() {
            @Override
            public void success(String s) {
                try {
                    JSONObject jb = new JSONObject(s);
                    String status = jb.getString("status");
                    SearchTelBean bean = new Gson().fromJson(s, SearchTelBean.class);
                    if ("200".equals(status)) {
                        // The counters move only on status 200, so a page that failed can be
                        // requested again by the next pull-up.
                        pageCount = pageIndex;
                        // This total is compared with page numbers in onPullUpToRefresh. For
                        // example, pageCount 2 and a total of 3 let one more pull request page 3.
                        pageTotal = bean.getData().getTotal();
                        // Page 1 starts a new result set, and later pages append to it.
                        if (pageIndex == 1) {
                            persons.clear();
                        }
                        if (bean.getData().getRows().size() > 0) {
                            rl_null.setVisibility(View.GONE);
                            persons.addAll(bean.getData().getRows());
                            recycle_view.onRefreshComplete();
                            telClassifyAdapter.clearDatas();
                            telClassifyAdapter.addDatas(persons);
                            telClassifyAdapter.notifyDataSetChanged();
                        } else {
                            rl_null.setVisibility(View.VISIBLE);
                            showNoData();
                        }
                    } else {
                        rl_null.setVisibility(View.VISIBLE);
                        showNoData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    rl_null.setVisibility(View.VISIBLE);
                    showNoData();
                }
                // Runs after every success branch, so the pull always ends and the dialog always
                // closes here.
                recycle_view.onRefreshComplete();
                cancleDialog();
            }

            @Override
            public void failure(String s) {
                recycle_view.onRefreshComplete();
                cancleDialog();
                rl_null.setVisibility(View.VISIBLE);
                showNoData();
            }
        };
        httpProxy.searchTel(map, stringData);
    }

    public void showNoData() {
        // Both lines are built as HTML so that only the keyword shows in the #ff4e50 colour.
        tv_searchstr.setText(Html.fromHtml("抱歉，未找到<font color= '#ff4e50'>" + et_search.getText().toString() + "</font> 相关用户"));
        tv_search_body.setText(Html.fromHtml("去全网搜索:<font color= '#ff4e50'>" + et_search.getText().toString() + "</font> "));
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Without a network the request is skipped and the gesture ended at once.
        NetWorkUtil.NetworkType networkType = NetWorkUtil.getNetStatus(this);
        if (networkType == NetWorkUtil.NetworkType.NONE) {
            ToastUtil.show("暂无网络访问，请检查网络");
            recycle_view.onRefreshComplete();
            return;
        }
        searchTel(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        NetWorkUtil.NetworkType networkType = NetWorkUtil.getNetStatus(this);
        if (networkType == NetWorkUtil.NetworkType.NONE) {
            ToastUtil.show("暂无网络访问，请检查网络");
            recycle_view.onRefreshComplete();
            return;
        }
        // Stops at the last page. Otherwise the next page is requested and the counter advances once it loads.
        if (pageCount >= pageTotal) {
            recycle_view.onRefreshComplete();
        } else {
            if (pageCount < pageTotal) {
                searchTel(pageCount + 1);
            }
        }
    }
}
