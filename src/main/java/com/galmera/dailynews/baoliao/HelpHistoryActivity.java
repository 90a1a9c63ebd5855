/*
 * Shows the signed-in user's earlier help requests as a paged list: pulling down reloads it and
 * pulling up loads more. getInstance starts the screen with a name that becomes its title,
 * onCreate reads that name, and initView wires the list and then fetches the first page. Each
 * successful response updates the shared list, pageCount and pageTotal, and the pull-up handler
 * compares pageCount with pageTotal to decide whether to request the next page. Tapping a row
 * opens SeekHelpDetailsActivity with that row's content, file path and phone.
 */
package com.galmera.dailynews.baoliao;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ellalin.BaseUtils.CacheManager;
import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.http.ResponsStringData;
import com.ellalin.ui.BasicActivity;
import com.ellalin.widget.pulltorefresh.PullToRefreshBase;
import com.ellalin.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.galmera.dailynews.R;
import com.galmera.dailynews.ui.ydmain.BaseRecyclerAdapter;
import com.galmera.dailynews.util.NetWorkUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class HelpHistoryActivity extends BasicActivity implements PullToRefreshBase.OnRefreshListener2<RecyclerView> {

    private LinearLayout back_can;
    private String name;
    private TextView tv_name;
    private PullToRefreshRecyclerView recycle_view;
    private SeekHelpHistoryAdapter adapter;
    private ArrayList<SeekHelpRows> list;

    private boolean lastPage = false;
    //当前页数
    private int pageCount = 1;
    //总页数
    private int pageTotal = 10;


    /**
     * Builds no instance despite its name: it starts the activity and passes name as an extra that
     * onCreate reads back.
     */
    public static void getInstance(Context context, String name) {
        Intent intent = new Intent(context, HelpHistoryActivity.class);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_history);
        name = getIntent().getStringExtra("name");
        initView();
    }

    /**
     * 初始化
     */
    private void initView() {
        // The list must exist before loadData runs, because the response callback clears it and
        // appends to it.
        list = new ArrayList<>();
        tv_name = (TextView) findViewById(R.id.tv_name);
        back_can = (LinearLayout) findViewById(R.id.back_can);
        recycle_view = (PullToRefreshRecyclerView) findViewById(R.id.recycle_view);

        back_can.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_name.setText(name);

        adapter = new SeekHelpHistoryAdapter();
        recycle_view.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        recycle_view.getRefreshableView().setAdapter(adapter);
        // 刷新时允许滑动列表
        recycle_view.setScrollingWhileRefreshingEnabled(true);
        // 可以上下拉
        recycle_view.setMode(PullToRefreshBase.Mode.BOTH);
        // 刷新监听
        recycle_view.setOnRefreshListener(this);
        //加载第一页数据
        loadData(1);
        //查看帮助详情
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<SeekHelpRows>() {
            @Override
            public void onItemClick(int position, SeekHelpRows itemData) {
                SeekHelpDetailsActivity.getInstance(HelpHistoryActivity.this, itemData.getContent(), itemData.getFilePath(), itemData.getLinkPhone(), "");
            }
        });
    }

    /**
     * 加载数据
     * 历史求助
     */
    private void loadData(final int pageIndex) {
        // The loading dialog opened here is closed by cancleDialog in both the success and the
        // failure callbacks.
        initPopDialog("加载中...");
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("createUserId", LoginKeyUtil.getBizUserId());
        param.put("page", pageIndex + "");
        param.put("publishStatus", "3");
        // Each page holds 10 rows, page numbers start at 1, and all parameters are sent as
        // strings.
        param.put("rows", "10");

        ResponsStringData responsData = new ResponsStringData() {
            @Override
            public void success(String jsonData) {
                Log.e("jsonData", jsonData);
                try {
                    JSONObject jsonObject = new JSONObject(jsonData);
                    String status = jsonObject.getString("status");
                    String data = jsonObject.getString("data");

                    // Only status "200" changes the list. Any other status still notifies the
                    // adapter and ends the refresh, leaving the rows as they were. A missing
                    // status or data key throws JSONException and falls into the catch block.
                    if (status.equals("200")) {//请求成功
                        //缓存数据
                        CacheManager.getInstance().saveNewByPageFlag("seek_help6", jsonData);
                        SeekHelpBean seekHelpBean = new Gson().fromJson(data, new TypeToken<SeekHelpBean>() {
                        }.getType());
                        // pageCount moves only after a page arrives, so a failed pull-up asks for
                        // the same page again. For example, while on page 2 a failure keeps
                        // pageCount at 2, and the retry requests page 3 again.
                        pageCount = pageIndex;
                        // Replaces the starting value of 10 with the server's total, which the
                        // pull-up handler compares with pageCount.
                        pageTotal = seekHelpBean.getTotal();
                        // A page-1 load replaces the rows, so a pull-down refresh does not stack
                        // duplicates on top of earlier pages.
                        if (pageIndex == 1) {
                            list.clear();
                        }
                        list.addAll(seekHelpBean.getRows());
                        // Each time, the adapter is emptied and refilled from the whole
                        // accumulated list, not just from the new page.
                        adapter.clearDatas();
                        adapter.addDatas(list);
                    }
                    adapter.notifyDataSetChanged();
                    recycle_view.onRefreshComplete();
                } catch (Exception e) {
                    e.printStackTrace();
                    recycle_view.onRefreshComplete();
                }
                // Runs after the try/catch, so the dialog closes whether parsing succeeded or
                // threw.
                cancleDialog();
            }

            @Override
            public void failure(String reason) {
                cancleDialog();
                recycle_view.onRefreshComplete();
            }
        };
        httpProxy.loadSeekHelp(param, responsData);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        if (NetWorkUtil.getNetStatus(this) == NetWorkUtil.NetworkType.NONE) {
            // With no network nothing is requested, and the refresh indicator and any progress
            // display are cleared at once.
            ToastUtil.show("暂无网络访问，请检查网络");
            recycle_view.onRefreshComplete();
            dismissProgress();
            return;
        }
        //加载第一页数据
        loadData(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        if (NetWorkUtil.getNetStatus(this) == NetWorkUtil.NetworkType.NONE) {
            ToastUtil.show("暂无网络访问，请检查网络");
            recycle_view.onRefreshComplete();
            return;
        }
        //最后页
        if (pageCount >= pageTotal) {
            // For example, pageCount 3 with pageTotal 3 shows the all-loaded toast and sends no
            // request.
            ToastUtil.show("已加载全部新闻内容");
            recycle_view.onRefreshComplete();
            return;
        }

        if (pageCount < pageTotal) {
            loadData(pageCount + 1);
        }
    }
}
