/*
 * Shows the user's invite ranking summary and a paged list of invite log entries on one
 * pull-to-refresh screen. onCreate binds the views and sets up two non-scrolling RecyclerViews
 * over the headBodies and footBodies lists. It then starts the rank request and the first log-page
 * request together, with no order between their replies. Each callback fills its list, switches
 * between the list and the no-data view, and ends the refresh or load-more animation. pageCount
 * and pageTotal are shared by the foot adapter's lazyRefresh hook, onLoadmore and onRefresh.
 */
package com.galmera.dailynews.promotionlist;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.BaseUtils.UiNavigateUtil;
import com.ellalin.http.ResponsJsonObjectData;
import com.ellalin.ui.BasicActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.galmera.dailynews.R;
import com.galmera.dailynews.promotionlist.entity.FootBody;
import com.galmera.dailynews.promotionlist.entity.HeadBody;
import com.galmera.dailynews.promotionlist.entity.InviteEntity;
import com.galmera.dailynews.promotionlist.entity.LogsEntity;
import com.galmera.dailynews.promotionlist.entity.RowsEntity;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PromotionListActivity extends BasicActivity implements OnRefreshLoadmoreListener {
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.headRecyclerView)
    RecyclerView headRecyclerView;

    @BindView(R.id.footRecyclerView)
    RecyclerView footRecyclerView;

    @BindView(R.id.rl_no_data)
    RelativeLayout rl_no_data;

    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;

    /**
     * Both lists are handed to the adapters once in initRecycleView; the callbacks only change
     * their contents and then call notifyDataSetChanged.
     */
    private List<HeadBody> headBodies = new ArrayList<>();
    private List<FootBody> footBodies = new ArrayList<>();

    private HeadAdapter headAdapter;
    private FootAdapter footAdapter;
    /**
     * Always holds the next page to request, because every call site uses pageCount++: the first
     * request asks for page 1 and leaves 2 here. pageTotal stays 0 until the first log reply
     * arrives.
     */
    private int pageCount = 1;//日志信息，分页查询的当前页
    private int pageTotal = 0;//日志信息，分页查询的总页数
    @OnClick(R.id.back_can)
    void back(View view){
        finish();
    }

    @OnClick(R.id.tv_backhome)
    void spread(View view){
        UiNavigateUtil.startSpreadActivity(this);
    }

    static {
        //设置全局默认刷新控件样式
        SmartRefreshLayout.setDefaultRefreshHeaderCreater(new DefaultRefreshHeaderCreater() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // Set in a static initializer, so the default header and footer creators are
                // registered before setContentView inflates the SmartRefreshLayout. They are
                // library-wide defaults, not limited to this screen.
                ClassicsHeader classicsHeader = new ClassicsHeader(context);
                classicsHeader.setEnableLastTime(false);
                return classicsHeader;
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreater(new DefaultRefreshFooterCreater() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                ClassicsFooter classicsFooter = new ClassicsFooter(context);
                classicsFooter.REFRESH_FOOTER_LOADING = "正在加载中...";
                classicsFooter.setFinishDuration(200);
                return classicsFooter;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotion_list);
        ButterKnife.bind(this);
        initRecycleView();

        // Only the rank callback dismisses this progress indicator, on each of its paths; the log
        // callback never does.
        showProgress();
        //查询用户排名信息
        getHeadBody();
        //查询日志信息
        getFootBody(pageCount++);
    }

    //查询用户排名信息
    private void getHeadBody() {
        HashMap<String, String> params = new HashMap<>();
        ResponsJsonObjectData<InviteEntity> rankCallback = new ResponsJsonObjectData<InviteEntity>() {
            @Override
            public void success(InviteEntity inviteEntity) {
                // On a non-200 status, headBodies and the view visibility are left as they were;
                // only the animations and progress are ended.
                if (inviteEntity.getStatus() != 200) {
                    smartRefreshLayout.finishLoadmore();
                    smartRefreshLayout.finishRefresh();
                    dismissProgress();
                    return;
                }
                // A total count of 0 or below shows the no-data view even if log rows exist.
                // Otherwise the list is shown only if log rows are already present.
                InviteEntity.InviteBody body = inviteEntity.getData();
                // footBodies is filled by the log request, which runs at the same time: rows that
                // arrive after this show the list again.
                if (body.getTotal().getNum() <= 0) {
                    rl_no_data.setVisibility(View.VISIBLE);
                    smartRefreshLayout.setVisibility(View.GONE);
                } else {
                    if (footBodies.size() != 0) {
                        rl_no_data.setVisibility(View.GONE);
                        smartRefreshLayout.setVisibility(View.VISIBLE);
                    } else {
                        rl_no_data.setVisibility(View.VISIBLE);
                        smartRefreshLayout.setVisibility(View.GONE);
                    }
                }
                // Builds three rows, each with total, month and week columns: rank, head count,
                // and the gap to the next place up. Numbers become strings by concatenation, e.g.
                // rank 5 becomes "5". onRefresh clears headBodies first, so a refresh replaces the
                // rows instead of adding three more.
                headBodies.add(new HeadBody("总排名", body.getTotal().getRank() + "", "本月排名", body.getMonth().getRank() + "", "本周排名", body.getWeek().getRank() + ""));
                headBodies.add(new HeadBody("总人数", body.getTotal().getNum() + "", "本月人数", body.getMonth().getNum() + "", "本周人数", body.getWeek().getNum() + ""));
                headBodies.add(new HeadBody("离上一名还差", body.getTotal().getDiffNum() + "", "离上一名还差", body.getMonth().getDiffNum() + "", "离上一名还差", body.getWeek().getDiffNum() + ""));
                headAdapter.notifyDataSetChanged();
                smartRefreshLayout.finishLoadmore();
                smartRefreshLayout.finishRefresh();
                dismissProgress();
            }

            @Override
            public void failure(String msg) {
                smartRefreshLayout.finishLoadmore();
                smartRefreshLayout.finishRefresh();
                dismissProgress();
            }
        };
        // The reply is asynchronous and may arrive before or after the log reply.
        httpProxy.getInviteRank(params, rankCallback);
    }

    //查询日志信息
    private void getFootBody(int pageNo) {
        HashMap<String, String> params = new HashMap<>();
        // The page number is sent as a decimal string, e.g. 3 becomes "3".
        params.put("pageNo", pageNo + "");
        ResponsJsonObjectData<LogsEntity> logsCallback = new ResponsJsonObjectData<LogsEntity>() {
            @Override
            public void success(LogsEntity logs) {
                if (logs.getStatus() != 200) {
                    smartRefreshLayout.finishLoadmore();
                    smartRefreshLayout.finishRefresh();
                    return;
                }
                // The value is used as a page count: lazyRefresh and onLoadmore compare it with
                // pageCount.
                pageTotal = logs.getData().getTotal();
                List<RowsEntity> rows = logs.getData().getRows();
                if (rows.size() > 0) {
                    linearLayout.setVisibility(View.VISIBLE);
                    rl_no_data.setVisibility(View.GONE);
                    smartRefreshLayout.setVisibility(View.VISIBLE);
                    for (int i = 0; i < rows.size(); i++) {
                        // Integer.parseInt throws NumberFormatException inside this callback if a
                        // row's type is not a plain integer.
                        footBodies.add(new FootBody(rows.get(i).getCreateDate(), rows.get(i).getSharedUserName(), Integer.parseInt(rows.get(i).getType())));
                    }
                    // Re-sorts the whole accumulated list after every page, so newer entries from
                    // a later page move ahead of older ones already shown. invertOrderList returns
                    // the same list it was given.
                    footBodies = invertOrderList(footBodies);
                } else {
                    // An empty page hides only the log section container; rows from earlier pages
                    // stay in footBodies.
                    linearLayout.setVisibility(View.GONE);
                }
                footAdapter.notifyDataSetChanged();
                smartRefreshLayout.finishLoadmore();
                smartRefreshLayout.finishRefresh();
            }

            @Override
            public void failure(String msg) {
                smartRefreshLayout.finishLoadmore();
                smartRefreshLayout.finishRefresh();
            }
        };
        httpProxy.getInvitelogs(params, logsCallback);
    }


    private void initRecycleView() {
        smartRefreshLayout.setOnRefreshLoadmoreListener(this);//设置下拉刷新和上拉加载的侦听
        // The ranking rows are not paged, so the head adapter's lazyRefresh does nothing.
        headAdapter = new HeadAdapter(this, headBodies) {
            @Override
            public void lazyRefresh() {
            }
        };
        // Vertical scrolling is turned off on both lists, so neither RecyclerView scrolls by
        // itself.
        headRecyclerView.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        headRecyclerView.setAdapter(headAdapter);

        footAdapter = new FootAdapter(this, footBodies) {
            @Override
            public void lazyRefresh() {
                // Asks for the next page only while pageCount <= pageTotal. For example, with
                // pageTotal 3, fetching page 3 leaves pageCount at 4, and further calls do
                // nothing.
                if (pageCount <= pageTotal) {
                    getFootBody(pageCount++);
                }
            }
        };
        footRecyclerView.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        footRecyclerView.setAdapter(footAdapter);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // This listener never requests a page; pages come through the foot adapter's lazyRefresh.
        // Here it only handles the end: once pageCount exceeds pageTotal, it shows a toast, stops
        // the animation and turns off further load-more.
        if (pageCount > pageTotal) {
            ToastUtil.show("数据已全部加载");
            smartRefreshLayout.finishLoadmore();
            smartRefreshLayout.setLoadmoreFinished(true);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Both lists are cleared before the new requests, and pageCount is reset to 1. The
        // following pageCount++ then asks for page 1 and leaves 2.
        headBodies.clear();
        footBodies.clear();
        getHeadBody();
        pageCount = 1;
        getFootBody(pageCount++);
    }

    //冒泡排序 降序
    private List<FootBody> invertOrderList(List<FootBody> list) {
        // Each outer position i is compared with every later j, and a later date is swapped into
        // i. As a result, position i ends with the latest remaining date, giving descending order.
        // Example: with dates A<B<C in order A,B,C, at i=0 A swaps with B, then B swaps with C, so
        // C comes first. Equal dates are never swapped. Only the leading yyyy-MM-dd text is
        // parsed, so time of day is ignored.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        FootBody mTempFootBody = new FootBody();
        //外循环的次数为数组长度-1，符合冒泡排序规则
        for (int i = 0; i < list.size() - 1; i++) {
            //内循环的次数为循环一趟后减去已经排好序的数外加一（因为数组下标从0开始）
            for (int j = i + 1; j < list.size(); j++) {
                // A fresh ParsePosition is needed for each parse because parse advances its index.
                // If a date does not match the pattern, parse returns null and before() throws
                // NullPointerException.
                ParsePosition pp1 = new ParsePosition(0);
                ParsePosition pp2 = new ParsePosition(0);
                //数组中前一个数比后面数小，则交换
                if (simpleDateFormat.parse(list.get(i).getCreateDate(), pp1).before(simpleDateFormat.parse(list.get(j).getCreateDate(), pp2))) {
                    mTempFootBody = list.get(i);
                    list.set(i, list.get(j));
                    list.set(j, mTempFootBody);
                }
            }
        }
        return list;
    }
}
