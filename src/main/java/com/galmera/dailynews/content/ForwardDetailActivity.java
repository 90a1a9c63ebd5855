/*
 * Shows the detail page for one forwarded post: it loads the post by the relay id passed in the
 * intent, then renders the original author line and the relay body in two WebViews, an image or
 * video header, and a five-slot tab bar that switches between forward, comment and like lists.
 * Data arrives through three chained requests: the detail callback stores the post as JSON in
 * jsonData, renders it, then asks for the comment and like counts that relabel the tabs. Fragments
 * are built lazily from jsonData, so jsonData must be set before the first tab switch. Scroll
 * events move the tab body between the scrolling column and a fixed header, and jsonData is saved
 * across recreation so the page can render before the network answers again.
 */
package com.galmera.dailynews.content;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.os.PersistableBundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellalin.BaseUtils.CountUtil;
import com.ellalin.BaseUtils.DateUtil;
import com.ellalin.BaseUtils.GlideUtil;
import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.BaseUtils.UiNavigateUtil;
import com.ellalin.BaseUtils.UriUtil;
import com.ellalin.BaseUtils.WebViewIntent;
import com.ellalin.BaseUtils.WebViewSettingUtil;
import com.ellalin.http.ResponsJsonObjectData;
import com.ellalin.ui.BasicActivity;
import com.ellalin.widget.like.SuperLikeLayout;
import com.galmera.dailynews.R;
import com.galmera.dailynews.content.entity.AgreeEntity;
import com.galmera.dailynews.content.entity.ForwardDetailEntity;
import com.galmera.dailynews.follow.Common;
import com.galmera.dailynews.im.jiguang.chat.pickerimage.utils.StringUtil;
import com.galmera.dailynews.question.QuestionDetailActivity;
import com.galmera.dailynews.ui.ydmain.BizEntity.ContentRelayEntity;
import com.galmera.dailynews.ui.ydmain.BizEntity.NewComents;
import com.galmera.dailynews.ui.ydmain.BizEntity.RelayUserList;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.Rows;
import com.galmera.dailynews.util.EditPicUtil;
import com.galmera.dailynews.util.GsonUtils;
import com.galmera.dailynews.util.StringUtils;
import com.galmera.dailynews.view.uiStandardGSYVideoPlayer;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 热事件，转发详情
 */
public class ForwardDetailActivity extends BasicActivity implements ForwardPresenter.OnClickListener, ViewTreeObserver.OnScrollChangedListener, WebViewIntent.ScanInterface {

