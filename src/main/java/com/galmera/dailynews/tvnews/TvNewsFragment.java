/*
 * Displays a column of TV news items in a pull-to-refresh list and opens a tapped item's detail
 * page in an embedded WebView on the same screen. For the "首页" column it fetches its own hot list,
 * video strip and live stream through HttpProxy callbacks. For any other column it asks
 * BizListFragmentPresenter for pages and receives them in loadNewsSuccess or loadNewsFail. Both
 * paths share homeNews, the adapter field and the paging state pageCount, pageTotal and lastPage:
 * pull-down resets that state, the adapter's lazyRefresh advances it before each request, and
 * rollBackPage undoes the step on failure. Page 1 responses are also written to CacheManager under
 * a key built from columnId, and the player and notice scroll follow the fragment lifecycle.
 */
package com.galmera.dailynews.tvnews;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.ellalin.BaseUtils.CacheManager;
import com.ellalin.BaseUtils.CountUtil;
import com.ellalin.BaseUtils.DateUtil;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.BaseUtils.WebViewSettingUtil;
import com.ellalin.http.HttpProxy;
import com.ellalin.http.ResponsJsonObjectData;
import com.ellalin.http.ResponsStringData;
import com.ellalin.widget.pulltorefresh.PullToRefreshBase;
import com.ellalin.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.paradoxie.autoscrolltextview.VerticalTextview;
import com.tencent.mm.opensdk.utils.Log;
import com.galmera.dailynews.MainActivity;
import com.galmera.dailynews.R;
import com.galmera.dailynews.entity.showLimitBean;
import com.galmera.dailynews.follow.Follow;
import com.galmera.dailynews.interfaces.BizListFragmentInterface;
import com.galmera.dailynews.manager.CustomManager;
import com.galmera.dailynews.presenter.BizListFragmentPresenter;
import com.galmera.dailynews.question.entity.BannerEntity;
import com.galmera.dailynews.tvnews.adapter.TvNewsAdapter;
import com.galmera.dailynews.tvnews.adapter.TvVideoAdapter;
import com.galmera.dailynews.ui.ydmain.BizEntity.SmallServiceEntity;
import com.galmera.dailynews.ui.ydmain.BizEntity.TagEntity;
import com.galmera.dailynews.ui.ydmain.BizEntity.WeatherBean;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.RootNew;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.Rows;
import com.galmera.dailynews.ui.ydmain.HomeMultiItemEntity;
import com.galmera.dailynews.util.NetWorkUtil;
import com.galmera.dailynews.view.uiStandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link TvNewsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class TvNewsFragment extends Fragment  implements PullToRefreshBase.OnRefreshListener2<RecyclerView>, BizListFragmentInterface {
    /**
     * Shows TV news in one of two layouts, chosen by whether columnName equals "首页". The home layout
     * has a live player, a horizontal video strip and a hot list, while other columns show a
     * two-column grid fed by the presenter. Tapping an item opens its detail page in the WebView
     * and hides the list.
     */
    private static final String ARG_PARAM1 = "param1";
    /**
     * Argument keys written by newInstance and read back in onCreate in the same order: column id,
     * column name, two extra strings and the manner id.
     */
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";
    private static final String ARG_PARAM5 = "param5";

    /**
     * Identifies the column for presenter requests and is the prefix of every CacheManager key
     * used here, both the page-1 cache and the "##showLimit" entry.
     */
    private String columnId;
    /**
     * Chooses the layout and the loading path; onCreateView and onViewCreated call equals on it
     * directly, so the arguments must carry a non-null columnName.
     */
    private String columnName;
    private String mParam3;
    private String mParam4;
    private String mannerId;

    private OnFragmentInteractionListener mListener;
    /**
     * Pull-to-refresh grid of the non-home layout, set up in initView; loadNewsSuccess and
     * loadNewsFail complete the refresh state on this one.
     */
    private PullToRefreshRecyclerView recyclerView;
    /**
     * Horizontal video strip of the home layout; pulling is disabled on it, and loadVideoList
     * completes its refresh state.
     */
    private PullToRefreshRecyclerView recycler_view;

    private HttpProxy httpProxy;
    /**
     * Rows shown by the current layout's list; initViewHome or initView creates it again, and
     * every loader, both read-state loops and dealData change it in place.
     */
    private List<HomeMultiItemEntity> homeNews;
    private TvNewsAdapter adapter;
    private BizListFragmentPresenter bizPresenter;
    /**
     * Live stream address parsed by loadLiveURL; it stays null until a response with a liveUrl
     * arrives.
     */
    private String playUrl = null;
    /**
     * Last page number requested; it starts at 1, pull-down sets it back to 1, lazyRefresh raises
     * it before each next-page request and rollBackPage lowers it when that request fails.
     */
    private int pageCount = 1;
    /**
     * Taken from the total of each list response whose row list is not null, and compared with
     * pageCount on pull-up once lastPage is set; 10 holds only until the first such response.
     */
    private int pageTotal = 10;
    /**
     * Set from the response's last-page flag only when a page comes back with no rows; while it is
     * true, lazyRefresh sends no request.
     */
    private boolean lastPage = false;
    private VerticalTextview search_text;
    private TextView tv_service;//电视家政便民
    private Button but_back;
    private Button back;
    private LinearLayout ll_back;
    private LinearLayout ll_list;
    private RelativeLayout rl_list;
    private uiStandardGSYVideoPlayer video_player;
    /**
     * Rows of the home video strip, refilled by loadVideoList.
     */
    private List<HomeMultiItemEntity> homeVideo;
    private TvVideoAdapter videoAdapter;

    /**
     * Lines for the vertical scrolling notice; initViewHome adds one placeholder when the list is
     * still empty, and nothing else in this class adds to it.
     */
    ArrayList<String> titleList = new ArrayList<String>();

    private WebView webView;
    /**
     * Pauses the live player once the fragment stops; video_player stays null outside the home
     * layout, hence the check.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (video_player!=null)
            video_player.onVideoPause();
    }
    /**
     * List of the home layout; it uses the same view id that recyclerView uses in the other
     * layout, and the home callbacks and pull handlers complete refresh on this field.
     */
    private PullToRefreshRecyclerView recycle_view;
    public TvNewsFragment() {
        // Required empty public constructor
    }


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment TvNewsFragment.
     */
    public static TvNewsFragment newInstance(String columnId, String columnName,String param3,String param4,String mannerId) {
        // Values go into the argument Bundle, not into fields, so the framework can rebuild the
        // fragment with the same values after recreation.
        TvNewsFragment fragment = new TvNewsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, columnId);
        args.putString(ARG_PARAM2, columnName);
        args.putString(ARG_PARAM3, param3);
        args.putString(ARG_PARAM4, param4);
        // dealData compares mannerId with "50".
        args.putString(ARG_PARAM5, mannerId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads the arguments before any view exists, then creates the HTTP helper and the presenter,
     * which reports back through this fragment's BizListFragmentInterface methods.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            columnId = getArguments().getString(ARG_PARAM1);
            columnName = getArguments().getString(ARG_PARAM2);
            mParam3 = getArguments().getString(ARG_PARAM3);
            mParam4 = getArguments().getString(ARG_PARAM4);
            mannerId = getArguments().getString(ARG_PARAM5);
            Log.i("TvNewsFragment", "columId=" + columnId+"   name="+columnName);
        }
        httpProxy = new HttpProxy();
        bizPresenter = new BizListFragmentPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (columnName.equals("首页")){//首页用一种布局样式,其他的用另一种
            // Both layouts must provide ll_back and webView, which the item tap handlers show and
            // load; only the home layout provides the player, the strip and the notice.
            return inflater.inflate(R.layout.fragment_tv_home_news, container, false);
        }else {
            return inflater.inflate(R.layout.fragment_tv_news, container, false);
        }

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The home layout starts its own three requests inside initViewHome, while other columns
        // start at page 1 through loadData.
        if (columnName.equals("首页")){
            initViewHome(view);
        }else {
            initView(view);
            loadData(1);
        }
    }
    /**
     * Binds the home views, configures the notice, the player and both lists, starts the live,
     * hot-list and video requests, and wires the tap handlers that swap ll_list for the ll_back
     * detail panel.
     */
    private void initViewHome(View view) {

        but_back = (Button) view.findViewById(R.id.but_back);
        ll_back = (LinearLayout) view.findViewById(R.id.ll_back);
        ll_list = (LinearLayout) view.findViewById(R.id.ll_list);
        webView = (WebView) view.findViewById(R.id.webView);
        video_player = (uiStandardGSYVideoPlayer) view.findViewById(R.id.video_player);
        recycle_view = (PullToRefreshRecyclerView) view.findViewById(R.id.recycle_view);
        recycler_view = (PullToRefreshRecyclerView) view.findViewById(R.id.recycler_view);
        search_text = (VerticalTextview) view.findViewById(R.id.search_text);
        tv_service = (TextView) view.findViewById(R.id.tv_service);
        // The WebView is configured before any tap can load a detail page into it.
        WebViewSettingUtil.WebViewSetting(getActivity(), webView);//webView的设置


        // Arguments are the text size in pixels, the value 5 and the text color, as the
        // VerticalTextview setter takes them.
        search_text.setText(getResources().getDimensionPixelSize(R.dimen.textsiz_14px), 5, getResources().getColor(R.color.c_ff9900));//设置属性
        search_text.setTextStillTime(7000);//设置停留时长间隔
        search_text.setAnimTime(500);//设置进入和退出的时间间隔

        homeNews = new ArrayList<>();
        homeVideo=new ArrayList<>();

        // titleList is a field, so when the view is rebuilt it already holds the placeholder and a
        // second one is not added.
        if (titleList.size()==0){
            titleList.add("暂无通知");
        }

        search_text.setTextList(titleList);
        search_text.startAutoScroll();//开始滚动



        // Hot-list adapter backed by homeNews; onPullUpToRefresh calls its lazyRefresh to load the
        // next page.
        adapter = new TvNewsAdapter(homeNews) {
            @Override
            public void lazyRefresh() {
                // pageCount is advanced before the request and is rolled back if the request fails.
                if (!lastPage) {
                    pageCount++;
                    // initViewHome runs only for the "首页" column, so the loadHotList branch is the
                    // one taken here; with pageCount at 1, the first pull-up requests page 2.
                    if (columnName.equals("首页")){//首页
                        loadHotList(pageCount);
                    }else {
                        loadData(pageCount);
                    }
                }
            }
        };

        // The video strip's lazyRefresh is empty, so the strip only ever holds what the page-1
        // request returns.
        videoAdapter=new TvVideoAdapter(homeVideo) {
            @Override
            public void lazyRefresh() {
            }
        };

        recycle_view.getRefreshableView().setLayoutManager(new LinearLayoutManager(getActivity()));
        recycle_view.getRefreshableView().setAdapter(adapter);
        recycle_view.setScrollingWhileRefreshingEnabled(true);
        // BOTH lets pull-down reload page 1 and pull-up fetch the next page, through
        // onPullDownToRefresh and onPullUpToRefresh.
        recycle_view.setMode(PullToRefreshBase.Mode.BOTH);
        recycle_view.setOnRefreshListener(this);

        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_view.getRefreshableView().setLayoutManager(linearLayoutManager);
        recycler_view.getRefreshableView().setAdapter(videoAdapter);
        recycler_view.setScrollingWhileRefreshingEnabled(true);
        // DISABLED turns off pulling on the strip; the listener is registered but the user cannot
        // trigger it by pulling.
        recycler_view.setMode(PullToRefreshBase.Mode.DISABLED);
        recycler_view.setOnRefreshListener(this);

        // The live player runs without touch gestures, back button or progress bar.
        video_player.setIsTouchWiget(false);
        video_player.setShowFullAnimation(true);
        video_player.setAutoFullWithSize(true);
        video_player.getBackButton().setVisibility(View.GONE);
        video_player.hideProgress();
        video_player.setPlayTag("dianshi");
		// Each of the three requests fills only its own part of the screen when its callback runs.
		loadLiveURL();
        loadHotList(1);

        loadVideoList(1);

        // Tapping a hot-list row hides the list, pauses the live player and loads the row's detail
        // page; for a non-Rows item the panels are still swapped but nothing is loaded.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ll_back.setVisibility(View.VISIBLE);
                ll_list.setVisibility(View.GONE);
                if (video_player != null)
                    video_player.onVideoPause();
                Object item=adapter.getItem(position);
                if (item instanceof Rows) {
                    Rows rows = (Rows) item;
                    if (rows == null)
                        return;

                    String id= rows.getId();
                    Log.i("tvDatails",id);
                     webView.loadUrl("http://h5.tvstation.example/html/television/index.html?id="+id);
                    // Marks only the tapped row as read and clears the rest: tapping position 2 of
                    // five rows leaves row 2 true and rows 0, 1, 3 and 4 false. The loop matches
                    // homeNews indices to adapter positions.
                    for (int c = 0; c < homeNews.size(); c++) {
                        if (homeNews.get(c) instanceof Rows) {
                            if (c == position)
                                ((Rows) homeNews.get(c)).setReaded(true);
                            else
                                ((Rows) homeNews.get(c)).setReaded(false);
                        }
                    }
                    // Redraws every row, because any of them may have changed read state.
                    adapter.notifyDataSetChanged();
                }
            }
        });


        // Tapping a video row opens its detail page the same way but does not touch read state.
        videoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                ll_back.setVisibility(View.VISIBLE);
                ll_list.setVisibility(View.GONE);
                if (video_player != null)
                    video_player.onVideoPause();
                Object item=adapter.getItem(position);
                if (item instanceof Rows) {
                    Rows rows = (Rows) item;
                    if (rows == null)
                        return;

                    String id= rows.getId();
                    Log.i("tvDatails",id);
                    webView.loadUrl("http://h5.tvstation.example/html/television/index.html?id="+id);

                }
            }
        });


        // A tap on a row's video_player child acts like a whole-row tap; the switch ignores taps
        // on other child views.
        videoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                switch (view.getId()) {
                    case R.id.video_player:

                        ll_back.setVisibility(View.VISIBLE);
                        ll_list.setVisibility(View.GONE);
                        if (video_player != null)
                            video_player.onVideoPause();
                        Object item = adapter.getItem(position);
                        if (item instanceof Rows) {
                            Rows rows = (Rows) item;
                            if (rows == null)
                                return;

                            String id = rows.getId();
                            Log.i("tvDatails",id);
                            webView.loadUrl("http://h5.tvstation.example/html/television/index.html?id="+id);

                        }

                        break;
                }
            }
        });



        //回到第一个页面
        but_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only swaps the panels back; the WebView keeps its last page until the next tap
                // loads another.
                ll_back.setVisibility(View.GONE);
                ll_list.setVisibility(View.VISIBLE);

            }
        });

        //电视家政便民
        tv_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens TvServiceActivity from the service text beside the notice.
                Intent intent = new Intent(TvNewsFragment.this.getActivity(), TvServiceActivity.class);

                startActivity(intent);
            }
        });

    }
    //加载视频列表数据
    private void loadVideoList(int pageIndex) {
        // The video strip asks for 10 rows per page and the hot list for 20; the page number is
        // sent as a string.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("columnId", "c05c5500-471c-4322-81d6-e5f212f663fa");
        params.put("page", pageIndex+"");
        params.put("pageSize", "10");
        ResponsJsonObjectData<RootNew> callback = new ResponsJsonObjectData<RootNew>() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void success(RootNew data) {
                try {
                    // A null body or data object throws here and lands in the catch, which empties
                    // the strip.
                    List<Rows> list = data.getData().getRows();
                    // The video strip does not page, so lastPage and pageTotal are left to the
                    // hot list.
                    if (pageIndex == 1) {
                        homeVideo.clear();
                        // Only page 1 is cached, under columnId + "1" (column "abc" gives "abc1").
                        // loadHotList writes the same key, so the last of the two responses is
                        // what stays stored.
                        CacheManager.getInstance().saveNewByPageFlag(columnId + pageIndex, new Gson().toJson(data).toString());
                    }
                    if (list != null && list.size() > 0) {
                        //去掉重复数据
                        Set<Rows> rows = new LinkedHashSet<Rows>();
                        // Duplicates are judged by Rows.equals and hashCode, and the LinkedHashSet
                        // keeps the first copy in server order; only repeats inside this response
                        // are dropped.
                        List<Rows> uniqueRows = new ArrayList<Rows>();
                        rows.addAll(list);
                        uniqueRows.addAll(rows);
                        homeVideo.addAll(uniqueRows);
                    }
                    // Sets fileType 52 on every row in the strip, not only the new ones, each time
                    // a response arrives.
                    for (int i = 0; i < homeVideo.size(); i++) {
                        Object object = homeVideo.get(i);
                        if (object instanceof Rows) {
                            ((Rows) object).setFileType(52);

                        }
                    }
                } catch (Exception e) {
                    homeVideo.clear();
                }
                // Runs after both the normal and the exception path, so the strip is redrawn and
                // its refresh state cleared either way.
                videoAdapter.notifyDataSetChanged();
                recycler_view.onRefreshComplete();
            }

            // Server-side failures end the pull state but leave the strip's rows as they were.
            @Override
            public void failure(String result) {
                recycler_view.onRefreshComplete();
            }

            @Override
            public void failure(int statusCode, String errMsg) {
                super.failure(statusCode, errMsg);
                recycler_view.onRefreshComplete();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                super.onFailure(call, t);
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                super.onResponse(call, response);
            }

            @Override
            public void errorResponsDataTwo(int code, String msg) {
                super.errorResponsDataTwo(code, msg);
            }

            @Override
            public void errorResponsData(int code, String msg) {
                super.errorResponsData(code, msg);
                recycler_view.onRefreshComplete();
            }
        };
        // loadHomeList serves both the strip and the hot list; only the columnId and the page size
        // differ.
        httpProxy.loadHomeList(params, callback);
    }

    //加载热点列表数据
    private void loadHotList(int pageIndex) {
        // Hot list for the home layout; page 1 replaces the list, later pages append, and each
        // failure path hands pageIndex to rollBackPage.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("columnId", "681951cf-6244-4698-9afb-181834d0f42a");
        params.put("page", pageIndex+"");
        params.put("pageSize", "20");
          ResponsJsonObjectData<RootNew> callback = new ResponsJsonObjectData<RootNew>() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void success(RootNew data) {
                try {
                    List<Rows> list = data.getData().getRows();
                    // A null row list makes this call throw, and the catch handles it; a page with
                    // rows leaves lastPage as it was.
                    if (list.size() == 0)
                        lastPage = data.getData().isLastPage();
                    // pageTotal follows every response that gets this far, including pages that
                    // have rows.
                    pageTotal = data.getData().getTotal();
                    if (pageIndex == 1) {
                        homeNews.clear();
                        CacheManager.getInstance().saveNewByPageFlag(columnId + pageIndex, new Gson().toJson(data).toString());
                    }
                    if (list != null && list.size() > 0) {
                        //去掉重复数据
                        Set<Rows> rows = new LinkedHashSet<Rows>();
                        List<Rows> uniqueRows = new ArrayList<Rows>();
                        rows.addAll(list);
                        uniqueRows.addAll(rows);
                        homeNews.addAll(uniqueRows);
                    }
                    for (int i = 0; i < homeNews.size(); i++) {
                        Object object = homeNews.get(i);
                        if (object instanceof Rows) {
                            // On page 1 the top row starts out marked read; later pages leave read
                            // flags alone but still set fileType 51 on every row.
                            if (i == 0 && pageIndex == 1)
                                ((Rows) object).setReaded(true);
                            ((Rows) object).setFileType(51);

                        }
                    }
                } catch (Exception e) {
                    // A parse failure on page 1 empties the list; later pages keep the rows already
                    // loaded. The notify and refresh completion below still run.
                    if (pageIndex == 1) {
                        homeNews.clear();
                    }
                }
                adapter.notifyDataSetChanged();
                recycle_view.onRefreshComplete();
            }

            @Override
            public void failure(String result) {
                // For example, if the request for page 3 fails while pageCount is 3, the next
                // pull-up asks for page 3 again.
                rollBackPage(pageIndex);
                recycle_view.onRefreshComplete();
            }

            @Override
            public void failure(int statusCode, String errMsg) {
                super.failure(statusCode, errMsg);
                rollBackPage(pageIndex);
                recycle_view.onRefreshComplete();
            }

            // Transport failures roll the page back but do not end the refresh state here.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                super.onFailure(call, t);
                rollBackPage(pageIndex);
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                super.onResponse(call, response);
            }

            @Override
            public void errorResponsDataTwo(int code, String msg) {
                super.errorResponsDataTwo(code, msg);
            }

            @Override
            public void errorResponsData(int code, String msg) {
                super.errorResponsData(code, msg);
                rollBackPage(pageIndex);
                recycle_view.onRefreshComplete();
            }
        };
        httpProxy.loadHomeList(params, callback);
    }




    /**
     * Undoes only the step that lazyRefresh made for this request: with pageCount 3, a failure for
     * page 3 sets it to 2, while a late failure for page 2, or any failure for page 1, changes
     * nothing.
     */
    private void rollBackPage(int pageIndex) {
        // Lets the next scroll request the same page again.
        if (pageIndex > 1 && pageIndex == pageCount)
            pageCount--;
    }

    //加载电视直播URL
    private void loadLiveURL() {
        // Requests the live program address; the response arrives as a plain string and is parsed
        // by hand below.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("comulnId", "0d5b55b4-829f-430e-b0ae-d7a45514a8b3");
        ResponsStringData callback = new ResponsStringData() {
            @Override
            public void success(String data) {
                try {
                    // Expects a JSON object whose data member holds a liveUrl string; if either is
                    // missing, getJSONObject or getString throws and the player is not started.
                    JSONObject	jsonObject=new JSONObject(data);
                    JSONObject jsonData = jsonObject.getJSONObject("data");
                    playUrl = jsonData.getString("liveUrl");
                    if (!TextUtils.isEmpty(playUrl)) {
                        // The player is set up and started only once a non-empty URL arrives.
                        video_player.setUp(playUrl, false, "");
                        video_player.startPlayLogic();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // A failed request is ignored, leaving playUrl null and the player without a source.
            @Override
            public void failure(String result) {

            }
        };
        httpProxy.getLivingProgramUrl_S(params, callback);
    }


    /**
     * Binds the non-home layout: a two-column grid over homeNews and the same switch from list to
     * detail panel, here between rl_list and ll_back.
     */
    private void initView(View view) {

        back = (Button) view.findViewById(R.id.back);
        ll_back = (LinearLayout) view.findViewById(R.id.ll_back);
        rl_list = (RelativeLayout) view.findViewById(R.id.rl_list);
        webView = (WebView) view.findViewById(R.id.webView);

        recyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.recycle_view);
        WebViewSettingUtil.WebViewSetting(getActivity(), webView);//webView的设置
        homeNews = new ArrayList<>();
        // In this layout, pull-up goes through loadData, which picks loadQuestion or loadNews by
        // columnName.
        adapter = new TvNewsAdapter(homeNews) {
            @Override
            public void lazyRefresh() {
                if (!lastPage) {

                    pageCount++;

                    loadData(pageCount);
                }
            }
        };
        // A span of 2 gives two items per grid row.
        recyclerView.getRefreshableView().setLayoutManager(new GridLayoutManager(getActivity(),2));
        recyclerView.getRefreshableView().setAdapter(adapter);
        recyclerView.setScrollingWhileRefreshingEnabled(true);
        recyclerView.setMode(PullToRefreshBase.Mode.BOTH);

        recyclerView.setOnRefreshListener(this);
        //子项点击事件

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ll_back.setVisibility(View.VISIBLE);
                rl_list.setVisibility(View.GONE);
                // video_player is assigned only in initViewHome, so in this layout the check skips
                // the pause.
                if (video_player != null)
                    video_player.onVideoPause();
                Object item=adapter.getItem(position);
                if (item instanceof Rows) {
                    Rows rows = (Rows) item;
                    if (rows == null)
                        return;

                    Log.i("tvDatails", rows.getId());
                    webView.loadUrl("http://h5.tvstation.example/html/television/index.html?id="+rows.getId());
                    // Applies the same one-read-row rule as the home list.
                    for (int c = 0; c < homeNews.size(); c++) {
                        if (homeNews.get(c) instanceof Rows) {
                            if (c == position)
                                ((Rows) homeNews.get(c)).setReaded(true);
                            else
                                ((Rows) homeNews.get(c)).setReaded(false);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });

        //回到第一个页面
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_back.setVisibility(View.GONE);
                rl_list.setVisibility(View.VISIBLE);


            }
        });



    }
    //加载数据(其他模块)
    private void loadData(int pageIndex) {
        // Routes by columnName: "问答" goes to loadQuestion and any other non-home column to
        // loadNews, and the results come back through the presenter callbacks.
        if ("首页".equals(columnName)) {
//            首页
            if (homeNews.size() <= 0) {

            }

        } else if ("问答".equals(columnName)) {
            //问答
            loadQuestion(pageIndex);
        } else {
            //其他
            loadNews(pageIndex);
        }
    }


    //问答
    private void loadQuestion(int pageIndex) {
        // Page 1 also requests the banner and the show-limit settings together with the question
        // list.
        if (pageIndex == 1) {
            bizPresenter.loadQuestionBanner("1");
            bizPresenter.loadShowLimit(columnId);
        }
        bizPresenter.loadQuestion(pageIndex);
    }

    //资讯
    private void loadNews(int pageIndex) {
        // Page 1 also asks the presenter for this column's show-limit settings together with the
        // news page.
        if (pageIndex == 1) {
            bizPresenter.loadShowLimit(columnId);
        }
        bizPresenter.loadNews(pageIndex, columnId);
    }

    // 当前fragment可见时恢复播放
    @Override
    public void onResume() {
        // In MainActivity the player resumes only when the fragment is user-visible and
        // getLastShowFragment() returns 1; in other hosts visibility alone decides. The notice
        // scroll restarts either way.
        super.onResume();
        if (getActivity() instanceof MainActivity) {
            if (video_player != null
                    && getUserVisibleHint() && ((MainActivity) getActivity()).getLastShowFragment() == 1) {
                video_player.onVideoResume();
                video_player.startPlayLogic();
            }
        } else {
            if (video_player != null && getUserVisibleHint()) {
                video_player.onVideoResume();
                video_player.startPlayLogic();
            }
        }
        if (search_text!=null)
            search_text.startAutoScroll();//开始滚动
    }

    // 页面隐藏时暂停播放
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding the fragment pauses its own player and then calls CustomManager.onPauseAll.
        if (hidden) {
            if (video_player != null) {
                video_player.onVideoPause();
            }
            CustomManager.onPauseAll();
        }
    }

    @Override
    public void onPause() {
        // Calls CustomManager.onPauseAll, pauses the live player and stops the notice scroll that
        // onResume restarts.
        super.onPause();
        CustomManager.onPauseAll();
        if (video_player != null) {
            video_player.onVideoPause();
        }
        if (search_text!=null)
            search_text.stopAutoScroll();//停止滚动
    }


    /**
     * Forwards the Uri only when the host implements OnFragmentInteractionListener; otherwise the
     * call does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Hosts that do not implement the listener are accepted, and mListener stays null.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to a detached activity.
        mListener = null;
    }

    /**
     * Builds each row's display label from the cached show-limit settings and, for manner id "50",
     * sets fileType 50 on every row. loadNewsSuccess calls it after new rows are added, and any
     * exception inside is swallowed so the list still shows.
     */
    private void dealData(int pageIndex) {
        try {
            // Reads the settings stored under columnId + "##showLimit"; if nothing is stored, Gson
            // gives null and the label loop is skipped, and text that cannot be parsed throws and
            // skips the manner step too.
            String jsonShowLimit = CacheManager.getInstance().readNewByPageFlag(columnId + "##showLimit");
            showLimitBean showLimit = new Gson().fromJson(jsonShowLimit, showLimitBean.class);
            if (showLimit != null) {
                for (int i = 0; i < homeNews.size(); i++) {
                    Object object = homeNews.get(i);
                    if (object instanceof Rows) {
                        Rows row = (Rows) object;
                        // The default label is the publish time alone, and it stays unless a rule
                        // below applies.
                        String showLimitWay = DateUtil.getTimestampString(row.getPublishTime());
                        if (row.getContentBehavior() != null) {
                            // Counts are shown only when isLess(publishTime, publishMinute) is
                            // false, and the first matching rule wins in the order comments,
                            // likes, browses: with 120 comments and a commentNumber of 100, the
                            // label becomes CountUtil.judge(120) + "评论", two spaces and the time.
                            if (!DateUtil.isLess(row.getPublishTime(), showLimit.getData().getPublishMinute())) {
                                if (row.getContentBehavior().getCommentCount() >= showLimit.getData()
                                        .getCommentNumber()) {
                                    showLimitWay = CountUtil.judge(row.getContentBehavior().getCommentCount()) + "评论"
                                            + "  " + DateUtil.getTimestampString(row.getPublishTime());
                                } else if (row.getContentBehavior().getAgreeWithCount() >= showLimit.getData()
                                        .getLikeNumber()) {
                                    showLimitWay = CountUtil.judge(row.getContentBehavior().getAgreeWithCount()) + "点赞"
                                            + "  " + DateUtil.getTimestampString(row.getPublishTime());
                                } else if (row.getContentBehavior().getBrowseCount() != 0) {
                                    showLimitWay = CountUtil.judge(row.getContentBehavior().getBrowseCount()) + "浏览"
                                            + "  " + DateUtil.getTimestampString(row.getPublishTime());
                                }
                            }
                        }
                        // Every Rows entry gets a label each time dealData runs, including rows
                        // from earlier pages.
                        row.setShowLimit(showLimitWay);
                    }
                }
            }
            if (!TextUtils.isEmpty(mannerId)) {
                // The comparison ignores case; the isEmpty check above stops a null or empty
                // mannerId.
                if ("50".equalsIgnoreCase(mannerId)) {
                    for (int i = 0; i < homeNews.size(); i++) {
                        Object object = homeNews.get(i);
                        if (object instanceof Rows) {
                            // As in the hot list, page 1 marks the top row read, and fileType 50
                            // is set on every row.
                            if (i == 0 && pageIndex == 1)
                                ((Rows) object).setReaded(true);
                            ((Rows) object).setFileType(50);

                        }
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Pull-down always starts over: lastPage and pageCount are reset before the network check, so
     * even an offline pull makes the next pull-up ask for page 2.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        lastPage = false;
        pageCount = 1;

        // With no network the pull ends at once and homeNews is left untouched, so the rows
        // already on screen stay.
        if (NetWorkUtil.getNetStatus(getActivity()) == NetWorkUtil.NetworkType.NONE) {
            ToastUtil.show("暂无网络访问，请检查网络");
            if (columnName.equals("首页")){
                recycle_view.onRefreshComplete();
            }else {
                recyclerView.onRefreshComplete();
            }
            if (homeNews.size() > 0) {

            } else {

            }
            return;
        }


        // Page 1 replaces the list, in loadHotList or in loadNewsSuccess.
        if (columnName.equals("首页")){//首页
            loadHotList(1);
        }else {
            loadData(1);
        }
    }

    /**
     * Loads the next page unless the last one is known; when lastPage is set, comparing pageCount
     * with pageTotal decides whether paging really stops.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

        if (NetWorkUtil.getNetStatus(getActivity()) == NetWorkUtil.NetworkType.NONE) {
            ToastUtil.show("暂无网络访问，请检查网络");
            if (columnName.equals("首页")){
                recycle_view.onRefreshComplete();
            }else {
                recyclerView.onRefreshComplete();
            }
            return;
        }
        // Pull-up loads the next page through the adapter's lazyRefresh. Here lastPage is
        // cleared only while pageCount is still below pageTotal, so paging can go on.
        if (lastPage) {
            // For example, lastPage true with pageCount 4 and pageTotal 4 shows the all-loaded
            // toast; with pageTotal 37, lastPage is cleared and lazyRefresh asks for page 5.
            if (pageCount >= pageTotal) {
                ToastUtil.show("已加载全部新闻内容");
                if (columnName.equals("首页")){
                    recycle_view.onRefreshComplete();
                }else {
                    recyclerView.onRefreshComplete();
                }
                return;
            } else {
                lastPage = false;
            }
        }
        // Calls the current layout's adapter, whose lazyRefresh raises pageCount and sends the
        // request.
        adapter.lazyRefresh();
    }


    /**
     * The remaining BizListFragmentInterface callbacks are empty, so this fragment drops the
     * banner, follow, weather, tag and small-service results from the presenter.
     */
    @Override
    public void loadQuestionBannerFail(String result) {

    }

    @Override
    public void loadQuestionBannerSuccess(BannerEntity result) {

    }

    @Override
    public void loadFollowSuccess(List<Follow> list) {

    }

    @Override
    public void loadFollowFail() {

    }

    @Override
    public void loadFollowNewsSuccess(int pageIndex, RootNew result) {

    }

    @Override
    public void loadFollowNewsFail(int pageIndex) {

    }

    @Override
    public void loadWeather(WeatherBean weatherBean) {

    }

    @Override
    public void loadTagsListSuccess(TagEntity tagEntity) {

    }

    @Override
    public void loadSmallServiceSuccess(SmallServiceEntity smallServiceEntity) {

    }

    /**
     * Receives a news page from the presenter; it follows loadHotList's success path but applies
     * dealData instead of a fixed fileType, and completes refresh on recyclerView.
     */
    @Override
    public void loadNewsSuccess(int pageIndex, RootNew result) {
        try {
            List<Rows> list = result.getData().getRows();
            // A null row list throws here and goes to the catch; lastPage changes only on an empty
            // page.
            if (list.size() == 0)
                lastPage = result.getData().isLastPage();
            pageTotal = result.getData().getTotal();
            android.util.Log.i("deg", "pageIndex = " + pageIndex);
            android.util.Log.i("deg", "pageTotal = " + pageTotal);
            // Page 1 clears the list and caches the raw response under columnId + "1".
            if (pageIndex == 1) {
                homeNews.clear();
                CacheManager.getInstance().saveNewByPageFlag(columnId + pageIndex, new Gson().toJson(result).toString());

            }
            if (list != null && list.size() > 0) {
                //去掉重复数据
                Set<Rows> rows = new LinkedHashSet<Rows>();
                List<Rows> uniqueRows = new ArrayList<Rows>();
                // Removes duplicates within the returned page only, and keeps the server's order.
                rows.addAll(list);
                uniqueRows.addAll(rows);
                homeNews.addAll(uniqueRows);
            }
            // Runs after the new rows are added, so labels and fileType cover the whole list.
            dealData(pageIndex);
        } catch (Exception e) {
            // A failure on page 1 empties the list; later pages keep the rows already loaded.
            if (pageIndex == 1) {
                homeNews.clear();
            }
        }
        // Reached both on success and after a caught exception.
        adapter.notifyDataSetChanged();
        recyclerView.onRefreshComplete();
    }

    /**
     * Undoes the page step for the failed request and ends the refresh state; the rows already
     * loaded stay as they were.
     */
    @Override
    public void loadNewsFail(int pageIndex, String result) {
        rollBackPage(pageIndex);
        recyclerView.onRefreshComplete();

    }

    /**
     * Optional callback for the hosting activity to receive
     * interaction events from this fragment.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Receives the Uri passed to onButtonPressed.
         */
        void onFragmentInteraction(Uri uri);
    }
}
