/*
 * Shows the detail screen for one news item as a pull-to-refresh list: a header view holds the
 * title, author block, inline video and a WebView with the article HTML, and the rows below hold a
 * like bar, ad rows, recommendations and paged comments. onCreate reads the item id, draws any
 * cached detail at once, then asks the presenters for fresh detail, recommendations and ads; the
 * INewDetailView callbacks write the results into the shared homeNews list and refresh the
 * adapter. Comments, recommendations and ads are also kept in their own lists so each group can be
 * removed from homeNews and put back without duplicates. The screen also reads the article aloud,
 * and handles sharing, following, collecting, liking, dislike feedback, comment posting and
 * floating mini-program icons.
 */
package com.galmera.dailynews.content;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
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
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.ellalin.BaseUtils.CountUtil;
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

import derson.com.multipletheme.colorUi.util.ColorUiUtil;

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
 * Receives pull-down and pull-up events from the list, presenter results through INewDetailView,
 * calls from the page script through WebViewIntent.ScanInterface, and send, pick and mention
 * events from the comment popup through CommentCallBack.
 */
public class NewDetailActivity extends BasicActivity implements PullToRefreshBase.OnRefreshListener2,
        INewDetailView, WebViewIntent.ScanInterface, CommentPopWindow.CommentCallBack {
    /**
     * Request code for CallUserActivity; onActivityResult passes every result on to the share SDK
     * and to the open comment popup, which decide what to do with it.
     */
    public static final int RESULT_CODE = 1100;
    private static final String TAG = "NewDetailActivity";
    private PullToRefreshRecyclerView recycler_view;//新闻详情、评论列表
    private ConstraintLayout newsInfoLayout;
    ImageView image_comment;//评论
    CircleImageView image_float_service;
    private TextView text_comment_volume;//评论条数
    private TextView text_zan;//点赞条数
    private TextView text_share_volume;//分享条数
    private ImageView image_zan;
    private ImageView image_portrait, image_portrait_2;//头像
    private TextView text_source;//内容来源
    private TextView text_source_2;//内容来源2
    private TextView text_fans_volume, text_fans_volume_2;//粉丝数
    private ImageView img_v, img_v2;
    private TextView btn_follow, btn_follow_2;//关注
    private ImageView image_collect;//收藏
    private ImageView image_share;//分享
    private ImageView image_right;
    private ImageView img_laba;
    private TextView news_title;//内容标题
    private List<Follow> follows;
    private WebView webView;
    private String[] imageUrls;//新闻图片列表
    private View progress_view;//进度条
    MarqueeTextView textview_comment_desc;//想说什么
    private LinearLayout layout_comment;//想说什么layout
    private PopupWindow mPopupWindow;
    private EditText edit_text;
    private View head_progress;//加载中布局
    /**
     * Restored from the saved state when it has a non-empty ID, otherwise read from the intent;
     * chat is only read from the intent, so after a restore it stays null.
     */
    private String newId, tabId, columnId, chat;//新闻id//来源id
    /**
     * pageTotal comes from each comment response and pageCount is the last page loaded. Because
     * pageTotal starts at 0, a pull-up before the first comment response reports that there is no
     * more data.
     */
    private int pageTotal, pageCount = 1;//评论总数量//当前页数
    /**
     * Backing list of the adapter. The like bar is kept at index 0 with ad rows right after it,
     * then recommendations, then comments or the no-comment placeholder; the callbacks below keep
     * to this order when they rebuild it.
     */
    private List<NewDetailMultiItemEntity> homeNews = new ArrayList<>();//详情页数据集合[webView,shared,recommend]
    /**
     * Mirror of the comment rows currently in homeNews, so a new page can removeAll them by
     * equality and re-append them in one block.
     */
    private List<NewDetailMultiItemEntity> commnets = new ArrayList<>();//详情页评论集合
    /**
     * Mirror of the recommendation rows in homeNews, at most three plus the chosen ad at the
     * front.
     */
    private List<NewDetailMultiItemEntity> recommends = new ArrayList<>();//详情页相关推荐集合
    private View item_news_webview;//头部View
    private SuperLikeLayout super_like_layout_comment;
    private CommonPresenter commonPresenter;
    private NewDetailPresenter newDetailPresenter;
    private BitmapProvider.Provider superLikeProvider;//点赞动画图片provider
    private NewsDetailAdapter adapter;//详情页适配器
    private NewDetail newDetail;//详情bean
    private ConstraintLayout title_contain, cl_2001, cl_2004, title_contain1;
    private TextView zan_count;//感谢XX人支持
    int pic_max_width;//图片最大宽度
    int screenWidth;//屏幕宽度
    /**
     * Makes sure the read-to-bottom report and readCount request fire only once per activity
     * instance.
     */
    Boolean isRead = false;//已读上报过了
    private String contentType = "新闻";//上报类型新闻
    /**
     * Single like-bar row. zanClick and refreshTitleInfo change its count and flag in place, and
     * refreshAdv uses its index as the point where ads are inserted.
     */
    private Rows barRow;//webview上方点赞那一栏集合
    /**
     * The one ad chosen at random in getAdInfoSuccess; findRecommendSuccess puts it first among
     * the recommendations.
     */
    private AdBean beans;//广告item
    private ImageView image_small1, image_small2, image_small3, image_small4;
    private ImageView close1, close2, close3, close4;
    private BottomDialog bottomDialog;
    private View bottom_bar_editable_ex;
    private EditText bottom_bar_edit_text;
    private TextView btn_release;
    /**
     * CSS font size put into the generated article HTML; onCreate replaces it with the stored
     * preference.
     */
    String fontSize = "20px";//修改字体大小需要的变量
    private boolean isScrollToComment = false;//是否需要滚动到评论区
    String color = "#000000";//修改内容文字颜色需要的变量
    /**
     * App-wide handler that receives the like state of this item from zanClick, so it can be shown
     * elsewhere; messages are only sent when it is non-null.
     */
    private BizListFragment.MyHandler mHandler = null;
    String txt_color = "#222222";
    /**
     * False until the first onResume, so the resume that follows onCreate does not request the
     * detail a second time.
     */
    boolean isload = false;
    private uiStandardGSYVideoPlayer videoPlayer, video_player;
    /**
     * istop and isbottom record which of the two players was last made active, so playback is
     * handed over only once each time the scroll crosses the boundary; isVideo turns true only
     * after the inline start button reports a successful start.
     */
    private boolean istop, isbottom, isVideo;
    private String taskId;
    private CommentPopWindow popWindow;
    private boolean isSpeek = false;
    private boolean isPause = false;
    private boolean fromMySelf = false;
    /**
     * Set in onPageFinished; the reading-task dialog in the scroll listener waits for it.
     */
    private boolean webFinish = false;
    /**
     * Placeholder row shown at the end of the list while there are no comments.
     */
    private NewComents.NoCommet noCommet = new NewComents.NoCommet();//没有评论提示
    /**
     * Ad rows built from the detail response, kept so a new response can replace them.
     */
    private List<Rows> advRows = new ArrayList<>();//详情页广告集合

    /**
     * Mixed online and offline synthesis mode passed to the engine config in initialTts.
     */
    protected TtsMode ttsMode = TtsMode.MIX;
    /**
     * Receives engine messages in handle(); it must exist before initialTts, which gives it to
     * both the listener and the synthesizer.
     */
    protected Handler mainHandler;// 与UI线程通信
    protected MySyntherizer synthesizer;
    /**
     * True once the engine reports it is ready; the speaker icon needs this and speakable content
     * before it is shown.
     */
    private boolean initTTS = false;
    /**
     * Vote page URL taken from the article content. When set, the WebView loads it directly
     * instead of generated HTML, and shared links get shareVote=1. Nothing in this class clears
     * it.
     */
    private String path_vote;
    /**
     * Raw dislike-reason response kept from the first successful fetch, so later taps build the
     * popup without a network call.
     */
    private String jsonDataStr = null;

    /**
     * Sets up the screen in a fixed order: views are found in initView before initViewEvent wires
     * them and before the header is added to the adapter, and any cached detail is drawn before
     * the network request, so loadDetail finds a non-null newDetail and does not render the
     * WebView twice.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {//首次进入
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.activity_new_detail);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white));
        commonPresenter = new CommonPresenter(this);
        newDetailPresenter = new NewDetailPresenter(this);
        screenWidth = CommonUtil.getScreenWidth(this);
        // Screen width minus 50dp, for example 1080 px at density 3: 1080 - 150 = 930 px.
        pic_max_width = CommonUtil.getScreenWidth(this) - DensityUtils.dip2px(this, 50);
        Intent intent = getIntent();
        taskId = intent.getStringExtra("taskId");
        // Saved state wins only when it carries a non-empty ID; a recreated activity keeps showing
        // the same item even if the intent is stale.
        if (savedInstanceState != null && !StringUtils.isEmpty(savedInstanceState.getString("ID"))) {
            newId = savedInstanceState.getString("ID");
            tabId = savedInstanceState.getString("FROM");
            columnId = savedInstanceState.getString("COLUMNID");
        } else {
            chat = intent.getStringExtra("CHAT");
            newId = intent.getStringExtra("ID");
            tabId = intent.getStringExtra("FROM");
            columnId = intent.getStringExtra("COLUMNID");
        }
        // Only the presence of the extra matters, not its value; loadCommentsSuccess scrolls once
        // and then clears the flag.
        if (intent.hasExtra("scroll")) {//是否需要滚动到评论
            isScrollToComment = true;
        }
        // Items the user posted hide the bottom action bar and use the adapter constructor that
        // takes true.
        if (intent.hasExtra("mySelf")) {//我自己发布的详情否
            findViewById(R.id.bottom_bar).setVisibility(View.GONE);
            fromMySelf = true;
        }
        follows = new ArrayList<>();
        initView();
        initViewEvent();
        mHandler = App.getInstance().getMyHandler();
        homeNews.clear();
        // The bar row exists before any data arrives, so zanClick and refreshTitleInfo can always
        // write to it.
        barRow = new Rows();
        barRow.setFileType(NewDetailMultiItemEntity.BAR);
        if (fromMySelf)
            adapter = new NewsDetailAdapter(homeNews, true);
        else
            adapter = new NewsDetailAdapter(homeNews);
        adapter.setActivity(this);
        //设置WebView属性，能够执行Javascript脚本
        WebViewSettingUtil.WebViewSetting(getApplicationContext(), webView);
        webView.setBackgroundColor(getResources().getColor(R.color.item_white));
        webView.setFocusableInTouchMode(true);
        webView.setFocusable(true);
        webView.requestFocus(View.FOCUS_DOWN);
        color = getResources().getString(R.string.webview_color);
        txt_color = getResources().getString(R.string.webview_txt_color);
        // Stored size is cast to int before the unit is added, so 18.5 becomes "18px".
        fontSize = (int) PreferenceHelper.getFontSize(getApplicationContext()) + "px";//字体大小
        // The header holds the WebView and author block; the footer loading view stays until
        // recommendations or comments arrive and remove it.
        adapter.addHeaderView(item_news_webview);//头部View
        adapter.addFooterView(head_progress);//Loading底部View
        recycler_view.getRefreshableView().setAdapter(adapter);
        // Pull-down reloads detail, recommendations and the first page of comments; pull-up asks
        // for the next comment page.
        recycler_view.setMode(PullToRefreshBase.Mode.BOTH);
        recycler_view.setOnRefreshListener(this);//下拉上拉刷新监听

        recycler_view.getRefreshableView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // infoBottom is the bottom of the author block inside the header, and headerTop
                // becomes negative as the header scrolls up. For example, with infoBottom 300 and
                // headerTop -350, -300 > -350 holds, so the author block is off screen and the
                // toolbar shows the compact author info instead of the title.
                int infoBottom = newsInfoLayout.getTop() + newsInfoLayout.getHeight();
                int headerTop = adapter.getHeaderLayout().getTop();
                if (-infoBottom > headerTop) {
                    title_contain.setVisibility(View.VISIBLE);//基本信息布局
                    title_contain1.setVisibility(View.GONE);//新闻标题、图片
                } else {
                    title_contain.setVisibility(View.GONE);
                    title_contain1.setVisibility(View.VISIBLE);
                }
                // While a video has been started, the top player and the inline player swap roles
                // as the header scrolls: near the top the inline player takes the stream, and once
                // the header passes its 14dp margin the top player takes it. Each swap saves the
                // playing view's state, makes it the manager's last listener and clones the state
                // into the other view, so playback continues rather than restarting.
                if (isVideo) {//播放视频自动小播放界面
                    if (-infoBottom <= (headerTop + getResources().getDimensionPixelSize(R.dimen.margin_14dp))) {
                        // istop and isbottom make sure each handover runs only on the first scroll
                        // event after the boundary is crossed, not on every pixel of movement.
                        istop = false;
                        if (!isbottom) {
                            videoPlayer.setVisibility(View.GONE);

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
                    } else {
                        isbottom = false;
                        if (!istop) {
                            videoPlayer.setVisibility(View.VISIBLE);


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
                    }

                }
                // Unlike the bottom report below, this check has no once-only flag, so
                // Common.integralDialog is called on each scroll callback while the list sits at
                // the bottom after the page has loaded.
                if (webFinish && Common.isSlideToBottom(recyclerView)) {
                    Log.i("tag", "-----------------");
                    Common.integralDialog(NewDetailActivity.this, "TASK_READ");
                }
                // canScrollVertically(1) is false when the list cannot move further down, which
                // counts as reading to the end.
                if (!recyclerView.canScrollVertically(1)) {
                    if (!isRead) {
                        ReportActionUtils.reportNewDetail(tabId, contentType, newId, "读到底部");
                        isRead = true;
                        //读到底部
                        commonPresenter.readCount(newId);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        // Child clicks receive the data index, which does not count the header view, so refresh
        // calls must add the header count to reach the adapter position.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter1, View view, int position) {
                int id = view.getId();
                // Liking is refused when the item's isAgree flag is 1; otherwise zanClick toggles
                // the bar row and position + 1 moves past the single header added in onCreate.
                if (id == R.id.like_like) {
                    if (newDetail != null && newDetail.getData() != null) {
                        if (newDetail.getData().getIsAgree() == 1) {
                            ToastUtil.show("抱歉，该文章不支持点赞");
                            return;
                        }
                        zanClick(view);
                        adapter1.notifyItemChanged(position + 1);
                    }
                }
                if (id == R.id.like_unlike) {
                    initPopup(view, newId, tabId, position);//不喜欢

                }
                if (id == R.id.like_click) {//评论点赞
                    Object entity = adapter1.getItem(position);
                    if (entity instanceof NewComents.Rows) {
                        NewComents.Rows item1 = (NewComents.Rows) entity;
                        // Toggles the comment's own like flag between 1 and 2 and sends the new
                        // value, then moves the count the same way. For example, flag 2 with count
                        // 5 becomes flag 1 with count 6, and a second tap gives flag 2 and count
                        // 5.
                        item1.setIsAgreeByme(item1.getIsAgreeByme() == 1 ? 2 : 1);
                        commonPresenter.zanAndcai(newId, item1.getIsAgreeByme(), item1.getId());
                        if (item1.getIsAgreeByme() == 1)
                            item1.setAgreeWithCount(item1.getAgreeWithCount() + 1);
                        else
                            item1.setAgreeWithCount(item1.getAgreeWithCount() - 1);
                        adapter1.notifyItemChanged(adapter1.getHeaderLayoutCount() + position);//刷新整个item
                    }
                }
                if (id == R.id.image_portrait) {//头像
                    Object entity = adapter1.getItem(position);
                    if (entity instanceof NewComents.Rows) {
                        NewComents.Rows item = (NewComents.Rows) entity;
                        UiNavigateUtil.startAuthorActivity(NewDetailActivity.this, item.getCommentUserId(),
                                item.getUserName());
                    }
                }
                if (id == R.id.img_comment) {//评论图片
                    Object entity = adapter1.getItem(position);
                    if (entity instanceof NewComents.Rows) {
                        NewComents.Rows item2 = (NewComents.Rows) entity;
                        // The photo browser gets a one-element array with the comment image and an
                        // empty current URL.
                        String[] url2 = new String[]{item2.getTitleFilePath()};
                        Intent it2 = new Intent();
                        it2.putExtra("imageUrls", url2);
                        it2.putExtra("curImageUrl", "");
                        it2.setClass(NewDetailActivity.this, PhotoBrowserActivity.class);
                        startActivity(it2);
                    }
                }
                // Same comment entry as the bottom bar: refused when isComment is 1, and nothing
                // opens while the detail has not loaded.
                if (id == R.id.tv_send_pinglun) {//说什么
                    if (newDetail != null && newDetail.getData() != null) {
                        if (newDetail.getData().getIsComment() == 1) {
                            ToastUtil.show("抱歉，该文章不支持评论");
                            return;
                        }
                        popWindow = new CommentPopWindow(NewDetailActivity.this,
                                textview_comment_desc.getText().toString(), layout_comment);
                        popWindow.setCommentCallBack(NewDetailActivity.this);
                        popWindow.showPop(layout_comment);
                    }
                }
            }
        });

        // Taps on recommendation or ad rows first report a down-see count for the current item and
        // then open the row; taps on comment rows open the reply dialog.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                if (adapter1.getItem(position) instanceof HomeMultiItemEntity) {//相关推荐 groupNews
                    commonPresenter.downSeeCount(newId);//详情页点击相关推荐上报给后台
                    if (adapter1.getItem(position) instanceof Rows) {
                        UiNavigateUtil.startDetailActivityFromDetail(NewDetailActivity.this, (Rows) adapter1.getItem(position), "");
                    } else if (adapter1.getItem(position) instanceof AdBean) {
                        UiNavigateUtil.startAdActivity(NewDetailActivity.this, (AdBean) adapter1.getItem(position));
                    }
                } else if (adapter1.getItem(position) instanceof NewComents.Rows) {//有评论
                    NewComents.Rows item = (NewComents.Rows) adapter1.getItem(position);
                    //回复
                    showReplyDialog(item, adapter1);
                }
            }
        });
        // When the page asks for a new window, a throwaway WebView is handed back through the
        // transport message; its first navigation is caught and opened in SimpleWebActivity, using
        // this item's title, cover and id as share data. It reads newDetail, so it depends on the
        // detail having loaded.
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                WebView newWebView = new WebView(view.getContext());
                newWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view1, String url) {
                        Log.e("shouldOverrideUrl", url);
                        Intent intent = new Intent(NewDetailActivity.this, SimpleWebActivity.class);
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
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(newWebView);
                resultMsg.sendToTarget();
                return true;
            }
        });
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {  //表示网页加载完成
                // JavaScript and automatic image loading are switched on only after the first load
                // finishes, and then the image scripts are injected.
                progress_view.setVisibility(View.GONE);//进度条
                view.getSettings().setJavaScriptEnabled(true);
                if (!view.getSettings().getLoadsImagesAutomatically()) {

                    view.getSettings().setLoadsImagesAutomatically(true);

                }
                super.onPageFinished(view, url);
                addImageClickListener(view);//图片点击
                // Once set, the scroll listener may show the reading-task dialog.
                webFinish = true;
                //评论数据
                String json = CacheManager.getInstance().readNewByPageFlag("details" + newId + "6");
                // Comment JSON stored in CacheManager under a key built from newId is merged in
                // the same way as loadCommentsSuccess, but the paging counters are left alone. Any
                // parse error is swallowed and the list keeps what it had.
                if (!StringUtils.isEmpty(json)) {
                    try {
                        NewComents coments = new Gson().fromJson(json, NewComents.class);
                        if (coments.getStatus() == 200) {
                            int number = coments.getData().getRecords();
                            if (number != 0) {//评论数不为0才显示
                                text_comment_volume.setText("" + number);
                                text_comment_volume.setVisibility(View.VISIBLE);
                            }
                            // Comments leave homeNews before the merge so the re-append does not
                            // duplicate them; page 1 replaces the set and later pages append to
                            // it.
                            homeNews.removeAll(commnets);
                            if (coments.getData().getPage() == 1) {
                                commnets.clear();
                                commnets.addAll(coments.getData().getRows());
                            } else {
                                commnets.addAll(coments.getData().getRows());
                            }
                            homeNews.addAll(commnets);//底部评论
                        }
                        // The list is scrolled back to the top after the merge, so the article
                        // stays in view even when the cached JSON has a non-200 status.
                        recycler_view.getRefreshableView().scrollToPosition(0);
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        //处理解析json异常
                    }
                }
            }

            // The first script undoes the lazy-loading swap made in refreshWebView: any img still
            // showing def_loading.gif gets its real URL back from alt. The second script makes
            // every img call openImage on the imagelistener bridge, which refreshWebView
            // registered with the page's image list.
            private void addImageClickListener(WebView webView) {
                webView.loadUrl("javascript:(function(){" +
                        "var objs = document.getElementsByTagName(\"img\"); " +
                        "for(var i=0;i<objs.length;i++)  " +
                        "{     if(objs[i].src.indexOf(\"def_loading.gif\")<0) {     } " +
                        "else {         objs[i].src = objs[i].alt;     }}" +
                        "})()");

                webView.loadUrl("javascript:(function(){" +
                        "var objs = document.getElementsByTagName(\"img\"); " +
                        "for(var i=0;i<objs.length;i++)  " +
                        "{    objs[i].onclick=function()  " +
                        "    {  " +
                        "        window.imagelistener.openImage(this.src);  " +
                        "    }  " +
                        "}" +
                        "})()");
            }

            // Defers to the default WebViewClient handling, which cancels a load that has an SSL
            // error.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }
        });
        //1、加载缓存的新闻详情
        String json = CacheManager.getInstance().readNewByPageFlag(newId + "_NewDetail");
        // Gson returns null for an empty or missing entry, so a first visit skips the cached
        // render and waits for the network.
        newDetail = new Gson().fromJson(json, NewDetail.class);
        if (newDetail != null) {
            refreshWebView();
            refreshUserOper();
        }
        //2、请求新闻详情
        loadDetail(newId, false);
        //3、请求相关推荐
        newDetailPresenter.findRecommend(newId);
        //4、新闻详情页广告位获取
        newDetailPresenter.getAdInfo();
        //语音阅读
        mainHandler = new Handler() {

            // Every engine message goes to handle(), which runs on the main thread because the
            // handler was created in onCreate.
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                handle(msg);
            }
        };
        // The engine starts asynchronously; its ready message (what 20000) may arrive before or
        // after the detail.
        this.initialTts(); // 初始化TTS引擎
        //小程序-新闻插件
        image_small1 = (ImageView) findViewById(R.id.image_small1);
        // The four floating mini-program icons start hidden; showSmall shows them and each close
        // button hides only its own icon.
        image_small2 = (ImageView) findViewById(R.id.image_small2);
        image_small3 = (ImageView) findViewById(R.id.image_small3);
        image_small4 = (ImageView) findViewById(R.id.image_small4);

        close1 = (ImageView) findViewById(R.id.close1);
        close1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close1.setVisibility(View.GONE);
                image_small1.setVisibility(View.GONE);
            }
        });
        close2 = (ImageView) findViewById(R.id.close2);
        close2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close2.setVisibility(View.GONE);
                image_small2.setVisibility(View.GONE);
            }
        });
        close3 = (ImageView) findViewById(R.id.close3);
        close3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close3.setVisibility(View.GONE);
                image_small3.setVisibility(View.GONE);
            }
        });
        close4 = (ImageView) findViewById(R.id.close4);
        close4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close4.setVisibility(View.GONE);
                image_small4.setVisibility(View.GONE);
            }
        });
        // Floating services come from JSON cached for this tab and column. Returning early on an
        // empty cache is harmless because this is the last step of onCreate, and any parse or view
        // error is swallowed.
        try {
            String json2 = CacheManager.getInstance().readNewByPageFlag(tabId + columnId + "smallService");
            if (TextUtils.isEmpty(json2)) {
                return;
            }
            SmallServiceEntity smallService = new Gson().fromJson(json2, new TypeToken<SmallServiceEntity>() {
            }.getType());
            if (smallService.data != null && smallService.data.size() > 0) {
                int number = 0;
                for (SmallServiceEntity.SmallEntiry small : smallService.data) {
                    // Only entries with positions 5 to 8 are shown, filling the four slots in list
                    // order. For positions [1,5,7,6,8,5], slots 1 to 4 get 5, 7, 6 and 8; the last
                    // 5 is counted as number 5 and not shown.
                    if (small.getPosition() == 5
                            || small.getPosition() == 6
                            || small.getPosition() == 7
                            || small.getPosition() == 8
                            ) {
                        number++;
                        if (number == 1) {
                            showSmall(image_small1, small, close1);
                        } else if (number == 2) {
                            showSmall(image_small2, small, close2);
                        } else if (number == 3) {
                            showSmall(image_small3, small, close3);
                        } else if (number == 4) {
                            showSmall(image_small4, small, close4);
                        }
                    }
                }


            }
        } catch (Exception e) {

        }
    }

    /**
     * Turns engine messages into UI state; other message codes are only logged.
     */
    protected void handle(Message msg) {
        int what = msg.what;
        switch (what) {
            // Playback ended, so speak() will start from the beginning on the next tap instead of
            // resuming.
            case 50000://语音播放结束
                isSpeek = false;
                isPause = false;
                RequestOptions options1 = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                Glide.with(img_laba.getContext())
                        .load(R.mipmap.laba)
                        .apply(options1)
                        .into(img_laba);
                msg.what = 0;

                break;
            case 20000://TTS引擎初始化完成
                initTTS = true;
                // The icon appears only when the engine is ready and the article has speakable
                // text; loadDetailSuccess checks the same pair, so whichever arrives last reveals
                // it.
                if (getSpeekContent())
                    findViewById(R.id.img_laba).setVisibility(View.VISIBLE);
                msg.what = 0;
                break;
            // Any other code is treated as a log line carried as a String in obj.
            default:
                // 输出日志
                String str = (String) msg.obj;
                if (!StringUtils.isEmpty(str))
                    Log.d("baidu_tts", str);
                break;
        }
    }

    /**
     * Builds the synthesizer with the app's credentials and the presenter's parameters; the
     * UiMessageListener reports engine events through mainHandler, which ends in handle().
     */
    protected void initialTts() {
        LoggerProxy.printable(true); // 日志打印在logcat中
        UiMessageListener messageListener = new UiMessageListener(this.mainHandler);

        Map<String, String> params = commonPresenter.getParams();


        InitConfig initConfig = new InitConfig(App.tts_appId, App.tts_appKey, App.tts_secretKey, ttsMode, params, messageListener);
        synthesizer = new NonBlockSyntherizer(this, initConfig, mainHandler);
    }

    /**
     * Any exception while extracting the text counts as no content, so the speaker icon stays
     * hidden.
     */
    private boolean getSpeekContent() {
        try {
            return newDetail != null && newDetail.getData() != null &&
                    newDetail.getData().getContent() != null &&
                    !StringUtils.isEmpty(commonPresenter.getSpeakContent(newDetail.getData().getContent()));
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * 合成并播放
     */
    private void speak() {
        // Switches between three states: not speaking and not paused starts a fresh read, not
        // speaking but paused resumes, and speaking pauses. isPause stays true after a resume, so
        // pause and resume can alternate until the end message resets it.
        String text = commonPresenter.getSpeakContent(newDetail.getData().getContent());
        Log.d("readcontent", text);
        if (StringUtils.isEmpty(text)) {
            ToastUtil.show("没有播放内容");
            return;
        }
        if (!isSpeek) {
            isSpeek = true;
            RequestOptions options1 = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            Glide.with(img_laba.getContext())
                    .load(R.drawable.bf)
                    .apply(options1)
                    .into(img_laba);
            if (isPause) {
                int result = synthesizer.resume();
                checkResult(result, "resume");//继续播放
            } else {
                // The icon is unclickable while the chunks are queued, so a second tap cannot
                // start another read in the middle.
                img_laba.setClickable(false);
                int result;
                int textLength = text.length();
                // Text is queued in 512-character chunks, with the last chunk taking the rest. For
                // example, 1100 characters gives 1100 / 512 = 2 with remainder 76, so three
                // chunks: 0–512, 512–1024 and 1024–1100; exactly 1024 characters gives two chunks.
                int pageCount = textLength % 512 == 0 ? textLength / 512 : textLength / 512 + 1;//每段512个字符
                for (int i = 0; i < pageCount; i++) {
                    String page = i == pageCount - 1 ? text.substring(i * 512, textLength) : text.substring(i * 512, (i + 1) * 512);
                    result = synthesizer.speak(page);
                    checkResult(result, "speak");
                }
                img_laba.setClickable(true);
            }
        } else {
            isSpeek = false;
            isPause = true;
            RequestOptions options1 = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            Glide.with(img_laba.getContext())
                    .load(R.mipmap.laba)
                    .apply(options1)
                    .into(img_laba);
            int result = synthesizer.pause();
            checkResult(result, "pause");//暂停播放
        }
    }

    /**
     * 用于检查代码执行结果
     *
     * @param result 结果码
     * @param method 方法名
     */
    private void checkResult(int result, String method) {
        // A non-zero result from the engine is only logged; the playing state already set in
        // speak() is left as it is.
        if (result != 0) {
            Log.d("baidu_tts", "error code :" + result + " method:" + method + ", 错误码文档:http://yuyin.baidu.com/docs/tts/122 ");
        }
    }

    /**
     * Shows one floating service icon, sizes it from its bitmap and opens the service when tapped.
     */
    private void showSmall(ImageView image_small, final SmallServiceEntity.SmallEntiry small, final ImageView close) {
        image_small.setVisibility(View.VISIBLE);
        // A non-zero timingShowCloseBtn delays the close button by that many seconds, for example
        // 3 gives 3000 ms. A zero value shows the close button at once only when isClose is 1.
        if (small.getTimingShowCloseBtn() != 0) {
            new CountDownTimer(small.getTimingShowCloseBtn() * 1000, 10) {
                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    close.setVisibility(View.VISIBLE);
                }
            }.start();
        } else {
            if (small.getIsClose() == 1) {
                close.setVisibility(View.VISIBLE);
            }
        }
        // A non-zero timingSmallProgramClose hides both the icon and its close button after that
        // many seconds.
        if (small.getTimingSmallProgramClose() != 0) {
            new CountDownTimer(small.getTimingSmallProgramClose() * 1000, 10) {
                public void onTick(long millisUntilFinished) {

                }

                public void onFinish() {
                    close.setVisibility(View.GONE);
                    image_small.setVisibility(View.GONE);
                }
            }.start();
        }
        GlideApp.with(image_small.getContext())
                .asBitmap()
                .load(UriUtil.checkUri(small.getIconUrl()))
                .error(R.mipmap.def_bg)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget<Bitmap>() {

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // The width is capped at a quarter of the screen and the height is scaled to keep
                // the aspect ratio. For a 1080 px screen and a 400×200 bitmap: 400 > 270, scale =
                // 1600 / 1080 ≈ 1.48, height = 200 / 1.48 ≈ 135, width = 270.
                int imageWidth = resource.getWidth();
                int imageHeight = resource.getHeight();
                if (imageWidth > screenWidth / 4) {//宽度最多为屏幕的四分之一
                    int picWidthTemp = imageWidth * 4;
                    float scale = (float) picWidthTemp / screenWidth;
                    int maxWidth = screenWidth / 4;
                    imageHeight = (int) (imageHeight / scale);
                    imageWidth = maxWidth;
                }
                ConstraintLayout.LayoutParams linearParams = (ConstraintLayout.LayoutParams) image_small.getLayoutParams(); //取控件当前的布局参数
                linearParams.width = imageWidth;
                linearParams.height = imageHeight;
                image_small.setLayoutParams(linearParams);
            }
        });

        // The view's own image is loaded by this separate GlideUtil request; the bitmap target
        // above only sizes the view.
        GlideUtil.with((UriUtil.checkUri(small.getIconUrl())), image_small);
        image_small.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only services whose authority type is "2" respond to a tap. A URL containing the
                // group marker opens GroupChatActivity instead of a web page.
                if (small.getAuthorityType().equals("2")) {
                    String url = small.getH5Url();
                    if (url != null && url.contains("群组")) {
                        GroupChatActivity.getInstance(NewDetailActivity.this, small.getId(), small.getTitle());
                        return;
                    }
                    if (!StringUtils.isEmpty(url)) {
                        // Adds the app context as query parameters, starting with "&" when the URL
                        // already has a query and with "?" otherwise, so "page" becomes
                        // "page?open=app…" and "page?b=1" becomes "page?b=1&open=app…". The user
                        // type falls back to "0" when it is empty.
                        if (url.contains("?"))
                            url = url + "&open=app&userId=" + LoginKeyUtil.getBizUserId() + "&version="
                                    + VersionUtil.getLocalVersionName(App.getInstance().getBaseContext())//当前版本号
                                    + "&columId=" + columnId//栏目id
                                    + "&deviceType=1&contentId=" + small.getId() //小程序id
                                    + "&longitude=" + String.valueOf(LocationUtils.longitudeValue) + "&latitude=" + String.valueOf(LocationUtils.latitudeValue)
                                    + "&userType=" + (StringUtils.isEmpty(LoginKeyUtil.getLoginUserType()) ? "0" : LoginKeyUtil.getLoginUserType())
                                    + "&nickname=" + LoginKeyUtil.getUserName()
                                    + "&userPhone=" + LoginKeyUtil.getUserMobile();
                        else
                            url = url + "?open=app&userId=" + LoginKeyUtil.getBizUserId() + "&version="
                                    + VersionUtil.getLocalVersionName(App.getInstance().getBaseContext())
                                    + "&columId=" + columnId//栏目id
                                    + "&deviceType=1&contentId=" + small.getId() //小程序id
                                    + "&longitude=" + String.valueOf(LocationUtils.longitudeValue) + "&latitude=" + String.valueOf(LocationUtils.latitudeValue)
                                    + "&userType=" + (StringUtils.isEmpty(LoginKeyUtil.getLoginUserType()) ? "0" : LoginKeyUtil.getLoginUserType())
                                    + "&nickname=" + LoginKeyUtil.getUserName()
                                    + "&userPhone=" + LoginKeyUtil.getUserMobile();
                    }
                    String shareUrl = small.getShareUrl();
                    // The share URL gets the same query parameters with the same "?" or "&"
                    // choice.
                    if (!StringUtils.isEmpty(shareUrl)) {
                        if (shareUrl.contains("?"))
                            shareUrl = shareUrl + "&open=app&userId=" + LoginKeyUtil.getBizUserId() + "&version="
                                    + VersionUtil.getLocalVersionName(App.getInstance().getBaseContext())
                                    + "&columId=" + columnId//栏目id
                                    + "&deviceType=1&contentId=" + small.getId() //小程序id
                                    + "&longitude=" + String.valueOf(LocationUtils.longitudeValue) + "&latitude=" + String.valueOf(LocationUtils.latitudeValue)
                                    + "&userType=" + (StringUtils.isEmpty(LoginKeyUtil.getLoginUserType()) ? "0" : LoginKeyUtil.getLoginUserType())
                                    + "&nickname=" + LoginKeyUtil.getUserName()
                                    + "&userPhone=" + LoginKeyUtil.getUserMobile();
                        else
                            shareUrl = shareUrl + "?open=app&userId=" + LoginKeyUtil.getBizUserId() + "&version="
                                    + VersionUtil.getLocalVersionName(App.getInstance().getBaseContext())
                                    + "&columId=" + columnId//栏目id
                                    + "&deviceType=1&contentId=" + small.getId() //小程序id
                                    + "&longitude=" + String.valueOf(LocationUtils.longitudeValue) + "&latitude=" + String.valueOf(LocationUtils.latitudeValue)
                                    + "&userType=" + (StringUtils.isEmpty(LoginKeyUtil.getLoginUserType()) ? "0" : LoginKeyUtil.getLoginUserType())
                                    + "&nickname=" + LoginKeyUtil.getUserName()
                                    + "&userPhone=" + LoginKeyUtil.getUserMobile();
                    }
                    Intent intent = new Intent(NewDetailActivity.this, SimpleWebActivity.class);
                    intent.putExtra("title", small.getTitle());
                    intent.putExtra("url", url);
                    intent.putExtra("shareUrl", shareUrl);
                    intent.putExtra("shareTitle", small.getShareTitle());
                    intent.putExtra("isShareClose", small.getIsShareClose());
                    intent.putExtra("shareImgUrl", small.getShareImgUrl());
                    intent.putExtra("type", "4");
                    intent.putExtra("contentId", small.getId());
                    startActivity(intent);
                    // The report uses the service's original H5 URL, not the one with parameters
                    // added.
                    ReportActionUtils.gotoService(small.getKeyWords(), small.getH5Url());
                }
            }
        });
    }

    /**
     * Builds the dislike popup from the first source that has data: the response kept in
     * jsonDataStr, then a network fetch, then the "dislike" cache entry when the fetch fails. Any
     * reason picked sends the same fixed unlike request and report for the current item.
     */
    private void initPopup(View view, final String conId, final String tabId, int position) {
        if (!TextUtils.isEmpty(jsonDataStr)) {
            JSONObject object = null;
            try {
                object = new JSONObject(jsonDataStr);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            // The list is shown only when the response has a data array; a missing or unparsable
            // object shows nothing.
            JSONArray array = object != null ? object.optJSONArray("data") : null;
            if (array != null) {
                CacheManager.getInstance().saveNewByPageFlag("dislike", jsonDataStr);
                ArrayList<DislikeRow> dislikeList = new Gson().fromJson(array.toString(),
                        new TypeToken<ArrayList<DislikeRow>>() {
                        }.getType());
                DisLikePopupWindow disLikePopupWindow = new DisLikePopupWindow(NewDetailActivity.this, dislikeList);
                disLikePopupWindow.setCallback(new DisLikePopupWindow.DialogCallback() {
                    @Override
                    public void callBack(int position) {
                        commonPresenter.sendUnlike(newId, "1", "3");
                        ReportActionUtils.reportNewDetail(tabId, contentType, newId, "不喜欢");
                    }
                });
                disLikePopupWindow.showPop(view);
            }
            return;
        }
        ResponsStringData responsStringData = new ResponsStringData() {

            @Override
            public void success(String json) {
                try {
                    // Kept before parsing, so any successful response, even one without a data
                    // array, is reused by later taps and the network is not asked again.
                    jsonDataStr = json;
                    JSONObject respJson = new JSONObject(json);
                    JSONArray array = respJson.optJSONArray("data");
                    if (array != null) {
                        CacheManager.getInstance().saveNewByPageFlag("dislike", json);
                        ArrayList<DislikeRow> dislikeList = new Gson().fromJson(array.toString(),
                                new TypeToken<ArrayList<DislikeRow>>() {
                                }.getType());
                        if (dislikeList.size() * 65 < 0) {
                            return;
                        }
                        DisLikePopupWindow disLikePopupWindow = new DisLikePopupWindow(NewDetailActivity.this, dislikeList);
                        disLikePopupWindow.setCallback(new DisLikePopupWindow.DialogCallback() {
                            @Override
                            public void callBack(int position) {
                                commonPresenter.sendUnlike(newId, "1", "3");
                                ReportActionUtils.reportNewDetail(tabId, contentType, newId, "不喜欢");
                            }
                        });
                        disLikePopupWindow.showPop(view);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String data) {
                // On network failure the last response cached under "dislike" is used to build the
                // same popup.
                String json = CacheManager.getInstance().readNewByPageFlag("dislike");
                JSONObject respJson = null;
                try {
                    respJson = new JSONObject(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JSONArray array = respJson != null ? respJson.optJSONArray("data") : null;
                if (array != null) {
                    CacheManager.getInstance().saveNewByPageFlag("dislike", json);
                    ArrayList<DislikeRow> dislikeList = new Gson().fromJson(array.toString(),
                            new TypeToken<ArrayList<DislikeRow>>() {
                            }.getType());
                    if (dislikeList.size() * 65 < 0) {
                        return;
                    }
                    DisLikePopupWindow disLikePopupWindow = new DisLikePopupWindow(NewDetailActivity.this, dislikeList);
                    disLikePopupWindow.setCallback(new DisLikePopupWindow.DialogCallback() {
                        @Override
                        public void callBack(int position) {
                            commonPresenter.sendUnlike(newId, "1", "3");
                            ReportActionUtils.reportNewDetail(tabId, contentType, newId, "不喜欢");
                        }
                    });
                    disLikePopupWindow.showPop(view);
                }
            }

        };
        httpProxy.loadDislikeList(responsStringData);
    }

    /**
     * Runs a script in the loaded page that rewrites the inline max-width and height style of each
     * img element.
     */
    private void imgReset() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // 通过这个dm.widthPixels可以得到当前分辨率的宽度
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        webView.loadUrl("javascript:(function(){"
                + "var objs = document.getElementsByTagName('img'); "
                + "for(var i=0;i<objs.length;i++)  " + "{" + "var img = objs[i];"
                + "    var maxWidth=img.style.maxWidth;"
                + "  var maxHeight=img.style.maxHeight;"
                + "  img.style.maxWidth = 'auto'; img.style.height = 'maxHeight';"
                + "  " + "}" + "" + "})()");
    }

    /**
     * 关注/取消关注
     */
    private void followOper() {
        // Following needs a login; without one the user is sent to log in and nothing changes.
        if (!LoginKeyUtil.isLogin()) {
            UiNavigateUtil.toastLoginActivity(NewDetailActivity.this);
            return;
        }
        if (newDetail != null) {
            // The button flips at once, but the followed flag in newDetail changes only when the
            // request succeeds: to 2 after an unfollow and to 1 after a follow. A failed request
            // leaves the button and the flag out of step until refreshView runs again.
            if (newDetail.getData().getFollowedByMe() == 1) {//已关注
                commonPresenter.unFollowMe(newDetail.getData().getCreateById(),
                        newDetail.getData().getCreateUser(), new HttpResponeInterface() {
                            @Override
                            public void success() {
                                newDetail.getData().setFollowedByMe(2);
                            }

                        });
                setFollowView(false);
            } else {//未关注
                commonPresenter.followMe(newDetail.getData().getCreateById(),
                        newDetail.getData().getCreateUser(), new HttpResponeInterface() {
                            @Override
                            public void success() {
                                newDetail.getData().setFollowedByMe(1);
                            }

                        });
                setFollowView(true);
            }
        }
    }

    /**
     * 关注按钮样式
     *
     * @param isFollow
     */
    private void setFollowView(boolean isFollow) {
        // Both follow buttons, the header one and the toolbar one, always get the same state.
        if (isFollow) {
            btn_follow.setText("已关注");
            btn_follow.setTextColor(getResources().getColor(R.color.black));
            btn_follow.setBackground(getResources().getDrawable(R.drawable.shape_4_radius_border_white));
            btn_follow_2.setText("已关注");
            btn_follow_2.setTextColor(getResources().getColor(R.color.black));
            btn_follow_2.setBackground(getResources().getDrawable(R.drawable.shape_4_radius_border_white));
        } else {
            btn_follow.setText("关注");
            btn_follow.setTextColor(getResources().getColor(R.color.item_white));
            btn_follow.setBackground(getResources().getDrawable(R.drawable.shape_4_radius_red));
            btn_follow_2.setText("关注");
            btn_follow_2.setTextColor(getResources().getColor(R.color.item_white));
            btn_follow_2.setBackground(getResources().getDrawable(R.drawable.shape_4_radius_red));
        }
    }

    /**
     * 点赞动画
     */
    private void anaimateZan(View view) {
        // The burst starts at the horizontal centre and top of the view in the parent's
        // coordinates. For example, parent x 100, view x 20 and width 40 give x = 140.
        View parent = (View) view.getParent();
        Logger.d(TAG, "X === " + (parent.getX() + view.getX()) + "==== Y = " + (parent.getY() + view.getY()));
        super_like_layout_comment.launch((int) (parent.getX() + view.getX() + view.getWidth() * 0.5f),
                (int) (parent.getY() + view.getY()));
    }

    /**
     * Opens a full-screen focusable input popup at the bottom; tapping the outer area dismisses
     * it, and release posts the text with no picture through checkComment(filePath, comment).
     */
    private void showInputPop(String hint) {
        TDevice.showSoftKeyboard(layout_comment);
        View contentView = LayoutInflater.from(this).inflate(R.layout.popupwindow_input, null);
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setContentView(contentView);
        View update_view = contentView.findViewById(R.id.update_view);
        edit_text = (EditText) contentView.findViewById(R.id.edit_text);
        CheckBox mIsForward = (CheckBox) contentView.findViewById(R.id.mIsForward);
        ImageView mSelectPic = (ImageView) contentView.findViewById(R.id.mSelectPic);
        ImageView mCall = (ImageView) contentView.findViewById(R.id.mCall);
        ImageView mEmoji = (ImageView) contentView.findViewById(R.id.mEmoji);
        edit_text.setHint(hint);
        TextView btn_release = (TextView) contentView.findViewById(R.id.btn_release);
        btn_release.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TDevice.showSoftKeyboard(layout_comment);
            }
        });
        update_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        // A view keeps only the last listener set, so release posts the comment and closes the
        // popup rather than just showing the keyboard.
        btn_release.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkComment("", edit_text.getText().toString());
                mPopupWindow.dismiss();
            }
        });
        mSelectPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//相册
            }
        });
        mCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewDetailActivity.this, CallUserActivity.class);
                startActivityForResult(intent, RESULT_CODE);
            }
        });
        mEmoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//表情
            }
        });
        // Anchored to the comment bar at the bottom of the window.
        mPopupWindow.showAtLocation(layout_comment, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Shows a collect or uncollect notice under the collect icon and dismisses it after 2000 ms.
     */
    private void showCollectPop(boolean isCollect) {
        final View contentView = LayoutInflater.from(this).inflate(R.layout.pop_collection, null);
        final PopupWindow popCol = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popCol.setContentView(contentView);
        TextView tv_collection = (TextView) contentView.findViewById(R.id.tv_collection);
        if (isCollect)
            tv_collection.setText("收藏成功");
        else
            tv_collection.setText("取消收藏");
        popCol.showAsDropDown(image_collect);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                popCol.dismiss();
            }
        }, 2000);
    }

    /**
     * 设置各控件的监听事件
     */
    private void initViewEvent() {
        //语音阅读
        findViewById(R.id.img_laba).setOnClickListener(new View.OnClickListener() {
            // Each tap is passed to speak(), which decides whether to start, pause or resume.
            @Override
            public void onClick(View v) {
                speak();
            }
        });
        btn_follow_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//关注
                followOper();
            }
        });
        image_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//分享
                if (newDetail != null && newDetail.getData() != null) {
                    // Sharing is refused when isShare is 1, and is allowed only when isPublish is
                    // 1; a detail that has not loaded shows the not-forwardable toast.
                    if (newDetail.getData().getIsShare() == 1) {
                        ToastUtil.show("抱歉，该文章不支持分享");
                        return;
                    } else if (newDetail.getData().getIsPublish() == 1) {
                        showSharedDlg();
                    } else {
                        ToastUtil.show("本文章不支持转发");
                    }
                } else
                    ToastUtil.show("本文章不支持转发");
            }
        });
        btn_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//关注 和 取消关注
                followOper();
            }
        });
        // The synthesizer is released before finish so reading stops at once.
        findViewById(R.id.image_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (synthesizer != null)
                    synthesizer.release();
                finish();
            }
        });

        // Comments are refused when isComment is 1, and nothing opens before the detail loads; the
        // popup starts with the hint text from the bottom bar.
        layout_comment.setOnClickListener(new View.OnClickListener() {//想说什么
            @Override
            public void onClick(View view) {
                if (newDetail != null && newDetail.getData() != null) {
                    if (newDetail.getData().getIsComment() == 1) {
                        ToastUtil.show("抱歉，该文章不支持评论");
                        return;
                    }
                    popWindow = new CommentPopWindow(NewDetailActivity.this,
                            textview_comment_desc.getText().toString(), layout_comment);
                    popWindow.setCommentCallBack(NewDetailActivity.this);
                    popWindow.showPop(layout_comment);
                }
            }
        });
        text_comment_volume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls to the first comment by counting back from the end. For example, 20
                // items with 5 comments gives position 15; with no comments it goes to the last
                // item, where the placeholder sits.
                if (commnets.size() > 0)
                    recycler_view.getRefreshableView().scrollToPosition(adapter.getItemCount() - commnets.size());
                else

                    recycler_view.getRefreshableView().scrollToPosition(adapter.getItemCount() - 1);
            }
        });
        image_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//收藏
                if (newDetail != null && newDetail.getData() != null) {
                    // isConnection equal to 1 forbids collecting; isCollection is the 0/1 state
                    // that the tap toggles.
                    if (newDetail.getData().getIsConnection() == 1) {
                        ToastUtil.show("抱歉，该文章不支持收藏");
                        return;
                    }
                }
                if (newDetail != null && newDetail.getData() != null) {
                    // The flag and icon change at once, without waiting for the request, and the
                    // notice pops up from the collect icon.
                    if (newDetail.getData().getIsCollection() == 0) {
                        collectNews(newId);
                        newDetail.getData().setIsCollection(1);
                        image_collect.setSelected(true);
                        ReportActionUtils.reportNewDetail(tabId, contentType, newId, "收藏");
                        showCollectPop(true);
                    } else {
                        unCollectNews(newId);
                        newDetail.getData().setIsCollection(0);
                        image_collect.setSelected(false);
                        ReportActionUtils.reportNewDetail(tabId, contentType, newId, "取消收藏");
                        showCollectPop(false);
                    }
                }
            }
        });
        image_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//点赞
                if (newDetail != null && newDetail.getData() != null) {
                    if (newDetail.getData().getIsAgree() == 1) {
                        ToastUtil.show("抱歉，该文章不支持点赞");
                        return;
                    }
                    // The animation is anchored to the comment icon; afterwards every BAR row in
                    // homeNews is redrawn at its adapter position, header count included, so the
                    // in-list like bar matches the bottom bar.
                    zanClick(image_comment);
                    for (int i = 0; i < homeNews.size(); i++) {
                        if (homeNews.get(i) instanceof Rows) {
                            Rows item = (Rows) homeNews.get(i);
                            if (item.getFileType() == NewDetailMultiItemEntity.BAR) {
                                adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + i);
                            }
                        }
                    }
                }
            }
        });
        image_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//分享
                if (newDetail != null && newDetail.getData() != null) {
                    if (newDetail.getData().getIsShare() == 1) {
                        ToastUtil.show("抱歉，该文章不支持分享");
                        return;
                    } else if (newDetail.getData().getIsPublish() == 1) {
                        showSharedDlg();
                    } else {
                        ToastUtil.show("本文章不支持转发");
                    }
                } else
                    ToastUtil.show("本文章不支持转发");
            }
        });
        image_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                srcolltoComment();
            }
        });
        //头像
        image_portrait_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//头像
                // Register type "8" opens a different home page by creator id; other authors open
                // the author page, and an empty id only shows a toast.
                if (newDetail != null) {
                    String regId = newDetail.getData().getCreateById();
                    if ("8".equals(newDetail.getData().getRegisterType())) {
                        UiNavigateUtil.startCountryHomeActivity(NewDetailActivity.this, regId);
                    } else if (!StringUtils.isEmpty(regId)) {
                        UiNavigateUtil.startAuthorActivity(NewDetailActivity.this, regId, text_source_2.getText().toString());
                    } else {
                        ToastUtil.show("createId is null");
                    }
                }
            }
        });
        //视频
        video_player.getStartButton().setOnClickListener(new View.OnClickListener() {
            // isVideo turns on only when the inline player actually starts, which enables the
            // handover between players in the scroll listener.
            @Override
            public void onClick(View view) {
                boolean started = video_player.clickStart();
                if (started)
                    isVideo = true;
            }
        });
    }


    /**
     * Opens the chosen ad in SimpleWebActivity; beans must already be set.
     */
    private void startIntentToWeb() {
        Intent intent = new Intent(this, SimpleWebActivity.class);
        intent.putExtra("title", beans.getTitle());
        intent.putExtra("url", beans.getLinkUrl());
        intent.putExtra("type", "6");
        intent.putExtra("contentId", beans.getId());

        startActivity(intent);
    }

    /**
     * Toggles the article like, animates it, updates the bottom bar and tells the app handler.
     */
    private void zanClick(View view) {//创建点赞动画
        //点赞动画
        if (super_like_layout_comment.hasAnimation()) {//控制连续性点
            // While a burst is still animating, a tap only adds more animation: the like state
            // does not change and no request is sent.
            anaimateZan(view);
            return;
        }
        //点赞
        Message msg = Message.obtain();
        // Message 10000 carries the new like flag in arg1, the count in arg2 and the item id in
        // obj.
        msg.what = 10000;
        //后台点赞操作
        ReportActionUtils.reportNewDetail(tabId, contentType, newId, "点赞");
        // The same request is sent for a like and for an unlike.
        commonPresenter.clickZan(newId, "1");
        // Unliking lowers the count but never below 0 (0 - 1 is replaced by 0) and hides the count
        // at zero.
        if (barRow.getIsAgreeByMe() == 1) {
            //取消点赞
            int number = barRow.getAgreeCount() - 1 == -1 ? 0 : barRow.getAgreeCount() - 1;//点赞数减1
            barRow.setAgreeCount(number);
            barRow.setIsAgreeByMe(0);
            image_zan.setSelected(false);
            if (number == 0) {
                text_zan.setVisibility(View.GONE);
            } else {
                text_zan.setVisibility(View.VISIBLE);
            }
            text_zan.setText("" + number);
            msg.arg2 = number;
        } else {
            //点赞
            anaimateZan(view);
            // Liking raises the count by one and shows it, for example 4 becomes 5.
            barRow.setAgreeCount(barRow.getAgreeCount() + 1);
            barRow.setIsAgreeByMe(1);
            image_zan.setSelected(true);
            if (barRow.getAgreeCount() > 0)
                text_zan.setVisibility(View.VISIBLE);
            text_zan.setText("" + barRow.getAgreeCount());
            msg.arg2 = barRow.getAgreeCount();
        }
        if (mHandler != null) {
            msg.arg1 = barRow.getIsAgreeByMe();
            msg.obj = newId;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Sets up a player from the first entry of the video list; both players get the same source,
     * cover and duration so either can take over playback.
     */
    private void setVideoUrl(uiStandardGSYVideoPlayer videoPlayer) {
        videoPlayer.getBackButton().setVisibility(View.GONE);
        videoPlayer.loadCoverImage(newDetail.getData().getContentVideoInfo().get(0).getCoverUrl());
        videoPlayer.setUp(newDetail.getData().getContentVideoInfo().get(0).getSrc(), true, "");
        videoPlayer.setAutoFullWithSize(true);
        videoPlayer.getFullscreenButton().setVisibility(View.GONE);
        videoPlayer.setPlayCounts("");
        DateUtil.setTimeLen(videoPlayer, newDetail.getData().getContentVideoInfo().get(0).getTimeLen());
    }

    /**
     * 初始化界面控件
     */
    private void initView() {
        // The comment dialog is built first, before any view is looked up.
        initDialog();
        videoPlayer = (uiStandardGSYVideoPlayer) findViewById(R.id.videoPlayer);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) videoPlayer.getLayoutParams();
        // Both players are half the screen width tall, for example 540 px on a 1080 px screen.
        layoutParams.height = getResources().getDisplayMetrics().widthPixels / 2;
        videoPlayer.setLayoutParams(layoutParams);
        img_laba = findViewById(R.id.img_laba);
        image_right = (ImageView) findViewById(R.id.image_right);
        layout_comment = (LinearLayout) findViewById(R.id.layout_comment);
        super_like_layout_comment = (SuperLikeLayout) findViewById(R.id.super_like_layout_comment);
        initLike();//动态点赞
        recycler_view = (PullToRefreshRecyclerView) findViewById(R.id.recycler_view);
        text_comment_volume = (TextView) findViewById(R.id.text_comment_volume);
        text_zan = (TextView) findViewById(R.id.text_zan);
        text_share_volume = (TextView) findViewById(R.id.text_share_volume);
        image_comment = (ImageView) findViewById(R.id.image_comment);
        progress_view = findViewById(R.id.progress_view);
        text_source = (TextView) findViewById(R.id.text_source);
        text_fans_volume = (TextView) findViewById(R.id.text_fans_volume);
        // Recoloring to the theme assumes the button background is a GradientDrawable.
        btn_follow = (TextView) findViewById(R.id.btn_follow);
        ((GradientDrawable) btn_follow.getBackground()).setColor(getResources().getColor(ColorUiUtil.currThemeColor));
        image_collect = (ImageView) findViewById(R.id.image_collect);
        image_zan = (ImageView) findViewById(R.id.image_zan);
        image_share = (ImageView) findViewById(R.id.image_share);
        img_v = (ImageView) findViewById(R.id.img_v);
        recycler_view.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        // The footer and header are inflated separately, so their children must be found through
        // item_news_webview rather than the activity layout.
        head_progress = LayoutInflater.from(this).inflate(R.layout.head_progress_view, null);
        item_news_webview = LayoutInflater.from(this).inflate(R.layout.item_news_webview, null);
        video_player = item_news_webview.findViewById(R.id.video_player);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) video_player.getLayoutParams(); //取控件当前的布局参数
        linearParams.height = getResources().getDisplayMetrics().widthPixels / 2;// 高度设为屏幕宽度的一半
        video_player.setLayoutParams(linearParams);
        cl_2001 = item_news_webview.findViewById(R.id.cl_2001);
        cl_2004 = item_news_webview.findViewById(R.id.cl_2004);
        zan_count = item_news_webview.findViewById(R.id.zan_count);
        title_contain = (ConstraintLayout) findViewById(R.id.title_contain);
        title_contain1 = (ConstraintLayout) findViewById(R.id.title_contain1);
        title_contain.setVisibility(View.GONE);
        title_contain1.setVisibility(View.VISIBLE);
        image_portrait = (ImageView) findViewById(R.id.image_portrait);
        newsInfoLayout = item_news_webview.findViewById(R.id.newsInfoLayout);
        image_portrait_2 = (ImageView) item_news_webview.findViewById(R.id.image_portrait_2);
        text_source_2 = (TextView) item_news_webview.findViewById(R.id.text_source_2);
        text_fans_volume_2 = (TextView) item_news_webview.findViewById(R.id.text_fans_volume_2);
        btn_follow_2 = (TextView) item_news_webview.findViewById(R.id.btn_follow_2);
        img_v2 = (ImageView) item_news_webview.findViewById(R.id.img_v2);
        ((GradientDrawable) btn_follow_2.getBackground()).setColor(getResources().getColor(ColorUiUtil.currThemeColor));
        news_title = (TextView) item_news_webview.findViewById(R.id.news_title);
        webView = (WebView) item_news_webview.findViewById(R.id.webView);
        textview_comment_desc = (MarqueeTextView) findViewById(R.id.textview_comment_desc);
        // The comment bar hint comes from the cached "commentTips" entry.
        textview_comment_desc.setText(CacheManager.getInstance().readNewByPageFlag("commentTips"));
    }

    private void srcolltoComment() {
        if (commnets.size() > 0)
            recycler_view.getRefreshableView().scrollToPosition(adapter.getItemCount() - commnets.size());
        else
            recycler_view.getRefreshableView().scrollToPosition(adapter.getItemCount() - 1);
    }

    /**
     * 初始化点赞动画
     */
    private void initLike() {
        // Gives the like burst three image sets: emoji pictures, digits 0 to 9 in index order for
        // the count, and three level word images.
        BitmapProvider.Builder builder = new BitmapProvider.Builder(this);
        builder.setDrawableArray(new int[]{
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
        builder.setNumberDrawableArray(new int[]{
                R.mipmap.multi_digg_num_0,
                R.mipmap.multi_digg_num_1,
                R.mipmap.multi_digg_num_2,
                R.mipmap.multi_digg_num_3,
                R.mipmap.multi_digg_num_4,
                R.mipmap.multi_digg_num_5,
                R.mipmap.multi_digg_num_6,
                R.mipmap.multi_digg_num_7,
                R.mipmap.multi_digg_num_8,
                R.mipmap.multi_digg_num_9});
        builder.setLevelDrawableArray(new int[]{
                R.mipmap.multi_digg_word_level_1,
                R.mipmap.multi_digg_word_level_2,
                R.mipmap.multi_digg_word_level_3
        });
        superLikeProvider = builder.build();
        super_like_layout_comment.setProvider(superLikeProvider);
    }

    /**
     * 设置分享的数据是本地新闻还是推广新闻
     */
    private void showSharedDlg() {
        // The share summary is the article text with HTML stripped, all whitespace removed and at
        // most 50 characters kept, for example "Hello world\n" becomes "Helloworld".
        if (newDetail != null && newDetail.getData() != null) {
            String contentStr = newDetail.getData().getContent();
            String addstrDetail = "";
            if (TextUtils.isEmpty(contentStr)) {
            } else {
                addstrDetail = StringUtils.Html2Text(contentStr);
                Pattern p = Pattern.compile("\\s*|\t|\r|\n");
                Matcher m = p.matcher(addstrDetail);
                addstrDetail = m.replaceAll("");
                if (addstrDetail.length() > 50) {
                    addstrDetail = addstrDetail.substring(0, 50);
                }

            }

            // The share link carries the item id and user id, and gets shareVote=1 when the
            // article is a vote page.
            String url = String.format("http://share.example/html/hotnews/code/details.html?id=%s&userId=%s",
                    newDetail.getData().getId(), LoginKeyUtil.getBizUserId());
            if (!StringUtils.isEmpty(path_vote)) {
                url += "&shareVote=1";
            }

            // File type 0 is changed to 1 in the detail before it is shared.
            if (newDetail.getData().getFileType() == 0) {
                newDetail.getData().setFileType(1);
            }
            // The share image is the title image, or the creator's photo when there is no title
            // image.
            if (StringUtils.isEmpty(newDetail.getData().getTitleFilePath()))
                initSharedDlg(newDetail.getData().getId(), "1", newDetail.getData().getTitle(),
                        addstrDetail,
                        newDetail.getData().getCreateUserPhoto(), url, taskId, newDetail.getData().getFileType());
            else
                initSharedDlg(newDetail.getData().getId(), "1", newDetail.getData().getTitle(),
                        addstrDetail,
                        newDetail.getData().getTitleFilePath(), url, taskId, newDetail.getData().getFileType());
            Common.setUser_list(6001, new ArrayList<>());
            showShareLocal();
        }


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to the share SDK first and then to the open comment popup, for images or
        // users picked from it.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (popWindow != null) {
            popWindow.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 收藏
     */
    private void collectNews(String newsId) {
        commonPresenter.collectNews(newsId);
    }

    /**
     * 取消收藏
     */
    private void unCollectNews(String newsId) {
        commonPresenter.unCollectNews(newsId);
    }

    /**
     * 初始化评论的Dialog
     */
    private void initDialog() {
        // Built only once; closing the dialog also closes the keyboard.
        if (bottomDialog == null) {
            bottom_bar_editable_ex = LayoutInflater.from(this).inflate(R.layout.layout_content_bottom_editable, null, false);
            bottomDialog = new BottomDialog(NewDetailActivity.this, true);
            bottomDialog.setContentView(bottom_bar_editable_ex);
            bottom_bar_edit_text = (EditText) bottom_bar_editable_ex.findViewById(R.id.edit_text);
            btn_release = (TextView) bottom_bar_editable_ex.findViewById(R.id.btn_release);
            btn_release.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkComment();
                }
            });
            bottomDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    TDevice.closeKeyboard(bottom_bar_edit_text);
                }
            });
        }
    }

    /**
     * 发布评论 操作
     */
    private void checkComment() {
        // Requires a login and a user name that is neither empty nor the text "null", and the
        // trimmed text must not be empty.
        if (!LoginKeyUtil.isLogin()) {
            UiNavigateUtil.toastLoginActivity(NewDetailActivity.this);
            return;
        }
        if (TextUtils.isEmpty(LoginKeyUtil.getUserName()) || "null".equals(LoginKeyUtil.getUserName())) {
            ToastUtil.show("亲，请先设置您的用户名哟~");
            UiNavigateUtil.startProfileActivity(NewDetailActivity.this);
            return;
        }
        if (bottom_bar_edit_text == null) {
            return;
        }
        String comment = bottom_bar_edit_text.getText().toString().trim();
        if (TextUtils.isEmpty(comment)) {
            ToastUtil.show("评论点什么呢？");
            return;
        }
        //发布评论
        commonPresenter.sendComment(newId, comment, "", new HttpResponeInterface() {
            @Override
            public void success() {
                dismissBottomDialog();
            }
        });
        // Sent right after the request starts, whatever its outcome; the dialog closes only when
        // the request succeeds.
        ReportActionUtils.reportNewDetail(tabId, contentType, newId, "评论", comment);
    }

    /**
     * 发布评论 操作
     */
    private void checkComment(String filePath, String comment) {
        // Like checkComment() but allows a picture-only comment, and the text is not trimmed, so
        // whitespace alone still counts as content.
        if (!LoginKeyUtil.isLogin()) {
            UiNavigateUtil.toastLoginActivity(NewDetailActivity.this);
            return;
        }
        if (TextUtils.isEmpty(LoginKeyUtil.getUserName()) || "null".equals(LoginKeyUtil.getUserName())) {
            ToastUtil.show("亲，请先设置您的用户名哟~");
            UiNavigateUtil.startProfileActivity(NewDetailActivity.this);
            return;
        }

        if (TextUtils.isEmpty(comment) && StringUtils.isEmpty(filePath)) {
            ToastUtil.show("评论点什么呢？");
            return;
        }
        //发布评论
        commonPresenter.sendComment(newId, comment, filePath, new HttpResponeInterface() {
            @Override
            public void success() {
                dismissBottomDialog();
            }
        });
        ReportActionUtils.reportNewDetail(tabId, contentType, newId, "评论", comment);
    }

    public void showBottomDialog(String content) {
        bottomDialog.show();
        bottom_bar_edit_text.setText("");
        // The default placeholder text keeps the existing hint; any other text becomes the hint
        // with a trailing space.
        if (!"添加评论".equals(content))
            bottom_bar_edit_text.setHint(content + " ");
        // The keyboard is requested 50 ms later so the dialog's edit text is showing first.
        bottom_bar_editable_ex.postDelayed(new Runnable() {
            @Override
            public void run() {
                TDevice.showSoftKeyboard(bottom_bar_edit_text);
            }
        }, 50);
    }

    public void dismissBottomDialog() {
        TDevice.closeKeyboard(bottom_bar_edit_text);
        bottomDialog.dismiss();
    }

    private void showUpdateDlg(final String failReason) {
        // The dialog cannot be dismissed by touching outside, and confirming closes the whole
        // screen.
        new MaterialDialog.Builder(this).title("提示").content(
                failReason + ",请刷新页面").positiveText("确定").canceledOnTouchOutside(false).onPositive(
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog,
                                        @NonNull DialogAction which) {
                        finish();
                        dialog.dismiss();

                    }
                }).build().show();
    }

    /**
     * 加载详情
     */
    private void loadDetail(String newId, boolean isRefresh) {
        // With no cached detail the WebView is still set up and loads an empty document, so its
        // bridges exist before the data arrives.
        if (newDetail == null) {//加载webView
            refreshWebView();
        }
        // isRefresh is passed through to loadDetailSuccess, which reloads the WebView only when it
        // is false.
        newDetailPresenter.loadDetail(newId, isRefresh);
    }

    /**
     * 加载web页面
     */
    private void refreshWebView() {
        // Builds the article document and loads it; any exception is swallowed and the WebView
        // keeps its previous page.
        try {
            if (webView != null) {
                StringBuilder sb = new StringBuilder();
                String titleFilePath = null;
                // Only items whose device type is "1" use the title-image layout; every other item
                // goes through the content cleanup branch.
                if (newDetail != null
                        && newDetail.getData().getDeviceType() != null
                        && newDetail.getData().getDeviceType().equals("1")) {
                    titleFilePath = newDetail.getData().getTitleFilePath();
                }
                if (!StringUtils.isEmpty("")) {//没用上
                    webView.loadUrl("");
                    return;
                }
                if (TextUtils.isEmpty(titleFilePath)) {
                    if (newDetail != null) {
                        String content = newDetail.getData().getContent();
                        if (!StringUtils.isEmpty(content)) {
                            // When inline font sizes are present, opening p and span tags that
                            // have attributes become line breaks, so the page's own font size
                            // applies. For example "<p style='font-size:16px'>Hi</p>" becomes
                            // "\r\nHi</p>"; a bare "<p>" has no space and stays.
                            if (content.contains("font-size:")) {
                                //正则表达式替换带样式的p、span标签
                                content = content.replaceAll("<p .*?>", "\r\n")
                                        .replaceAll("<span .*?>", "\r\n");
                            }
                            if (content.contains("line-height:2em"))
                                content = content.replace("line-height:2em", "line-height:2px");
                            // A vote iframe makes the page load the last src= URL found in the
                            // content instead of generated HTML, and sb stays empty.
                            if (content.contains("iframe-vote-secretballot")) {
                                String subSrc = content.substring(content.lastIndexOf("src="));
                                Matcher matcher = Patterns.WEB_URL.matcher(subSrc);
                                if (matcher.find()) {
                                    path_vote = matcher.group(0);
                                }
                            } else {
                                if (!StringUtils.isEmpty(newDetail.getData().getTitleFilePath())) {
                                    String[] imageSrc = newDetail.getData().getTitleFilePath().split(",");
                                    if (imageSrc.length > 0) {
                                        // Every video tag gets the first title image as its
                                        // poster, for example title images "a.jpg,b.jpg" give
                                        // "<video poster='a.jpg'".
                                        if (content.contains("<video"))
                                            content = content.replaceAll("<video", "<video poster='" + imageSrc[0] + "'");
                                    }
                                }
                                sb.append("<html><head><style type='text/css'> body {margin:10;color:"
                                        + txt_color + ";font-size:"
                                        + fontSize
                                        + " !important; word-wrap: break-word;text-align: justify;} " +
                                        ".content img{ height:auto !important;width:100% !important;} " +
                                        "video{max-width: 100%;}" +
                                        "audio{clear:both;display:block;margin:auto;max-width: 100%;}" +
                                        "iframe{height: 180px !important; }" +
                                        "</style> </head>");
                                sb.append("<body><div class='content'>");
                                sb.append(content);
                                sb.append("</div></body></html>");
                            }

                        }
                    }

                } else if (newDetail != null) {
                    // Title-image layout: the raw content goes into one paragraph with images
                    // stretched to full width; the split result is not used further.
                    String[] imageSrc = titleFilePath.split(",");
                    sb.append("<html><body>");
                    sb.append("<style type='text/css'>img {height:auto !important;width:100% !important;}body{color:"
                            + txt_color + ";font-size:" + fontSize
                            + " !important;color:" + color
                            + "!important;word-wrap:break-word;font-family:Arial}" +
                            "video::-webkit-media-controls-enclosure {overflow:hidden;}" +
                            "video::-webkit-media-controls-panel {width: calc(100% + 32px);}" +
                            "video{max-width: 100%;}" +
                            "audio{clear:both;display:block;margin:auto;max-width: 100%;}" +
                            "</style>");
                    sb.append("<p>");
                    sb.append(newDetail.getData().getContent());
                    sb.append("</p>");
                    sb.append("</body></html>");
                }
                Log.i("html", sb.toString());
                String html = sb.toString();
                // Image URLs are taken from the HTML before the lazy-loading swap, so the photo
                // browser gets the real addresses.
                imageUrls = StringUtils.returnImageUrlsFromHtml(html);
                // The bridge names must match the page scripts: "imagelistener" is called by the
                // script from addImageClickListener, "androidIntent" by the page itself.
                webView.addJavascriptInterface(
                        new MJavascriptInterface(this, imageUrls), "imagelistener");
                webView.addJavascriptInterface(
                        new WebViewIntent(this, this, newId), "androidIntent");
                if (StringUtils.isEmpty(path_vote)) {
                    Document doc = Jsoup.parse(html);
                    Elements elements = doc.getElementsByTag("img");
                    int index = 0;
                    for (Element element : elements) {
                        // Every image except the first shows the bundled loading gif, with the
                        // real URL kept in alt until onPageFinished swaps it back. With three
                        // images, the first loads directly and the other two wait.
                        if (index > 0) {//重新设置图片
                            element.attr("width", "100%").attr("height", "auto");
                            element.attr("alt", element.attr("src"));
                            element.attr("src",
                                    "file:///android_asset/def_loading.gif");
                        }
                        index++;
                    }
                    // Without a network (state 0) cached resources are used first; otherwise
                    // normal cache rules apply.
                    if (NetWorkUtil.getNetworkState(this) == 0) {
                        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                    } else {
                        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                    }
                    webView.loadDataWithBaseURL(null,
                            doc.toString(), "text/html", "utf-8", null);
                } else {
                    webView.setVisibility(View.VISIBLE);
                    webView.loadUrl(path_vote);
                }

            }
        } catch (Exception e) {
        }
    }

    /**
     * 刷新信息界面
     */
    private void refreshView() {
        // Fills the author block, counts, title, badges and button states from newDetail, and asks
        // the presenter for the creator's fan count, which comes back in loadCreaterSuccess.
        // Nothing runs once the activity is finishing.
        if (isFinishing())
            return;
        if (newDetail.getData().getContentBehavior() != null) {
            zan_count.setText("" + newDetail.getData().getContentBehavior().getAgreeWithCount());//感谢XX人支持
            // The like count is shown only when it is above zero; the share count is shown when
            // above zero but is never hidden again.
            if (newDetail.getData().getContentBehavior().getAgreeWithCount() > 0) {//点赞数大于0才显示
                text_zan.setText("" + newDetail.getData().getContentBehavior().getAgreeWithCount());
                text_zan.setVisibility(View.VISIBLE);
            } else {
                text_zan.setVisibility(View.GONE);
            }
            if (newDetail.getData().getContentBehavior().getShareCount() > 0) {//分享数刷新
                text_share_volume.setText("" + newDetail.getData().getContentBehavior().getShareCount());
                text_share_volume.setVisibility(View.VISIBLE);
            }
        }
        if (news_title != null)
            news_title.setText(newDetail.getData().getTitle());
        String creater_id = newDetail.getData().getCreateById();
        String creater_name = newDetail.getData().getCreateUser();
        String creater_image = newDetail.getData().getCreateUserPhoto();
        // The avatar falls back to the data source icon when the creator has no photo.
        if (TextUtils.isEmpty(creater_image)) {
            creater_image = newDetail.getData().getDataSourceIcon();
        }

        // With both a creator id and a name, the creator is shown; follow buttons are hidden
        // (space kept) when the creator is the logged-in user. Otherwise the data source name is
        // shown and following is not offered.
        if (!TextUtils.isEmpty(creater_id) && !TextUtils.isEmpty(creater_name)) {

            image_portrait.setVisibility(View.VISIBLE);
            image_portrait_2.setVisibility(View.VISIBLE);
            if (creater_id.equals(LoginKeyUtil.getBizUserId())) {
                btn_follow.setVisibility(View.INVISIBLE);
                btn_follow_2.setVisibility(View.INVISIBLE);
            } else {
                btn_follow.setVisibility(View.VISIBLE);
                btn_follow_2.setVisibility(View.VISIBLE);
            }
            // A creator name of the text "null" is replaced by an empty string in newDetail
            // itself.
            if ("null".equals(newDetail.getData().getCreateUser())) {
                newDetail.getData().setCreateUser("");
            }
            Glide.with(image_portrait.getContext())
                    .load(UriUtil.checkUri(creater_image))
                    .into(image_portrait);
            text_source.setText(newDetail.getData().getCreateUser());
            Glide.with(image_portrait_2.getContext())
                    .load(UriUtil.checkUri(creater_image))
                    .into(image_portrait_2);
            text_source_2.setText(newDetail.getData().getCreateUser());
        } else {
            btn_follow.setVisibility(View.INVISIBLE);
            image_portrait.setVisibility(View.VISIBLE);
            btn_follow_2.setVisibility(View.INVISIBLE);
            image_portrait_2.setVisibility(View.VISIBLE);
            Glide.with(image_portrait.getContext())
                    .load(UriUtil.checkUri(creater_image))
                    .into(image_portrait);
            if ("null".equals(newDetail.getData().getDataSource())) {
                newDetail.getData().setDataSource("");
            }
            text_source.setText(newDetail.getData().getDataSource());
            Glide.with(image_portrait_2.getContext())
                    .load(UriUtil.checkUri(creater_image))
                    .into(image_portrait_2);
            text_source_2.setText(newDetail.getData().getDataSource());
        }
        //发布时间
        String time = newDetail.getData().getPublishTime();
        // The header's second info line shows the publish time, while the toolbar line later shows
        // fans or time.
        text_fans_volume_2.setText(DateUtil.getTimestampString(time));
        // Verified badges appear only when identifyInfo is non-empty and not the text "null".
        if ("null".equals(newDetail.getData().getIdentifyInfo())
                || TextUtils.isEmpty(newDetail.getData().getIdentifyInfo())) {
            img_v2.setVisibility(View.GONE);
            img_v.setVisibility(View.GONE);
        } else {
            img_v.setVisibility(View.VISIBLE);
            img_v2.setVisibility(View.VISIBLE);
        }
        //加载粉丝数 相关
        newDetailPresenter.loadCreater(newDetail);

        //刷新关注按钮
        if (newDetail.getData().getFollowedByMe() == 1) {
            setFollowView(true);
        } else {
            setFollowView(false);
        }
        if (newDetail.getData().getIsCollection() == 0) {
            image_collect.setSelected(false);
        } else {
            image_collect.setSelected(true);
        }
    }

    /**
     * Redraws everything that depends on the detail; the order matters because refreshAdv runs
     * before the bar row is added.
     */
    private void refreshUserOper() {
        findViewById(R.id.bottom_bar).setVisibility(View.VISIBLE);
        refreshView();//刷新信息界面
        refreshTitleInfo(newDetail);//刷新“点赞”一栏
        refreshAdv(newDetail);
        // The bar row is inserted only once. On the first run refreshAdv found no bar row and
        // placed the ads at index 0, so adding the bar at 0 still leaves it first.
        if (!homeNews.contains(barRow)) {
            homeNews.add(0, barRow);
            adapter.notifyDataSetChanged();
        }
        // With video info both players get the source and the inline one is shown; the top player
        // is shown later by the scroll handover.
        if (newDetail.getData().getContentVideoInfo() != null && newDetail.getData().getContentVideoInfo().size() > 0) {
            video_player.setVisibility(View.VISIBLE);
            setVideoUrl(video_player);
            setVideoUrl(videoPlayer);

        } else {
            video_player.setVisibility(View.GONE);
        }

    }

    /**
     * 刷新广告位
     *
     * @param newDetail
     */
    private void refreshAdv(NewDetail newDetail) {
        // A null ad list leaves the existing ad rows in place; a non-null one, even empty,
        // replaces them.
        List<NewDetail.Contents> listAdv = newDetail.getData().getAdvertisements();
        if (listAdv != null) {
            homeNews.removeAll(advRows);
            advRows.clear();
            List<Rows> advertisements = new ArrayList<>();
            for (NewDetail.Contents contents : listAdv) {
                Rows row = new Rows();
                row.setTitleFilePath(contents.getTitleFilePath());
                // File type 10 marks an ad row for the adapter.
                row.setFileType(10);//广告
                row.setUrl(contents.getUrl());
                row.setTitle(contents.getTitle());
                advertisements.add(row);
            }
            advRows.addAll(advertisements);
            // Ads go right after the bar row; when the bar row is missing, indexOf gives -1 and
            // they go to index 0.
            homeNews.addAll(homeNews.indexOf(barRow) + 1, advertisements);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 刷新“点赞”一栏
     */
    private void refreshTitleInfo(NewDetail newDetail) {
        // The bar row copies the server's like flag and count, with the count 0 when there is no
        // behavior data; the bottom like icon follows the flag.
        barRow.setIsAgreeByMe(newDetail.getData().getIsAgreeByMe());
        ContentBehavior contentBehavior = newDetail.getData().getContentBehavior();
        if (contentBehavior != null)
            barRow.setAgreeCount(contentBehavior.getAgreeWithCount());
        else
            barRow.setAgreeCount(0);
        if (barRow.getIsAgreeByMe() == 1) {
            image_zan.setSelected(true);
        } else {
            image_zan.setSelected(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reading continues after a resume only if it was active; otherwise the engine stays
        // paused.
        if (synthesizer != null) {
            if (isSpeek)
                synthesizer.resume();
            else
                synthesizer.pause();
        }
        // Every resume after the first reloads the detail with isRefresh true, so the WebView is
        // not reloaded and the scroll position is kept.
        if (isload) {
            loadDetail(newId, true);
        }

        isload = true;
        // Comments always reload from page 1 on resume, which resets pageCount and drops any later
        // pages that were loaded.
        newDetailPresenter.loadComments(newId, 1);
        aniamteToolbar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Each player gets back the listener it had before the handover, then releases its video.
        if (null != video_player) {
            video_player.getGSYVideoManager().setListener(video_player.getGSYVideoManager().lastListener());
            video_player.getGSYVideoManager().setLastListener(null);
            video_player.releaseVideos();
            SwitchVideoUtil.release();
        }
        if (null != videoPlayer) {
            videoPlayer.getGSYVideoManager().setListener(videoPlayer.getGSYVideoManager().lastListener());
            videoPlayer.getGSYVideoManager().setLastListener(null);
            videoPlayer.releaseVideos();
            SwitchVideoUtil.release();
        }
        if (synthesizer != null)
            synthesizer.release();
        // WebView teardown errors are swallowed. Clearing cookies here removes every WebView
        // cookie of the app, not only this page's.
        try {
            if (webView != null) {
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

    /**
     * 重新加载后列表在顶部：标题栏回到新闻标题（滚动监听在滑过基本信息后才换成基本信息）
     */
    private void aniamteToolbar() {
        title_contain.setVisibility(View.GONE);
        title_contain1.setVisibility(View.VISIBLE);
    }

    /**************************************************PullToRefreshBase.OnRefreshListener2 start******************************************************/
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Without a network the pull indicator is closed at once and nothing reloads.
        if (NetWorkUtil.getNetStatus(NewDetailActivity.this) == NetWorkUtil.NetworkType.NONE) {
            ToastUtil.show("暂无网络访问，请检查网络");
            recycler_view.onRefreshComplete();
            return;
        }
        // A pull-down loads the detail with isRefresh false, so the article is rendered again
        // along with recommendations and the first comment page.
        loadDetail(newId, false);//详情
        newDetailPresenter.findRecommend(newId);
        newDetailPresenter.loadComments(newId, 1);
        aniamteToolbar();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {//底部刷新
        if (NetWorkUtil.getNetStatus(NewDetailActivity.this) == NetWorkUtil.NetworkType.NONE) {
            ToastUtil.show("暂无网络访问，请检查网络");
            recycler_view.onRefreshComplete();
            return;
        }
        // For example pageTotal 3 and pageCount 1 asks for page 2; loadCommentsSuccess then stores
        // 2 as pageCount.
        if (pageCount >= pageTotal) {
            ToastUtil.show("暂无更多评论数据");
            recycler_view.onRefreshComplete();
        } else if (pageCount < pageTotal) {
            pageCount++;
            newDetailPresenter.loadComments(newId, pageCount);
        }
    }

    /**************************************************PullToRefreshBase.OnRefreshListener2 stop******************************************************/

    @Override
    protected void onPause() {
        super.onPause();

        // Speech and both players pause while the screen is hidden; onResume decides whether
        // speech continues.
        if (synthesizer != null)
            synthesizer.pause();
        video_player.onVideoPause();
        videoPlayer.onVideoPause();

    }

    @Override
    public void onBackPressed() {
        // Reading stops before the screen closes.
        if (synthesizer != null)
            synthesizer.release();
        super.onBackPressed();
    }
    /**************************************************INewDetailView start******************************************************/

    @Override
    public void loadCreaterSuccess(int follow) {
        // With no fans the toolbar line shows the publish time; otherwise it shows the count
        // formatted by CountUtil.judge followed by 粉丝.
        if (follow == 0) {//如果粉丝数为0 显示发布时间
            text_fans_volume.setText(DateUtil.getTimestampString(newDetail.getData().getPublishTime()));
        } else {
            text_fans_volume.setText(CountUtil.judge(follow) + "粉丝");
        }
    }

    @Override
    public void loadDetailSuccess(boolean isRefresh, NewDetail newDetail) {
        // Status 200 stores and draws the detail, 500 shows a dialog that closes the screen and
        // removes the header, and any other status changes nothing except the speaker check below.
        int statusId = newDetail.getStatus();
        if (statusId == 200) {
            this.newDetail = newDetail;
            // The item's points are stored for the reading-task dialog and must parse as an
            // integer.
            Common.task_number_read = Integer.parseInt(this.newDetail.getData().getPoints());
            // Saved under the key that onCreate reads first, so the next visit draws at once.
            CacheManager.getInstance().saveNewByPageFlag(newId + "_NewDetail", new Gson().toJson(newDetail));//保存新闻详情到本地
            if (!isRefresh)
                refreshWebView();//加载webView
            refreshUserOper();
            //上报 进入观看
            ReportActionUtils.reportNewDetail(tabId, contentType, newId, "进入观看");
        } else if (statusId == 500) {

            showUpdateDlg("服务器错误");
            adapter.removeAllHeaderView();
        }
        // Shows the speaker icon when the engine was already ready before the detail arrived.
        if (getSpeekContent() && initTTS)
            findViewById(R.id.img_laba).setVisibility(View.VISIBLE);
    }

    @Override
    public void loadDetailFail(String code) {
        // Code "1" means the response could not be parsed; the header is removed and a toast is
        // shown. Any failure hides the progress bar.
        if ("1".equals(code)) {
            Toast.makeText(this, "数据解析失败", Toast.LENGTH_SHORT).show();
            adapter.removeAllHeaderView();
        }
        progress_view.setVisibility(View.GONE);
        aniamteToolbar();
    }

    @Override
    public void findRecommendSuccess(ArrayList<Rows> listrecomend) {
        // Old recommendations leave homeNews first so repeated loads do not stack up.
        homeNews.removeAll(recommends);
        recommends.clear();
        // At most three recommendations are kept, in server order.
        if (listrecomend.size() > 3) {
            recommends.add(listrecomend.get(0));
            recommends.add(listrecomend.get(1));
            recommends.add(listrecomend.get(2));
        } else {
            recommends.addAll(listrecomend);
        }
        // The chosen ad is moved to the front, and removing it first avoids a duplicate when it
        // was already there.
        if (beans != null) {
            recommends.remove(beans);
            recommends.add(0, beans);
        }
        // containsAll is true when comments are in homeNews, or when there are none, so
        // recommendations always end up before the comment block. For example [bar, ad, c1, c2]
        // becomes [bar, ad, recommendations…, c1, c2].
        if (!homeNews.containsAll(commnets)) {
            homeNews.addAll(recommends);
        } else {
            homeNews.removeAll(commnets);
            homeNews.addAll(recommends);
            homeNews.addAll(commnets);
        }
        int commentCount = commnets.size();
        // With zero comments the index is homeNews.size(), so the placeholder is appended at the
        // end.
        homeNews.remove(noCommet);
        if (commentCount == 0)
            homeNews.add(homeNews.size() - commentCount, noCommet);
        adapter.notifyDataSetChanged();
        // Whichever of recommendations or comments arrives first removes the loading footer.
        adapter.removeFooterView(head_progress);
    }

    @Override
    public void loadCommentsSuccess(int currPage, NewComents coments) {
        if (coments.getStatus() == 200) {
            // Page and total come from this response; page 1 replaces the comment set and later
            // pages append to it.
            pageCount = currPage;
            pageTotal = coments.getData().getTotal();
            int number = coments.getData().getRecords();
            if (number != 0) {//评论数不为0才显示
                text_comment_volume.setText("" + number);
                text_comment_volume.setVisibility(View.VISIBLE);
            }
            // Comments are taken out of homeNews and re-added as a block, so they stay at the end
            // after recommendations.
            homeNews.removeAll(commnets);
            if (coments.getData().getPage() == 1) {
                commnets.clear();
                commnets.addAll(coments.getData().getRows());
            } else {
                commnets.addAll(coments.getData().getRows());
            }
            homeNews.addAll(commnets);
            int commentCount = commnets.size();
            // The placeholder is removed every time and added back only while the comment set is
            // empty.
            homeNews.remove(noCommet);
            if (commentCount == 0)
                homeNews.add(homeNews.size() - commentCount, noCommet);
            adapter.notifyDataSetChanged();
            adapter.removeFooterView(head_progress);
        }
        recycler_view.onRefreshComplete();
        // The scroll extra scrolls to the comments once, 500 ms after the first comment load; a
        // chat extra makes every comment load scroll there.
        if (isScrollToComment) {
            isScrollToComment = false;
            image_comment.postDelayed(new Runnable() {
                @Override
                public void run() {
                    srcolltoComment();
                }
            }, 500);
        }
        if (!StringUtils.isEmpty(chat)) {
            image_comment.postDelayed(new Runnable() {
                @Override
                public void run() {
                    srcolltoComment();
                }
            }, 500);
        }
    }

    @Override
    public void loadCommentsFail() {
        recycler_view.onRefreshComplete();
    }

    /**************************************************INewDetailView stop******************************************************/
    /**************************************************下面是获取广告位数据*******************************************************/
    @Override
    public void getAdInfoSuccess(AdBaseBean adBaseBean) {
        // One ad is picked at random. Only recommends changes here; homeNews shows it when
        // findRecommendSuccess next rebuilds the recommendations, which also moves it to the
        // front.
        if (adBaseBean.getData() != null) {
            if (adBaseBean.getData().size() > 0) {
                List<AdBean> dataAd = new ArrayList<>();
                for (int i = 0; i < adBaseBean.getData().size(); i++) {
                    AdBean ad = adBaseBean.getData().get(i);
                    dataAd.add(ad);
                }
                if (dataAd.size() > 0) {
                    Random random = new Random();
                    int num = random.nextInt(dataAd.size());
                    AdBean bean = dataAd.get(num);
                    beans = bean;
                    recommends.add(0, bean);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {//保存页面参数
        // Stores the ids that onCreate reads back when the activity is recreated.
        outState.putString("FROM", tabId);
        outState.putString("ID", newId);
        outState.putString("COLUMNID", columnId);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void cancleActivity() {

    }

    @Override
    public void sendCallBack(String comment, boolean isForward, Uri selectPic) {
        commitForwardFinal(comment, selectPic, isForward);
    }

    @Override
    public void picCallBack() {

    }

    @Override
    public void createVoteCallBack() {

    }

    /**
     * Opens the user picker for a mention; its result reaches the popup through onActivityResult.
     */
    @Override
    public void callCallBack() {
        Intent intent = new Intent(this, CallUserActivity.class);
        startActivityForResult(intent, RESULT_CODE);
    }

    @Override
    public void emojiCallBack() {

    }

    /**
     * 提交转发信息
     */
    public void commitForwardFinal(final String message, final Uri selectPic, final boolean isForward) {
        // A picked picture is uploaded first and the returned path is used for both the forward
        // and the comment. If the local file is missing the upload is still called with an empty
        // map.
        if (selectPic != null) {
            HashMap<String, File> fileMap = new HashMap<>();
            //图片路径
            String picPath = FileUtil.getRealPathFromUri(this, selectPic);
            File file2 = new File(picPath);
            if (file2.exists()) {
                fileMap.put("file", file2);
            }
            UploadUtil uploadUtil = new UploadUtil(this);
            uploadUtil.getPicPath(fileMap, new UploadUtil.PathCallBack() {
                @Override
                public void success(String pic) {
                    // The forward is optional, but the comment is always posted after a successful
                    // upload.
                    if (isForward) {
                        commitForward(pic, message);
                    }
                    checkComment(pic, message);
                }

                @Override
                public void failure(String info) {

                    ToastUtil.show("失败!");
                }
            });
        } else {
            // Without a picture both use an empty path; checkComment then needs some text.
            if (isForward)
                commitForward("", message);
            checkComment("", message);
        }
    }

    @Override
    public void smallVideoCallBack() {

    }

    @Override
    public void scanCallBack() {

    }

    /**
     * 提交转发
     *
     * @param message
     */
    private void commitForward(String pic, String message) {
        HashMap<String, String> requestData = new HashMap<>();
        requestData.put("contentId", "" + newId);
        requestData.put("comment", message);
        // filePath is sent only for a non-empty picture path, and contentStyle is always "6001".
        if (!StringUtil.isEmpty(pic))
            requestData.put("filePath", pic);
        requestData.put("contentStyle", "6001");
        Log.i("follow", "contentId = " + newId);
        Log.i("follow", "comment = " + message);
        Log.i("follow", "filePath = " + pic);
        Log.i("follow", "contentStyle = " + 6001);

        HttpProxy http = new HttpProxy();
        http.commitForward(requestData, new ResponsJsonObjectData<BaseNullEntity>() {
            @Override
            public void success(BaseNullEntity entity) {
                // Status 200 shows a success toast; any other status shows the server's message.
                if (entity.getStatus() == 200) {
                    ToastUtil.show("转发成功!");
                } else {
                    ToastUtil.show(entity.getMessage());

                }
            }

            @Override
            public void failure(String data) {
                ToastUtil.show("网络不给力!");

            }
        });
    }

    @Override
    public void setTitle(String title) {

    }
}
