/*
 * Shows one special-topic news item with video as a pull-to-refresh RecyclerView. The list header
 * holds the article WebView and an inline video player; below it come a like bar, ads, recommended
 * items and paged comments. onCreate reads the item id and display fields from saved state or the
 * intent, renders any cached detail at once, then asks NewDetailPresenter for the detail,
 * recommendations and ads. The INewDetailView callbacks rebuild homeNews, the adapter's backing
 * list, from the sub-lists advRows, recommends and commnets, so each block keeps its place. While
 * the header is scrolled away, playback moves from the inline player to a pinned second player and
 * back again. The screen also reads the article aloud in 512-character chunks, posts comments with
 * an optional uploaded image and optional forward, and shows up to four floating service icons
 * from cached data.
 */
package com.galmera.dailynews.video;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.baidu.tts.chainofresponsibility.logger.LoggerProxy;
import com.baidu.tts.client.TtsMode;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ellalin.BaseUtils.CacheManager;
import com.ellalin.BaseUtils.DateUtil;
import com.ellalin.BaseUtils.DensityUtils;
import com.ellalin.BaseUtils.FileUtil;
import com.ellalin.BaseUtils.GlideUtil;
import com.ellalin.BaseUtils.Logger;
import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.BaseUtils.PreferenceHelper;
import com.ellalin.BaseUtils.StatusBarUtil;
import com.ellalin.BaseUtils.SwitchVideoUtil;
import com.ellalin.BaseUtils.TDevice;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.BaseUtils.UiNavigateUtil;
import com.ellalin.BaseUtils.UriUtil;
import com.ellalin.BaseUtils.VersionUtil;
import com.ellalin.BaseUtils.WebViewIntent;
import com.ellalin.BaseUtils.WebViewSettingUtil;
import com.ellalin.http.HttpProxy;
import com.ellalin.http.ResponsJsonObjectData;
import com.ellalin.http.ResponsStringData;
import com.ellalin.ui.BasicActivity;
import com.ellalin.ui.SimpleWebActivity;
import com.ellalin.widget.dialog.BottomDialog;
import com.ellalin.widget.like.BitmapProvider;
import com.ellalin.widget.like.SuperLikeLayout;
import com.ellalin.widget.popmenu.utils.DisLikePopupWindow;
import com.ellalin.widget.pulltorefresh.PullToRefreshBase;
import com.ellalin.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.sendtion.xrichtext.GlideApp;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.umeng.socialize.UMShareAPI;
import com.galmera.dailynews.App;
import com.galmera.dailynews.R;
import com.galmera.dailynews.content.CallUserActivity;
import com.galmera.dailynews.content.NewDetail;
import com.galmera.dailynews.content.NewsDetailAdapter;
import com.galmera.dailynews.content.PhotoBrowserActivity;
import com.galmera.dailynews.entity.BaseNullEntity;
import com.galmera.dailynews.follow.Common;
import com.galmera.dailynews.follow.Follow;
import com.galmera.dailynews.group.GroupChatActivity;
import com.galmera.dailynews.im.jiguang.chat.pickerimage.utils.StringUtil;
import com.galmera.dailynews.interfaces.HttpResponeInterface;
import com.galmera.dailynews.interfaces.INewDetailView;
import com.galmera.dailynews.interfaces.MJavascriptInterface;
import com.galmera.dailynews.listener.UiMessageListener;
import com.galmera.dailynews.presenter.CommonPresenter;
import com.galmera.dailynews.presenter.NewDetailPresenter;
import com.galmera.dailynews.search.AdBaseBean;
import com.galmera.dailynews.search.AdBean;
import com.galmera.dailynews.ui.ydmain.BizEntity.NewComents;
import com.galmera.dailynews.ui.ydmain.BizEntity.SmallServiceEntity;
import com.galmera.dailynews.ui.ydmain.BizListFragment;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.ContentBehavior;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.DislikeRow;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.Rows;
import com.galmera.dailynews.ui.ydmain.HomeMultiItemEntity;
import com.galmera.dailynews.ui.ydmain.NewDetailMultiItemEntity;
import com.galmera.dailynews.util.LocationUtils;
import com.galmera.dailynews.util.NetWorkUtil;
import com.galmera.dailynews.util.ReportActionUtils;
import com.galmera.dailynews.util.StringUtils;
import com.galmera.dailynews.util.UploadUtil;
import com.galmera.dailynews.view.CommentPopWindow;
import com.galmera.dailynews.view.MarqueeTextView;
import com.galmera.dailynews.view.uiStandardGSYVideoPlayer;
import com.galmera.dailynews.voice.InitConfig;
import com.galmera.dailynews.voice.MySyntherizer;
import com.galmera.dailynews.voice.NonBlockSyntherizer;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Acts as the comment list's pull-to-refresh listener, the view that NewDetailPresenter reports
 * to, the WebView bridge's scan callback and the comment popup's callback; the fields below hold
 * the state these callbacks share.
 */
