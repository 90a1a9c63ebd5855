/*
 * Lists help requests ten per page in a pull-to-refresh RecyclerView, under a header with
 * shortcuts for asking for help, viewing past requests and signing in. On start it shows the last
 * successful response cached under seek_help6, then requests page 1. loadData's callback stores
 * each successful raw response back under that key, merges the rows into list and refills the
 * adapter from it. Pull-down reloads page 1; pull-up asks for pageCount + 1 until pageCount
 * reaches pageTotal. list is written by the cache read and the success callback, while pageCount
 * and pageTotal are written only by the callback and read by the pull handlers.
 */
package com.galmera.dailynews.baoliao;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ellalin.BaseUtils.CacheManager;
import com.ellalin.BaseUtils.GlideUtil;
import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.BaseUtils.UiNavigateUtil;
import com.ellalin.http.ResponsStringData;
import com.ellalin.ui.BasicActivity;
import com.ellalin.widget.pulltorefresh.PullToRefreshBase;
import com.ellalin.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.galmera.dailynews.R;
import com.galmera.dailynews.serviceintent.ServiceHelpActivity;
import com.galmera.dailynews.ui.ydmain.BaseRecyclerAdapter;
import com.galmera.dailynews.util.NetWorkUtil;
import com.galmera.dailynews.util.StringUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class SeekHelpActivity extends BasicActivity implements PullToRefreshBase.OnRefreshListener2<RecyclerView> {
    private LinearLayout back_can;
    private PullToRefreshRecyclerView recycle_view;
    private SeekHelpAdapter adapter;
    private TextView tv_name;
    private String name;
    private String smallId;
    /**
     * Holds every row loaded so far. After each change the adapter is refilled from this list
     * rather than receiving only the new page.
     */
    private ArrayList<SeekHelpRows> list;
    private boolean lastPage = false;
    private int pageCount = 1;
    /**
     * Starts at 10 and is replaced by getTotal() after each successful load. Pull-up compares it
     * with pageCount, the last loaded page index.
     */
    private int pageTotal = 10;

    /**
     * Both extras are read in onCreate. smallProgramId is later forwarded to ServiceHelpActivity
     * from the header, and the title becomes the screen name.
     */
    public static void getInstance(Context context, String smallProgramId, String title) {
        Intent intent = new Intent(context, SeekHelpActivity.class);
        intent.putExtra("smallProgramId", smallProgramId);
        intent.putExtra("name", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seek_help);
        name = getIntent().getStringExtra("name");
        smallId = getIntent().getStringExtra("smallProgramId");
        initView();
    }

    private void initView() {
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
        // The adapter is created before initHeader because the header is attached through
        // adapter.setHeaderView.
        adapter = new SeekHelpAdapter();
        initHeader();

        recycle_view.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        recycle_view.getRefreshableView().setAdapter(adapter);
        recycle_view.setScrollingWhileRefreshingEnabled(true);
        // Mode BOTH enables both gestures, which are routed to onPullDownToRefresh and
        // onPullUpToRefresh below.
        recycle_view.setMode(PullToRefreshBase.Mode.BOTH);
        recycle_view.setOnRefreshListener(this);

        // The loading dialog is closed here only when a cached response exists; otherwise it stays
        // open until loadData's callback closes it.
        initPopDialog("加载中...");
        // The cached text is the whole response of the last successful load, whichever page that
        // was. The screen may therefore briefly show that page's rows before page 1 arrives.
        String jsonData = CacheManager.getInstance().readNewByPageFlag("seek_help6");
        if (!StringUtils.isEmpty(jsonData)) {
            try {
                JSONObject object = new JSONObject(jsonData);
                String status = object.getString("status");
                String data = object.getString("data");
                if (status.equals("200")) {
                    Gson gson = new Gson();
                    SeekHelpBean seekHelpBean = gson.fromJson(data, new TypeToken<SeekHelpBean>() {
                    }.getType());
                    list.clear();
                    list.addAll(seekHelpBean.getRows());
                    adapter.clearDatas();
                    adapter.addDatas(list);
                }
                adapter.notifyDataSetChanged();
                recycle_view.onRefreshComplete();
            } catch (Exception e) {
                // A broken cache entry is only logged; the dialog is still closed and loadData(1)
                // below still runs.
                e.printStackTrace();
            }
            cancleDialog();
        }
        // Always requests page 1 from the network, whether or not the cache was shown. pageCount
        // and pageTotal are therefore first set by this response.
        loadData(1);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<SeekHelpRows>() {
            @Override
            public void onItemClick(int position, SeekHelpRows data) {
                // Opens the detail screen with the tapped row's content, file path, phone and
                // reply; position is not used.
                SeekHelpDetailsActivity.getInstance(SeekHelpActivity.this, data.getContent(), data.getFilePath(), data.getLinkPhone(), data.getReplyContent());
            }

        });
    }

    private void initHeader() {

        View headerView = View.inflate(this, R.layout.item_main_home_list_qaa_author, null);
        RelativeLayout rlLogin = (RelativeLayout) headerView.findViewById(R.id.rl_login);
        RelativeLayout rlUser = (RelativeLayout) headerView.findViewById(R.id.rl_user);
        RelativeLayout daTiLayout = (RelativeLayout) headerView.findViewById(R.id.rl_dati);
        RelativeLayout tiWenLayout = (RelativeLayout) headerView.findViewById(R.id.rl_tiwen);


        CircleImageView imageSource = (CircleImageView) headerView.findViewById(R.id.image_source);
        TextView tvName = (TextView) headerView.findViewById(R.id.tv_userName);
        TextView readInvite = (TextView) headerView.findViewById(R.id.readInvite);

        TextView tvLogin = (TextView) headerView.findViewById(R.id.tv_login);
        TextView tvDaTi = (TextView) headerView.findViewById(R.id.tv_dati);
        TextView tvTiWen = (TextView) headerView.findViewById(R.id.tv_tiwen);

        ImageView imgDatiImage = (ImageView) headerView.findViewById(R.id.img_dati);
        ImageView tiWenImage = (ImageView) headerView.findViewById(R.id.img_tiwen);

        imgDatiImage.setImageResource(R.mipmap.my_help);
        tiWenImage.setImageResource(R.mipmap.help_history);
        tvDaTi.setText("我要求助");
        tvTiWen.setText("求助记录");

        // The header reflects the login state at the moment it is built in onCreate; onResume does
        // not rebuild it.
        if (LoginKeyUtil.isLogin()) {
            rlLogin.setVisibility(View.GONE);
            rlUser.setVisibility(View.VISIBLE);
            GlideUtil.with(LoginKeyUtil.getUserPhoto(), imageSource);
            tvName.setText(LoginKeyUtil.getUserName());
        } else {
            rlLogin.setVisibility(View.VISIBLE);
            rlUser.setVisibility(View.GONE);
            readInvite.setVisibility(View.GONE);
        }

        daTiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Concatenating an empty string turns a null smallId into the text null rather
                // than passing null on.
                ServiceHelpActivity.getInstance(SeekHelpActivity.this, smallId + "", ServiceHelpActivity.CLICK_HELP);
            }
        });
        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiNavigateUtil.startUserCenterActivity(SeekHelpActivity.this);
            }
        });
        tiWenLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Viewing the history requires login, so a signed-out user is sent to the user
                // center instead.
                if (!LoginKeyUtil.isLogin()) {
                    UiNavigateUtil.startUserCenterActivity(SeekHelpActivity.this);
                    return;
                }
                HelpHistoryActivity.getInstance(SeekHelpActivity.this, "求助记录");
            }
        });
        rlUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        adapter.setHeaderView(headerView);
    }

    private void loadData(final int pageIndex) {
        HashMap<String, String> params = new HashMap<>();
        // Each request sends the page index as text, plus a fixed publishStatus of 1 and a page
        // size of 10 rows.
        params.put("page", "" + pageIndex);
        params.put("publishStatus", "1");
        params.put("rows", "10");
        ResponsStringData httpResponse = new ResponsStringData() {
            @Override
            public void success(String data) {
                Log.e("jsonData", data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String status = jsonObject.getString("status");
                    String dataJson = jsonObject.getString("data");
                    if (status.equals("200")) {
                        // Only status 200 responses are cached, and each one replaces the previous
                        // entry, so a later page 2 response overwrites the stored page 1.
                        CacheManager.getInstance().saveNewByPageFlag("seek_help6", data);

                        Gson gson = new Gson();
                        SeekHelpBean seekHelpBean = gson.fromJson(dataJson, new TypeToken<SeekHelpBean>() {
                        }.getType());

                        // After a pull-down this resets pageCount to 1. After a pull-up it
                        // advances to the page just loaded.
                        pageCount = pageIndex;
                        // If total came back as 0, every later pull-up would stop at once, because
                        // pageCount is at least 1.
                        pageTotal = seekHelpBean.getTotal();

                        // Page 1 replaces all rows, so a pull-down drops pages loaded earlier; any
                        // other page is appended to list.
                        if (pageIndex == 1) {
                            list.clear();
                        }
                        list.addAll(seekHelpBean.getRows());
                        adapter.clearDatas();
                        adapter.addDatas(list);
                    }
                    // These run even when status is not 200, so the refresh indicator stops. A
                    // parse exception skips both, but the catch still stops the indicator.
                    adapter.notifyDataSetChanged();
                    recycle_view.onRefreshComplete();

                } catch (Exception e) {
                    e.printStackTrace();
                    recycle_view.onRefreshComplete();
                }
                // Reached after both the success path and the caught exception, so the dialog
                // closes either way.
                cancleDialog();
            }

            @Override
            public void failure(String data) {
                // On failure no paging state changes, so pageCount and the displayed rows stay as
                // they were.
                cancleDialog();
                recycle_view.onRefreshComplete();
            }
        };
        httpProxy.loadSeekHelp(params, httpResponse);
    }

    @Override
    protected void onResume() {
        super.onResume();
        adapter.getItemCount();
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // With no network the request is skipped, and the refresh indicator and progress are
        // stopped at once so the spinner does not hang.
        if (NetWorkUtil.getNetStatus(this) == NetWorkUtil.NetworkType.NONE) {
            ToastUtil.show("暂无网络访问，请检查网络");
            recycle_view.onRefreshComplete();
            dismissProgress();
            return;
        }
        loadData(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        if (NetWorkUtil.getNetStatus(this) == NetWorkUtil.NetworkType.NONE) {
            ToastUtil.show("暂无网络访问，请检查网络");
            recycle_view.onRefreshComplete();
            return;
        }
        // For example, pageCount 2 with pageTotal 5 loads page 3, while pageCount 5 with pageTotal
        // 5 shows the all-loaded toast and stops.
        if (pageCount >= pageTotal) {
            ToastUtil.show("已加载全部新闻内容");
            recycle_view.onRefreshComplete();
            return;
        }
        if (pageCount < pageTotal) {
            // pageCount is raised only when the request succeeds, so a failed page is asked for
            // again on the next pull-up.
            loadData(pageCount + 1);
        }
    }
}
