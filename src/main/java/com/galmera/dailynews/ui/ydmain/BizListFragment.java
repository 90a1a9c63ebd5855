/*
 * Shows one column of a news feed as a pull-to-refresh list, and picks its layout, item types and
 * loader from the column title and the mannerId layout code passed through newInstance. onCreate
 * fills homeNews from the CacheManager copy of page 1. onViewCreated builds the ListAdapter over
 * that same list and calls loadData. BizListFragmentPresenter then answers through the
 * BizListFragmentInterface callbacks, which rebuild homeNews, run dealData to relabel rows and
 * notify the adapter. pageCount, pageTotal and lastPage are shared by the adapter's lazy load and
 * both pull gestures, while floating service icons, share and dislike popups, follow and like
 * toggles and push banners work on the same list state.
 */
package com.galmera.dailynews.ui.ydmain;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ellalin.BaseUtils.CacheManager;
import com.ellalin.BaseUtils.CountUtil;
import com.ellalin.BaseUtils.DateUtil;
import com.ellalin.BaseUtils.DensityUtils;
import com.ellalin.BaseUtils.GlideUtil;
import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.BaseUtils.PreferenceHelper;
import com.ellalin.BaseUtils.SwitchVideoUtil;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.BaseUtils.UiNavigateUtil;
import com.ellalin.BaseUtils.UriUtil;
import com.ellalin.BaseUtils.VersionUtil;
import com.ellalin.ui.SimpleWebActivity;
import com.ellalin.widget.popmenu.utils.FitPopupUtil;
import com.ellalin.widget.pulltorefresh.PullToRefreshBase;
import com.ellalin.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.sendtion.xrichtext.GlideApp;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.umeng.socialize.UMShareListener;
import com.galmera.dailynews.App;
import com.galmera.dailynews.R;
import com.galmera.dailynews.adapter.ServiceBottomAdapter;
import com.galmera.dailynews.content.ForwardDetailActivity;
import com.galmera.dailynews.dialog.ShareDialog;
import com.galmera.dailynews.entity.showLimitBean;
import com.galmera.dailynews.follow.Follow;
import com.galmera.dailynews.group.GroupChatActivity;
import com.galmera.dailynews.im.jiguang.chat.pickerimage.utils.StringUtil;
import com.galmera.dailynews.interfaces.BizListFragmentInterface;
import com.galmera.dailynews.interfaces.HttpBackInterface;
import com.galmera.dailynews.interfaces.HttpResponeInterface;
import com.galmera.dailynews.interfaces.NormalMsgInterface;
import com.galmera.dailynews.listener.CustomShareListener;
import com.galmera.dailynews.listener.ListenerManager;
import com.galmera.dailynews.manager.CustomManager;
import com.galmera.dailynews.presenter.BizListFragmentPresenter;
import com.galmera.dailynews.presenter.CommonPresenter;
import com.galmera.dailynews.question.AnswerDetailsActivity;
import com.galmera.dailynews.question.AnswerQuesActivity;
import com.galmera.dailynews.question.QuestionDetailActivity;
import com.galmera.dailynews.question.entity.BannerEntity;
import com.galmera.dailynews.ui.ydmain.BizEntity.ColumBean;
import com.galmera.dailynews.ui.ydmain.BizEntity.SmallServiceEntity;
import com.galmera.dailynews.ui.ydmain.BizEntity.TagEntity;
import com.galmera.dailynews.ui.ydmain.BizEntity.WeatherBean;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.AdvetiseContent;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.BannerRow;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.DislikeRow;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.RootNew;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.Rows;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.TopNewRowBean;
import com.galmera.dailynews.util.LocationUtils;
import com.galmera.dailynews.util.NetWorkUtil;
import com.galmera.dailynews.util.ReportActionUtils;
import com.galmera.dailynews.util.StringUtils;
import com.galmera.dailynews.util.TypeUtil;
import com.galmera.dailynews.video.NewsPlayerActivity;
import com.galmera.dailynews.video.VideoActivity;
import com.galmera.dailynews.view.RecycleViewDivider;
import com.galmera.dailynews.view.uiStandardGSYVideoPlayer;

import de.hdodenhof.circleimageview.CircleImageView;