public class SpecialPlayerNewActivity extends BasicActivity implements PullToRefreshBase.OnRefreshListener2,
        INewDetailView, WebViewIntent.ScanInterface, CommentPopWindow.CommentCallBack {

    /**
     * Request code used when starting the contacts picker in callCallBack; onActivityResult passes
     * every result, this one included, on to the comment popup.
     */
    public static final int RESULT_CODE = 1100;
    private static final String TAG = "SpecialPlayerNewActivity";

    private TextView news_title;//新闻标题
    private TextView zan_count;//新闻点赞数量
    private TextView text_dian;//新闻点击量
    private TextView text_time;//新闻发表时间
    private LinearLayout layout_comment;//评论按钮区
    private PullToRefreshRecyclerView recycler_view;
    private View head_progress;
    private View progress_view;
    private ImageView image_collect;//收藏按钮
    private ImageView image_share;//分享按钮
    ImageView image_comment;//评论按钮
    private ImageView image_player;//视频封面图
    private TextView text_comment_volume;//评论数量
    private TextView text_share_volume;//分享数量
    private TextView text_zan;//点赞数量
    private ImageView image_zan;//赞按钮

    private TextView btn_release;//底部评论框  发送评论按钮
    private ImageView image_left1;//返回按钮
    private NewsDetailAdapter adapter;//RecyclerView--adapter
    private EditText edit_text;

    private List<Follow> follows;//关注人员集合

    /**
     * Read from the extras or saved state and written back in onSaveInstanceState; no other code
     * in this class reads it.
     */
    private int filetype;//详情类型

    private String title = "";
    private String createUserName = "";
    private String userIcon = "";
    private String createDate = "";
    private int isFoll = 0;

    /**
     * Set when the launching intent carries a "scroll" extra; loadCommentsSuccess clears it after
     * one delayed scroll to the comments.
     */
    private boolean isScrollToComment = false;
    /**
     * Only a default: onCreate replaces it with the stored font size cast to int plus "px" (18.5
     * becomes "18px"), and refreshWebView writes it into the body CSS.
     */
    String fontSize = "20px";

    /**
     * True when the intent has "mySelf"; it hides the bottom bar in onCreate and refreshUserOper
     * and picks the two-argument adapter constructor.
     */
    private boolean fromMySelf = false; // 是否来自个人中心  隐藏 底部tab

    private WebView webView;
    /**
     * Player inside the list header; it scrolls with the article, and its start button is the one
     * that turns on the scroll handoff.
     */
    private uiStandardGSYVideoPlayer video_player;
    private String mvpUrl = "";
    private String imageUrl;
    private String[] imageUrls;//根据html获取全部图片链接数组
    private String path_vote;//投票链接
    /**
     * Pinned player outside the list, shown while the header is scrolled off; the scroll listener
     * clones playback state between it and video_player.
     */
    private uiStandardGSYVideoPlayer videoPlayer;
    private SuperLikeLayout super_like_layout_comment;
    /**
     * Synthetic row that carries the like state; refreshUserOper puts it at index 0 of homeNews
     * and refreshAdv inserts ads directly after it.
     */
    private Rows barRow;
    private BitmapProvider.Provider superLikeProvider;
    /**
     * 多布局显示
     */
    private List<NewDetailMultiItemEntity> homeNews = new ArrayList<>();
    /**
     * Comment rows across all loaded pages; callbacks remove these objects from homeNews and
     * append them again, so comments stay at the tail.
     */
    private List<NewDetailMultiItemEntity> commnets = new ArrayList<>();//评论内容
    /**
     * At most three recommended rows, preceded by the randomly chosen ad when getAdInfoSuccess has
     * picked one.
     */
    private List<NewDetailMultiItemEntity> recommends = new ArrayList<>();//推荐新闻
    /**
     * Ad rows built by refreshAdv, kept so the previous set can be taken out of homeNews before a
     * new set goes in.
     */
    private List<Rows> advRows = new ArrayList<>();//详情广告
    /**
     * Read only from the intent; when non-empty, every successful comment load schedules a scroll
     * to the comments.
     */
    private String chat;
    /**
     * Ad picked at random in getAdInfoSuccess; findRecommendSuccess removes it and re-inserts it
     * first, so it appears once.
     */
    private AdBean beans;//随机选中的广告

    /**
     * 新闻数据
     */
    private NewDetail newDetail;
    private String newId;//当前新闻id
    /**
     * Last comment page loaded; loadCommentsSuccess sets it from the page argument, and
     * onPullUpToRefresh increments it before asking for the next page.
     */
    private int pageCount = 1;//评论页数
    /**
     * Page total the server reported with the last comment load; pulling up stops once pageCount
     * reaches it.
     */
    private int pageTotal;//评论——总页数
    private PopupWindow mPopupWindow;
    /**
     * App-wide handler fetched in onCreate; zanClick posts the new like state to it when it is not
     * null.
     */
    private BizListFragment.MyHandler mHandler = null;

    /**
     * 功能请求
     */
    private CommonPresenter commonPresenter;
    private NewDetailPresenter newDetailPresenter;

    /**
     * 上报行为参数
     */
    private String taskId;//任务id
    private String tabId;//新闻来源Tab
    private String contentType = "专题详情";//上报内容类型
    private String columnId;// 栏目id

    /**
     * 底部弹出式---评论按钮
     */
    private BottomDialog bottomDialog;
    private View bottom_bar_editable_ex;
    private EditText bottom_bar_edit_text;

    /**
     * 申明对话框
     */
    private CommentPopWindow popWindow;

    /**
     * Limits the read-to-bottom report and the readCount call to the first time the list reaches
     * its end on this screen.
     */
    Boolean isRead = false;

    int pic_max_width;
    /**
     * Screen width in pixels; showSmall caps each floating icon at a quarter of it.
     */
    int screenWidth;
    /**
     * onCreate overwrites both colours from string resources; txt_color goes into both page
     * templates, while color is used only by the device-type "1" template.
     */
    String color = "#000000";
    String txt_color = "#222222";
    /**
     * Stays false until the first onResume, so the resume that follows onCreate does not request
     * again the detail onCreate already asked for.
     */
    boolean isload = false;

    /**
     * isbottom and istop record which side of the header threshold the last scroll was on, so each
     * player swap happens once per crossing instead of on every scroll event.
     */
    private boolean isbottom;
    private boolean istop;
    private ImageView img_laba;
    /**
     * 百度语音配置
     */
    protected MySyntherizer synthesizer;
    protected Handler mainHandler;//百度语音监听
    /**
     * Set while reading aloud; speak toggles it, and message 50000 in handle clears it.
     */
    private boolean isSpeek = false;//是否在说话
    /**
     * Set after a pause, so the next tap resumes the queued text instead of queueing it again.
     */
    private boolean isPause = false;//是否暂停说话
    MarqueeTextView textview_comment_desc;//底部评论提示（滚动文字）
    /**
     * Set only when the user's tap on the inline start button succeeds; until then scrolling does
     * not move playback to the pinned player.
     */
    private boolean isVideo;//是否正在播放视频
    /**
     * Set in onPageFinished; the bottom-of-list points dialog waits for it.
     */
    private boolean webFinish = false;// 网页加载完成
    /**
     * Placeholder row that goes at the end of homeNews when there are no comments; both list
     * callbacks remove it and add it back as needed.
     */
    private NewComents.NoCommet noCommet = new NewComents.NoCommet();
    /*
    语音合成模式
     */
    protected TtsMode ttsMode = TtsMode.MIX;
    /**
     * Set by message 20000; loadDetailSuccess shows the speaker icon only when this flag is set
     * and readable content exists.
     */
    private boolean initTTS = false;//百度语音是否加载完毕
    private View item_news_webview;
    CircleImageView image_float_service;
    /**
     * Raw dislike-options JSON from the first successful request; initPopup reuses it instead of
     * requesting again.
     */
    private String jsonDataStr = null;//不喜欢选项

    /**
     * 悬浮小程序图标及关闭按钮
     */
    private ImageView image_small1;
    private ImageView image_small2;
    private ImageView image_small3;
    private ImageView image_small4;
    private ImageView close1;
    private ImageView close2;
    private ImageView close3;
    private ImageView close4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen flag and translucent format are applied to the window before the layout
        // is inflated.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.activity_special_player_new);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white));
        // Both presenters must exist before the cached-detail rendering below, because refreshView
        // calls into newDetailPresenter.
        commonPresenter = new CommonPresenter(this);
        newDetailPresenter = new NewDetailPresenter(this);
        screenWidth = CommonUtil.getScreenWidth(this);
        pic_max_width = CommonUtil.getScreenWidth(this) - DensityUtils.dip2px(this, 50);
        Intent intent = getIntent();
        // taskId comes from the intent in both branches; it is not saved in the instance state and
        // is later handed to the share dialog.
        taskId = intent.getStringExtra("taskId");
        // Saved state wins only when it holds a non-empty ID; otherwise every field comes from the
        // intent, including CHAT, which saved state does not carry.
        if (null != savedInstanceState && !StringUtils.isEmpty(savedInstanceState.getString("ID"))) {
            newId = savedInstanceState.getString("ID");
            tabId = savedInstanceState.getString("FROM");
            columnId = savedInstanceState.getString("COLUMNID");
            filetype = savedInstanceState.getInt("filetype", 0);
            title = savedInstanceState.getString("title");
            createUserName = savedInstanceState.getString("createUserName");
            userIcon = savedInstanceState.getString("userIcon");
            createDate = savedInstanceState.getString("createDate");
            isFoll = savedInstanceState.getInt("isFoll", 0);
            mvpUrl = savedInstanceState.getString("url");
            imageUrl = savedInstanceState.getString("imageUrl");
        } else {
            chat = intent.getStringExtra("CHAT");
            newId = intent.getStringExtra("ID");
            tabId = intent.getStringExtra("FROM");
            columnId = intent.getStringExtra("COLUMNID");
            filetype = getIntent().getIntExtra("filetype", 0);
            title = getIntent().getStringExtra("title");
            createUserName = getIntent().getStringExtra("createUserName");
            userIcon = getIntent().getStringExtra("userIcon");
            createDate = getIntent().getStringExtra("createDate");
            isFoll = getIntent().getIntExtra("isFoll", 0);
            mvpUrl = getIntent().getStringExtra("url");
            imageUrl = getIntent().getStringExtra("imageUrl");
        }
        // Only the presence of the "scroll" extra matters; its value is never read.
        if (intent.hasExtra("scroll")) {
            isScrollToComment = true;
        }
        if (intent.hasExtra("mySelf")) {
            findViewById(R.id.bottom_bar).setVisibility(View.GONE);
            fromMySelf = true;
        }
        follows = new ArrayList<>();
        // initView has to run first: it binds webView, video_player, the header layout and the
        // other views that initViewEvent and the rest of onCreate use.
        initView();//初始化视图
        initViewEvent();//初始化点击事件
        mHandler = App.getInstance().getMyHandler();
        /**
         * 跳出适配器
         */
        homeNews.clear();
        /**
         * 预先初始化点赞按钮参数
         */
        barRow = new Rows();
        // The BAR file type makes the adapter draw this row as the like bar; refreshTitleInfo
        // fills in its state and count later.
        barRow.setFileType(NewDetailMultiItemEntity.BAR);
        if (fromMySelf) {
            adapter = new NewsDetailAdapter(homeNews, true);
        } else {
            adapter = new NewsDetailAdapter(homeNews);
        }
        adapter.setActivity(this);

        /**
         * 设置webView
         */
        WebViewSettingUtil.WebViewSetting(getApplicationContext(), webView);
        webView.setBackgroundColor(getResources().getColor(R.color.item_white));
        webView.setFocusableInTouchMode(true);
        webView.setFocusable(true);
        webView.requestFocus(View.FOCUS_DOWN);
        color = getResources().getString(R.string.webview_color);
        txt_color = getResources().getString(R.string.webview_txt_color);
        fontSize = (int) PreferenceHelper.getFontSize(getApplicationContext()) + "px";
        /**
         * 添加头部
         */
        adapter.addHeaderView(item_news_webview);
        /**
         * 添加脚部
         */
        adapter.addFooterView(head_progress);
        recycler_view.getRefreshableView().setAdapter(adapter);
        // BOTH turns on pull-down, which reloads everything, and pull-up, which fetches the next
        // comment page, through the two refresh callbacks near the end of the class.
        recycler_view.setMode(PullToRefreshBase.Mode.BOTH);
        recycler_view.setOnRefreshListener(this);

        /**
         * 滚动条监听
         */
        recycler_view.getRefreshableView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int video_height = video_player.getHeight();
                int headerTop = adapter.getHeaderLayout().getTop();
                // The handoff runs only after the user has started the inline video. A header top
                // below -1 means the header has started moving up past the top of the list.
                if (isVideo) {
                    if (-1 > headerTop) {
                        isbottom = false;
                        // On entering the scrolled-away state, the code shows the pinned player
                        // and its back button. If the inline player is playing, its state is
                        // saved, it becomes the last listener, and the state is cloned into the
                        // pinned player, which then resumes on its own surface.
                        if (!istop) {
                            videoPlayer.setVisibility(View.VISIBLE);
                            image_left1.setVisibility(View.VISIBLE);
                            if (null != video_player && video_player.isInPlayingState()) {
                                SwitchVideoUtil.savePlayState(video_player);
                                GSYVideoManager.instance().setLastListener(video_player);
                                SwitchVideoUtil.clonePlayState(videoPlayer);
                                videoPlayer.setSurfaceToPlay();
                                videoPlayer.clickStart();
                                videoPlayer.clickStart();
                            }
                        }
                        istop = true;
                    } else {
                        // Once the header is back in view, the pinned player and back button are
                        // hidden and playback goes back to the inline player by the same save,
                        // clone and start steps.
                        istop = false;
                        if (!isbottom) {
                            videoPlayer.setVisibility(View.GONE);
                            image_left1.setVisibility(View.GONE);
                            if (null != videoPlayer && videoPlayer.isInPlayingState()) {
                                SwitchVideoUtil.savePlayState(videoPlayer);
                                GSYVideoManager.instance().setLastListener(videoPlayer);
                                SwitchVideoUtil.clonePlayState(video_player);
                                video_player.setSurfaceToPlay();
                                video_player.clickStart();
                                video_player.clickStart();
                            }
                        }
                        isbottom = true;
                    }
                }
                /**
                 * 页面刷新到底部
                 */
                if (webFinish && Common.isSlideToBottom(recyclerView)) {
                    Log.i("tag", "-----------------");
                    Common.integralDialog(SpecialPlayerNewActivity.this, "TASK_READ");//阅读详情
                }
                // canScrollVertically(1) is false once the list cannot move further down.
                if (!recyclerView.canScrollVertically(1) && !isRead) {//只到底部上报一次
                    ReportActionUtils.reportNewDetail(tabId, contentType, newId, "读到底部");
                    isRead = true;
                    commonPresenter.readCount(newId);//阅读完成
                }


            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter1, View view, int position) {
                // Child clicks are dispatched by view id; one view has one id, so at most one
                // branch below acts.
                int ids = view.getId();
                if (ids == R.id.like_like) {
                    /**
                     * 点赞
                     */
                    if (null != newDetail && null != newDetail.getData()) {
                        // A value of 1 in these article flags marks the action as not allowed; the
                        // comment, share and collect checks use the same rule.
                        if (newDetail.getData().getIsAgree() == 1) {
                            ToastUtil.show("抱歉，该文章不支持点赞");
                        } else {
                            zanClick(view);
                            // Adding 1 to the position skips the single header view to reach the
                            // like bar's adapter position.
                            adapter1.notifyItemChanged(position + 1);
                        }
                    }
                }
                if (ids == R.id.like_unlike) {
                    /**
                     * 不喜欢
                     */
                    initPopup(view, newId, tabId, position);

                }
                if (ids == R.id.like_click) {
                    /**
                     * 评论点赞
                     */

                    Object obj = adapter1.getItem(position);
                    if (obj instanceof NewComents.Rows) {
                        final NewComents.Rows rows = (NewComents.Rows) obj;
                        // Toggle: 1 becomes 2 and any other value becomes 1, so 1 means liked.
                        // Example: state 0 with 4 likes becomes 1 with 5, and a second tap gives 2
                        // with 4.
                        int isagree = rows.getIsAgreeByme() == 1 ? 2 : 1;
                        rows.setIsAgreeByme(isagree);
                        // The server gets the new state before the local count changes.
                        commonPresenter.zanAndcai(newId, rows.getIsAgreeByme(), rows.getId());
                        if (isagree == 1) {
                            rows.setAgreeWithCount(rows.getAgreeWithCount() + 1);
                        } else {
                            rows.setAgreeWithCount(rows.getAgreeWithCount() - 1);
                        }
                        // Adds the header count to the data position to get the adapter position
                        // of the row.
                        adapter1.notifyItemChanged(adapter1.getHeaderLayoutCount() + position);
                    }
                }
                if (ids == R.id.img_comment) {
                    /**
                     * 评论图片
                     */
                    Object obj = adapter1.getItem(position);
                    if (obj instanceof NewComents.Rows) {
                        NewComents.Rows rows = (NewComents.Rows) obj;
                        // Opens the photo browser with this comment's single image and an empty
                        // current URL.
                        String[] str = {rows.getTitleFilePath()};
                        Intent intent1 = new Intent();
                        intent1.putExtra("imageUrls", str);
                        intent1.putExtra("curImageUrl", "");
                        intent1.setClass(SpecialPlayerNewActivity.this,
                                PhotoBrowserActivity.class);
                        startActivity(intent1);
                    }
                }
                if (ids == R.id.tv_send_pinglun) {
                    //发表评论
                    if (null != newDetail && null != newDetail.getData()) {
                        if (newDetail.getData().getIsComment() == 1) {
                            ToastUtil.show("抱歉，该文章不支持评论");
                        } else {
                            // A new popup is built on each tap, seeded with the marquee's current
                            // tip text; this activity receives its send, contacts and picture
                            // callbacks.
                            popWindow = new CommentPopWindow(SpecialPlayerNewActivity.this,
                                    textview_comment_desc.getText().toString(), layout_comment);
                            popWindow.setCommentCallBack(SpecialPlayerNewActivity.this);
                            popWindow.showPop(layout_comment);
                        }
                    }
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                /**
                 * 内嵌新闻
                 */
                if (adapter.getItem(position) instanceof HomeMultiItemEntity) {
                    // The click count is reported for this page's newId before navigating away.
                    commonPresenter.downSeeCount(newId);//新闻点击量
                    if (adapter.getItem(position) instanceof Rows) {
                        UiNavigateUtil.startDetailActivityFromDetail
                                (SpecialPlayerNewActivity.this, (Rows) adapter.getItem(position), "");
                    } else if (adapter.getItem(position) instanceof AdBean) {
                        AdBean row = (AdBean) adapter.getItem(position);
                        UiNavigateUtil.startAdActivity(SpecialPlayerNewActivity.this, row);
                    }
                } else {
                    /**
                     * 评论框
                     */
                    if (adapter.getItem(position) instanceof NewComents.Rows) {
                        NewComents.Rows row = (NewComents.Rows) adapter.getItem(position);
                        showReplyDialog(row, adapter);
                    }

                }
            }
        });

        /**
         * 网页新开窗口的链接交给内置浏览器打开
         */
        webView.setWebChromeClient(new WebChromeClient() {
            // When the page asks for a new window, it is given a bare WebView whose first URL load
            // is caught and opened in SimpleWebActivity, using this article's title, cover and id
            // for sharing. Returning true from both methods tells the WebView the request was
            // handled. The interceptor reads newDetail, so it expects the detail to be loaded by
            // then.
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, final Message resultMsg) {
                WebView newWebView = new WebView(view.getContext());
                newWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        Log.e("shouldOverrideUrl", url);
                        Intent intent = new Intent(SpecialPlayerNewActivity.this, SimpleWebActivity.class);
                        intent.putExtra("title", newDetail.getData().getTitle());
                        intent.putExtra("url", url);
                        intent.putExtra("shareUrl", url);
                        intent.putExtra("shareTitle", newDetail.getData().getTitle());
                        intent.putExtra("isShareClose", 0);
                        intent.putExtra("shareImgUrl", newDetail.getData().getTitleFilePath());
                        intent.putExtra("type", "1");
                        intent.putExtra("contentId", newDetail.getData().getId());
                        startActivity(intent);
                        return true;
                    }
                });
                // Passing the new WebView through the transport and sending resultMsg completes
                // the window-creation handshake.
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(newWebView);
                resultMsg.sendToTarget();
                return true;
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webview, String s) {

                // After a load, this hides the spinner and turns on JavaScript and automatic image
                // loading so the injected scripts can run. It then sets webFinish and applies the
                // cached first comments.
                progress_view.setVisibility(View.GONE);
                webview.getSettings().setJavaScriptEnabled(true);
                if (!webview.getSettings().getLoadsImagesAutomatically()) {
                    webview.getSettings().setLoadsImagesAutomatically(true);
                }
                super.onPageFinished(webview, s);
                addImageClickListener(webview);
                webFinish = true;
                /**
                 * 读取缓存的评论数据
                 */
                String json = CacheManager.getInstance().readNewByPageFlag("details" + newId + "6");
                // The cache key is "details" + newId + "6", so id "42" gives "details426"; a
                // missing or unreadable entry leaves the comment list unchanged, and parse errors
                // are ignored.
                if (!StringUtils.isEmpty(json)) {
                    try {
                        NewComents coments = new Gson().fromJson(json, NewComents.class);
                        if (coments.getStatus() == 200) {
                            int records = coments.getData().getRecords();
                            if (records != 0) {
                                text_comment_volume.setText(records + "");
                                text_comment_volume.setVisibility(View.VISIBLE);
                            }
                            // The old comment objects are removed first and the merged list is
                            // appended, which keeps comments at the end of homeNews; page 1
                            // replaces, later pages append.
                            homeNews.removeAll(commnets);
                            if (coments.getData().getPage() == 1) {
                                commnets.clear();
                                commnets.addAll(coments.getData().getRows());
                            } else {
                                commnets.addAll(coments.getData().getRows());
                            }
                            homeNews.addAll(commnets);
                        }
                        // Jumps back to the top after the data change so the article stays in
                        // view.
                        recycler_view.getRefreshableView().scrollToPosition(0);
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {

                    }
                }
            }

            // Injects two scripts. The first restores the real URL, which refreshWebView moved
            // into alt, on every image still showing the placeholder gif. The second makes each
            // image pass its src to the "imagelistener" bridge when tapped.
            private void addImageClickListener(WebView webview) {

                webview.loadUrl("javascript:(function(){" +
                        "var objs = document.getElementsByTagName(\"img\"); " +
                        "for(var i=0;i<objs.length;i++)  " +
                        "{     " +
                        "    if(objs[i].src.indexOf(\"def_loading.gif\")<0) {" +
                        "    } else {" +
                        "        objs[i].src = objs[i].alt;" +
                        "    }" +
                        "}" +
                        "})()");

                webview.loadUrl("javascript:(function(){" +
                        "var objs = document.getElementsByTagName(\"img\"); " +
                        "for(var i=0;i<objs.length;i++)  " +
                        "{" +
                        "   objs[i].onclick=function()  " +
                        "    {  " +
                        "        window.imagelistener.openImage(this.src);  " +
                        "    }  " +
                        "}" +
                        "})()");
            }

            // Defers to WebViewClient's default handling, which cancels the load when an SSL error
            // occurs.
            @Override
            public void onReceivedSslError(WebView webview, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(webview, handler, error);
            }

        });


        // The detail cached under newId + "_NewDetail" by the last successful load is rendered
        // before the network answer arrives; a missing entry gives null, and that step is skipped.
        String json = CacheManager.getInstance().readNewByPageFlag(newId + "_NewDetail");
        newDetail = new Gson().fromJson(json, NewDetail.class);
        if (newDetail != null) {
            refreshWebView();
            refreshUserOper();
        }
        // The detail, recommendation and ad requests run in parallel and can answer in any order,
        // which is why findRecommendSuccess and getAdInfoSuccess both position the chosen ad.
        loadDetail(newId, false);
        newDetailPresenter.findRecommend(newId);
        newDetailPresenter.getAdInfo();
        /**
         * 百度语音回调消息处理
         */
        mainHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                handle(msg);
            }

        };
        // mainHandler has to exist before initialTts, which passes it to both the message listener
        // and the synthesizer.
        initialTts();

        /**
         * 悬浮广告
         */
        image_small1 = (ImageView) findViewById(R.id.image_small1);
        image_small2 = (ImageView) findViewById(R.id.image_small2);
        image_small3 = (ImageView) findViewById(R.id.image_small3);
        image_small4 = (ImageView) findViewById(R.id.image_small4);

        close1 = (ImageView) findViewById(R.id.close1);
        close2 = (ImageView) findViewById(R.id.close2);
        close3 = (ImageView) findViewById(R.id.close3);
        close4 = (ImageView) findViewById(R.id.close4);
        // Each close button hides itself and its icon; nothing on this screen shows them again.
        close1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close1.setVisibility(View.GONE);
                image_small1.setVisibility(View.GONE);
            }
        });
        close2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close2.setVisibility(View.GONE);
                image_small2.setVisibility(View.GONE);
            }
        });
        close3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close3.setVisibility(View.GONE);
                image_small3.setVisibility(View.GONE);
            }
        });
        close4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close4.setVisibility(View.GONE);
                image_small4.setVisibility(View.GONE);
            }
        });

        try {
            // Floating icons come only from the cache entry keyed by tabId + columnId +
            // "smallService"; an empty entry ends onCreate here, and no step follows this block.
            String catchData = CacheManager.getInstance().readNewByPageFlag(tabId + columnId + "smallService");
            if (TextUtils.isEmpty(catchData)) {
                return;
            }
            SmallServiceEntity smallServiceEntity = new Gson().fromJson(catchData, new TypeToken<SmallServiceEntity>() {
            }.getType());
            // Entries at positions 5 to 8 fill slots 1 to 4 in list order. For example, entries at
            // positions 5, 2 and 7 put the first entry in slot 1 and the third in slot 2. A fifth
            // match finds no slot, and parse errors are ignored.
            if (smallServiceEntity.data != null && smallServiceEntity.data.size() > 0) {
                int num = 0;
                for (SmallServiceEntity.SmallEntiry small : smallServiceEntity.data) {
                    if (small.getPosition() == 5 || small.getPosition() == 6 || small.getPosition() == 7 || small.getPosition() == 8) {
                        num++;
                        if (num == 1) {
                            showSmall(image_small1, small, close1);
                        } else if (num == 2) {
                            showSmall(image_small2, small, close2);
                        } else if (num == 3) {
                            showSmall(image_small3, small, close3);
                        } else if (num == 4) {
                            showSmall(image_small4, small, close4);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 百度语音监听
     *
     * @param msg
     */
    protected void handle(Message msg) {
        // Codes arrive from UiMessageListener. 20000 sets initTTS and shows the speaker icon if
        // there is something to read. 50000 clears both reading flags and restores the idle
        // speaker image. Any other message has its obj logged as a string.
        int what = msg.what;
        switch (what) {
            case 20000:
                initTTS = true;
                if (getSpeekContent()) {
                    findViewById(R.id.img_laba).setVisibility(View.VISIBLE);
                }
                msg.what = 0;
                break;
            case 50000:
                isSpeek = false;
                isPause = false;
                RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                Glide.with(img_laba.getContext()).load(R.mipmap.laba).apply(options).into(img_laba);
                msg.what = 0;
                break;
            default:
                String str = (String) msg.obj;
                if (!StringUtils.isEmpty(str)) {
                    Log.d("baidu_tts", str);
                }
                break;
        }
    }

    /**
     * 初始化语音SDK
     */
    protected void initialTts() {
        // Credentials come from App and extra parameters from the presenter; NonBlockSyntherizer
        // reports back through mainHandler, which forwards each message to handle.
        LoggerProxy.printable(true); // 日志打印在logcat中
        UiMessageListener listener = new UiMessageListener(mainHandler);
        Map<String, String> params = commonPresenter.getParams();
        InitConfig initConfig = new InitConfig(App.tts_appId, App.tts_appKey, App.tts_secretKey, ttsMode, params,
                listener);
        synthesizer = new NonBlockSyntherizer(this, initConfig, mainHandler);
    }

    /**
     * 是否有可朗读的内容
     *
     * @return
     */
    private boolean getSpeekContent() {
        try {

            // Readable text is the article content after the presenter's tag filter; any exception
            // counts as nothing to read.
            if (null != newDetail
                    && null != newDetail.getData()
                    && null != newDetail.getData().getContent()) {
                //过滤标签
                String content = commonPresenter.getSpeakContent(newDetail.getData().getContent());
                if (!StringUtils.isEmpty(content)) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;

    }

    /*
     * 朗读或暂停朗读新闻内容，按512字分段合成
     */
    private void speak() {
        // Expects newDetail and its data to be present; the speaker icon is shown only after
        // getSpeekContent has confirmed that.
        String content = commonPresenter.getSpeakContent(newDetail.getData().getContent());
        Log.d("readcontent", content);
        if (StringUtils.isEmpty(content)) {
            ToastUtil.show("没有播放内容");
            return;
        }
        // The first tap starts or resumes reading and the next one pauses; isPause decides between
        // resuming and queueing afresh.
        if (!isSpeek) {
            isSpeek = true;
            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            Glide.with(img_laba.getContext()).load(R.drawable.bf).apply(options).into(img_laba);
            if (isPause) {
                int result = synthesizer.resume();
                checkResult(result, "resume");
                return;
            } else {
                // Queues the text in 512-character chunks. For example, 1300 characters gives num
                // = 3 and chunks [0,512), [512,1024) and [1024,1300), while exactly 1024 gives two
                // full chunks. The icon is not clickable while the chunks are queued.
                img_laba.setClickable(false);
                int len = content.length();
                int num = len % 512 == 0 ? len / 512 : len / 512 + 1;
                for (int i = 0; i < num; i++) {
                    int result;
                    String contents = null;
                    if (i == num - 1) {
                        contents = content.substring(i * 512, len);
                    } else {
                        contents = content.substring(i * 512, (i + 1) * 512);
                    }
                    result = synthesizer.speak(contents);
                    checkResult(result, "speak");
                }
                img_laba.setClickable(true);
            }

        } else {
            isSpeek = false;
            isPause = true;
            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            Glide.with(img_laba.getContext()).load(R.mipmap.laba).apply(options).into(img_laba);
            // Pausing keeps the queued chunks, so the next tap takes the resume branch.
            int result = synthesizer.pause();
            checkResult(result, "pause");
        }
    }

    /**
     * A nonzero code is only logged; the caller carries on regardless.
     */
    private void checkResult(int result, String method) {
        if (result != 0) {
            Log.d("baidu_tts", "error code :" + result + " method:" + method + ", 错误码文档:http://yuyin.baidu" +
                    ".com/docs/tts/122 ");
        }
    }


    private void showSmall(final ImageView image_small, final SmallServiceEntity.SmallEntiry small, final ImageView
            close) {
        // The icon shows at once; its close button follows the timing rules below, and its size is
        // set once the bitmap has loaded.
        image_small.setVisibility(View.VISIBLE);
        // A nonzero timingShowCloseBtn, in seconds, reveals the close button after that delay (3
        // gives a 3000 ms timer); otherwise isClose 1 shows it at once. The 10 ms tick does
        // nothing.
        if (small.getTimingShowCloseBtn() != 0) {//定时显示关闭按钮
            new CountDownTimer(small.getTimingShowCloseBtn() * 1000, 10) {//定时时长(毫秒)

                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    close.setVisibility(View.VISIBLE);
                }
            }.start();
        } else if (small.getIsClose() == 1) {
            close.setVisibility(View.VISIBLE);
        }
        // A nonzero timingSmallProgramClose hides both the icon and its close button after that
        // many seconds.
        if (small.getTimingSmallProgramClose() != 0) {
            new CountDownTimer(small.getTimingSmallProgramClose() * 1000, 10) {//定时时长(毫秒)

                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    close.setVisibility(View.GONE);
                    image_small.setVisibility(View.GONE);
                }
            }.start();
        }

        // The bitmap is loaded only to size the view; GlideUtil then loads the image into the view
        // separately.
        GlideApp.with(image_small.getContext()).asBitmap().load(UriUtil.checkUri(small.getIconUrl())).error(R.mipmap
                .def_bg).diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource,
                                        @Nullable Transition<? super Bitmap> transition) {
                ConstraintLayout.LayoutParams lParams = (ConstraintLayout.LayoutParams) image_small
                        .getLayoutParams();
                int imageWidth = resource.getWidth();
                int imageHeight = resource.getHeight();
                float space = 1;
                // Widths above a quarter of the screen are scaled down with the height kept in
                // ratio. Example: screen 1080 and bitmap 400×200 give space ≈ 1.48 and a size of
                // 270×135, while a 200×100 bitmap keeps its size.
                if (imageWidth > (screenWidth / 4)) {
                    space = (1.0f * imageWidth * 4) / (screenWidth);
                    imageWidth = screenWidth / 4;
                    imageHeight = (int) (imageHeight / space);
                }
                lParams.width = imageWidth;
                lParams.height = imageHeight;
                image_small.setLayoutParams(lParams);
            }
        });
        GlideUtil.with(UriUtil.checkUri(small.getIconUrl()), image_small);
        image_small.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only authorityType "2" reacts to taps; an h5 URL containing "群组" opens a group
                // chat instead of a web page.
                if (small.getAuthorityType().equals("2")) {
                    String url = small.getH5Url();
                    if (url != null && url.contains("群组")) {
                        GroupChatActivity.getInstance(SpecialPlayerNewActivity.this, small.getId(), small
                                .getTitle());
                        return;
                    }
                    // Appends open, user id, version, column, device type 1, content id,
                    // longitude, latitude, user type (defaulting to "0"), nickname and phone. The
                    // first separator is "&" when the URL already has a "?", otherwise "?".
                    if (!StringUtils.isEmpty(url)) {
                        if (url.contains("?")) {
                            url = url + "&open=app&userId=" + LoginKeyUtil.getBizUserId() + "&version=" + VersionUtil
                                    .getLocalVersionName(App.getInstance().getBaseContext()) + "&columId=" +
                                    columnId + "&deviceType=1&contentId=" + small.getId()
                                    + "&longitude=" + String.valueOf(LocationUtils.longitudeValue)
                                    + "&latitude=" + String.valueOf(LocationUtils.latitudeValue)
                                    + "&userType=" + (StringUtils.isEmpty(LoginKeyUtil.getLoginUserType()) ? "0" :
                                    LoginKeyUtil.getLoginUserType())
                                    + "&nickname=" + LoginKeyUtil.getUserName()
                                    + "&userPhone=" + LoginKeyUtil.getUserMobile();
                        } else {
                            url = url + "?open=app&userId=" + LoginKeyUtil.getBizUserId() + "&version=" +
                                    VersionUtil.getLocalVersionName(App.getInstance().getBaseContext()) +
                                    "&columId=" + columnId + "&deviceType=1&contentId="
                                    + small.getId()
                                    + "&longitude=" + String.valueOf(LocationUtils.longitudeValue)
                                    + "&latitude=" + String.valueOf(LocationUtils.latitudeValue)
                                    + "&userType=" + (StringUtils.isEmpty(LoginKeyUtil.getLoginUserType()) ? "0" :
                                    LoginKeyUtil.getLoginUserType())
                                    + "&nickname=" + LoginKeyUtil.getUserName()
                                    + "&userPhone=" + LoginKeyUtil.getUserMobile();
                        }
                    }
                    // The share URL gets the same parameters by the same separator rule.
                    String shareUrl = small.getShareUrl();
                    if (!StringUtils.isEmpty(shareUrl)) {
                        if (shareUrl.contains("?")) {
                            shareUrl = shareUrl + "&open=app&userId=" + LoginKeyUtil.getBizUserId() + "&version=" +
                                    VersionUtil.getLocalVersionName(App.getInstance().getBaseContext()) +
                                    "&columId=" + columnId + "&deviceType=1&contentId=" + small.getId()
                                    + "&longitude=" + String.valueOf(LocationUtils.longitudeValue)
                                    + "&latitude=" + String.valueOf(LocationUtils.latitudeValue)
                                    + "&userType=" + (StringUtils.isEmpty(LoginKeyUtil.getLoginUserType()) ? "0" :
                                    LoginKeyUtil.getLoginUserType())
                                    + "&nickname=" + LoginKeyUtil.getUserName()
                                    + "&userPhone=" + LoginKeyUtil.getUserMobile();
                        } else {
                            shareUrl = shareUrl + "?open=app&userId=" + LoginKeyUtil.getBizUserId() + "&version=" +
                                    VersionUtil.getLocalVersionName(App.getInstance().getBaseContext()) +
                                    "&columId=" + columnId + "&deviceType=1&contentId=" + small.getId()
                                    + "&longitude=" + String.valueOf(LocationUtils.longitudeValue)
                                    + "&latitude=" + String.valueOf(LocationUtils.latitudeValue)
                                    + "&userType=" + (StringUtils.isEmpty(LoginKeyUtil.getLoginUserType()) ? "0" :
                                    LoginKeyUtil.getLoginUserType())
                                    + "&nickname=" + LoginKeyUtil.getUserName()
                                    + "&userPhone=" + LoginKeyUtil.getUserMobile();
                        }
                    }
                    // Opens the built URL in SimpleWebActivity with type "4"; the report that
                    // follows uses the raw h5 URL, not the one with parameters.
                    Intent intent = new Intent(SpecialPlayerNewActivity.this, SimpleWebActivity.class);
                    intent.putExtra("title", small.getTitle());
                    intent.putExtra("url", url);
                    intent.putExtra("shareUrl", shareUrl);
                    intent.putExtra("shareTitle", small.getShareTitle());
                    intent.putExtra("isShareClose", small.getIsShareClose());
                    intent.putExtra("shareImgUrl", small.getShareImgUrl());
                    intent.putExtra("type", "4");
                    intent.putExtra("contentId", small.getId());
                    startActivity(intent);
                    ReportActionUtils.gotoService(small.getKeyWords(),small.getH5Url());
                }
            }
        });
    }

    private void initPopup(final View view, String contentId, final String tabId, final int position) {

        // Options cached from an earlier success skip the request: the "data" array is parsed into
        // DislikeRow items, shown, and the method returns.
        if (!TextUtils.isEmpty(jsonDataStr)) {
            //不喜欢选项
            JSONObject mJson = null;
            try {
                mJson = new JSONObject(jsonDataStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            JSONArray array = mJson.optJSONArray("data");
            if (array != null) {
                CacheManager.getInstance().saveNewByPageFlag("dislike", jsonDataStr);
                ArrayList<DislikeRow> dislikeRows = new Gson().fromJson(array.toString(), new TypeToken<ArrayList<DislikeRow>>() {
                }.getType());
                DisLikePopupWindow popupWindow = new DisLikePopupWindow(this, dislikeRows);
                popupWindow.setCallback(new DisLikePopupWindow.DialogCallback() {
                    @Override
                    public void callBack(int isAll) {
                        // isAll is not read; each choice reports a dislike of this newId with the
                        // same fixed arguments and a "不喜欢" report.
                        commonPresenter.sendUnlike(newId, "1", "3");
                        ReportActionUtils.reportNewDetail(tabId, contentType, newId, "不喜欢");
                    }
                });
                popupWindow.showPop(view);
            }
            return;
        }

        // On the network path, success keeps the JSON in jsonDataStr and the persistent "dislike"
        // cache; failure falls back to that persistent cache and returns quietly if it is missing
        // or unreadable.
        ResponsStringData callback = new ResponsStringData() {
            @Override
            public void success(String jsonData) {
                //不喜欢选项
                JSONObject mJson = null;
                try {
                    mJson = new JSONObject(jsonData);
                    jsonDataStr = jsonData;
                    JSONArray array = mJson.optJSONArray("data");
                    if (array != null) {
                        CacheManager.getInstance().saveNewByPageFlag("dislike", jsonData);
                        ArrayList<DislikeRow> dislikeRows = new Gson().fromJson(array.toString(), new TypeToken<ArrayList<DislikeRow>>() {
                        }.getType());
                        if (dislikeRows.size() * 65 < 0) {
                            return;
                        }
                        DisLikePopupWindow popupWindow = new DisLikePopupWindow(SpecialPlayerNewActivity.this, dislikeRows);
                        popupWindow.setCallback(new DisLikePopupWindow.DialogCallback() {
                            @Override
                            public void callBack(int isAll) {
                                commonPresenter.sendUnlike(newId, "1", "3");
                                ReportActionUtils.reportNewDetail(tabId, contentType, newId, "不喜欢");
                            }
                        });
                        popupWindow.showPop(view);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String reason) {
                //不喜欢选项
                JSONObject mJson = null;
                String jsonData = CacheManager.getInstance().readNewByPageFlag("dislike");
                try {
                    mJson = new JSONObject(jsonData);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                JSONArray array = mJson.optJSONArray("data");
                if (array != null) {
                    CacheManager.getInstance().saveNewByPageFlag("dislike", jsonData);
                    ArrayList<DislikeRow> dislikeRows = new Gson().fromJson(array.toString(), new TypeToken<ArrayList<DislikeRow>>() {
                    }.getType());
                    if (dislikeRows.size() * 65 < 0) {
                        return;
                    }
                    DisLikePopupWindow popupWindow = new DisLikePopupWindow(SpecialPlayerNewActivity.this, dislikeRows);
                    popupWindow.setCallback(new DisLikePopupWindow.DialogCallback() {
                        @Override
                        public void callBack(int isAll) {
                            commonPresenter.sendUnlike(newId, "1", "3");
                            ReportActionUtils.reportNewDetail(tabId, contentType, newId, "不喜欢");
                        }
                    });
                    popupWindow.showPop(view);
                }

            }
        };
        httpProxy.loadDislikeList(callback);
    }

    /**
     * 关注操作
     */
    private void followOper() {
        // Only sends a signed-out user to login; a signed-in user gets no further action here.
        if (!LoginKeyUtil.isLogin()) {
            UiNavigateUtil.toastLoginActivity(this);
            return;
        }
    }

    /**
     * 点赞
     */
    private void anaimateZan(View view) {
        // The burst starts at the view's top centre in the parent's container coordinates: parent
        // x 100, view x 20 and width 60 give x 150.
        View parent = (View) view.getParent();
        Logger.d(TAG, "X === " + (parent.getX() + view.getX()) + "==== Y = " + (parent.getY() + view.getY()));
        super_like_layout_comment.launch((int) (parent.getX() + view.getX() + view.getWidth() * 0.5f), (int) (parent.getY() + view.getY()));
    }


    private void showCollectPop(boolean isCollection) {
        // A full-screen focusable popup drops below the collect button with the matching text and
        // is dismissed 2000 ms later.
        View view = LayoutInflater.from(this).inflate(R.layout.pop_collection, null);
        final PopupWindow popWindow = new PopupWindow(view, ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popWindow.setContentView(view);
        TextView textView = (TextView) view.findViewById(R.id.tv_collection);
        if (isCollection) {
            textView.setText("收藏成功");
        } else {
            textView.setText("取消收藏");
        }
        popWindow.showAsDropDown(image_collect);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                popWindow.dismiss();
            }
        }, 2000);
    }

    /**
     * 点击事件
     */
    private void initViewEvent() {
        // Each tap on the speaker toggles reading through speak.
        img_laba.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                speak();
            }
        });
        /**
         * 内容分享
         */
        item_news_webview.findViewById(R.id.image_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sharing needs isShare other than 1 and isPublish equal to 1; without a loaded
                // detail the tap only shows the not-forwardable toast.
                if (null != newDetail && null != newDetail.getData()) {
                    if (newDetail.getData().getIsShare() == 1) {
                        ToastUtil.show("抱歉，该文章不支持分享");
                    } else {
                        if (newDetail.getData().getIsPublish() == 1) {
                            showSharedDlg();
                        } else {
                            ToastUtil.show("本文章不支持转发");
                        }
                    }
                } else {
                    ToastUtil.show("本文章不支持转发");
                }
            }
        });
        item_news_webview.findViewById(R.id.image_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both back buttons release the synthesizer before finishing, and onDestroy
                // releases it again when it is not null.
                if (null != synthesizer) {
                    synthesizer.release();
                }

                finish();
            }
        });
        image_left1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != synthesizer) {
                    synthesizer.release();
                }

                finish();
            }
        });
        layout_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != newDetail && null != newDetail.getData()) {
                    if (newDetail.getData().getIsComment() == 1) {
                        ToastUtil.show("抱歉，该文章不支持评论");
                    } else {
                        popWindow = new CommentPopWindow(SpecialPlayerNewActivity.this,
                                textview_comment_desc.getText().toString(), layout_comment);
                        popWindow.setCommentCallBack(SpecialPlayerNewActivity.this);
                        popWindow.showPop(layout_comment);

                    }
                }
            }
        });
        /**
         * 收藏
         */
        image_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isConnection 1 blocks collecting. Otherwise the local flag and button state flip
                // as soon as the request is sent, followed by a report and the two-second popup.
                if (null != newDetail && null != newDetail.getData() && newDetail.getData().getIsConnection() == 1) {
                    ToastUtil.show("抱歉，该文章不支持收藏");
                    return;
                }
                if (null != newDetail && null != newDetail.getData()) {
                    if (newDetail.getData().getIsCollection() == 0) {
                        /**
                         * 收藏新闻
                         */
                        collectNews(newId);
                        newDetail.getData().setIsCollection(1);
                        image_collect.setSelected(true);
                        ReportActionUtils.reportNewDetail(tabId, contentType, newId, "收藏");
                        showCollectPop(true);
                    } else {
                        /**
                         * 取消收藏
                         */
                        unCollectNews(newId);
                        newDetail.getData().setIsCollection(0);
                        image_collect.setSelected(false);
                        ReportActionUtils.reportNewDetail(tabId, contentType, newId, "取消收藏");
                        showCollectPop(false);
                    }
                }
            }
        });
        /**
         * 点赞
         */
        image_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bottom like button uses image_comment as the burst anchor, then redraws the
                // whole list so the like bar row shows the new count.
                if (null != newDetail && null != newDetail.getData()) {
                    if (newDetail.getData().getIsAgree() == 1) {
                        ToastUtil.show("抱歉，该文章不支持点赞");
                    } else {
                        zanClick(image_comment);
                        adapter.notifyDataSetChanged();
                    }
                }

            }
        });

        /**
         * 分享
         */
        image_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != newDetail && null != newDetail.getData()) {
                    if (newDetail.getData().getIsShare() == 1) {
                        ToastUtil.show("抱歉，该文章不支持分享");
                    } else {
                        if (newDetail.getData().getIsPublish() == 1) {
                            showSharedDlg();
                        } else {
                            ToastUtil.show("本文章不支持转发");
                        }
                    }
                } else {
                    ToastUtil.show("本文章不支持转发");
                }

            }
        });
        /**
         * 滚动到评论
         */
        text_comment_volume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item count minus the comment count is the adapter position of the first
                // comment when comments are the last data rows; 20 items with 5 comments scrolls
                // to 15. With no comments it goes to the last item.
                if (commnets.size() > 0) {
                    recycler_view.getRefreshableView().scrollToPosition(adapter.getItemCount() - commnets.size());
                } else {
                    recycler_view.getRefreshableView().scrollToPosition(adapter.getItemCount() - 1);
                }
            }
        });
        /**
         * 滚动到评论
         */
        image_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                srcolltoComment();
            }
        });

        video_player.getStartButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isVideo turns on only when clickStart reports success, and that enables the
                // scroll handoff.
                if (video_player.clickStart()) {
                    isVideo = true;
                }
            }
        });
    }

    private void srcolltoComment() {
        // Uses the same position rule as the comment-count tap; the comment icon and the delayed
        // scrolls after comment loads both call it.
        if (commnets.size() > 0) {
            recycler_view.getRefreshableView().scrollToPosition(adapter.getItemCount() - commnets.size());
        } else {
            recycler_view.getRefreshableView().scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    private void zanClick(View v) {
        // While a like burst is still running, a tap only launches another burst; no request is
        // sent and no state changes.
        if (super_like_layout_comment.hasAnimation()) {
            anaimateZan(v);
        } else {

            Message message = Message.obtain();
            message.what = 10000;
            // Like and unlike send the same clickZan call; the direction is decided only by the
            // local toggle below.
            ReportActionUtils.reportNewDetail(tabId, contentType, newId, "点赞");
            commonPresenter.clickZan(newId, "2");

            if (this.barRow.getIsAgreeByMe() == 1) {

                // Unliking lowers the count by one but not below zero (0 stays 0), and the label
                // hides when the count is zero.
                int count = this.barRow.getAgreeCount() - 1 == -1 ? 0 : this.barRow.getAgreeCount() - 1;
                this.barRow.setAgreeCount(count);

                this.barRow.setIsAgreeByMe(0);
                image_zan.setSelected(false);

                if (count == 0) {
                    text_zan.setVisibility(View.GONE);
                } else {
                    text_zan.setVisibility(View.VISIBLE);
                }
                text_zan.setText(count + "");
                message.arg2 = count;
            } else {
                // Liking launches the burst, adds one to the count and shows the label.
                anaimateZan(v);
                this.barRow.setAgreeCount(this.barRow.getAgreeCount() + 1);
                this.barRow.setIsAgreeByMe(1);
                image_zan.setSelected(true);

                if (this.barRow.getAgreeCount() > 0) {
                    text_zan.setVisibility(View.VISIBLE);
                }
                text_zan.setText(this.barRow.getAgreeCount() + "");
                message.arg2 = this.barRow.getAgreeCount();
            }
            // Message 10000 carries the like state in arg1, the count in arg2 and newId in obj for
            // the app-wide handler.
            message.arg1 = this.barRow.getIsAgreeByMe();
            message.obj = newId;
            if (mHandler != null)
                mHandler.sendMessage(message);
        }
    }

    private void setVideoUrl(uiStandardGSYVideoPlayer video_player) {
        // Both players are set up from the same titleFilePath source, cover and duration, which
        // the scroll handoff relies on when cloning state; the duration comes from the first video
        // info entry when one exists.
        video_player.getBackButton().setVisibility(View.GONE);
        video_player.loadCoverImage(newDetail.getData().getVideoCover());
        video_player.setUp(newDetail.getData()
                .getTitleFilePath(), true, "");
        video_player.setAutoFullWithSize(true);
        video_player.getFullscreenButton().setVisibility(View.GONE);
        video_player.setPlayCounts("");
        if (newDetail.getData().getContentVideoInfo() != null && newDetail.getData().getContentVideoInfo().size() > 0) {
            DateUtil.setTimeLen(video_player,
                    newDetail.getData().getContentVideoInfo().get(0).getTimeLen());
        }
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // The comment dialog is built before any other view is bound.
        initDialog();//底部dialog
        videoPlayer = (uiStandardGSYVideoPlayer) findViewById(R.id.videoPlayer);
        image_left1 = (ImageView) findViewById(R.id.image_left1);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout
                .LayoutParams) videoPlayer.getLayoutParams();
        // The pinned player is half the screen width tall, a 2:1 frame; the inline player and its
        // cover image get the same height below.
        layoutParams.height = getResources().getDisplayMetrics().widthPixels / 2;
        videoPlayer.setLayoutParams(layoutParams);
        img_laba = (ImageView) findViewById(R.id.img_laba);

        layout_comment = (LinearLayout) findViewById(R.id.layout_comment);
        super_like_layout_comment = (SuperLikeLayout) findViewById(R.id.super_like_layout_comment);
        initLike();
        recycler_view = (PullToRefreshRecyclerView) findViewById(R.id.recycler_view);
        text_comment_volume = (TextView) findViewById(R.id.text_comment_volume);
        text_zan = (TextView) findViewById(R.id.text_zan);

        text_share_volume = (TextView) findViewById(R.id.text_share_volume);
        image_comment = (ImageView) findViewById(R.id.image_comment);
        progress_view = findViewById(R.id.progress_view);
        image_collect = (ImageView) findViewById(R.id.image_collect);
        image_zan = (ImageView) findViewById(R.id.image_zan);
        image_share = (ImageView) findViewById(R.id.image_share);
        recycler_view.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        head_progress = LayoutInflater.from(this).inflate(R.layout.head_progress_view, null);
        // Header inflated without a parent; it holds the inline player, cover, title, time, click
        // count and WebView, and onCreate adds it as the adapter header.
        item_news_webview = LayoutInflater.from(this).inflate(R.layout.item_special_player_webview, null);
        video_player = (uiStandardGSYVideoPlayer) item_news_webview.findViewById(R.id.video_player);
        image_player = (ImageView) item_news_webview.findViewById(R.id.image_player);
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout
                .LayoutParams) video_player.getLayoutParams();
        layoutParams1.height = getResources().getDisplayMetrics().widthPixels / 2;
        video_player.setLayoutParams(layoutParams1);
        image_player.setLayoutParams(layoutParams1);
        // Shows the cover from the imageUrl extra until refreshUserOper finds a video cover and
        // swaps in the player.
        GlideUtil.with(imageUrl, image_player);
        zan_count = (TextView) item_news_webview.findViewById(R.id.zan_count);
        news_title = (TextView) item_news_webview.findViewById(R.id.news_title);
        text_time = (TextView) item_news_webview.findViewById(R.id.text_time);
        text_dian = (TextView) item_news_webview.findViewById(R.id.text_dian);
        webView = (WebView) item_news_webview.findViewById(R.id.webView);
        textview_comment_desc = (MarqueeTextView) findViewById(R.id.textview_comment_desc);
        // The bottom comment hint comes from the "commentTips" cache entry.
        textview_comment_desc.setText(CacheManager.getInstance().readNewByPageFlag("commentTips"));

    }


    private void initLike() {

        // Nine emoji images for the burst, ten number images and three level images feed the
        // provider that SuperLikeLayout draws from.
        BitmapProvider.Builder builder = new BitmapProvider.Builder(this);
        builder.setDrawableArray(
                new int[]{
                        R.mipmap.emoji_1,
                        R.mipmap.emoji_2,
                        R.mipmap.emoji_8,
                        R.mipmap.emoji_10,
                        R.mipmap.emoji_11,
                        R.mipmap.emoji_18,
                        R.mipmap.emoji_21,
                        R.mipmap.emoji_24,
                        R.mipmap.emoji_28
                });

        builder.setNumberDrawableArray(
                new int[]{
                        R.mipmap.multi_digg_num_0,
                        R.mipmap.multi_digg_num_1,
                        R.mipmap.multi_digg_num_2,
                        R.mipmap.multi_digg_num_3,
                        R.mipmap.multi_digg_num_4,
                        R.mipmap.multi_digg_num_5,
                        R.mipmap.multi_digg_num_6,
                        R.mipmap.multi_digg_num_7,
                        R.mipmap.multi_digg_num_8,
                        R.mipmap.multi_digg_num_9,
                });

        builder.setLevelDrawableArray(
                new int[]{
                        R.mipmap.multi_digg_word_level_1,
                        R.mipmap.multi_digg_word_level_2,
                        R.mipmap.multi_digg_word_level_3,
                });


        superLikeProvider = builder.build();
        super_like_layout_comment.setProvider(superLikeProvider);


    }

    private void showSharedDlg() {
        if (null != newDetail && null != newDetail.getData()) {
            // The share summary strips HTML, then the regex removes every whitespace character,
            // and the result is cut to 50 characters.
            String content = newDetail.getData().getContent();
            if (TextUtils.isEmpty(content)) {
                content = "";
            } else {
                //过滤html标签
                content = StringUtils.Html2Text(content);
                //过滤\n制表符
                Pattern p = Pattern.compile("\\s*|\t|\r|\n");
                Matcher m = p.matcher(content);
                content = m.replaceAll("");
                if (content.length() > 50) {
                    content = content.substring(0, 50);
                }
            }

            // The share link carries the article id and user id; a vote article also gets
            // shareVote=1.
            String url = String.format("http://h5.dailynews.example/html/hotnews/code/details.html?id=%s&userId=%s",
                    newDetail.getData().getId(), LoginKeyUtil.getBizUserId());
            if (!StringUtils.isEmpty(path_vote)) {
                url = url + "&shareVote=1";
            }

            // A file type of 0 is changed to 1 on the detail itself before sharing.
            if (newDetail.getData().getFileType() == 0) {
                newDetail.getData().setFileType(1);
            }
            // The share image is the creator photo when titleFilePath is empty, otherwise
            // titleFilePath.
            if (StringUtils.isEmpty(newDetail.getData().getTitleFilePath())) {
                initSharedDlg(newDetail.getData().getId(), "2",
                        newDetail.getData().getTitle(), content,
                        newDetail.getData().getCreateUserPhoto(), url, taskId, newDetail.getData().getFileType());
            } else {
                initSharedDlg(newDetail.getData().getId(), "2",
                        newDetail.getData().getTitle(), content,
                        newDetail.getData().getTitleFilePath(), url, taskId, newDetail.getData().getFileType());
            }
        } else {
            return;
        }

        // Resets Common's user list for key 6001, then showShareLocal opens the dialog that
        // initSharedDlg prepared.
        Common.setUser_list(6001, new ArrayList<>());
        showShareLocal();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to the share SDK and, once a comment popup has been created, to that popup
        // too.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (popWindow != null) {
            popWindow.onActivityResult(requestCode, resultCode, data);
        }

    }


    /**
     * 收藏新闻
     */
    private void collectNews(String newsId) {
        commonPresenter.collectNews(newsId);
    }

    /**
     * 取消收藏
     *
     * @param newsId
     */
    private void unCollectNews(String newsId) {
        commonPresenter.unCollectNews(newsId);
    }

    // 评论输入框
    private void initDialog() {

        // Built only once; the release button posts the typed text through checkComment, and
        // dismissing the dialog closes the keyboard.
        if (bottomDialog == null) {
            bottom_bar_editable_ex = LayoutInflater.from(this).inflate(
                    R.layout.layout_content_bottom_editable, null, false);
            bottomDialog = new BottomDialog(this, true);
            bottomDialog.setContentView(bottom_bar_editable_ex);
            bottom_bar_edit_text = (EditText) bottom_bar_editable_ex
                    .findViewById(R.id.edit_text);
            btn_release = (TextView) bottom_bar_editable_ex.findViewById(R.id.btn_release);
            btn_release.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkComment();
                }
            });
            bottomDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    TDevice.closeKeyboard(bottom_bar_edit_text);
                }
            });

        }
    }

    private void checkComment() {
        // Requires login and a username that is neither empty nor the literal "null"; otherwise
        // the user is sent to login or to the profile screen.
        if (!LoginKeyUtil.isLogin()) {
            UiNavigateUtil.toastLoginActivity(this);
            return;
        }
        if (TextUtils.isEmpty(LoginKeyUtil.getUserName()) || "null".equals(LoginKeyUtil.getUserName())) {
            ToastUtil.show("亲，请先设置您的用户名哟~");
            UiNavigateUtil.startProfileActivity(this);
        } else {
            // The trimmed text must not be empty; the dialog closes on success, and the comment
            // report is sent right after the request starts, whatever its outcome.
            if (bottom_bar_edit_text != null) {
                String comment = bottom_bar_edit_text.getText().toString().trim();
                if (TextUtils.isEmpty(comment)) {
                    ToastUtil.show("评论点什么呢？");
                    return;
                }
                //发表评论
                commonPresenter.sendComment(newId, comment, "", new HttpResponeInterface() {
                    @Override
                    public void success() {
                        dismissBottomDialog();
                    }
                });
                //上报发表评论事件
                ReportActionUtils.reportNewDetail(tabId, contentType, newId, "评论", comment);

            }
        }
    }

    /**
     * 发送评论  上传图片
     */
    private void checkComment(String imgUrl, String text) {
        // Same login and username checks as the text-only overload.
        if (!LoginKeyUtil.isLogin()) {
            UiNavigateUtil.toastLoginActivity(this);
            return;
        }
        if (TextUtils.isEmpty(LoginKeyUtil.getUserName()) || "null".equals(LoginKeyUtil.getUserName())) {
            ToastUtil.show("亲，请先设置您的用户名哟~");
            UiNavigateUtil.startProfileActivity(this);
        } else {
            // Empty text is accepted when an image path is present; only both empty is refused.
            // Example: text "" with an uploaded path is posted as an image-only comment.
            String comment = text;
            if (TextUtils.isEmpty(comment) && StringUtils.isEmpty(imgUrl)) {
                ToastUtil.show("评论点什么呢？");
                return;
            }
            //发表评论
            commonPresenter.sendComment(newId, comment, imgUrl, new HttpResponeInterface() {
                @Override
                public void success() {
                    dismissBottomDialog();
                }
            });
            //上报发表评论事件
            ReportActionUtils.reportNewDetail(tabId, contentType, newId, "评论", comment);
        }
    }

    /**
     * 动态展示对话框
     */
    public void showBottomDialog(String name) {
        // Clears any old text; the hint becomes the name plus a space unless the name is "添加评论",
        // and the keyboard is requested 50 ms after show through the content view.
        bottomDialog.show();// 显示对话框
        bottom_bar_edit_text.setText("");
        if (!"添加评论".equals(name)) {
            bottom_bar_edit_text.setHint(name + " ");
        }
        bottom_bar_editable_ex.postDelayed(new Runnable() {
            @Override
            public void run() {
                TDevice.showSoftKeyboard(bottom_bar_edit_text);
            }
        }, 50);

    }

    public void dismissBottomDialog() {
        // The keyboard is closed before the dialog goes away.
        TDevice.closeKeyboard(bottom_bar_edit_text);
        bottomDialog.dismiss();
    }


    private void showUpdateDlg(String message) {
        // Appends ",请刷新页面" to the message; only the OK button closes the dialog, and it also
        // finishes the activity.
        new MaterialDialog.Builder(this).title("提示")
                .content(message + ",请刷新页面")
                .positiveText("确定")
                .canceledOnTouchOutside(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        finish();
                        dialog.dismiss();
                    }
                }).build().show();
    }


    /**
     * 加载新闻详情
     *
     * @param isRefresh 是否是刷新
     */
    private void loadDetail(String newsId, boolean isRefresh) {
        // Without a detail yet, refreshWebView builds from an empty document, so the WebView shows
        // a blank page until the answer arrives; isRefresh comes back in loadDetailSuccess.
        if (newDetail == null) {
            refreshWebView();
        }
        newDetailPresenter.loadDetail(newsId, isRefresh);
    }


    /**
     * 新闻内容  更新html
     */
    private void refreshWebView() {
        try {
            if (webView != null) {
                StringBuilder html = new StringBuilder();
                // fileurl is set only when the device type is "1", and that choice selects the
                // second page template below.
                String fileurl = null;
                if (newDetail != null) {
                    if (newDetail.getData().getDeviceType() != null && newDetail.getData().getDeviceType().equals("1")) {
                        fileurl = newDetail.getData().getTitleFilePath();
                    }
                }
                String linkUrl = "";
                if (!StringUtils.isEmpty(linkUrl)) {
                    webView.loadUrl(linkUrl);
                    return;
                }
                if (TextUtils.isEmpty(fileurl)) {
                    if (newDetail != null) {
                        String content = newDetail.getData().getContent();
                        if (!StringUtils.isEmpty(content)) {
                            // Content with inline font sizes has every "<p ...>" and "<span ...>"
                            // opening tag with attributes replaced by a line break, which drops
                            // their inline styles; "line-height:2em" becomes "2px".
                            if (content.contains("font-size:")) {
                                content = content.replaceAll("<p .*?>", "\r\n");
                                content = content.replaceAll("<span .*?>", "\r\n");
                            }
                            if (content.contains("line-height:2em")) {
                                content = content.replaceAll("line-height:2em", "line-height:2px");
                            }

                            /**
                             * 投票
                             */
                            if (content.contains("iframe-vote-secretballot")) {
                                int srcIndex = content.lastIndexOf("src=");
                                String path = content.substring(srcIndex);
                                Matcher matcher = Patterns.WEB_URL.matcher(path);
                                if (matcher.find()) {
                                    path_vote = matcher.group(0);
                                }
                            } else {
                                // Otherwise the first comma-separated titleFilePath entry becomes
                                // the poster of every <video> tag: "a.mp4,b.mp4" gives poster
                                // 'a.mp4'.
                                if (!StringUtils.isEmpty(newDetail.getData().getTitleFilePath())) {
                                    String[] videoUrl = newDetail.getData().getTitleFilePath().split(",");

                                    if (videoUrl.length > 0) {
                                        if (content.contains("<video")) {
                                            content = content.replaceAll("<video", "<video poster='" + videoUrl[0] +
                                                    "'");
                                        }
                                    }
                                }
                                // The default template takes body colour and font size from the
                                // fields, stretches images to full width, bounds video and audio
                                // to the width and sets iframes to 180 px tall.
                                html.append("<html><head><style type='text/css'> " +
                                        "body {margin:10;color:" + txt_color + ";font-size:" + fontSize + " !important; word-wrap:" + " break-word;text-align: justify;} " +
                                        ".content img{ height:auto !important;width:100% !important;}" +
                                        " video{max-width: 100%;}audio{clear:both;display:block;margin:auto;max-width: 100%;}iframe{height: 180px !important; }" +
                                        "</style> </head>");
                                html.append("<body><div class='content'>");
                                html.append(content);
                                html.append("</div></body></html>");
                            }
                        }
                    }
                } else {
                    if (newDetail != null) {
                        fileurl.split(",");
                        // The device-type "1" template wraps the raw content in a <p> with its own
                        // style, including rules for video controls, and forces color as the body
                        // colour.
                        html.append("<html><body>");
                        html.append("<style type='text/css'>img {height:auto !important;width:100% !important;}body{color:" + txt_color + ";font-size:" + fontSize + " !important;color:" + color +
                                "!important;word-wrap:break-word;font-family:Arial}video::-webkit-media-controls-enclosure {overflow:hidden;}video::-webkit-media-controls-panel {width: calc(100% + 32px);}video{max-width: 100%;}audio{clear:both;display:block;margin:auto;max-width: 100%;}"
                                + "</style>");
                        html.append("<p>");
                        html.append(newDetail.getData().getContent());
                        html.append("</p>");
                        html.append("</body></html>");
                    }
                }
                Log.i("html", html.toString());
                String content = html.toString();
                // Image URLs for the photo browser come from the finished HTML; both JavaScript
                // bridges are added again on each call under the same names.
                imageUrls = StringUtils.returnImageUrlsFromHtml(content);
                webView.addJavascriptInterface(new MJavascriptInterface(this, imageUrls), "imagelistener");
                webView.addJavascriptInterface(new WebViewIntent(this, this, newId), "androidIntent");
                /*
                添加投票事件
                 */
                if (StringUtils.isEmpty(path_vote)) {
                    // Every image after the first gets width 100%, its URL copied into alt and the
                    // local placeholder gif as src, and onPageFinished swaps them back. With three
                    // images, the first loads directly and the other two wait.
                    Document doc = Jsoup.parse(content);
                    Elements elements = doc.getElementsByTag("img");
                    int i = 0;
                    for (Element element : elements) {
                        if (i > 0) {
                            element.attr("width", "100%").attr("height", "auto");
                            element.attr("alt", element.attr("src"));
                            element.attr("src", "file:///android_asset/def_loading.gif");
                        }
                        i++;
                    }
                    // A network state of 0 prefers cached resources; otherwise default caching
                    // applies.
                    if (NetWorkUtil.getNetworkState(this) == 0) {
                        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                    } else {
                        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                    }

                    webView.loadDataWithBaseURL(null, doc.toString(), "text/html", "utf-8", null);
                } else {
                    // A vote page is shown by loading its URL instead of generated HTML.
                    webView.setVisibility(View.VISIBLE);
                    webView.loadUrl(path_vote);
                }
            }
        } catch (Exception e) {
            // Any failure while building or loading the page is only logged.
            Log.e(TAG, "refreshWebView", e);
        }
    }

    /**
     * 刷新视图
     */
    private void refreshView() {
        // Skipped once the activity is finishing; from here on, newDetail and its data must be
        // present.
        if (isFinishing()) {
            return;
        }
        // The header like count is always set. The bottom like label shows only above zero, and
        // the share count shows only above zero and is not hidden again here.
        if (newDetail.getData().getContentBehavior() != null) {
            zan_count.setText(newDetail.getData().getContentBehavior().getAgreeWithCount() + "");
            if (newDetail.getData().getContentBehavior().getAgreeWithCount() > 0) {
                text_zan.setText(newDetail.getData().getContentBehavior().getAgreeWithCount() + "");
                text_zan.setVisibility(View.VISIBLE);
            } else {
                text_zan.setVisibility(View.GONE);
            }

            if (newDetail.getData().getContentBehavior().getShareCount() > 0) {
                text_share_volume.setText(newDetail.getData().getContentBehavior().getShareCount() + "");
                text_share_volume.setVisibility(View.VISIBLE);
            }
        }
        /**
         * 新闻 内容 设置
         */

        if (null != news_title) {
            news_title.setText(newDetail.getData().getTitle());
            // The time text comes from the createDate extra, not from the loaded detail.
            text_time.setText(createDate);
            if (newDetail.getData().getContentBehavior() != null) {
                text_dian.setText("点击量:" + newDetail.getData().getContentBehavior().getSeeCount());
            }
        }

        String createById = newDetail.getData().getCreateById();
        String createUser = newDetail.getData().getCreateUser();
        String dataSourceIcon = TextUtils.isEmpty(newDetail.getData().getCreateUserPhoto()) ? newDetail.getData().getDataSourceIcon() : newDetail.getData().getCreateUserPhoto();
        newDetailPresenter.loadCreater(newDetail);

        // The collect button is selected for any value other than 0.
        if (0 == newDetail.getData().getIsCollection()) {
            image_collect.setSelected(false);
        } else {
            image_collect.setSelected(true);
        }

    }

    /**
     * 资源  赞  广告
     */
    private void refreshUserOper() {
        // Order matters: refreshAdv inserts ads after barRow's index. On the first call barRow is
        // not yet in homeNews, so indexOf gives -1 and the ads go to index 0; barRow is then
        // inserted at 0, ahead of them. Later calls find barRow and insert after it.
        findViewById(R.id.bottom_bar).setVisibility(fromMySelf ? View.GONE : View.VISIBLE);
        refreshView();//新闻页面
        refreshTitleInfo(newDetail);
        refreshAdv(newDetail);
        /**
         * 增加 点赞状态
         */
        if (!homeNews.contains(barRow)) {
            homeNews.add(0, barRow);
            adapter.notifyDataSetChanged();
        }
        // An empty video cover shows the static cover image; otherwise both players are set up
        // from the detail.
        if (StringUtils.isEmpty(newDetail.getData().getVideoCover())) {
            video_player.setVisibility(View.GONE);
            image_player.setVisibility(View.VISIBLE);
        } else {
            video_player.setVisibility(View.VISIBLE);
            image_player.setVisibility(View.GONE);
            setVideoUrl(video_player);
            setVideoUrl(videoPlayer);
        }
    }

    /**
     * 添加广告
     *
     * @param newDetail
     */
    private void refreshAdv(NewDetail newDetail) {
        // A null ad list keeps the current ads; otherwise the old rows are replaced by new rows of
        // file type 10 carrying cover, URL and title.
        List<NewDetail.Contents> listAdv = newDetail.getData().getAdvertisements();
        if (null != listAdv) {
            homeNews.removeAll(advRows);
            advRows.clear();
            List<Rows> rows = new ArrayList<>();
            for (NewDetail.Contents contents : listAdv
                    ) {
                Rows data = new Rows();
                data.setTitleFilePath(contents.getTitleFilePath());
                data.setFileType(10);
                data.setUrl(contents.getUrl());
                data.setTitle(contents.getTitle());
                rows.add(data);
            }
            advRows.addAll(rows);
            homeNews.addAll(homeNews.indexOf(barRow) + 1, rows);
        }
    }

    /**
     * 刷新点赞视图
     *
     * @param newDetail
     */
    private void refreshTitleInfo(NewDetail newDetail) {
        // Like state and count come from the detail, and the count is zero when ContentBehavior is
        // missing.
        this.barRow.setIsAgreeByMe(newDetail.getData().getIsAgreeByMe());
        ContentBehavior contentBehavior = newDetail.getData().getContentBehavior();
        if (contentBehavior != null) {
            this.barRow.setAgreeCount(contentBehavior.getAgreeWithCount());
        } else {
            this.barRow.setAgreeCount(0);
        }
        if (this.barRow.getIsAgreeByMe() == 1) {
            image_zan.setSelected(true);
        } else {
            image_zan.setSelected(false);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reading resumes if it was on before the pause; otherwise the synthesizer stays paused.
        if (null != synthesizer) {
            if (isSpeek) {
                synthesizer.resume();
            } else {
                synthesizer.pause();
            }
        }
        // The first resume after onCreate skips the reload; later resumes reload with isRefresh
        // true, which keeps the page already loaded.
        if (isload) {
            loadDetail(newId, true);
        }
        isload = true;

        // Comments reload from page 1 on every resume, which replaces all loaded comment pages and
        // sets pageCount back to 1.
        newDetailPresenter.loadComments(newId, 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each player restores the manager's previous listener and clears the last one before
        // releasing, which undoes the setLastListener calls made in the scroll handoff.
        if (video_player != null) {
            video_player.getGSYVideoManager().setListener(video_player.getGSYVideoManager().lastListener());
            video_player.getGSYVideoManager().setLastListener(null);
            video_player.releaseVideos();
            SwitchVideoUtil.release();
        }
        if (videoPlayer != null) {
            videoPlayer.getGSYVideoManager().setListener(videoPlayer.getGSYVideoManager().lastListener());
            videoPlayer.getGSYVideoManager().setLastListener(null);
            videoPlayer.releaseVideos();
            SwitchVideoUtil.release();
        }
        if (null != synthesizer) {
            synthesizer.release();
        }

        try {
            // Destroys the WebView, clears every cookie in the app's WebView cookie store,
            // detaches the clients, turns off JavaScript, clears the cache and removes three named
            // bridges; exceptions are ignored.
            if (null != webView) {
                webView.destroy();
                CookieSyncManager.createInstance(this);
                CookieManager.getInstance().removeAllCookie();
                CookieSyncManager.getInstance().sync();
                webView.setWebChromeClient(null);
                webView.setWebViewClient(null);
                webView.getSettings().setJavaScriptEnabled(false);
                webView.clearCache(true);
                webView.removeJavascriptInterface("searchBoxJavaBridge_");
                webView.removeJavascriptInterface("accessibility");
                webView.removeJavascriptInterface("accessibilityTraversal");
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // With no network, only the spinner is stopped. Otherwise the detail reloads with
        // isRefresh false, which rebuilds the page, along with recommendations and comment page 1.
        if (NetWorkUtil.getNetStatus(this) == NetWorkUtil.NetworkType.NONE) {
            ToastUtil.show("暂无网络访问，请检查网络");
            recycler_view.onRefreshComplete();
            return;
        }
        loadDetail(newId, false);
        newDetailPresenter.findRecommend(newId);
        newDetailPresenter.loadComments(newId, 1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        if (NetWorkUtil.getNetStatus(this) == NetWorkUtil.NetworkType.NONE) {
            ToastUtil.show("暂无网络访问，请检查网络");
            recycler_view.onRefreshComplete();
            return;
        }
        // Example: pageCount 2 with pageTotal 2 shows "no more"; with pageTotal 3, pageCount
        // becomes 3 and page 3 is requested, and loadCommentsSuccess or loadCommentsFail then
        // stops the spinner.
        if (pageCount >= pageTotal) {
            ToastUtil.show("暂无更多评论数据");
            recycler_view.onRefreshComplete();
            return;
        }
        if (pageCount < pageTotal) {
            pageCount++;
            newDetailPresenter.loadComments(newId, pageCount);
        }

    }

    /**
     * Titles from the view interface are ignored; the header title is set in refreshView.
     */
    @Override
    public void setTitle(String title) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses reading and both players; onResume decides whether reading continues.
        if (null != synthesizer) {
            synthesizer.pause();
        }
        video_player.onVideoPause();
        videoPlayer.onVideoPause();

    }

    @Override
    public void onBackPressed() {
        // Releases the synthesizer, detaches both players' callbacks and releases all players
        // before the default back handling finishes the screen.
        if (null != synthesizer) {
            synthesizer.release();
        }
        video_player.setVideoAllCallBack(null);
        videoPlayer.setVideoAllCallBack(null);

        GSYVideoManager.releaseAllVideos();
        super.onBackPressed();
    }

    @Override
    public void loadDetailSuccess(boolean isRefresh, NewDetail result) {
        int status = result.getStatus();
        switch (status) {
            case 200:
                // Stores the result, parses its points string as an int into
                // Common.task_number_read and caches the JSON for the next launch's onCreate.
                newDetail = result;
                Common.task_number_read = Integer.parseInt(result.getData().getPoints());
                CacheManager.getInstance().saveNewByPageFlag(newId + "_NewDetail", new Gson().toJson(result));
                //只有头部变动时刷新dom树
                if (!isRefresh) {
                    // isRefresh is true only for reloads from onResume; then the loaded page is
                    // kept and only the surrounding views update.
                    refreshWebView();//刷新阅读内容
                }
                refreshUserOper();//用户亲自接触相关
                ReportActionUtils.reportNewDetail(tabId, contentType, newId, "进入观看");
                break;
            // A 500 status shows the refresh dialog and removes the header; other statuses change
            // nothing here.
            case 500://系统异常
                showUpdateDlg("服务器错误");
                adapter.removeAllHeaderView();
                break;
        }
        // Shows the speaker when the detail is readable and the synthesizer is ready; handle makes
        // the same check when the ready message arrives after the detail.
        if (getSpeekContent() && initTTS) {
            findViewById(R.id.img_laba).setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void loadDetailFail(String error) {
        // An error of "1" means parsing failed: a toast appears and the header is removed; the
        // spinner is hidden for any error.
        if ("1".equals(error)) {
            Toast.makeText(this, "数据解析失败", Toast.LENGTH_SHORT).show();
            adapter.removeAllHeaderView();
        }
        progress_view.setVisibility(View.GONE);
    }

    @Override
    public void findRecommendSuccess(ArrayList<Rows> rows) {
        homeNews.removeAll(recommends);
        recommends.clear();
        // Keeps at most the first three rows; five rows give the first three, while two rows are
        // kept as they are.
        if (rows.size() > 3) {
            recommends.add(rows.get(0));
            recommends.add(rows.get(1));
            recommends.add(rows.get(2));
        } else {
            recommends.addAll(rows);
        }
        // The chosen ad is removed and re-inserted at the front, so it appears once even if
        // getAdInfoSuccess already added it.
        if (null != beans) {
            recommends.remove(beans);
            recommends.add(0, beans);
        }

        // When every comment is in homeNews (true when there are none), comments are lifted out
        // and re-added after the recommendations; otherwise the recommendations are appended.
        if (!homeNews.containsAll(commnets)) {
            homeNews.addAll(recommends);
        } else {
            homeNews.removeAll(commnets);
            homeNews.addAll(recommends);
            homeNews.addAll(commnets);
        }
        int  commentSize= commnets.size();
        // The placeholder is removed and, when there are no comments, appended again; with
        // commentSize 0 the index equals the list size, so it goes at the end.
        homeNews.remove(noCommet);
        if(commentSize == 0){
            homeNews.add(homeNews.size()-commentSize,noCommet);
        }
        adapter.notifyDataSetChanged();
        // The loading footer is removed once recommendations have arrived.
        adapter.removeFooterView(head_progress);
    }

    @Override
    public void loadCreaterSuccess(int foll) {

    }

    @Override
    public void loadCommentsSuccess(int page, NewComents result) {
        if (result.getStatus() == 200) {
            // Stores the page just loaded and the total used by pull-up paging.
            pageCount = page;
            pageTotal = result.getData().getTotal();
            int records = result.getData().getRecords();//评论数量
            // The comment count label appears only for a nonzero count and is not hidden again
            // when it drops to zero.
            if (records != 0) {
                text_comment_volume.setText(records + "");
                text_comment_volume.setVisibility(View.VISIBLE);
            }

            homeNews.removeAll(commnets);
            if (result.getData().getPage() == 1) {
                commnets.clear();
                commnets.addAll(result.getData().getRows());
            } else {
                commnets.addAll(result.getData().getRows());
            }
            homeNews.addAll(commnets);
            int  commentSize= commnets.size();
            homeNews.remove(noCommet);
            if(commentSize == 0){
                homeNews.add(homeNews.size()-commentSize,noCommet);
            }
            /**
             * 优化布局
             */
            adapter.notifyDataSetChanged();
            adapter.removeFooterView(head_progress);
        }
        // Stops the refresh spinner whatever the status.
        recycler_view.onRefreshComplete();
        // One-time scroll requested by the "scroll" extra, delayed 500 ms so the new rows are laid
        // out first.
        if (isScrollToComment) {
            isScrollToComment = false;
            image_comment.postDelayed(new Runnable() {
                @Override
                public void run() {
                    srcolltoComment();
                }
            }, 500);//延迟0.5秒滚动
        }
        // A non-empty chat extra makes every successful comment load scroll to the comments.
        if (!StringUtils.isEmpty(chat)) {
            image_comment.postDelayed(new Runnable() {
                @Override
                public void run() {
                    srcolltoComment();
                }
            }, 500);//延迟0.5秒滚动
        }
    }

    @Override
    public void loadCommentsFail() {
        recycler_view.onRefreshComplete();
    }


    @Override
    public void getAdInfoSuccess(AdBaseBean adBaseBean) {
        if (adBaseBean.getData() != null) {
            if (adBaseBean.getData().size() > 0) {
                // Copies the ads and picks one at random; with four ads nextInt(4) gives an index
                // from 0 to 3.
                List<AdBean> adBeanList = new ArrayList<>();
                for (int i = 0; i < adBaseBean.getData().size(); i++) {
                    adBeanList.add(adBaseBean.getData().get(i));
                }
                if (adBeanList != null && adBeanList.size() > 0) {
                    Random mRandom = new Random();
                    int random = mRandom.nextInt(adBeanList.size());
                    beans = adBeanList.get(random);
                    // The ad reaches homeNews only when findRecommendSuccess next copies
                    // recommends in.
                    recommends.add(0, beans);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Left empty; this screen takes no action on the WebView bridge's scan and small-video
     * callbacks.
     */
    @Override
    public void scanCallBack() {

    }

    @Override
    public void smallVideoCallBack() {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Keys match those onCreate restores; chat and taskId are not saved.
        outState.putString("FROM", tabId);
        outState.putString("ID", newId);
        outState.putString("COLUMNID", columnId);
        outState.putInt("filetype", filetype);
        outState.putString("title", title);
        outState.putString("createUserName", createUserName);
        outState.putString("userIcon", userIcon);
        outState.putString("createDate", createDate);
        outState.putInt("isFoll", isFoll);
        outState.putString("url", mvpUrl);
        outState.putString("imageUrl", imageUrl);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void sendCallBack(String txt, boolean isSendSay, Uri image) {
        // The comment popup's send action goes straight to commitForwardFinal with its text, image
        // and forward choice.
        commitForwardFinal(txt, image, isSendSay);
    }

    /**
     * Opens the contacts picker with RESULT_CODE; onActivityResult hands the result to the comment
     * popup.
     */
    @Override
    public void callCallBack() {
        //通讯录
        startActivityForResult(new Intent(this, CallUserActivity.class), RESULT_CODE);
    }

    /**
     * 最终发表评论
     *
     * @param txt
     * @param image
     * @param isSendSay //是否同时发表说说
     */
    public void commitForwardFinal(final String txt, Uri image, final boolean isSendSay) {
        // With an image, the Uri is resolved to a file path and the file is added only if it
        // exists, then uploaded. On success the forward (when requested) and the comment both use
        // the returned path; on failure nothing is posted. Without an image, both use an empty
        // path.
        if (null != image) {
            HashMap<String, File> files = new HashMap<>();
            String imagePath = FileUtil.getRealPathFromUri(this, image);
            File file = new File(imagePath);
            if (file != null && file.exists()) {
                files.put("file", file);
            }
            new UploadUtil(this).getPicPath(files, new UploadUtil.PathCallBack() {

                @Override
                public void success(String picPath) {
                    if (isSendSay) {// 发表说说
                        commitForward(picPath, txt);
                    }
                    checkComment(picPath, txt);
                }

                @Override
                public void failure(String error) {
                    ToastUtil.show("失败!");
                }
            });
        } else {
            // 发表说说
            if (isSendSay) {
                commitForward("", txt);
            }
            checkComment("", txt);
        }
    }

    /**
     * 发送说说
     *
     * @param filePath
     * @param comment
     */
    private void commitForward(String filePath, String comment) {
        // Posts a forward with the content id, comment, contentStyle "6001" and the file path only
        // when non-empty. Status 200 shows the success toast, other statuses show the server
        // message, and a request failure shows a network toast.
        HashMap map = new HashMap<>();
        map.put("contentId", newId + "");
        map.put("comment", comment);
        if (!StringUtil.isEmpty(filePath)) {
            map.put("filePath", filePath);
        }
        map.put("contentStyle", "6001");

        Log.i("follow", "contentId = " + newId + "");
        Log.i("follow", "comment = " + comment);
        Log.i("follow", "filePath = " + filePath);
        Log.i("follow", "contentStyle = 6001");
        HttpProxy httpProxy = new HttpProxy();
        httpProxy.commitForward(map, new ResponsJsonObjectData<BaseNullEntity>() {


            @Override
            public void success(BaseNullEntity baseNullEntity) {
                if (baseNullEntity.getStatus() == 200) {
                    ToastUtil.show("转发成功!");
                } else {
                    ToastUtil.show(baseNullEntity.getMessage());
                }
            }

            @Override
            public void failure(String error) {
                ToastUtil.show("网络不给力!");
            }
        });
    }

    /**
     * Left empty; this screen takes no action on these comment popup callbacks.
     */
    @Override
    public void cancleActivity() {

    }

    @Override
    public void picCallBack() {

    }

    @Override
    public void emojiCallBack() {

    }

    /**
     * 创建投票
     */
    @Override
    public void createVoteCallBack() {


    }
}
