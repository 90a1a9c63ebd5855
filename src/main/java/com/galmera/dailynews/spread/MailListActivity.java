/*
 * Shows a list of Person rows in a pull-to-refresh list and picks the source from the integer
 * "type" intent extra. Type 5 reads cached JSON history stored under the "tel_history" key. Types
 * 2, 3 and 4 each request one server listing through httpProxy, and any other type sends no
 * request. onCreate reads the extras, shows the loading dialog, builds the views and then loads
 * page 1, so the views and the persons list must exist before initData runs. Every load hands the
 * whole persons list to the adapter again.
 */
package com.galmera.dailynews.spread;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ellalin.BaseUtils.CacheManager;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.http.ResponsStringData;
import com.ellalin.ui.BasicActivity;
import com.ellalin.widget.pulltorefresh.PullToRefreshBase;
import com.ellalin.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.galmera.dailynews.R;
import com.galmera.dailynews.util.NetWorkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MailListActivity extends BasicActivity implements PullToRefreshBase.OnRefreshListener2 {


    /**
     * Selects the data source: 5 for cached history, and 2, 3 or 4 for a server listing. It
     * defaults to 0 when the intent has no such extra.
     */
    private int type;
    private PullToRefreshRecyclerView rvMain;
    private TelClassifyAdapter telListAdapter;
    String phoneGroupId;
    /**
     * Both counters start at 1 and are only read, in onPullUpToRefresh, where equal values end a
     * pull-up without a request.
     */
    private int pageCount = 1;
    private int pageTotal = 1;
    private LinearLayout back_can;
    /**
     * Accumulates the rows shown; the adapter receives the whole list again after each load.
     */
    private ArrayList<Person> persons;
    private RelativeLayout rl_no_data;
    private TextView tv_nodata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mail_list);
        type = getIntent().getIntExtra("type", 0);
        phoneGroupId = getIntent().getStringExtra("phoneGroupId");
        initPopDialog("加载中...");
        initview();
        initData(1);
    }

    private void initview() {
        rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        back_can = findViewById(R.id.back_can);
        rvMain = (PullToRefreshRecyclerView) findViewById(R.id.rv_main);
        rvMain.getRefreshableView().setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        persons = new ArrayList<>();
        telListAdapter = new TelClassifyAdapter(this);
        rvMain.getRefreshableView().setAdapter(telListAdapter);
        rvMain.setScrollingWhileRefreshingEnabled(true);
        // With Mode.DISABLED set here, the list starts with pull gestures turned off in both
        // directions.
        rvMain.setMode(PullToRefreshBase.Mode.DISABLED);
        rvMain.setOnRefreshListener(this);
        back_can.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initData(final int pageIndex) {
        if(type==5){
            // The history is a JSON array of Person kept by the cache manager, and Gson maps it
            // back to a list.
            String historyJson = CacheManager.getInstance().readNewByPageFlag("tel_history");
            persons.clear();
            // fromJson can yield null when nothing is cached. The next check covers that by
            // falling back to an empty list, so the adapter still gets a list.
            persons = new Gson().fromJson(historyJson,new TypeToken<List<Person>>(){}.getType());
            if(persons!=null&&persons.size()>0){
                rl_no_data.setVisibility(View.GONE);
            }else{
                persons=new ArrayList<Person>();
                rl_no_data.setVisibility(View.VISIBLE);
                tv_nodata.setText("...还没有使用记录哦...");
            }
            // Ends any pending pull gesture before the adapter data is swapped, the same as the
            // server path does.
            rvMain.onRefreshComplete();
            telListAdapter.clearDatas();
            telListAdapter.addDatas(persons);
            telListAdapter.notifyDataSetChanged();
            cancleDialog();
        }else {
            HashMap<String, String> map = new HashMap<>();
            // Only the page number is sent; which endpoint receives it is chosen by type below.
            map.put("page", pageIndex+"");
            ResponsStringData stringData = new ResponsStringData() {
                @Override
                public void success(String s) {
                    try {
                        // org.json's getString coerces the value, so a numeric 200 in the response
                        // still matches "200".
                        JSONObject jb = new JSONObject(s);
                        String status = jb.getString("status");
                        // Parsed before the status check; on a non-200 response the bean is built
                        // but its data is not used.
                        TelBean bean = new Gson().fromJson(s,TelBean.class);
                        if ("200".equals(status)) {
                            if (bean.getData().size() == 0) {
                                rl_no_data.setVisibility(View.VISIBLE);
                            } else {
                                rl_no_data.setVisibility(View.GONE);
                            }
                            // Page 1 replaces the list, while any other page would append to it.
                            if (pageIndex == 1) {
                                persons.clear();
                            }
                            persons.addAll(bean.getData());
                            rvMain.onRefreshComplete();
                            telListAdapter.clearDatas();
                            telListAdapter.addDatas(persons);
                            telListAdapter.notifyDataSetChanged();
                        } else {
                            // A non-200 status shows the empty view but leaves the current rows in
                            // the adapter.
                            rl_no_data.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        rl_no_data.setVisibility(View.VISIBLE);
                    }
                    // Runs after every success branch, including a JSON parse failure caught
                    // above, so the dialog always closes here.
                    cancleDialog();
                }

                @Override
                public void failure(String s) {
                    cancleDialog();
                    rl_no_data.setVisibility(View.VISIBLE);

                }
            };
            if (type == 2) {
                httpProxy.getPhoneHottest(map, stringData);
            } else if (type == 3) {
                httpProxy.getPhoneNewtest(map, stringData);
            } else if (type == 4) {
                // Only type 4 sets its own empty-state text; types 2 and 3 keep the text already
                // in the view.
                tv_nodata.setText("哎呀...没有推荐用户哦...");
                httpProxy.getPhoneRecommend(map, stringData);
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // With no network the gesture is ended at once, so the refresh indicator does not stay
        // visible.
        NetWorkUtil.NetworkType networkType = NetWorkUtil.getNetStatus(this);
        if (networkType == NetWorkUtil.NetworkType.NONE) {
            ToastUtil.show("暂无网络访问，请检查网络");
            rvMain.onRefreshComplete();
            return;
        }
        initData(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        NetWorkUtil.NetworkType networkType = NetWorkUtil.getNetStatus(this);
        if (networkType == NetWorkUtil.NetworkType.NONE) {
            ToastUtil.show("暂无网络访问，请检查网络");
            rvMain.onRefreshComplete();
            return;
        }
        if (pageCount >= pageTotal) {
            rvMain.onRefreshComplete();
        } else {
            initData(1);
        }
    }
}