import derson.com.multipletheme.colorUi.util.ColorUiUtil;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 业务列表
 * <p>
 * A simple {@link Fragment} subclass.
 * Use the {@link BizListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class BizListFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2<RecyclerView>, NormalMsgInterface, BizListFragmentInterface {
    private static final String TAG = "BizListFragment";
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";
    private static final String ARG_PARAM5 = "param5";
    private static final String ARG_PARAM6 = "param6";
    private static final String ARG_PARAM7 = "param7";
    private static final String ARG_PARAM8 = "param8";
    private static final String ARG_PARAM9 = "param9";
    /**
     * columnTitle also chooses the loader and the click routing: the code below compares it with
     * "关注", "问答", "推荐", "爆料", "电视直播" and "广播电台".
     */
    private String columnTitle;//栏目
    private String columId;//栏目id
    private String tabId;//页签id
    /**
     * mannerId is a layout code compared as a string. dealData, onViewCreated and the item click
     * handler branch on values such as "1", "4", "5", "6", "7", "8", "11", "12" and "13".
     */
    private String mannerId;
    /**
     * banner, infoButton and serviceButton hold JSON arrays of ColumBean. loadNewsSuccess parses
     * them into the page-1 title row and copies columName onto that row.
     */
    private String banner, infoButton, serviceButton, columName;
    /**
     * Only the exact string "1" makes loadNews request weather; null or any other value skips it.
     */
    private String showWeather;

    private TextView txt_name;
    private CircleImageView icon_head;

    private RelativeLayout tv_refrash;

    private BizListFragmentPresenter bizPresenter;

    private OnFragmentInteractionListener mListener;
    /**
     * Holds up to the first ten items of the "推荐" column so dealData can prefetch their detail
     * pages. It is filled only while empty, so later pages and refreshes never add to it.
     */
    private List<HomeMultiItemEntity> _list = new ArrayList<>();
    private PullToRefreshRecyclerView recyclerView;

    private BannerRow bannerRow;
    private TopNewRowBean topNewRowBean;

    /**
     * The page most recently requested. The adapter's lazyRefresh and onPullUpToRefresh increment
     * it, and onPullDownToRefresh resets it to 1. dealData builds its banner only while it is 1,
     * and setUserVisibleHint starts a refresh only while it is 1.
     */
    private int pageCount = 1;
    /**
     * Overwritten by getTotal() on every successful load. onPullUpToRefresh stops requesting pages
     * once pageCount has reached it.
     */
    private int pageTotal = 10;//一共多少页
    /**
     * While true, the adapter's lazyRefresh requests nothing. loadNewsSuccess sets it only when a
     * page comes back empty, loadFollowNewsSuccess sets it from whether any rows came back, and a
     * pull-down clears it.
     */
    private boolean lastPage = false;
    private boolean isRegist = false;
    private Dialog newDialog;
    private Set<String> _set = new LinkedHashSet<>();
    /**
     * Set by onPullDownToRefresh when the pull view is in REFRESHING state. The next
     * loadNewsSuccess uses it once to announce the new-item count and then clears it.
     */
    private boolean isHandRefresh = false;
    /**
     * Paused and resumed along with the fragment's visibility. Each use checks it for null.
     */
    StandardGSYVideoPlayer video_player;

    public BizListFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param columnTitle Parameter 1.
     * @param columId Parameter 2.
     * @return A new instance of fragment BizListFragment.
     */
    public static BizListFragment newInstance(String columnTitle, String columId, String tabId, String mannerId, String banner, String infoButton, String serviceButton, String columName, String showWeather) {
        // Each value is stored under its own ARG_PARAM key in the arguments Bundle. This lets
        // onCreate read the values back even when the system recreates the fragment through the
        // empty constructor.
        BizListFragment fragment = new BizListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, columnTitle);
        args.putString(ARG_PARAM2, columId);
        args.putString(ARG_PARAM3, tabId);
        args.putString(ARG_PARAM4, mannerId);
        args.putString(ARG_PARAM5, banner);
        args.putString(ARG_PARAM6, infoButton);
        args.putString(ARG_PARAM7, serviceButton);
        args.putString(ARG_PARAM8, columName);
        args.putString(ARG_PARAM9, showWeather);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads the arguments back, creates both presenters and MyHandler, and fills homeNews from
     * cached JSON before any view exists. The page key is tabId + columId + "1", the same key that
     * loadNewsSuccess and loadFollowNewsSuccess write for page 1. For example, tabId "2" with
     * columId "15" reads key "2151", and the service icons are read from "215smallService".
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            columnTitle = getArguments().getString(ARG_PARAM1);
            columId = getArguments().getString(ARG_PARAM2);
            tabId = getArguments().getString(ARG_PARAM3);
            mannerId = getArguments().getString(ARG_PARAM4);
            banner = getArguments().getString(ARG_PARAM5);
            infoButton = getArguments().getString(ARG_PARAM6);
            serviceButton = getArguments().getString(ARG_PARAM7);
            columName = getArguments().getString(ARG_PARAM8);
            showWeather = getArguments().getString(ARG_PARAM9);
            Log.i("aaaaa", "columId = " + columId + " ,tabId========= =   " + tabId + "mParam1" + columnTitle + "banner" + banner);
        }
        popupMenuItemList.add("撤稿");
        commonPresenter = new CommonPresenter(getActivity());
        bizPresenter = new BizListFragmentPresenter(this);
        bannerRow = new BannerRow();
        topNewRowBean = new TopNewRowBean();
        myHandler = new MyHandler();
        String str = CacheManager.getInstance().readNewByPageFlag(tabId + columId + "1");
        String smallStr = CacheManager.getInstance().readNewByPageFlag(tabId + columId + "smallService");
        SmallServiceEntity cachedSmallService = new Gson().fromJson(smallStr, new TypeToken<SmallServiceEntity>() {
        }.getType());
        RootNew rootNew = new Gson().fromJson(str, RootNew.class);

        homeNews = new ArrayList<>();
        homeRows = new ArrayList<>();
        // Nothing is restored unless a cached page exists. Cached service icons are put back first
        // so dealheadSmall can place them at the top, then the cached rows are appended and
        // dealData relabels them. tv_refrash is still null at this point, so dealData skips its
        // view updates.
        if (rootNew != null) {
            if (cachedSmallService != null) {
                smallServiceEntity = cachedSmallService;
            }
            dealheadSmall();
            homeNews.addAll(rootNew.getData().getRows());
            dealData(1);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_biz_list, container, false);
    }

    /**
     * Floating service icons: three corner slots that showBottomSmall fills in order, plus one
     * centre slot. Each icon is paired with a close button that hides both.
     */
    private ImageView image_small_top, image_small_right, image_small_bottom, top_close, right_close, bottom_close, image_small_center, center_close;
    private RecyclerView recyclerView_followed;

    private RelativeLayout rl_new;
    private TextView txt_new;
    private TextView btn_follow;
    private RelativeLayout root;
    private LinearLayout ll_no;

    /**
     * Finds the views, picks the layout manager, builds the adapter and every click listener, and
     * finally requests page 1. The push-message listener is registered here and again whenever
     * setUserVisibleHint reports the fragment visible.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //监听推送消息，刷新数据
        ListenerManager.getInstance().registerNormalMsgListener(this);


        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.no_data_style);
        ImageView image_bg1 = (ImageView) view.findViewById(R.id.animation_top_left);
        image_bg1.startAnimation(animation);


        ll_no = view.findViewById(R.id.ll_no);
        btn_follow = view.findViewById(R.id.btn_follow);
        recyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.recycle_view);
        rl_new = view.findViewById(R.id.rl_new);

        // Measuring with UNSPECIFIED specs gives the new-items bar its natural height even before
        // layout or while it is GONE. ll_height is the distance onReceiveNormal slides the root
        // up.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        rl_new.measure(w, h);
        ll_height = rl_new.getMeasuredHeight();
        root = (RelativeLayout) view.findViewById(R.id.root);

        txt_new = (TextView) view.findViewById(R.id.txt_new);
        tv_refrash = (RelativeLayout) view.findViewById(R.id.tv_refrash);
        initSmallView(view);
        initViewEvent();
        // Tints the follow button's shape with the current theme colour. The cast requires that
        // button's background to be a GradientDrawable.
        GradientDrawable gradientDrawable = (GradientDrawable) btn_follow.getBackground();
        gradientDrawable.setColor(getResources().getColor(ColorUiUtil.currThemeColor));
        // mannerId "5" or "11" uses a two-column grid with white one-pixel dividers in both
        // directions. The "关注" column uses a vertical list with line-coloured dividers, and every
        // other column uses a plain vertical list.
        if (!TextUtils.isEmpty(mannerId) && ("5".equalsIgnoreCase(mannerId) || "11".equalsIgnoreCase(mannerId))) {
            recyclerView.getRefreshableView().setLayoutManager(new GridLayoutManager(getActivity(), 2));

            recyclerView.getRefreshableView().addItemDecoration(new RecycleViewDivider(
                    getActivity().getApplicationContext(), LinearLayoutManager.VERTICAL, 1, getResources().getColor(R.color.white)));
            recyclerView.getRefreshableView().addItemDecoration(new RecycleViewDivider(getActivity().getApplicationContext(), LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.white)));
        } else if ("关注".equals(columnTitle)) {
            recyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.getRefreshableView().addItemDecoration(new RecycleViewDivider(
                    getActivity().getApplicationContext(), LinearLayoutManager.VERTICAL, 1, getResources().getColor(R.color.color_r_line)));
        } else {
            recyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(getActivity()));
        }


        // Rows restored from the cache in onCreate decide whether the retry bar starts hidden.
        if (homeNews.size() > 0) {
            tv_refrash.setVisibility(View.GONE);
        } else {
            tv_refrash.setVisibility(View.VISIBLE);
        }
        // The adapter shares homeNews with this fragment, so every later change to that list must
        // be followed by a notify call. When the adapter calls lazyRefresh, the next page is
        // requested only while lastPage is false. After one empty page, loading stops until a pull
        // resets lastPage.
        adapter = new ListAdapter(homeNews) {
            @Override
            public void lazyRefresh() {
                if (!lastPage) {
                    pageCount++;
                    loadData(pageCount);
                }
            }
        };
        adapter.setActivity(getActivity());
        adapter.setColumId(columId);
        if (!TextUtils.isEmpty(columId) && "33".equalsIgnoreCase(columId)) {
        }
        // The "关注" column gets a horizontal strip of followed users as a list header. loadFollow
        // fills it through loadFollowSuccess, which puts a "关注更多" placeholder first. A click on
        // that placeholder opens the recommendation screen instead of an author page, and an entry
        // with no user name only shows a toast.
        if ("关注".equals(columnTitle)) {
            View header = LayoutInflater.from(getActivity()).inflate(R.layout.item_followed_head, null);
            recyclerView_followed = header.findViewById(R.id.recyclerView);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView_followed.setLayoutManager(linearLayoutManager);
            follows = new ArrayList<>();
            followAdapter = new ServiceBottomAdapter(follows);
            recyclerView_followed.setAdapter(followAdapter);
            recyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
            bizPresenter.loadFollow();

            followAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
                    Follow follow = ((Follow) followAdapter.getItem(pos));
                    if (follow == null)
                        return;
                    if (follow.getFollowedusername() == null) {
                        ToastUtil.show("当前用户不存在了");
                        return;
                    }
                    if (follow.getFollowedusername().equals("关注更多")) {
                        UiNavigateUtil.startRecommendFollowActivity(getActivity());
                    } else {
                        UiNavigateUtil.startAuthorActivity(BizListFragment.this.getActivity(),
                                follow.getFolloweduserid(), follow.getFollowedusername());
                    }
                }
            });
            adapter.addHeaderView(header);
        }
        recyclerView.getRefreshableView().setAdapter(adapter);

        // BOTH enables pull-down, which reloads page 1, and pull-up, which onPullUpToRefresh
        // handles. Scrolling stays allowed while a refresh runs.
        recyclerView.setScrollingWhileRefreshingEnabled(true);
        recyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        recyclerView.setOnRefreshListener(this);


        // Routes a row tap by column and layout. The "关注" column goes first, then mannerId
        // "11"/"12", "5" and "6", then live, video and plain rows. Header items that are not Rows
        // are ignored, and any exception inside the routing is swallowed.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if ("电视直播".equals(columnTitle) || "广播电台".equals(columnTitle)) {//单独处理当前fragment中item点击事件
                    return;
                }
                // App keeps this fragment's MyHandler from this point on. MyHandler is what
                // applies what=1000 like updates to the "关注" list.
                App.getInstance().setMyHandler(myHandler);
                if (!(adapter.getItem(position) instanceof Rows)) {
                    return;
                }
                Rows rows = (Rows) adapter.getItem(position);
                if (rows == null)
                    return;
                try {
                    // Rows with file type 1001 (the type dealData gives rows that carry a
                    // show-user list) and 4001 do nothing on tap.
                    if (rows.getFileType() == 1001) {//当前为新用户邀请

                    } else if (rows.getFileType() == 4001) {//当前为标签专题

                    } else {
                        if ("关注".equals(columnTitle)) {
                            // In "关注", file types 6001 to 6004 open the forwarded content in mode
                            // 0 by its relay id, but only when the relay and its id are present.
                            if (rows.getFileType() > 6000 && rows.getFileType() < 6005) {
                                if (rows.getContentRelay() != null) {
                                    if (!StringUtil.isEmpty(rows.getContentRelay().getId())) {
                                        ForwardDetailActivity.getInstance(getActivity(), 0, rows.getContentRelay().getId() + "");
                                    }
                                }
                            } else {

                                // For item type 26, a player that is already playing is handed off
                                // to the full-screen NewsPlayerActivity. Its state is saved,
                                // GSYVideoManager is given it as the last listener, and the
                                // activity starts with Progress 1 and the row id. Otherwise
                                // "wenda" rows open the question detail and other rows open the
                                // normal detail.
                                if (rows.getItemType() == 26) {//视频播放
                                    uiStandardGSYVideoPlayer simpleLivePlayerView = view.findViewById(R.id.video_player);

                                    if (simpleLivePlayerView.isInPlayingState()) {//全屏视频
                                        SwitchVideoUtil.savePlayState(simpleLivePlayerView);
                                        GSYVideoManager.instance().setLastListener(simpleLivePlayerView);
                                        Intent mIntent = new Intent(getActivity(), NewsPlayerActivity.class);
                                        mIntent.putExtra("Progress", 1);
                                        mIntent.putExtra("ID", rows.getId());
                                        getActivity().startActivity(mIntent);
                                        // One second later the tapped cell is rebound, so its
                                        // player view is redrawn after the handoff.
                                        recyclerView.getRefreshableView().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                adapter.notifyItemChanged(position);
                                            }
                                        }, 1000);
                                    } else if (rows.getContentType() != null && rows.getContentType().equals("wenda")) {
                                        QuestionDetailActivity.getInstance(getActivity(), rows.getId());
                                    } else {
                                        UiNavigateUtil.startDetailActivity(getActivity(), rows, false);
                                    }
                                } else {

                                    if (rows.getContentType() != null && rows.getContentType().equals("wenda")) {
                                        QuestionDetailActivity.getInstance(getActivity(), rows.getId());
                                    } else {
                                        UiNavigateUtil.startDetailActivity(getActivity(), rows, false);
                                    }
                                }
                            }
                        } else if ("11".equals(mannerId) || "12".equals(mannerId)) {
                            UiNavigateUtil.startSpecialHomeActivity(getActivity(), columId, rows.getId(), rows.getTitle());
                        } else if ("5".equals(mannerId)) {
                            // homeNews is copied into homeRows and published as VideoActivity's
                            // static list, so the video screen receives the same items as this
                            // grid. Every item is cast to Rows on the way.
                            homeRows.clear();
                            VideoActivity.homeRows.clear();
                            for (int k = 0; k < homeNews.size(); k++) {
                                Rows row1 = (Rows) homeNews.get(k);
                                homeRows.add(row1);
                            }
                            VideoActivity.homeRows = homeRows;
                            UiNavigateUtil.startVideoActivity(getActivity(), rows.getId());
                        } else if ("6".equals(mannerId)) {//当前版式为问答版式
                            if (rows.getFileType() == 3102) {

                            } else {
                                QuestionDetailActivity.getInstance(getActivity(), rows.getId());
                            }
                        } else {
                            // liveType 0, 1 or 2 opens the live screen with the row's id, title,
                            // cover, modality, both IM room ids and the live type.
                            if (rows.getLiveType() == 1 || rows.getLiveType() == 2 || rows.getLiveType() == 0) {//直播每个分类都有独立的逻辑
                                UiNavigateUtil.startScrollingPicLiveActivity(getActivity(), rows.getId(), rows.getTitle(), rows.getVideoCover(), rows.getModality(), rows.getImRoomId(), rows.getArticleImRoomId(), rows.getLiveType());

                            } else if (rows.getItemType() == 3 || rows.getItemType() == 14 || rows.getItemType() == 15 || rows.getItemType() == 18) {
                                // Item types 3, 14, 15 and 18 use the same full-screen handoff as
                                // the "关注" video rows. Here the player lookup is null-checked, and
                                // an idle player falls through to opening the detail.
                                uiStandardGSYVideoPlayer simpleLivePlayerView = view.findViewById(R.id.video_player);

                                if (simpleLivePlayerView != null && simpleLivePlayerView.isInPlayingState()) {//全屏视频
                                    SwitchVideoUtil.savePlayState(simpleLivePlayerView);
                                    GSYVideoManager.instance().setLastListener(simpleLivePlayerView);
                                    Intent mIntent = new Intent(getActivity(), NewsPlayerActivity.class);
                                    mIntent.putExtra("Progress", 1);
                                    mIntent.putExtra("ID", rows.getId());
                                    getActivity().startActivity(mIntent);
                                    recyclerView.getRefreshableView().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            adapter.notifyItemChanged(position);
                                        }
                                    }, 1000);
                                } else {
                                    {
                                        // Opening the detail also records the id through
                                        // saveNewDetail and marks the row read, then rebinds the
                                        // cell so it shows as read.
                                        UiNavigateUtil.startDetailActivity(getActivity(), rows, tabId);
                                        CacheManager.getInstance().saveNewDetail(rows.getId());
                                        rows.setReaded(true);
                                        adapter.notifyItemChanged(position);
                                    }
                                }
                            } else {
                                // Plain rows are marked read before navigation and stamped with
                                // this columId, so the detail screen receives the column along
                                // with the row.
                                CacheManager.getInstance().saveNewDetail(rows.getId());
                                rows.setReaded(true);
                                adapter.notifyItemChanged(position);
                                rows.setColumnId(columId);
                                UiNavigateUtil.startDetailActivity(getActivity(), rows, tabId);
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        });

        /***
         * 长按不弹出菜单
         */
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                return true;
            }
        });

        /**
         * item中的控件点击事件
         */
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Child clicks on header items would fail the Rows cast. The handlers below
                // therefore only apply to Rows cells.
                final Rows row = (Rows) adapter.getItem(position);
                int id = view.getId();
                // mBodyInfo opens the body for any row type. File type 6003 goes to the question
                // detail, and everything else goes to the normal detail with an empty tab id.
                if (id == R.id.mBodyInfo) {
                    if (row.getFileType() == 6003) {
                        QuestionDetailActivity.getInstance(getActivity(), row.getId());
                    } else {
                        UiNavigateUtil.startDetailActivity(getActivity(), row, "");
                    }
                    return;
                }
                // Author and follow controls react only for item types 3, 14, 15, 16 and 3007. An
                // author tap with no creator id falls through to the shared handlers below.
                if (row.getItemType() == 14 || row.getItemType() == 15 || row.getItemType() == 3 ||
                        row.getItemType() == 16 || row.getItemType() == 3007) {
                    if (id == R.id.text_source || id == R.id.image_source) {
                        String createById = row.getCreateById();
                        String authorName = row.getCreateUser();
                        if (createById != null) {
                            UiNavigateUtil.startAuthorActivity(getActivity(), createById, authorName);
                            return;
                        }
                    } else if (id == R.id.fllowView) {
                        if (!LoginKeyUtil.isLogin()) {
                            UiNavigateUtil.toastLoginActivity(getActivity());
                            return;
                        }
                        final String userId = row.getCreateById();
                        final String authorName = row.getCreateUser();
                        if (row.getFollowedByMe() != 1) {
                            // A successful follow updates every Rows item by the same creator,
                            // because one author can own several cells. For example, three cells
                            // from user "42" all switch to followed, and the whole list is then
                            // redrawn. Nothing changes locally if the request fails.
                            commonPresenter.followMe(userId, authorName, new HttpResponeInterface() {
                                @Override
                                public void success() {
                                    row.setFollowedByMe(1);
                                    for (int k = 0; k < adapter.getItemCount(); k++) {//遍历所有列表中相同用户
                                        if (adapter.getItem(k) instanceof Rows) {
                                            Rows rows = (Rows) adapter.getItem(k);
                                            if (userId.equals(((Rows) adapter.getItem(k)).getCreateById())) {
                                                rows.setFollowedByMe(1);
                                            }
                                        }
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                            });
                        } else {
                            commonPresenter.unFollowMe(userId, authorName, new HttpResponeInterface() {
                                @Override
                                public void success() {
                                    row.setFollowedByMe(0);
                                    for (int k = 0; k < adapter.getItemCount(); k++) {//遍历所有列表中相同用户
                                        if (adapter.getItem(k) instanceof Rows) {
                                            Rows rows = (Rows) adapter.getItem(k);
                                            if (userId.equals(((Rows) adapter.getItem(k)).getCreateById())) {
                                                rows.setFollowedByMe(0);
                                            }
                                        }
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                            });
                        }
                        return;
                    }
                }
                if (id == R.id.text_zhuanfa || id == R.id.mFollow) {
                    if (row.getIsShare() == 1) {
                        ToastUtil.show("抱歉，该内容不支持转发");
                    } else {
                        showSharedDlg(row);
                    }
                } else if (id == R.id.mComment) {//评论
                    if (row.getContentRelay() != null) {
                        if (!StringUtil.isEmpty(row.getContentRelay().getId())) {
                            ForwardDetailActivity.getInstance(getActivity(), 1, row.getContentRelay().getId() + "");
                        }
                    }
                } else if (id == R.id.text_dianzan || id == R.id.mAgree) {//点赞
                    // getIsAgree() == 1 marks content that does not accept likes, so nothing is
                    // sent for it.
                    if (row.getIsAgree() == 1) {
                        ToastUtil.show("抱歉，该内容不支持点赞");
                        return;
                    }
                    TextView tv_dianzan = (TextView) view;
                    // Likes on item type 26 are sent with type "2", and all others with "1". The
                    // request goes out before the label changes, and the label and counts flip at
                    // once without waiting for a reply.
                    String type = "1";
                    if (row.getItemType() == 26) {
                        type = "2";
                    }
                    commonPresenter.clickZan(row.getId(), type);

                    if (row.getIsAgreeByMe() != 1) {//我未点赞。
                        Drawable left = getResources().getDrawable(R.mipmap.dianzan_red);
                        tv_dianzan.setCompoundDrawablesWithIntrinsicBounds(left, null, null, null);
                        // A label still showing the "点赞" placeholder becomes "1". A numeric label
                        // goes up by one, for example "5" to "6". Integer.valueOf throws on any
                        // other text.
                        String zhanType = tv_dianzan.getText().toString().endsWith("点赞") ? "1" : (Integer.valueOf(tv_dianzan.getText().toString()) + 1) + "";
                        tv_dianzan.setText(zhanType);
                        row.setIsAgreeByMe(1);
                        if (row.getContentBehavior() != null) {
                            row.getContentBehavior().setAgreeWithCount(row.getContentBehavior().getAgreeWithCount() + 1);
                        }
                    } else {
                        Drawable left = getResources().getDrawable(R.mipmap.dianzan);
                        tv_dianzan.setCompoundDrawablesWithIntrinsicBounds(left, null, null, null);
                        // Unliking turns a label of "1" back into the placeholder, and
                        // otherwise decrements it, for example "5" to "4".
                        String zhanType = tv_dianzan.getText().toString().equals("1") ? "点赞" : (Integer.valueOf(tv_dianzan.getText().toString()) - 1) + "";
                        tv_dianzan.setText(zhanType);
                        // The unliked state is stored as 2, not 0. Any value other than 1 counts
                        // as not liked in the check above.
                        row.setIsAgreeByMe(2);
                        if (row.getContentBehavior() != null) {
                            row.getContentBehavior().setAgreeWithCount(row.getContentBehavior().getAgreeWithCount() - 1);
                        }
                    }
                } else if (id == R.id.text_pinglun) {
                    // Comment taps on "wenda" rows open AnswerDetailsActivity with the title,
                    // answer count, parent question id, like count and row id. The "pinlun" extra
                    // marks the tap as coming from the comment control. Other rows open the detail
                    // in comment mode.
                    if (row.getContentType() != null && row.getContentType().equals("wenda")) {
                        Intent intent = new Intent(getContext(), AnswerDetailsActivity.class);
                        intent.putExtra("title", row.getTitle());
                        intent.putExtra("answer", row.getSubContentCount());
                        intent.putExtra("questionId", row.getParentContentId());
                        intent.putExtra("zanNum", row.getContentBehavior().getAgreeWithCount());
                        intent.putExtra("id", row.getId());
                        intent.putExtra("pinlun", "pinlun");
                        getActivity().startActivity(intent);
                    } else {
                        UiNavigateUtil.startDetailActivity(getActivity(), row, true);
                    }
                } else if (id == R.id.image_share) {//分享
                    showSharedDlg(row);
                } else if (id == R.id.text_download) {//立即下载
                    // Opens the advert's external link with a plain VIEW intent, so the system
                    // picks which app handles it.
                    AdvetiseContent advetiseContent = row.getAdvetiseContent();
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(advetiseContent.getExternal());
                    intent.setData(content_url);
                    startActivity(intent);
                } else if (id == R.id.text_callTel) {//立即拨打
                    AdvetiseContent advetiseContent = row.getAdvetiseContent();
                    // ACTION_CALL dials at once and needs the CALL_PHONE permission. Without it,
                    // the dialer is opened instead.
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    Uri data = Uri.parse("tel:" + advetiseContent.getExternal());
                    intent.setData(data);
                    try {
                        startActivity(intent);
                    } catch (SecurityException e) {
                        intent.setAction(Intent.ACTION_DIAL);
                        startActivity(intent);
                    }
                } else if (id == R.id.rl_answer) {//回答问题
                    // Answering needs a login. Only rows with isPublish 1 open the answer screen,
                    // and the rest show a toast.
                    if (!LoginKeyUtil.isLogin()) {
                        UiNavigateUtil.toastLoginActivity(getActivity());
                        return;
                    }
                    if (row.getIsPublish() == 1) {
                        AnswerQuesActivity.getInstance(getActivity(), row.getId());
                    } else {
                        ToastUtil.show("抱歉，该文章不支持回答");
                    }
                } else {
                    // Any other child control opens the dislike popup for this row, passing the
                    // list position so the row can be removed.
                    showPopupMenu(view, row.getId(), tabId, position);
                }
            }
        });

        // Page 1 is requested on every view creation, even when cached rows are already showing.
        loadData(1);
    }


    public UMShareListener mShareListener;
    public MyHandler myHandler = null;
    ShareDialog shareDialog;

    /**
     * The retry bar shows the loading dialog and reloads page 1. cancel() in the load callbacks
     * dismisses that dialog. The follow button opens the recommended-follow screen.
     */
    private void initViewEvent() {
        tv_refrash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show();
                loadData(1);
            }
        });
        btn_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiNavigateUtil.startRecommendFollowActivity(getActivity());
            }
        });
    }

    /**
     * Each icon's click goes to gotoSmall, which reads the SmallEntiry that showSmall stored in
     * the view tag. Each close button hides only its own icon and itself, and that choice is not
     * saved.
     */
    private void initSmallView(View view) {
        image_small_top = view.findViewById(R.id.image_small_top);
        image_small_right = view.findViewById(R.id.image_small_right);
        image_small_bottom = view.findViewById(R.id.image_small_bottom);
        top_close = view.findViewById(R.id.top_close);
        right_close = view.findViewById(R.id.right_close);
        bottom_close = view.findViewById(R.id.bottom_close);

        image_small_center = view.findViewById(R.id.image_small_center);
        center_close = view.findViewById(R.id.center_close);

        image_small_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoSmall(v);
            }
        });


        image_small_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoSmall(v);
            }
        });


        image_small_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoSmall(v);
            }
        });


        image_small_center.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoSmall(v);
            }
        });

        center_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                image_small_center.setVisibility(View.GONE);
                center_close.setVisibility(View.GONE);
            }
        });

        top_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                image_small_top.setVisibility(View.GONE);
                top_close.setVisibility(View.GONE);
            }
        });

        right_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                image_small_right.setVisibility(View.GONE);
                right_close.setVisibility(View.GONE);
            }
        });

        bottom_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                image_small_bottom.setVisibility(View.GONE);
                bottom_close.setVisibility(View.GONE);
            }
        });

    }

    /**
     * An icon without a SmallEntiry tag has never been filled, so the click is ignored. Taps on
     * entries whose authorityType is "1" are ignored as well.
     */
    private void gotoSmall(View v) {
        if (!(v.getTag(R.id.imageid) instanceof SmallServiceEntity.SmallEntiry)) {
            return;
        }
        SmallServiceEntity.SmallEntiry smallEntiry = (SmallServiceEntity.SmallEntiry) v.getTag(R.id.imageid);
        if (smallEntiry.getAuthorityType().equals("1")) {
            return;
        }

        StringBuilder url = new StringBuilder();
        String strUrl = smallEntiry.getH5Url();

        // An H5 URL containing "群组" opens the group chat by entry id and title. It requires a
        // login and never builds a web URL.
        if (strUrl.contains("群组")) {
            if (!LoginKeyUtil.isLogin()) {
                ToastUtil.show("请先登录");
                return;
            }
            GroupChatActivity.getInstance(getActivity(), smallEntiry.getId(), smallEntiry.getTitle());
            return;
        }

        // getServiceNameIntent returns true when it has already handled the entry by share URL,
        // id, title and redirect column. Only when it returns false is a web page opened.
        if (UiNavigateUtil.getServiceNameIntent(getActivity(), smallEntiry.getShareUrl(), smallEntiry.getId() + "", smallEntiry.getTitle(), smallEntiry.getRedirectColumnId())) {
            return;
        } else {
            // The separator depends on the URL. "page?a=1" becomes "page?a=1&open=app&userId=…",
            // while "page" becomes "page?open=app&userId=…". An empty URL adds no separator, so
            // the result starts with "open=app".
            url.append(strUrl);
            if (!StringUtils.isEmpty(strUrl)) {
                if (strUrl.contains("?")) {
                    url.append("&");
                } else {
                    url.append("?");
                }
            }
            url.append("open=app");

            // The query carries user, app version, column, device type 1, entry id, last known
            // coordinates from LocationUtils, user type ("0" when none is stored), nickname and
            // phone.
            url.append("&userId=").append(LoginKeyUtil.getBizUserId());
            url.append("&version=").append(VersionUtil.getLocalVersionName(App.getInstance().getBaseContext()));
            url.append("&columId=").append(columId);

            url.append("&deviceType=1");
            url.append("&contentId=").append(smallEntiry.getId());
            url.append("&longitude=").append(String.valueOf(LocationUtils.longitudeValue));
            url.append("&latitude=").append(String.valueOf(LocationUtils.latitudeValue));
            url.append("&userType=").append(StringUtils.isEmpty(LoginKeyUtil.getLoginUserType()) ? "0" : LoginKeyUtil.getLoginUserType());
            url.append("&nickname=").append(LoginKeyUtil.getUserName());
            url.append("&userPhone=").append(LoginKeyUtil.getUserMobile());

            //组装好url
            StringBuilder shareUrl = new StringBuilder();
            String sUrl = smallEntiry.getShareUrl();
            shareUrl.append(sUrl);
            if (!StringUtils.isEmpty(sUrl)) {
                if (sUrl.contains("?")) {
                    shareUrl.append("&");
                } else {
                    shareUrl.append("?");
                }
            }
            shareUrl.append("open=app");
            shareUrl.append("&userId=").append(LoginKeyUtil.getBizUserId());
            shareUrl.append("&version=").append(VersionUtil.getLocalVersionName(App.getInstance().getBaseContext()));
            shareUrl.append("&columId=").append(columId);

            shareUrl.append("&deviceType=1");
            shareUrl.append("&contentId=").append(smallEntiry.getId());
            shareUrl.append("&longitude=").append(String.valueOf(LocationUtils.longitudeValue));
            shareUrl.append("&latitude=").append(String.valueOf(LocationUtils.latitudeValue));
            shareUrl.append("&userType=").append(StringUtils.isEmpty(LoginKeyUtil.getLoginUserType()) ? "0" : LoginKeyUtil.getLoginUserType());
            shareUrl.append("&nickname=").append(LoginKeyUtil.getUserName());
            shareUrl.append("&userPhone=").append(LoginKeyUtil.getUserMobile());

            // The entry with this exact title opens only for a logged-in user. Every other entry
            // opens the same SimpleWebActivity with type "4" without that check.
            if ("古蔺中小学报名".equals(smallEntiry.getTitle())) {
                if (LoginKeyUtil.isLogin()) {
                    Intent intent = new Intent(getActivity(), SimpleWebActivity.class);
                    intent.putExtra("title", smallEntiry.getTitle());
                    intent.putExtra("url", url.toString());
                    intent.putExtra("shareUrl", shareUrl.toString());
                    intent.putExtra("shareTitle", smallEntiry.getShareTitle());
                    intent.putExtra("isShareClose", smallEntiry.getIsShareClose());
                    intent.putExtra("shareImgUrl", smallEntiry.getShareUrl());
                    intent.putExtra("type", "4");
                    intent.putExtra("contentId", smallEntiry.getId());
                    startActivity(intent);
                } else {
                    ToastUtil.show("请先登录");
                }
            } else {
                Intent intent = new Intent(getActivity(), SimpleWebActivity.class);
                intent.putExtra("title", smallEntiry.getTitle());
                intent.putExtra("url", url.toString());
                intent.putExtra("shareUrl", shareUrl.toString());
                intent.putExtra("shareTitle", smallEntiry.getShareTitle());
                intent.putExtra("isShareClose", smallEntiry.getIsShareClose());
                intent.putExtra("shareImgUrl", smallEntiry.getShareUrl());
                intent.putExtra("type", "4");
                intent.putExtra("contentId", smallEntiry.getId());
                startActivity(intent);
            }
            // The service open is reported by title and H5 URL after the screen has been launched.
            ReportActionUtils.gotoService(smallEntiry.getTitle(), smallEntiry.getH5Url());
        }

    }


    /**
     * Chooses share type, summary, image and link by item type and live type, then opens the
     * shared ShareDialog. The summary is built the same way in each branch: HTML is turned into
     * text, whitespace is removed and the result is cut to 50 characters.
     */
    private void showSharedDlg(Rows obj) {
        if (obj == null)
            return;

        if (obj != null) {
            if (obj.getItemType() == HomeMultiItemEntity.ITEM_FOLLOW_PLAYER || obj.getItemType() == HomeMultiItemEntity.ITEM_FOLLOW_NEWS ||
                    obj.getItemType() == HomeMultiItemEntity.ITEM_FOLLOW_FORWARD || obj.getItemType() == HomeMultiItemEntity.ITEM_FOLLOW_IMAGES) {//分享前三文图

                String summary = obj.getContent();
                String str = "";
                if (TextUtils.isEmpty(summary)) {
                    str = "";
                } else {
                    str = StringUtils.Html2Text(summary);
                    // Because "\\s*" also matches empty runs, replaceAll strips every whitespace
                    // run. For example, "a b\nc" becomes "abc", and a 70-character result then
                    // keeps its first 50.
                    Pattern p = Pattern.compile("\\s*|\t|\r|\n");
                    Matcher m = p.matcher(str);
                    str = m.replaceAll("");
                    if (str.length() > 50) {
                        str = str.substring(0, 50);
                    }
                }
                // The first comma-separated title image becomes the share picture, for example
                // "a.jpg,b.jpg" gives "a.jpg".
                String[] images = obj.getTitleFilePath().split(",");
                if (images.length > 0) {
                    initSharedDlg(obj.getId(), "1", obj.getTitle(), str, images[0], String.format("http://h5.news.example/html/hotnews/code/details.html?id=%s&userId=%s", obj.getId(), LoginKeyUtil.getBizUserId()));
                } else {
                    initSharedDlg(obj.getId(), "1", obj.getTitle(), str, obj.getDataSourceIcon(), String.format("http://h5.news.example/html/hotnews/code/details.html?id=%s&userId=%s", obj.getId(), LoginKeyUtil.getBizUserId()));
                }
            } else if (obj.getItemType() == 2001 || obj.getItemType() == 2002 || obj.getItemType() == 2003 || obj.getItemType() == 2004 ||
                    obj.getItemType() == 2005 || obj.getItemType() == 2006 || obj.getItemType() == 2007 || obj.getItemType() == 2008) {//分享广告
                if (obj.getAdvetiseContent().getTitleFilepath().size() > 0) {
                    initSharedDlg(obj.getAdvetiseContent().getId(), "6", obj.getAdvetiseContent().getTitle(), obj.getAdvetiseContent().getTitle(), obj.getAdvetiseContent().getTitleFilepath().get(0), obj.getAdvetiseContent().getLinkUrl());
                } else {
                    initSharedDlg(obj.getAdvetiseContent().getId(), "6", obj.getAdvetiseContent().getTitle(), obj.getAdvetiseContent().getTitle(), obj.getDataSourceIcon(), obj.getAdvetiseContent().getLinkUrl());
                }
            } else if (obj.getLiveType() == 1 || obj.getLiveType() == 2 || obj.getLiveType() == 0) {//分享直播
                String summary = obj.getContent();
                String str = "";
                if (TextUtils.isEmpty(summary)) {
                    str = "";
                } else {
                    str = StringUtils.Html2Text(summary);
                    Pattern p = Pattern.compile("\\s*|\t|\r|\n");
                    Matcher m = p.matcher(str);
                    str = m.replaceAll("");
                    if (str.length() > 50) {
                        str = str.substring(0, 50);
                    }
                }

                initSharedDlg(obj.getId(), "1", obj.getTitle(), str, obj.getVideoCover(), String.format("http://h5.news.example/html/hotnews/code/shareVideo.html?id=%s&userId=%s&modality=%s", obj.getId(), LoginKeyUtil.getBizUserId(), obj.getModality() + ""));
            } else if (obj.getItemType() == 26) {//视频分享逻辑
                String summary = obj.getContent();
                String str = "";
                if (TextUtils.isEmpty(summary)) {
                    str = "";
                } else {
                    str = StringUtils.Html2Text(summary);
                    Pattern p = Pattern.compile("\\s*|\t|\r|\n");
                    Matcher m = p.matcher(str);
                    str = m.replaceAll("");
                    if (str.length() > 50) {
                        str = str.substring(0, 50);
                    }
                }
                initSharedDlg(obj.getId(), "2", obj.getTitle(), str, obj.getVideoCover(), String.format("http://h5.news.example/html/hotnews/code/details.html?id=%s&userId=%s", obj.getId(), LoginKeyUtil.getBizUserId()));
            } else if (obj.getItemType() != 23 && obj.getItemType() != 24 && obj.getItemType() != 25) {
                String summary = obj.getContent();
                String str = "";
                if (TextUtils.isEmpty(summary)) {
                    str = "";
                } else {
                    str = StringUtils.Html2Text(summary);
                    Pattern p = Pattern.compile("\\s*|\t|\r|\n");
                    Matcher m = p.matcher(str);
                    str = m.replaceAll("");
                    if (str.length() > 50) {
                        str = str.substring(0, 50);
                    }
                }
                initSharedDlg(obj.getId(), "2", obj.getTitle(), str, obj.getVideoCover(), String.format("http://h5.news.example/html/hotnews/code/details.html?id=%s&userId=%s", obj.getId(), LoginKeyUtil.getBizUserId()), 3);
            } else {
                String summary = obj.getContent();
                String str = "";
                if (TextUtils.isEmpty(summary)) {
                    str = "";
                } else {
                    str = StringUtils.Html2Text(summary);
                    Pattern p = Pattern.compile("\\s*|\t|\r|\n");
                    Matcher m = p.matcher(str);
                    str = m.replaceAll("");
                    if (str.length() > 50) {
                        str = str.substring(0, 50);
                    }
                }
                // Item types 23, 24 and 25 share as type "1". They use the first title image when
                // title paths are present and the data source icon otherwise.
                if (StringUtils.isEmpty(obj.getTitleFilePath())) {
                    initSharedDlg(obj.getId(), "1", obj.getTitle(), str, obj.getDataSourceIcon(), String.format("http://h5.news.example/html/hotnews/code/details.html?id=%s&userId=%s", obj.getId(), LoginKeyUtil.getBizUserId()));
                } else {
                    String[] images = obj.getTitleFilePath().split(",");
                    if (images.length > 0) {
                        initSharedDlg(obj.getId(), "1", obj.getTitle(), str, images[0], String.format("http://h5.news.example/html/hotnews/code/details.html?id=%s&userId=%s", obj.getId(), LoginKeyUtil.getBizUserId()));
                    } else {
                        initSharedDlg(obj.getId(), "1", obj.getTitle(), str, obj.getDataSourceIcon(), String.format("http://h5.news.example/html/hotnews/code/details.html?id=%s&userId=%s", obj.getId(), LoginKeyUtil.getBizUserId()));
                    }
                }
            }
            // The local share option is added for every row except liveType 1. It relies on
            // shareDialog, which initSharedDlg has just created.
            if (obj.getLiveType() != 1) {
                showLocal(obj);
            }
        }
    }

    /**
     * One ShareDialog is created lazily and reused. Each call replaces mShareListener with a new
     * CustomShareListener bound to this item's id, type and URL before reloading the dialog's
     * data.
     */
    public void initSharedDlg(String id, String type, String title, String content, String image, String url) {
        mShareListener = new CustomShareListener(getActivity(), id, type, url);
        if (shareDialog == null) {
            shareDialog = new ShareDialog(getActivity());
        }
        shareDialog.setShareData(id, title, content, url, image, type, mShareListener);
        shareDialog.show();
    }

    /**
     * Same as the six-argument version, but fileType is also passed on to the dialog's share data.
     */
    public void initSharedDlg(String id, String type, String title, String content, String image, String url, int fileType) {
        mShareListener = new CustomShareListener(getActivity(), id, type, url);
        if (shareDialog == null) {
            shareDialog = new ShareDialog(getActivity());
        }
        shareDialog.setShareData(id, title, content, url, image, type, fileType, mShareListener);
        shareDialog.show();
    }

    /**
     * 本地分享
     *
     * @param obj
     */
    public void showLocal(Rows obj) {
        TypeUtil.getContentStyle(obj);
        shareDialog.showShareLocal();
    }

    /**
     * Pauses every player managed by CustomManager and unregisters the invite receiver that
     * onResume registers. The two calls must stay paired.
     */
    @Override
    public void onPause() {
        super.onPause();
        CustomManager.onPauseAll();
        if (getActivity() != null) {
            getActivity().unregisterReceiver(receiver);
        }
    }

    /**
     * 刷新
     */
    public void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    /**
     * 删除没兴趣内容
     */
    private String jsonDataStr = null;

    /**
     * Builds the dislike popup from the cached reasons JSON. The callback's position is the chosen
     * reason index, while p is the row's list position captured before the popup opens.
     */
    private void initPopup(View view, final String id, String tabId, int position) {
        final int p = position;
        if (!TextUtils.isEmpty(jsonDataStr)) {
            JSONObject object = null;
            try {
                object = new JSONObject(jsonDataStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            JSONArray array = object.optJSONArray("data");
            if (array != null) {
                ArrayList<DislikeRow> rows = new Gson().fromJson(array.toString(), new TypeToken<ArrayList<DislikeRow>>() {
                }.getType());
                // Each reason adds 65 to the popup height plus a fixed 9, so four reasons give
                // 269.
                int height = 65 * rows.size();
                if (height < 0) {
                    return;
                }
                height = height + 9;
                FitPopupUtil fitPopupUtil = new FitPopupUtil(getActivity(), jsonDataStr);
                fitPopupUtil.setOnClickListener(new FitPopupUtil.OnCommitClickListener() {
                    // The row is removed from the list at once and the unlike request is sent with
                    // the reason index as a string. The removal does not wait for the reply.
                    @Override
                    public void onClick(int position) {
                        adapter.remove(p);
                        commonPresenter.sendUnlike(id, tabId, position + "");
                    }
                });
                fitPopupUtil.showPopup(view, height);
            }
        }
    }

    /**
     * Once the reasons string is held in memory, later long menus open at once. The first request
     * loads the list and then reads it back from the "dislike" cache entry, not from the
     * callback's data.
     */
    private void showPopupMenu(final View view, final String id, final String tabId, final int position) {
        if (!TextUtils.isEmpty(jsonDataStr)) {
            initPopup(view, id, tabId, position);
            return;
        }
        commonPresenter.loadDislikeList(new HttpBackInterface() {
            @Override
            public void getResponsStringData(String data) {
                jsonDataStr = CacheManager.getInstance().readNewByPageFlag("dislike");
                initPopup(view, id, tabId, position);
            }
        });
    }

    private List<String> popupMenuItemList = new ArrayList<>();


    /**
     * 请求新闻数据
     *
     * @param pageIndex
     */
    private void loadData(int pageIndex) {
        // Page 1 hides the new-items bar. In the "关注" column, an empty list shows the empty view
        // instead of the retry bar before the request goes out.
        if (pageIndex == 1) {
            rl_new.setVisibility(View.GONE);
        }
        if ("关注".equals(columnTitle)) {
            if (homeNews.size() <= 0) {
                ll_no.setVisibility(View.VISIBLE);
                tv_refrash.setVisibility(View.GONE);
            }
            loadFollowNews(pageIndex);
        } else if ("问答".equals(columnTitle)) {
            loadQuestion(pageIndex);
        } else {
            loadNews(pageIndex);
        }
    }

    /**
     * 加载问答
     *
     * @param pageIndex
     */
    private void loadQuestion(int pageIndex) {
        // Page 1 of the "问答" column also requests the question banner, service icons, tags and the
        // show-limit rules before the question page itself.
        if (pageIndex == 1) {
            bizPresenter.loadQuestionBanner("1");
            bizPresenter.loadProgramSmallService(columId, tabId);
            bizPresenter.loadTagsList(columId);
            bizPresenter.loadShowLimit(columId);
        }
        bizPresenter.loadQuestion(pageIndex);
    }

    /**
     * 加载新闻
     *
     * @param pageIndex
     */
    private void loadNews(int pageIndex) {
        // Page 1 of a news column also refreshes service icons, tags, show-limit rules and, when
        // enabled, weather. These calls go out before the news page, but their callbacks can
        // arrive in any order.
        if (pageIndex == 1) {
            bizPresenter.loadProgramSmallService(columId, tabId);
            bizPresenter.loadTagsList(columId);
            bizPresenter.loadShowLimit(columId);
            if (showWeather != null && showWeather.equals("1")) {
                bizPresenter.getWeather();
            }
        }
        bizPresenter.loadNews(pageIndex, columId);
    }

    private List<HomeMultiItemEntity> homeRows;

    /**
     * Puts the service entity at the top of homeNews once, but only when at least one entry has
     * position 1. Its type is 0 in the "爆料" column and -1 elsewhere, and that type is set before
     * insertion.
     */
    private void dealheadSmall() {
        if (smallServiceEntity != null && smallServiceEntity.data != null && smallServiceEntity.data.size() > 0) {
            if ("爆料".equals(columnTitle)) {
                smallServiceEntity.setType(0);
            } else {
                smallServiceEntity.setType(-1);
            }
            for (SmallServiceEntity.SmallEntiry smallEntiry : smallServiceEntity.data) {
                if (smallEntiry.getPosition() == 1) {
                    homeNews.add(0, smallServiceEntity);
                    return;
                }
            }
        }
    }

    private SmallServiceEntity smallServiceEntity;
    int screenWidth;
    int pic_max_width;

    /**
     * Places each floating entry by position. Positions 2, 3 and 4 take the corner slots in list
     * order, and position 9 uses the centre slot only the first time its id is seen. For example,
     * entries at positions 4, 9 (seen before) and 2 fill bottom, right and top in that order.
     */
    private void dealSmall() {
        Log.i("tag", "dealSmall");
        if (smallServiceEntity == null || smallServiceEntity.data.size() < 1) {
            return;
        }
        screenWidth = CommonUtil.getScreenWidth(getActivity());
        pic_max_width = screenWidth - DensityUtils.dip2px(getActivity(), 50);

        int bottomNum = 0;
        for (SmallServiceEntity.SmallEntiry smallEntiry : smallServiceEntity.data) {
            if (smallEntiry.getPosition() == 4) {
                bottomNum++;
                showBottomSmall(bottomNum, smallEntiry);

            } else if (smallEntiry.getPosition() == 3) {
                bottomNum++;
                showBottomSmall(bottomNum, smallEntiry);

            } else if (smallEntiry.getPosition() == 2) {
                bottomNum++;
                showBottomSmall(bottomNum, smallEntiry);

            } else if (smallEntiry.getPosition() == 9) {//居中
                // A cache flag keyed by "image_small_center" plus the id makes the centre icon
                // appear once. After that the entry is shown in the next corner slot.
                String shownFlag = CacheManager.getInstance().readNewByPageFlag("image_small_center" + smallEntiry.getId());
                if (StringUtils.isEmpty(shownFlag)) {
                    CacheManager.getInstance().saveNewByPageFlag("image_small_center" + smallEntiry.getId(), smallEntiry.getId());
                    showSmall(true, smallEntiry, image_small_center, center_close);
                } else {
                    image_small_center.setVisibility(View.GONE);
                    center_close.setVisibility(View.GONE);
                    bottomNum++;
                    showBottomSmall(bottomNum, smallEntiry);
                }
            }
        }
    }

    /**
     * The first corner entry goes to the bottom slot, the second to the right and the third to the
     * top. A fourth or later entry is not shown.
     */
    private void showBottomSmall(int bootomNum, SmallServiceEntity.SmallEntiry smallEntiry) {
        if (bootomNum == 1) {
            showSmall(false, smallEntiry, image_small_bottom, bottom_close);
        } else if (bootomNum == 2) {
            showSmall(false, smallEntiry, image_small_right, right_close);
        } else if (bootomNum == 3) {
            showSmall(false, smallEntiry, image_small_top, top_close);
        }
    }

    /**
     * Shows one icon and, depending on the entry, its close button. The button appears after
     * timingShowCloseBtn seconds, or at once when that is 0 and isClose is 1. When
     * timingSmallProgramClose is set, both are hidden after that many seconds.
     */
    private void showSmall(final boolean isCenter, final SmallServiceEntity.SmallEntiry smallEntiry, final ImageView imageView, final ImageView close) {

        imageView.setVisibility(View.VISIBLE);
        if (smallEntiry.getTimingShowCloseBtn() != 0) {
            // The timer runs for the given seconds times 1000 ms, so 5 gives 5000 ms. Only
            // onFinish acts; the 10 ms ticks do nothing.
            CountDownTimer timer = new CountDownTimer(smallEntiry.getTimingShowCloseBtn() * 1000, 10) {
                @Override
                public void onTick(long l) {

                }

                @Override
                public void onFinish() {
                    close.setVisibility(View.VISIBLE);
                }
            };
            timer.start();
        } else {
            if (smallEntiry.getIsClose() == 1) {
                close.setVisibility(View.VISIBLE);
            }
        }

        if (smallEntiry.getTimingSmallProgramClose() != 0) {
            CountDownTimer timer = new CountDownTimer(smallEntiry.getTimingSmallProgramClose() * 1000, 10) {
                @Override
                public void onTick(long l) {

                }

                @Override
                public void onFinish() {
                    close.setVisibility(View.GONE);
                    imageView.setVisibility(View.GONE);
                }
            };
            timer.start();
        }

        GlideApp.with(imageView.getContext()).asBitmap().load(UriUtil.checkUri(smallEntiry.getIconUrl())).error(R.mipmap.def_bg).diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                int w = resource.getWidth();
                int h = resource.getHeight();
                // Corner icons wider than a quarter of the screen are narrowed to that quarter,
                // and their height is divided by rate minus 0.6. On a 1080-pixel screen, a 540×300
                // bitmap gives rate 2.0, width 270 and height 300 / 1.4 = 214. Centre icons keep
                // their layout size.
                if (!isCenter) {
                    if (w > screenWidth / 4) {
                        float rate = (float) (w * 4) / screenWidth;

                        w = screenWidth / 4;
                        h = (int) (h / (rate - 0.6f));
                    }
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();

                    layoutParams.width = w;
                    layoutParams.height = h;
                    imageView.setLayoutParams(layoutParams);
                }
            }
        });

        // The separate load above only sizes the view, and this call puts the picture into it. The
        // tag stores the entry that gotoSmall reads on click.
        GlideUtil.with(UriUtil.checkUri(smallEntiry.getIconUrl()), imageView);
        imageView.setTag(R.id.imageid, smallEntiry);
    }

    /*******************************************Follow请求**************************************/
    List<MultiItemEntity> follows;
    ServiceBottomAdapter followAdapter;

    /***********
     * 加载关注人新闻
     **************************/
    private void loadFollowNews(int pageIndex) {
        // An empty user id or the string "null" counts as logged out. In that case the list is
        // cleared, redrawn and the refresh is ended without any request.
        if (TextUtils.isEmpty(LoginKeyUtil.getUserID()) || "null".equals(LoginKeyUtil.getUserID())) {
            homeNews.clear();
            adapter.notifyDataSetChanged();
            recyclerView.onRefreshComplete();
            return;
        }
        bizPresenter.loadFollowNews(pageIndex);
    }

    /**
     * Adds the count-plus-time labels, handles the empty state, then rewrites item types for the
     * layout in a fixed order where later passes win. Finally it starts detail prefetch for "推荐".
     * Any exception stops the remaining steps quietly.
     */
    private void dealData(int pageIndex) {
        try {
            Log.e("mannerId--mannerId", mannerId + "");

            String str = CacheManager.getInstance().readNewByPageFlag(columId + "##showLimit");
            showLimitBean data = new Gson().fromJson(str, showLimitBean.class);
            if (data != null) {
                for (int i = 0; i < homeNews.size(); i++) {
                    if (homeNews.get(i) instanceof Rows) {
                        Rows rows = (Rows) homeNews.get(i);
                        String timestamp = DateUtil.getTimestampString(rows.getPublishTime());
                        // Only rows newer than the rule's publishMinute get a count in front of
                        // their time. Comment count wins when it meets commentNumber, then likes
                        // against likeNumber, then any non-zero browse count. For example, with
                        // commentNumber 10, a row with 12 comments is labelled with the judged
                        // count and "评论" before its timestamp.
                        if (rows.getContentBehavior() != null && !DateUtil.isLess(rows.getPublishTime(), data.getData().getPublishMinute())) {
                            if (rows.getContentBehavior().getCommentCount() >= data.getData().getCommentNumber()) {
                                timestamp = CountUtil.judge(rows.getContentBehavior().getCommentCount()) + "评论" + "  " + DateUtil.getTimestampString(rows.getPublishTime());
                            } else if (rows.getContentBehavior().getAgreeWithCount() >= data.getData().getLikeNumber()) {
                                timestamp = CountUtil.judge(rows.getContentBehavior().getAgreeWithCount()) + "点赞" + "  " + DateUtil.getTimestampString(rows.getPublishTime());
                            } else if (rows.getContentBehavior().getBrowseCount() != 0) {
                                timestamp = CountUtil.judge(rows.getContentBehavior().getBrowseCount()) + "浏览" + "  " + DateUtil.getTimestampString(rows.getPublishTime());
                            }
                        }
                        rows.setShowLimit(timestamp);
                    }
                }
            }
            // When the views exist and the list is empty, the retry bar is shown and no rewriting
            // happens.
            if (homeNews.size() == 0) {
                if (tv_refrash != null) {
                    tv_refrash.setVisibility(View.VISIBLE);
                    return;
                }
            } else {
                if (tv_refrash != null) {
                    tv_refrash.setVisibility(View.GONE);
                }
            }
            // While pageCount is 1 in layout "1", up to three rows with title images are taken
            // from the first positions into the banner row. The index steps back after each
            // removal so the row that moves up is checked next. For example, [A img, B, C img, D
            // img] gives banner [A, C, D] and leaves [banner, B].
            if (!TextUtils.isEmpty(mannerId) && "1".equalsIgnoreCase(mannerId) && pageCount == 1) {
                bannerRow.getList().clear();
                if (homeNews.size() == 0) {
                    return;
                }
                int bannerNum = 3;
                if (homeNews.size() < 3) {
                    bannerNum = homeNews.size();
                }
                int bannerCount = 0;
                for (int i = 0; i < bannerNum; i++) {
                    if (homeNews.size() > i && (homeNews.get(i) instanceof Rows)
                            && !StringUtils.isEmpty(((Rows) homeNews.get(i)).getTitleFilePath())) {
                        bannerRow.getList().add((Rows) homeNews.remove(i));
                        i--;
                        bannerCount++;
                        if (bannerCount == bannerNum) {
                            break;
                        }
                    }
                }
                if (bannerRow.getList().size() > 0) {
                    homeNews.add(0, bannerRow);
                }
            }
            if (!TextUtils.isEmpty(mannerId) && "4".equalsIgnoreCase(mannerId)) {
                for (int i = 0; i < homeNews.size(); i++) {
                    if ((homeNews.get(i) instanceof Rows)) {
                        if (((Rows) homeNews.get(i)).getFileType() == 3) {
                            ((Rows) homeNews.get(i)).setFileType(14);
                        }
                    }
                }
            }
            if (!TextUtils.isEmpty(mannerId) && "7".equalsIgnoreCase(mannerId)) {
                for (int i = 0; i < homeNews.size(); i++) {
                    if ((homeNews.get(i) instanceof Rows)) {
                        ((Rows) homeNews.get(i)).setFileType(21);
                    }
                }
            }

            if (!TextUtils.isEmpty(mannerId) && "8".equalsIgnoreCase(mannerId)) {
                for (int i = 0; i < homeNews.size(); i++) {
                    if ((homeNews.get(i) instanceof Rows)) {
                        ((Rows) homeNews.get(i)).setFileType(16);
                    }
                }
            }

            // Every Rows item with liveType 2 or lower gets file type 16, whatever the layout.
            // mannerId "11", "12", "13" and "5" run after this and override it.
            for (int i = 0; i < homeNews.size(); i++) {
                if ((homeNews.get(i) instanceof Rows)) {
                    if (((Rows) homeNews.get(i)).getLiveType() <= 2) {
                        ((Rows) homeNews.get(i)).setFileType(16);
                    }
                }
            }

            if (!TextUtils.isEmpty(mannerId) && "11".equalsIgnoreCase(mannerId)) {
                for (int i = 0; i < homeNews.size(); i++) {
                    if ((homeNews.get(i) instanceof Rows)) {
                        ((Rows) homeNews.get(i)).setFileType(34);
                    }
                }
            }

            if (!TextUtils.isEmpty(mannerId) && "12".equalsIgnoreCase(mannerId)) {//特别专栏
                for (int i = 0; i < homeNews.size(); i++) {
                    if ((homeNews.get(i) instanceof Rows)) {
                        ((Rows) homeNews.get(i)).setFileType(4);
                    }
                }
            }

            if (!TextUtils.isEmpty(mannerId) && "13".equalsIgnoreCase(mannerId)) {//当前样式为标签专栏
                for (int i = 0; i < homeNews.size(); i++) {
                    if ((homeNews.get(i) instanceof Rows)) {
                        ((Rows) homeNews.get(i)).setFileType(39);
                    }
                }
            }

            if (!TextUtils.isEmpty(mannerId) && "5".equalsIgnoreCase(mannerId)) {//当前样式为视频
                for (int i = 0; i < homeNews.size(); i++) {
                    if ((homeNews.get(i) instanceof Rows)) {
                        ((Rows) homeNews.get(i)).setFileType(22);
                    }
                }
            }

            // Rows with a non-empty show-user list become file type 1001 last, which overrides
            // every earlier pass.
            for (int i = 0; i < homeNews.size(); i++) {
                if ((homeNews.get(i) instanceof Rows)) {
                    Rows rws = (Rows) homeNews.get(i);
                    if (rws.getShowUserList() != null && rws.getShowUserList().size() > 0) { //当前item为默认多人新闻
                        ((Rows) homeNews.get(i)).setFileType(1001);
                    }
                }
            }

            // Detail pages for prefetch rows with no cached "_NewDetail" entry are requested on a
            // new ten-thread pool. Each task reads its row from _list by index.
            if ("推荐".equals(columnTitle)) {
                ExecutorService singleService = Executors.newFixedThreadPool(10);

                if (homeNews.size() > 0 && _list.size() == 0) {
                    if (homeNews.size() >= 10) {
                        _list.addAll(homeNews.subList(0, 10));
                    } else {
                        _list.addAll(homeNews);
                    }
                }
                Log.i("size", "_list = " + _list.size());
                for (int i = 0; i < _list.size(); i++) {
                    if ((_list.get(i) instanceof Rows)) {
                        final int finalI = i;
                        String id = ((Rows) _list.get(i)).getId();
                        String cachedDetail = CacheManager.getInstance().readNewByPageFlag(id + "_NewDetail");
                        if (StringUtils.isEmpty(cachedDetail)) {
                            singleService.submit(new Runnable() {
                                @Override
                                public void run() {
                                    bizPresenter.getCatchWeb((Rows) _list.get(finalI));
                                }
                            });
                        }

                    }
                }
                // shutdown accepts no more tasks but lets the submitted ones finish. Each dealData
                // call for this column creates and shuts down its own pool.
                singleService.shutdown();
            }
        } catch (Exception e) {

        }
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Resets paging and records whether the pull is a gesture. With no network it only ends the
     * spinner and shows or hides the retry bar by list size. Otherwise it reloads page 1 and, in
     * the "关注" column, the followed-user strip.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        lastPage = false;
        if (refreshView.getState() == PullToRefreshBase.State.REFRESHING) {
            isHandRefresh = true;
        } else {
            isHandRefresh = false;
        }
        pageCount = 1;
        if (NetWorkUtil.getNetStatus(getActivity()) == NetWorkUtil.NetworkType.NONE) {
            ToastUtil.show("暂无网络访问，请检查网络");
            recyclerView.onRefreshComplete();
            if (homeNews.size() > 0) {
                tv_refrash.setVisibility(View.GONE);
            } else {
                tv_refrash.setVisibility(View.VISIBLE);
            }
            return;
        }
        loadData(1);
        if (followAdapter != null) {
            bizPresenter.loadFollow();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // Without a network no page is requested, and the toast explains why the pull ended.
        if (NetWorkUtil.getNetStatus(getActivity()) == NetWorkUtil.NetworkType.NONE) {
            ToastUtil.show("暂无网络访问，请检查网络");
            recyclerView.onRefreshComplete();
            return;
        }
        // When lastPage is set and pageCount has not reached pageTotal, lastPage is cleared and
        // the next page is requested. Otherwise the adapter's lazy load pages on, and the pull
        // just ends.
        if (lastPage) {
            if (pageCount >= pageTotal) {
                ToastUtil.show("暂无更多新闻数据");
                recyclerView.onRefreshComplete();
            } else {
                lastPage = false;
                pageCount++;
                loadData(pageCount);
            }
        } else {
            recyclerView.onRefreshComplete();
        }
    }

    public void callUpdateToScroll0() {
    }

    /**
     * Hiding the fragment pauses its players and stops push messages. Showing it resumes the
     * player, registers for push messages again and, while still on page 1, puts the list into
     * refreshing state.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!StringUtils.isEmpty(columnTitle)) {
            Log.i("para", columnTitle);
        }
        if (!isVisibleToUser) {
            if (video_player != null) {
                video_player.onVideoPause();
            }
            CustomManager.onPauseAll();
            ListenerManager.getInstance().unRegisterNormalMsgListener(this);
        } else {//可见
            if (recyclerView != null && pageCount == 1) {
                recyclerView.setRefreshing(true);
            }
            if (video_player != null) {
                video_player.onVideoResume();
            }
            ListenerManager.getInstance().registerNormalMsgListener(this);
        }
    }

    /**
     * Only hiding matters here: it pauses this fragment's player and every player managed by
     * CustomManager.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {//隐藏
            if (video_player != null) {
                video_player.onVideoPause();
            }
            CustomManager.onPauseAll();
        }
    }

    /**
     * Registers the invite receiver that onPause unregisters, and refreshes the followed-user
     * strip in "关注". Layout "5" empties VideoActivity's static list. In "问答", once the list has
     * more than one item, the invite mark is updated and its cell redrawn. Exceptions are
     * swallowed.
     */
    @Override
    public void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter("com.ellalin.push.invite");
        getActivity().registerReceiver(receiver, filter);
        try {
            if ("关注".equals(columnTitle)) {
                bizPresenter.loadFollow();
            }
            if (adapter != null && "5".equals(mannerId)) {
                VideoActivity.homeRows.clear();
                adapter.notifyDataSetChanged();
            }

            // The invite row sits at index 0, or at index 1 when a question banner is present, so
            // the index to redraw depends on bannerEntity.
            if (adapter != null && "问答".equals(columnTitle) && adapter.getItemCount() > 1) {
                getMsg();
                if (bannerEntity == null) {
                    adapter.notifyItemChanged(0);
                } else {
                    adapter.notifyItemChanged(1);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Stops push messages and drops pending invite messages so none arrive after the fragment is
     * gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ListenerManager.getInstance().unRegisterNormalMsgListener(this);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Every message ends the pull spinner. Command "0" shows the content in the new-items bar;
     * loadNewsSuccess sends such a message with the new-item count after a gesture refresh.
     */
    @Override
    public void onReceiveNormal(String command, String content) {

        recyclerView.onRefreshComplete();
        if ("0".equals(command)) {
            rl_new.setVisibility(View.VISIBLE);
            txt_new.setText(content);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Two seconds after appearing, the root slides up by ll_height over 500 ms.
                    // fillAfter holds the end position until onAnimationEnd clears it and hides
                    // the bar.
                    TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -ll_height);
                    animation.setInterpolator(new AccelerateInterpolator());
                    animation.setRepeatCount(0);
                    animation.setFillAfter(true);
                    animation.setDuration(500);
                    root.startAnimation(animation);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            root.clearAnimation();
                            rl_new.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                }
            }, 2000);
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Handles what=1000 messages only in the "关注" column. msg.obj is the content id, arg1 the new
     * like state and arg2 the new like count, applied to every row with that id. An empty id is
     * ignored.
     */
    public class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1000) {//当前页面刷新
                if ("关注".equals(columnTitle)) {
                    String id = (String) msg.obj;
                    if ("".equals(id) || adapter == null)
                        return;
                    for (int i = 0; i < homeNews.size(); i++) {
                        if (((Rows) homeNews.get(i)).getId().equals(id)) {
                            int isAgreeByMe = msg.arg1;
                            int amount = msg.arg2;
                            ((Rows) homeNews.get(i)).setIsAgreeByMe(isAgreeByMe);
                            ((Rows) homeNews.get(i)).getContentBehavior().setAgreeWithCount(amount);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }

    /**********************************************recycleView请求***********************************/
    private ListAdapter adapter;//内容列表
    private BannerEntity bannerEntity;//问答版式下banner数据

    private List<HomeMultiItemEntity> homeNews;//列表数据
    private CommonPresenter commonPresenter;//工具类

    private int ll_height = 0;


    /**
     * 加载问答版式下banner数据
     *
     * @param bannerEntity
     */

    @Override
    public void loadQuestionBannerSuccess(BannerEntity bannerEntity) {
        this.bannerEntity = bannerEntity;
    }

    @Override
    public void loadQuestionBannerFail(String msg) {

    }

    /**
     * 获取最新消息
     */
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 10010) {
                getMsg();
            }
        }
    };

    /**
     * 获取最新消息
     */
    private void getMsg() {
        // The invite mark is on when the logged-in user's stored "pushInvite" list is non-empty.
        // It is off when logged out, and unchanged when the stored list is null. Failures are
        // swallowed.
        try {
            if (LoginKeyUtil.isLogin()) {
                List<String> content = PreferenceHelper.getList("pushInvite" + LoginKeyUtil.getBizUserId());
                if (content != null) {
                    if (content.size() > 0) {
                        rowsTitle1.setCheck(true);
                    } else {
                        rowsTitle1.setCheck(false);
                    }
                }
            } else {
                rowsTitle1.setCheck(false);
            }
            if (bannerEntity == null) {
                adapter.notifyItemChanged(0);
            } else {
                adapter.notifyItemChanged(1);
            }

        } catch (Exception e) {
        }
    }

    /**
     * Registered in onResume for the "com.ellalin.push.invite" action. It does no work itself and
     * only posts to handler.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Message message = Message.obtain();
            message.what = 10010;
            handler.sendMessage(message);
        }
    };

    Rows rowsTitle1;

    /**
     * 显示加载对话框
     */
    public void show() {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity(), R.style.NewBaseDialog).setView(LayoutInflater.from(getActivity()).inflate(R.layout.base_dialog_new, null));
        newDialog = mBuilder.create();
        newDialog.setCancelable(true);
        newDialog.show();
    }

    public void cancel() {
        if (newDialog != null)
            newDialog.cancel();
    }

    /**
     * An empty result or a logged-out user swaps the list for the empty view. Otherwise the strip
     * is rebuilt from scratch, with the "关注更多" placeholder first and every entry set to file type
     * 3.
     */
    @Override
    public void loadFollowSuccess(List<Follow> messages) {
        if (messages == null || messages.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            ll_no.setVisibility(View.VISIBLE);
            return;
        }
        if (!LoginKeyUtil.isLogin()) {
            recyclerView.setVisibility(View.GONE);
            ll_no.setVisibility(View.VISIBLE);
            return;
        } else {
            follows.clear();
            recyclerView.setVisibility(View.VISIBLE);
            ll_no.setVisibility(View.GONE);
            for (Follow follow : messages) {
                follow.setFileType(3);
            }
            Follow follow = new Follow();
            follow.setFileType(3);
            follow.setFollowedusername("关注更多");
            follow.setFollowedUserPhoto("关注更多");
            follows.add(follow);
            follows.addAll(messages);
            followAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the empty view only when the content list is empty too, so existing rows stay visible.
     */
    @Override
    public void loadFollowFail() {
        if (homeNews.size() == 0) {
            ll_no.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 我的关注 内容列表
     *
     * @param pageIndex
     * @param rootNew
     */
    @Override
    public void loadFollowNewsSuccess(int pageIndex, RootNew rootNew) {
        try {
            tv_refrash.setVisibility(View.GONE);
            cancel();
            List<Rows> rows = rootNew.getData().getRows();
            // lastPage is decided only by whether this response had rows. The server's isLastPage
            // value is overwritten on the next line.
            lastPage = rootNew.getData().isLastPage();
            if (rows != null && rows.size() > 0) {
                lastPage = false;
            } else {
                lastPage = true;
            }
            pageTotal = rootNew.getData().getTotal();
            for (Rows rows1 : rows) {
                if (rows1.getFileType() >= 3001 && rows1.getFileType() <= 3102) {
                    rows1.setContentType("wenda");
                }

                // File types 6001 to 6014 are kept and 3 becomes 26. Questions (3001 to 3102)
                // become 3008 when they have no parent, 3009 with no image, 3010 with three or
                // more images and 3011 otherwise. Everything else becomes 24, 25 or 23 by the same
                // image rule. For example, "a,b,c" gives 25 and "a" gives 23.
                if (rows1.getFileType() > 6000 && rows1.getFileType() < 6015) {
                    rows1.setFileType(rows1.getFileType());
                } else if (rows1.getFileType() == 3) {
                    rows1.setFileType(26);
                } else if (rows1.getFileType() >= 3001 && rows1.getFileType() <= 3102) {
                    if (rows1.getParentContentId().equals("0")) {//没有标题
                        rows1.setFileType(3008);
                    } else {
                        if (TextUtils.isEmpty(rows1.getTitleFilePath())) {
                            rows1.setFileType(3009);
                        } else {
                            if (rows1.getTitleFilePath().split(",").length >= 3) {
                                rows1.setFileType(3010);
                            } else {//1张
                                rows1.setFileType(3011);
                            }
                        }
                    }
                } else {
                    if (TextUtils.isEmpty(rows1.getTitleFilePath())) {
                        rows1.setFileType(24);
                    } else {
                        if (rows1.getTitleFilePath().split(",").length >= 3) {
                            rows1.setFileType(25);
                        } else {//1张
                            rows1.setFileType(23);
                        }
                    }
                }
            }
            if (pageIndex == 1) {
                homeNews.clear();
                CacheManager.getInstance().saveNewByPageFlag(tabId + columId + pageIndex, new Gson().toJson(rootNew).toString());
            }
            // Duplicates are found by id, create date and title joined together, and only within
            // this one response. Two rows with the same id and title but different create dates
            // both stay, and a row repeated on a later page is added again.
            Set<String> set = new LinkedHashSet<>();
            if (rows != null && rows.size() > 0) {
                for (int i = 0; i < rows.size(); i++) {
                    Rows row1 = rows.get(i);
                    boolean isNew = set.add(row1.getId() + row1.getCreateDate() + row1.getTitle());
                    if (isNew) {
                        homeNews.add(rows.get(i));
                    }
                }
            }
            if (pageIndex == 1 && homeNews.size() <= 0 && "关注".equals(columnTitle)) {
                tv_refrash.setVisibility(View.GONE);
            }
            adapter.notifyDataSetChanged();
            recyclerView.onRefreshComplete();
        } catch (Exception e) {

        }
    }

    @Override
    public void loadFollowNewsFail(int pageIndex) {
        cancel();
        if (pageIndex == 1 && homeNews.size() == 0)
            tv_refrash.setVisibility(View.VISIBLE);
        recyclerView.onRefreshComplete();
    }

    private TagEntity tagEntity;
    private WeatherBean weatherBean;

    @Override
    public void loadSmallServiceSuccess(SmallServiceEntity smallServiceEntity) {
        this.smallServiceEntity = smallServiceEntity;
        dealSmall();
    }

    @Override
    public void loadTagsListSuccess(TagEntity tagEntity) {
        this.tagEntity = tagEntity;
    }

    /**
     * 普通新闻列表
     *
     * @param pageIndex
     * @param rootNew
     */
    @Override
    public void loadNewsSuccess(int pageIndex, RootNew rootNew) {

        try {
            Log.i("tag", "loadNewsSuccess");
            tv_refrash.setVisibility(View.GONE);
            cancel();
            if (rootNew.getStatus() != 200) {
                recyclerView.onRefreshComplete();
                return;
            }
            Log.e("RootNew", rootNew.toString());
            // The count is announced only after a gesture refresh, and only when it is not zero.
            // The message comes back to this fragment through onReceiveNormal.
            if (isHandRefresh) {
                int amount = rootNew.getData().getNewCount();
                if (amount != 0) {
                    ListenerManager.getInstance().notifyNormalMsg("0", "您有" + amount + "条更新");
                }
            }
            isHandRefresh = false;
            final List<Rows> rows = rootNew.getData().getRows();
            // lastPage is changed only by an empty page, so a page with rows never clears it here.
            if (rows.size() == 0) {
                lastPage = rootNew.getData().isLastPage();
            }
            pageTotal = rootNew.getData().getTotal();
            Log.i("deg", "pageIndex = " + pageIndex);
            Log.i("deg", "pageTotal = " + pageTotal);
            // Each header is inserted at index 0, so the last one added ends up first. The final
            // order is weather, title row, tags, then service icons, followed by the rows. The
            // title row is added only when at least one of banner, infoButton or serviceButton
            // parses to a non-empty list.
            if (pageIndex == 1) {
                _set.clear();
                homeNews.clear();

                dealheadSmall();
                if (tagEntity != null && tagEntity.data.size() > 0) {
                    homeNews.add(0, tagEntity);
                }
                CacheManager.getInstance().saveNewByPageFlag(tabId + columId + pageIndex, new Gson().toJson(rootNew).toString());
                Rows rows1 = new Rows();
                rows1.setFileType(HomeMultiItemEntity.ITEM_BAOLIAO_TITLE);
                rows1.setColumName(columName);
                //恢复栏目内容
                Gson gson = new Gson();
                if (!StringUtils.isEmpty(banner)) {
                    rows1.setBanner(gson.fromJson(banner, new TypeToken<ArrayList<ColumBean>>() {
                    }.getType()));
                }
                if (!StringUtils.isEmpty(infoButton)) {
                    rows1.setInfoButton(gson.fromJson(infoButton, new TypeToken<ArrayList<ColumBean>>() {
                    }.getType()));
                }
                if (!StringUtils.isEmpty(serviceButton)) {
                    rows1.setServiceButton(gson.fromJson(serviceButton, new TypeToken<ArrayList<ColumBean>>() {
                    }.getType()));
                }

                if ((rows1.getBanner() != null && rows1.getBanner().size() > 0) || (rows1.getInfoButton() != null && rows1.getInfoButton().size() > 0) || (rows1.getServiceButton() != null && rows1.getServiceButton().size() > 0)) {
                    homeNews.add(0, rows1);
                }

                if (weatherBean != null) {
                    homeNews.add(0, weatherBean);
                }
            }


            // Later pages are appended to the rows already loaded, and dealData then runs its
            // rewrites over the whole list again.
            homeNews.addAll(rows);
            if (pageIndex == 1 && homeNews.size() <= 0 && "关注".equals(columnTitle)) {
                tv_refrash.setVisibility(View.GONE);
            }
            dealData(pageIndex);


        } catch (Exception e) {
            // A failure while building page 1 empties the list; later pages keep the rows already
            // loaded. The adapter is still notified and the refresh ends below.
            if (pageIndex == 1) {
                homeNews.clear();
            }
        }
        adapter.notifyDataSetChanged();
        recyclerView.onRefreshComplete();
    }


    @Override
    public void loadNewsFail(int pageIndex, String msg) {
        cancel();
        if (pageIndex == 1 && homeNews.size() == 0) {
            tv_refrash.setVisibility(View.VISIBLE);
            if ("1".equals(msg)) {
                tv_refrash.setVisibility(View.GONE);
            }
        }
        recyclerView.onRefreshComplete();
    }

    @Override
    public void loadWeather(WeatherBean weatherBean) {
        try {
            this.weatherBean = weatherBean;
            if (homeNews.get(0) instanceof WeatherBean) {
                homeNews.remove(0);
            }
            homeNews.add(0, weatherBean);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {

        }
    }
}