    /**
     * Request code used when picking users in CallUserActivity; the result comes back through
     * onActivityResult and is passed to the presenter.
     */
    public static final int RESULT_CODE = 1100;
    @BindView(R.id.mFixLinear)
    LinearLayout mFixLinear;
    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.mForwardInfo)
    WebView mForwardInfo;
    @BindView(R.id.mForwardTitle)
    WebView mForwardTitle;
    @BindView(R.id.mTabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.mScrollView)
    ScrollView mScrollView;
    @BindView(R.id.mForwardImage)
    ImageView mForwardImage;
    @BindView(R.id.mUserHead)
    CircleImageView mUserHead;
    @BindView(R.id.mUserName)
    TextView mUserName;
    @BindView(R.id.mUserHeadHint)
    CircleImageView mUserHeadHint;
    @BindView(R.id.mUserNameHint)
    TextView mUserNameHint;
    @BindView(R.id.mFansHint)
    TextView mFansHint;
    @BindView(R.id.mUserInfo)
    LinearLayout mUserInfo;
    @BindView(R.id.mTopView)
    LinearLayout mTopView;
    @BindView(R.id.mForwardDate)
    TextView mForwardDate;
    @BindView(R.id.mUserInfoHint)
    RelativeLayout mUserInfoHint;
    @BindView(R.id.mUserInfoVisiavle)
    RelativeLayout mUserInfoVisiavle;
    @BindView(R.id.mScrollLinear)
    LinearLayout mScrollLinear;
    @BindView(R.id.mBodyLinear)
    LinearLayout mBodyLinear;
    @BindView(R.id.mBottomFrame)
    FrameLayout mBottomFrame;
    @BindView(R.id.mAnimationView)
    SuperLikeLayout mAnimationView;
    @BindView(R.id.videoPlayer)
    uiStandardGSYVideoPlayer videoPlayer;
    @BindView(R.id.mVideoLayout)
    ConstraintLayout mVideoLayout;
    /**
     * Last post rendered by initBodyView; the click and share handlers return early while it is
     * still null.
     */
    private Rows rows;
    /**
     * JSON form of the loaded post, handed to each fragment when it is first created and written
     * to the saved-instance bundle.
     */
    private String jsonData = "";
    private ForwardPresenter forwardPresenter;
    /**
     * These three values are the tags set on the real tabs and the type argument of setTabNumber
     * and switchAnswer; tags 1, 2 and 3 sit at tab indices 0, 1 and 4.
     */
    public static final int CLICK_FORWARD = 1; // 转发
    public static final int CLICK_COMMENT = 2; // 评论
    public static final int CLICK_AGREE = 3; // 赞
    private FragmentManager manager;
    private ForwardFragment mFrowardF, mCommentF; // 转发、评论
    private ForwardFragment1 mAgreeF; // 赞
    /**
     * Tab index to select: read from the intent after data loads, and overwritten by sendMessage.
     */
    public int selectTab = 0;
    /**
     * Text size in pixels with a "px" suffix, inserted straight into the CSS of both WebViews.
     */
    private String fontSize;
    private String relayId;
    /**
     * Handler registered through setHandler; sendMessage posts a Success object to it when it is
     * set.
     */
    private ForwardFragment1.MHandler mHandler;
    /**
     * Image used as the share thumbnail: the first title file for image posts or the video cover
     * for video posts, and empty until one is found.
     */
    private String coverUrl = "";

    /**
     * Starts this screen with the tab index to open and the relay id that initForwardData later
     * sends as "relayId".
     */
    public static void getInstance(Context activity, int selectTab, String frowardId) {
        Intent intent = new Intent(activity, ForwardDetailActivity.class);
        intent.putExtra("selectTab", selectTab);
        intent.putExtra("relayId", frowardId);
        activity.startActivity(intent);
    }

    /**
     * Header click handler: the detail button opens the original content, taking the question page
     * for file type 6003 and the generic detail page otherwise, and does nothing until a post has
     * loaded.
     */
    @OnClick({R.id.mSearch, R.id.mMoreActivon, R.id.rl_back, R.id.mForwardDetail})
    void click(View view) {
        switch (view.getId()) {
            case R.id.mForwardDetail: {
                if (rows == null) return;
                if (rows.getFileType() == 6003) {
                    QuestionDetailActivity.getInstance(this, rows.getId());
                } else {
                    UiNavigateUtil.startDetailActivity(this, rows, "");
                }
            }
            break;
            case R.id.mMoreActivon: {
                clickShared();
            }
            break;
            case R.id.mSearch: {
                UiNavigateUtil.startSearchActivity(this, "搜你想搜的");
            }
            break;
            case R.id.rl_back: {
                finish();
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound and the tabs created before any data is requested, because the async
        // callbacks call setTabNumber and setTabSelect, which read the tab bar.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forward_detail);
        ButterKnife.bind(this);
        // Example: a 16px dimension resolving to 48 pixels on the device gives "48px" for the CSS
        // font-size rule.
        fontSize = getResources().getDimensionPixelSize(R.dimen.textsiz_16px) + "px";
        manager = getSupportFragmentManager();
        initHeadView();
        initScrollView();
        initTabLayout();
        // The relay id must be read before initForwardData, which puts it in the request map.
        relayId = getIntent().getStringExtra("relayId");
        initForwardData();
        WebViewSettingUtil.WebViewSetting(this, mForwardInfo);
        mForwardInfo.setBackgroundColor(getResources().getColor(R.color.item_white));
        // The name "androidIntent" matches the script call that initBodyView writes into the
        // author link, so a tap there reaches WebViewIntent.
        mForwardInfo.addJavascriptInterface(new WebViewIntent(this, this, ""), "androidIntent");
        mForwardTitle.setVerticalScrollBarEnabled(false);
        WebViewSettingUtil.WebViewSetting(this, mForwardTitle);
        mForwardTitle.setVerticalScrollBarEnabled(false);
        mForwardTitle.setBackgroundColor(getResources().getColor(R.color.item_white));

        mForwardTitle.addJavascriptInterface(new WebViewIntent(this, this, ""), "androidIntent");
        // The bottom bar is inflated straight into mBottomFrame and given to the presenter, which
        // owns the forward, comment and like controls.
        View bottomView = LayoutInflater.from(this).inflate(R.layout.layout_bottom_change, mBottomFrame);
        forwardPresenter = new ForwardPresenter(this, bottomView, mAnimationView, this);
        forwardPresenter.setRelayId(relayId);
        // On recreation the saved JSON is rendered at once; this runs only after forwardPresenter
        // exists, because initBodyView calls it, and the fresh request started above will render
        // again when it returns.
        if (savedInstanceState != null) {
            jsonData = savedInstanceState.getString("jsonData");
            if (!StringUtil.isEmpty(jsonData)) {
                rows = GsonUtils.josnToModule(jsonData, Rows.class);
                initBodyView(rows);
            }
        }
    }

    /**
     * Fetches page 1 with a page size of 1000 for the given content id and sets the comment tab
     * label to the number of rows returned; a null, empty or failed response leaves the label
     * unchanged.
     */
    private void getCommentData(String createId) {
        ResponsJsonObjectData responsJsonObjectData = new ResponsJsonObjectData<NewComents>() {

            @Override
            public void success(NewComents coments) {
                if (coments != null) {
                    NewComents.Data data = coments.getData();
                    if (data != null) {
                        List comments = data.getRows();
                        if (comments != null && comments.size() > 0) {
                            int size = comments.size();
                            setTabNumber(CLICK_COMMENT, size);
                        }
                    }
                }
            }

            @Override
            public void failure(String error) {

            }
        };
        httpProxy.httpGetNewsComments(createId, "1", "1000", responsJsonObjectData);
    }

    /**
     * Requests the like list for a content id and writes its length into the like tab and the
     * presenter; a non-200 status or an empty list changes nothing.
     */
    public void initAgreeList(String id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("contentId", id);
        ResponsJsonObjectData responsJsonObjectData = new ResponsJsonObjectData<AgreeEntity>() {

            @Override
            public void success(AgreeEntity agreeEntity) {
                if (agreeEntity.getStatus() != 200) {
                    return;
                }
                List<AgreeEntity.AgreeBean> data = agreeEntity.getData();
                if (data != null && data.size() > 0) {
                    int size = data.size();
                    setTabNumber(CLICK_AGREE, size);
                }
            }

            @Override
            public void failure(String error) {
            }
        };
        httpProxy.getAgreeList(map, responsJsonObjectData);

    }

    /**
     * Loads the forward detail; on a 200 status with data, the JSON is stored first so fragments
     * created inside initBodyView receive it, then the comment and like counts are requested with
     * the post id.
     */
    public void initForwardData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("relayId", relayId);
        ResponsJsonObjectData responsJsonObjectData = new ResponsJsonObjectData<ForwardDetailEntity>() {

            @Override
            public void success(ForwardDetailEntity forwardDetailEntity) {
                if (forwardDetailEntity.getStatus() != 200) {
                    return;
                }
                Rows data = forwardDetailEntity.getData();
                if (data != null) {
                    jsonData = GsonUtils.ModuleTojosn(data);
                    initBodyView(data);
                    getCommentData(data.getId());
                    initAgreeList(data.getId());
                }
            }

            @Override
            public void failure(String error) {
                ToastUtil.show("网络不给力!");
            }
        };
        httpProxy.frowardDetail(map, responsJsonObjectData);
    }

    /**
     * 初始化视图
     *
     * @param data
     */
    private void initBodyView(Rows data) {
        // Kept so the share and detail-button handlers can use the post after loading.
        rows = data;
        // File type 6002 shows the video player and hides the image; every other type shows a
        // single image instead.
        if (data.getFileType() == 6002) {
            mVideoLayout.setVisibility(View.VISIBLE);
            mForwardImage.setVisibility(View.GONE);
            initVideoPlay(data);
        } else {
            mVideoLayout.setVisibility(View.GONE);
            mForwardImage.setVisibility(View.VISIBLE);
            String titleFilePath = data.getTitleFilePath();
            // With no title file, the source icon is used, and if that is empty too, the logged-in
            // user's photo.
            if (StringUtils.isEmpty(titleFilePath)) {
                if (StringUtils.isEmpty(data.getDataSourceIcon())) {
                    GlideUtil.with(LoginKeyUtil.getUserPhoto(), mForwardImage); // 本地头像
                } else {
                    GlideUtil.with(data.getDataSourceIcon(), mForwardImage);
                }
            } else {
                // Title files are a comma-separated list and only the first is shown; example:
                // "a.jpg,b.jpg" loads and shares a.jpg after UriUtil.checkUri.
                String[] split = titleFilePath.split(",");
                if (split.length > 0) {
                    GlideUtil.with(UriUtil.checkUri(split[0]), mForwardImage);
                    coverUrl = UriUtil.checkUri(split[0]);
                }
            }
        }
        forwardPresenter.setContentBehavior(data);
        List<RelayUserList> relayUserLists = data.getRelayUserList();
        Common.setUser_list(6001, relayUserLists);
        initEditText(relayUserLists, data.getContentRelay());
        // A fragment is shown here before the tab is selected, because selecting the tab that is
        // already current fires only onTabReselected, which is empty, and would leave the content
        // area blank; at this point selectTab still holds its earlier value.
        if (selectTab == 1) {
            switchAnswer(CLICK_COMMENT);
        } else {
            switchAnswer(CLICK_FORWARD);
        }
        // The intent's tab index now drives the selection; selecting a different tab runs
        // switchAnswer through the tab listener.
        selectTab = getIntent().getIntExtra("selectTab", 0);
        setTabSelect(selectTab);
        List<EditPicUtil.Entity> stringEntityList = new ArrayList<>();
        // Wraps the original author and title as one entity for the tap handlers registered at the
        // end of this method.
        EditPicUtil.Entity entity1 = new EditPicUtil.Entity(data.getCreateUser() + "", data.getCreateById() + "", "", data.getTitle() + "");
        stringEntityList.add(entity1);
        String authorName = data.getCreateUser() + "";
        String authorId = data.getCreateById() + "";
        String authoeCon = data.getTitle() + "";
        // CSS shared by the title view: images are limited to the view width, text uses the
        // computed font size and resource colours, and long words wrap.
        String customer_style = "<style type='text/css'>img {max-width: 100% !important; max-height:auto !important;}body{color:" + getResources().getString(R.string.webview_txt_color) + ";font-size:" + fontSize + " !important;color:" + getResources().getString(R.string.webview_color) + "!important;word-wrap:break-word;font-family:Arial}video::-webkit-media-controls-enclosure {overflow:hidden;}video::-webkit-media-controls-panel {width: calc(100% + 32px);}video{max-width: 100%;}audio{clear:both;display:block;margin:auto;max-width: 100%;}a{color:#406599}</style>";
        String atAuthorName = "@" + authorName;
        // Builds "@author: title" with the author as a link whose onclick calls the JavaScript
        // bridge. Id and name are first escaped for a single-quoted script string and then
        // HTML-encoded for the attribute. Example: the name a'b becomes a\'b, then a\&#39;b; the
        // browser decodes the attribute back to a\'b and the script reads a'b.
        String web = "<html><body>" + customer_style + "<p><a id='" + TextUtils.htmlEncode(authorId) + "' onclick=\"androidIntent.intentAuthorInfo('" + TextUtils.htmlEncode(jsLiteral(authorId)) + "','" + TextUtils.htmlEncode(jsLiteral(authorName)) + "')\">" + TextUtils.htmlEncode(atAuthorName) + "</a>:" + TextUtils.htmlEncode(authoeCon) + "</p></body></html>";
        Log.i("html", web);
        mForwardTitle.loadDataWithBaseURL(null, web, "text/html", "utf-8", null);
        // The relay body HTML, including the relaying users, is built by BottomeUtil with the same
        // colours and font size.
        String html = BottomeUtil.getHtml(data, data.getRelayUserList(), getResources().getString(R.string.webview_txt_color), getResources().getString(R.string.webview_color), fontSize);
        Log.i("html", html);
        mForwardInfo.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);

        // Taps on a picture open WatchPicActivity with a fade transition, and taps on a user open
        // that author's page.
        EditPicUtil.clickWatchEdit(this, stringEntityList, new EditPicUtil.ClickWatchPic() {
            @Override
            public void clickWatch(String watchUrl) {
                WatchPicActivity.getInstance(ForwardDetailActivity.this, watchUrl);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }

            @Override
            public void clickUser(String id, String name) {
                UiNavigateUtil.startAuthorActivity(ForwardDetailActivity.this, id, name);
            }
        });
    }

    private static String jsLiteral(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (char c : value.toCharArray()) {
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '<': sb.append("\\u003C"); break;
                case '>': sb.append("\\u003E"); break;
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Sets up the header player: the duration label, a popularity count from seeCount or blank
     * when there is no behaviour data, the cover (also kept as the share image), and the first
     * comma-separated file as the play URL. The back and fullscreen buttons are hidden and
     * playback loops.
     */
    private void initVideoPlay(Rows data) {
        setTimeLen(videoPlayer, data.getTimeLen() + "");
        videoPlayer.getBackButton().setVisibility(View.GONE);
        if (data.getContentBehavior() != null) {
            int seeCount = data.getContentBehavior().getSeeCount();
            videoPlayer.setPlayCounts(CountUtil.judge(seeCount) + "人气");
        } else {
            videoPlayer.setPlayCounts("");
        }
        if (!TextUtils.isEmpty(data.getVideoCover())) {
            videoPlayer.loadCoverImage(data.getVideoCover());
            coverUrl = data.getVideoCover();
        }
        String titleFilePath = data.getTitleFilePath();
        if (!TextUtils.isEmpty(titleFilePath)) {
            String[] split = titleFilePath.split(",");
            if (split.length > 0) {
                videoPlayer.setUp(split[0], true, "");
            }
        }
        // The full comma-separated list is passed on as switch URLs, while setUp above uses only
        // the first entry.
        videoPlayer.setSwitchUrl(titleFilePath);
        videoPlayer.setSwitchCache(true);
        videoPlayer.getFullscreenButton().setVisibility(View.GONE);
        videoPlayer.setLooping(true);
    }

    /**
     * Sets the duration label only when timeMatch accepts the text; the value is parsed as a long
     * and formatted by DateUtil.
     */
    public void setTimeLen(uiStandardGSYVideoPlayer player, String timeLen) {
        if (timeMatch(timeLen)) {
            player.setTimeLen(DateUtil.formatTimeS(Long.parseLong(timeLen)), true);
        }
    }

    /**
     * Rejects empty text, text that StringUtils does not call an integer, and exactly "0";
     * example: "125" passes and "0" or "" do not.
     */
    public boolean timeMatch(String timeLen) {
        if (StringUtils.isEmpty(timeLen)) return false;
        if (!StringUtils.isInteger(timeLen)) return false;
        if ("0".equals(timeLen)) return false;
        return true;
    }

    /**
     * 创建转发和评论
     */
    private void initEditText(List<RelayUserList> relayUserLists, ContentRelayEntity contentRelay) {
        // Fills the relayer header: the same avatar and nickname go into both the full user row
        // and the compact copy that judgeHeadView shows once the full row scrolls away.
        List<EditPicUtil.Entity> stringEntityList = new ArrayList<>();
        if (contentRelay != null) {
            GlideUtil.with(contentRelay.getHeadPic(), mUserHead);
            GlideUtil.with(contentRelay.getHeadPic(), mUserHeadHint);
            forwardPresenter.setUserName(contentRelay.getNickName() + "");
            mUserName.setText(contentRelay.getNickName() + "");
            mUserNameHint.setText(contentRelay.getNickName() + "");
            if (!StringUtil.isEmpty(contentRelay.getCreateDate())) {
                mForwardDate.setText(contentRelay.getCreateDate() + "");
            } else {
                mForwardDate.setText("");
            }
            mFansHint.setText(contentRelay.getCountFans() + "粉丝");
        }
        // Each relaying user becomes an entity with nickname, id, image path and comment, so taps
        // in the relay body can open pictures or profiles.
        if (relayUserLists != null && relayUserLists.size() > 0) {
            for (int i = 0; i < relayUserLists.size(); i++) {
                String nick_name = relayUserLists.get(i).getNickName();
                String authorId = relayUserLists.get(i).getId();
                String relayComment = relayUserLists.get(i).getRelayComment();
                String relayFilePath = relayUserLists.get(i).getRelayFilePath();
                EditPicUtil.Entity entity = new EditPicUtil.Entity(nick_name, authorId, relayFilePath, relayComment);
                stringEntityList.add(entity);
            }
        }
        EditPicUtil.clickWatchEdit(this, stringEntityList, new EditPicUtil.ClickWatchPic() {
            @Override
            public void clickWatch(String watchUrl) {
                WatchPicActivity.getInstance(ForwardDetailActivity.this, watchUrl);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }

            @Override
            public void clickUser(String id, String name) {
                UiNavigateUtil.startAuthorActivity(ForwardDetailActivity.this, id, name);
            }
        });
    }

    private void initHeadView() {
        mTitle.setText("详情");
    }

    /**
     * Selects the tab at a layout position (0 to 4), not a tag; the selection listener then maps
     * the tab's tag to a fragment.
     */
    public void setTabSelect(int index) {
        mTabLayout.getTabAt(index).select();
    }

    /**
     * Registers this activity for scroll callbacks, which drive the sticky tab body and the header
     * swap.
     */
    private void initScrollView() {
        mScrollView.getViewTreeObserver().addOnScrollChangedListener(this);
    }

    /**
     * 设置TabLayout标题数量
     *
     * @param type
     * @param size
     */
    public void setTabNumber(int type, int size) {
        // Returns when there is no tab bar or it has no children, so a count that arrives without
        // tabs is dropped.
        if (mTabLayout == null) return;
        if (mTabLayout.getChildCount() == 0) return;
        switch (type) {
            case CLICK_FORWARD: {
                // Forward count goes to position 0, and the presenter's comment counter is set to
                // 0 in this branch.
                mTabLayout.getTabAt(0).setText("转发(" + size + ")");
                forwardPresenter.setCommentNumber(0);
            }
            break;
            case CLICK_COMMENT: {
                mTabLayout.getTabAt(1).setText("评论(" + size + ")");
                forwardPresenter.setCommentNumber(size);
            }
            break;
            case CLICK_AGREE: {
                // The like tab is at position 4, after the two blank placeholder tabs.
                mTabLayout.getTabAt(4).setText("赞(" + size + ")");
                forwardPresenter.setAgreeNumber(size);
            }
            break;
        }
    }

    /**
     * Builds five tabs: forward, comment, two blank placeholders tagged -1, and like. The
     * placeholders' views are made unclickable, so only tags 1, 2 and 3 reach switchAnswer through
     * the listener.
     */
    private void initTabLayout() {
        mTabLayout.addTab(mTabLayout.newTab().setText("转发").setTag(CLICK_FORWARD));
        mTabLayout.addTab(mTabLayout.newTab().setText("评论").setTag(CLICK_COMMENT));
        mTabLayout.addTab(mTabLayout.newTab().setText("").setTag(-1));
        mTabLayout.addTab(mTabLayout.newTab().setText("").setTag(-1));
        mTabLayout.addTab(mTabLayout.newTab().setText("赞").setTag(CLICK_AGREE));
        getTabView(2).setClickable(false);
        getTabView(3).setClickable(false);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tag is set on every tab above, so unboxing it does not meet a null for these
                // tabs.
                int tabPostion = (int) (Integer) tab.getTag();
                switchAnswer(tabPostion);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    // 隐藏所有的Fragment
    private void hideFragment(FragmentTransaction transaction) {
        // Each fragment is hidden only if it has been created, because fragments are added lazily
        // on first use.
        if (mFrowardF != null) {
            transaction.hide(mFrowardF);
        }
        if (mCommentF != null) {
            transaction.hide(mCommentF);
        }
        if (mAgreeF != null) {
            transaction.hide(mAgreeF);
        }
    }

    /**
     * Hides every fragment, then adds the requested one the first time or shows it later, all in
     * one transaction; a tag outside 1 to 3 leaves everything hidden. Fragments take jsonData only
     * when created, so later data changes do not reach existing ones.
     */
    private void switchAnswer(int tabPostion) {
        FragmentTransaction transaction = manager.beginTransaction();
        hideFragment(transaction);
        switch (tabPostion) {
            case ForwardDetailActivity.CLICK_FORWARD: {
                if (mFrowardF == null) {
                    mFrowardF = ForwardFragment.getInstance(CLICK_FORWARD, jsonData);
                    transaction.add(R.id.mFragmentContent, mFrowardF);
                } else {
                    transaction.show(mFrowardF);
                }
            }
            break;
            case ForwardDetailActivity.CLICK_COMMENT: {
                if (mCommentF == null) {
                    mCommentF = ForwardFragment.getInstance(CLICK_COMMENT, jsonData);
                    transaction.add(R.id.mFragmentContent, mCommentF);
                } else {
                    transaction.show(mCommentF);
                }
            }
            break;
            case ForwardDetailActivity.CLICK_AGREE: {
                Log.e("555555", "44444");
                if (mAgreeF == null) {
                    mAgreeF = ForwardFragment1.getInstance(CLICK_AGREE, jsonData);
                    transaction.add(R.id.mFragmentContent, mAgreeF);
                } else {
                    transaction.show(mAgreeF);
                }
            }
            break;
        }
        transaction.commit();
    }

    /**
     * getLocalVisibleRect returns false when the view is fully clipped, that is, scrolled out of
     * the visible area.
     */
    private boolean isVisible(View mUserInfo) {
        // 判断目标view（mUserInfo）是否可见
        return mUserInfo.getLocalVisibleRect(new Rect());
    }

    // 监听scrollView动态滚动变化
    @Override
    public void onScrollChanged() {
        judgeTabView();
        judgeHeadView();
    }

    /**
     * Swaps the header: while the full relayer row is on screen the plain title shows; once it
     * scrolls away the compact avatar and name replace the title.
     */
    private void judgeHeadView() {
        if (isVisible(mUserInfoVisiavle)) {
            mUserInfoHint.setVisibility(View.GONE);
            mTitle.setVisibility(View.VISIBLE);
        } else {
            mUserInfoHint.setVisibility(View.VISIBLE);
            mTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the tab body pinned: while mTopView is visible the body stays in the scrolling column,
     * and once it scrolls away the body moves into the fixed header. The parent checks stop a
     * second add of a view that already has a parent, which Android rejects, and the remove must
     * come before the add for the same reason.
     */
    private void judgeTabView() {
        if (isVisible(mTopView)) {
            if (mBodyLinear.getParent() != mScrollLinear) {
                mFixLinear.removeView(mBodyLinear);
                mScrollLinear.addView(mBodyLinear);
            }
        } else {
            if (mBodyLinear.getParent() != mFixLinear) {
                mScrollLinear.removeView(mBodyLinear);
                mFixLinear.addView(mBodyLinear);
            }
        }
    }

    /**
     * Reads the private "view" field of a TabLayout tab by reflection to get the tab's own view;
     * initTabLayout uses it to make the placeholder tabs unclickable.
     */
    public View getTabView(int position) {
        TabLayout.Tab tab = mTabLayout.getTabAt(position);
        Field mViewField = null;
        try {
            mViewField = TabLayout.Tab.class.getDeclaredField("view");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        mViewField.setAccessible(true);
        View mView = null;
        try {
            mView = (View) mViewField.get(tab);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return mView;
    }

    /**
     * Switches to a tab after an action elsewhere: index 0 opens forward, 1 opens comment, and any
     * other value opens like. If a handler was registered, it then posts the Success flags to it
     * as the message object.
     */
    public void sendMessage(int selectTab, Success success) {
        this.selectTab = selectTab;
        Rows rows = GsonUtils.josnToModule(jsonData, Rows.class);
        setTabSelect(selectTab);
        if (selectTab == 0) {
            switchAnswer(CLICK_FORWARD);
        } else if (selectTab == 1) {
            switchAnswer(CLICK_COMMENT);
        } else {
            switchAnswer(CLICK_AGREE);
        }
        if (mHandler != null) {
            try {
                Message message = new Message();
                message.obj = success;
                mHandler.sendMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Carries two result flags, forward succeeded and comment succeeded, from sendMessage to the
     * registered handler; both start false.
     */
    public static class Success {
        private boolean isSuccessForward = false;
        private boolean isSuccessComment = false;

        public boolean isSuccessForward() {
            return isSuccessForward;
        }

        public void setSuccessForward(boolean successForward) {
            isSuccessForward = successForward;
        }

        public boolean isSuccessComment() {
            return isSuccessComment;
        }

        public void setSuccessComment(boolean successComment) {
            isSuccessComment = successComment;
        }
    }

    /**
     * 设置监听
     *
     * @param handler
     */
    public void setHandler(ForwardFragment1.MHandler handler) {
        mHandler = handler;
    }

    @Override
    public void clickShared() {
        // Shares only after a post has loaded; share type "2" is used when the post has a video
        // cover and "1" otherwise, and the link carries the post id and the current business user
        // id.
        if (rows == null) return;
        String type;
        if (!StringUtil.isEmpty(rows.getVideoCover())) {
            type = "2";
        } else {
            type = "1";
        }
        initSharedDlg("" + rows.getId(), type, rows.getTitle(), rows.getContent(), coverUrl, String.format("http://h5.news.example/html/hotnews/code/details.html?id=%s&userId=%s", rows.getId(), LoginKeyUtil.getBizUserId()));
        showShareLocal();
    }

    @Override
    public void callCallBack() {
        // Opens the user picker; its result comes back with RESULT_CODE as the request code.
        startActivityForResult(new Intent(this, CallUserActivity.class), RESULT_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed to the presenter, which decides what to do with the
        // request code.
        forwardPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // The JSON is stored before calling super so onCreate can rebuild the page from the
        // bundle; both overloads do the same.
        outState.putString("jsonData", jsonData);
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("jsonData", jsonData);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The player follows the activity lifecycle: it resumes here, pauses in onPause and is
        // released in onDestroy.
        if (null != videoPlayer) {
            videoPlayer.onVideoResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != videoPlayer) {
            videoPlayer.onVideoPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoPlayer != null) {
            // The manager's last listener is cleared before the release so it does not keep a
            // reference to this player.
            videoPlayer.getGSYVideoManager().setLastListener(null);
            videoPlayer.releaseVideos();
        }
    }

    /**
     * Title updates do nothing here, so the header keeps the text set in initHeadView.
     */
    @Override
    public void setTitle(String title) {
    }

    /**
     * The remaining bridge callbacks from WebViewIntent.ScanInterface have no action on this
     * screen.
     */
    @Override
    public void scanCallBack() {

    }

    @Override
    public void smallVideoCallBack() {

    }

    @Override
    public void cancleActivity() {

    }

    @Override
    public void createVoteCallBack() {

    }
}
