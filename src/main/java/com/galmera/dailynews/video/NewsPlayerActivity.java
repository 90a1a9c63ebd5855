/*
 * Plays one news video at the top of the screen and, below it, shows a pull-to-refresh list of a
 * header (title, intro, like and dislike), recommended items and paged comments. onCreate reads
 * its arguments from the intent or from saved state, builds the views, then starts the detail and
 * recommendation requests and fills comments from a local cache; onResume reloads the first
 * comment page. homeNews is the one list the adapter renders, kept in the order recommends, then
 * comments, then a no-comment placeholder when there are none. Like, collect and follow change the
 * screen at once and send the request through CommonPresenter. Posting goes through the comment
 * popup's callbacks, an optional image upload, then an optional forward and one comment request.
 */
package com.galmera.dailynews.video;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ellalin.BaseUtils.CacheManager;
import com.ellalin.BaseUtils.DateUtil;
import com.ellalin.BaseUtils.FileUtil;
import com.ellalin.BaseUtils.Logger;
import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.BaseUtils.SwitchVideoUtil;
import com.ellalin.BaseUtils.TDevice;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.BaseUtils.UiNavigateUtil;
import com.ellalin.BaseUtils.UriUtil;
import com.ellalin.http.HttpProxy;
import com.ellalin.http.ResponsJsonObjectData;
import com.ellalin.http.ResponsStringData;
import com.ellalin.ui.BasicActivity;
import com.ellalin.widget.dialog.BottomDialog;
import com.ellalin.widget.like.BitmapProvider;
import com.ellalin.widget.like.SuperLikeLayout;
import com.ellalin.widget.popmenu.utils.DisLikePopupWindow;
import com.ellalin.widget.pulltorefresh.PullToRefreshBase;
import com.ellalin.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.galmera.dailynews.R;
import com.galmera.dailynews.content.CallUserActivity;
import com.galmera.dailynews.content.NewDetail;
import com.galmera.dailynews.content.NewsDetailAdapter;
import com.galmera.dailynews.content.PhotoBrowserActivity;
import com.galmera.dailynews.entity.BaseNullEntity;
import com.galmera.dailynews.follow.Common;
import com.galmera.dailynews.im.jiguang.chat.pickerimage.utils.StringUtil;
import com.galmera.dailynews.interfaces.HttpResponeInterface;
import com.galmera.dailynews.presenter.CommonPresenter;
import com.galmera.dailynews.ui.ydmain.BizEntity.LiveDetail;
import com.galmera.dailynews.ui.ydmain.BizEntity.NewComents;
import com.galmera.dailynews.ui.ydmain.BizListFragment;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.DislikeRow;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.Rows;
import com.galmera.dailynews.ui.ydmain.NewDetailMultiItemEntity;
import com.galmera.dailynews.util.NetWorkUtil;
import com.galmera.dailynews.util.ReportActionUtils;
import com.galmera.dailynews.util.StringUtils;
import com.galmera.dailynews.util.UploadUtil;
import com.galmera.dailynews.view.CommentPopWindow;
import com.galmera.dailynews.view.MarqueeTextView;
import com.galmera.dailynews.view.uiStandardGSYVideoPlayer;

import derson.com.multipletheme.colorUi.util.ColorUiUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that also receives the list's pull-to-refresh events and the comment popup's send,
 * mention, emoji and picture callbacks.
 */
public class NewsPlayerActivity extends BasicActivity implements PullToRefreshBase.OnRefreshListener2<RecyclerView>, CommentPopWindow.CommentCallBack{

    private String TAG = "NewsPlayerActivity";

    private OrientationUtils orientationUtils;
    private uiStandardGSYVideoPlayer video_player;
    /**
     * Read only in onBackPressed; while false, back closes the screen after a short delay with a
     * fade instead of the default back handling.
     */
    private boolean isTransition;

    private ConstraintLayout bottom_bar, icon_tilte;
    private View layout_comment, like_like, like_unlike;
    private TextView live_title, text_fans_volume,
             btn_follow, txt_top_title, txt_zhankai;
    private TextView  introduce_text, text_source;
    private ImageView image_zan, zan;

    /**
     * Set when the intent carries "mySelf". The bottom bar is then hidden and the adapter is built
     * with its second argument set to true.
     */
    private boolean fromMySelf = false;

    private EditText bottom_bar_edit_text;
    private TextView btn_release;
    private BottomDialog bottomDialog;
    private View  bottom_bar_editable_ex;
    private String title = "", createUserName = "", userIcon = "",
            createDate = "";
    private CommonPresenter commonPresenter;
    private NewDetail newDetail;
    private SuperLikeLayout super_like_layout_comment;
    private TextView textview_comment_desc, text_comment_volume, text_share_volume;
    private ImageView image_collect, image_portrait, img_v, image_right, image_share, image_comment;
    private PullToRefreshRecyclerView recycler_view;
    private BitmapProvider.Provider superLikeProvider;
    /**
     * Every comment row loaded so far, across all pages. The same rows sit at the tail of homeNews
     * so the adapter can show them after the recommends.
     */
    private List<NewDetailMultiItemEntity> commnets  = new ArrayList<>();
    /**
     * Backing list of the adapter. findRecommend and loadComments rebuild it so that recommends
     * come first and comments last, with noCommet at the very end when there are no comments.
     */
    private List<NewDetailMultiItemEntity> homeNews = new ArrayList<>();
    /**
     * Recommended items from the last findRecommend reply, kept so they can be taken out of
     * homeNews before new ones are added.
     */
    private List<NewDetailMultiItemEntity> recommends = new ArrayList<>();
    private NewsDetailAdapter adapter;
    /**
     * Set by the "scroll" intent extra and cleared by the first successful comment load, so the
     * automatic scroll to the comments happens once.
     */
    private boolean isScrollToComment = false;
    /**
     * One shared placeholder row. Every place that adds it to homeNews first removes it, so the
     * list holds at most one copy.
     */
    private NewComents.NoCommet noCommet = new NewComents.NoCommet();
    private String newId;
    /**
     * Content type sent with every action reported from this screen.
     */
    private String contentType = "视频";
    private String tabId; //类型---不一定有

    /**
     * Read only from the "CHAT" intent extra on a fresh start. While it is non-empty, every
     * successful comment load scrolls to the comments.
     */
    private String chat;
    /**
     * Last comment page loaded successfully, starting at 1. It is compared with pageTotal to
     * decide whether pull-up can fetch more.
     */
    private int pageCount = 1;
    /**
     * Total reported by the comment reply. It stays 0 until the first load succeeds, so an earlier
     * pull-up finds pageCount >= pageTotal and shows the no-more toast.
     */
    private int pageTotal;
    /**
     * Like handlers send it a message only when it is non-null: what 1000, arg1 the new liked
     * flag, arg2 the new count, obj the news id.
     */
    private BizListFragment.MyHandler mHandler = null;
    private TextView text_zan, zan_count;
    /**
     * Follow state used for the first drawing of the follow button; 1 means followed. loadDetail
     * overwrites it and onSaveInstanceState stores it.
     */
    private int isFoll;//是否关注---不一定有
    /**
     * Video address from the intent or saved state. When non-empty, the player starts on it at
     * once instead of waiting for the detail reply.
     */
    private String mvpUrl = "";
    /**
     * Raw dislike-reasons reply, kept in memory so that after the first successful fetch later
     * dislike taps build the popup without a request.
     */
    private String jsonDataStr = null;

    /**
     * Passed to the share dialog; read from the intent in both start paths, since the intent
     * survives recreation.
     */
    private String taskId; //任务id

    /**
     * Shows the bottom input dialog with empty text. The keyboard request is posted 50 ms later so
     * the dialog's view is attached before the keyboard is asked for.
     */
    public void showBottomDialog(final String hint) {
        bottomDialog.show();
        bottom_bar_edit_text.setText("");
        // For the add-comment hint the hint loaded from cache in initDialog stays; any other hint
        // is set with a trailing space.
        if("添加评论".equals(hint)){ }else{
            bottom_bar_edit_text.setHint(hint+" ");
        }
        bottom_bar_editable_ex.postDelayed(new Runnable() {
            @Override
            public void run() {
                TDevice.showSoftKeyboard(bottom_bar_edit_text);
            }
        },50 );
    }

    /**
     * Closes the keyboard before dismissing, so it does not stay up over the screen. Used when a
     * comment is sent successfully.
     */
    public void dismissBottomDialog() {
        TDevice.closeKeyboard(bottom_bar_edit_text);
        bottomDialog.dismiss();
    }

    /**
     * Builds the bottom input dialog only once; later calls find bottomDialog set and do nothing.
     * showBottomDialog and dismissBottomDialog need it to have run.
     */
    private void initDialog() {
        if (bottomDialog == null) {
            bottom_bar_editable_ex = LayoutInflater.from(this).inflate(R.layout.layout_content_bottom_editable, null, false);
            bottomDialog = new BottomDialog(this, true);
            bottomDialog.setContentView(bottom_bar_editable_ex);
            bottom_bar_edit_text = (EditText) bottom_bar_editable_ex.findViewById(R.id.edit_text);
            bottom_bar_edit_text.setHint(CacheManager.getInstance().readNewByPageFlag("commentTips"));
            btn_release = (TextView) bottom_bar_editable_ex.findViewById(R.id.btn_release);

            btn_release.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            // Closes the keyboard on every dismiss path, including back or an outside tap, not
            // only through dismissBottomDialog.
            bottomDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    TDevice.closeKeyboard(bottom_bar_edit_text);
                }
            });
        }
    }

    /**
     * Order matters here: the arguments must be read before the init methods, which draw title,
     * icon, name and follow state from them. initCommentUI must run before initFansTitle, which
     * sets listeners on views it finds. The cache block runs last because it uses
     * text_comment_volume and recycler_view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_player);
        // Hides the status bar for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Recreation path. Only what onSaveInstanceState wrote is restored; chat, the scroll flag
        // and the mySelf flag are read only from the intent on a fresh start, so here they keep
        // their defaults.
        if (savedInstanceState != null) {
            newId = savedInstanceState.getString("ID");
            title = savedInstanceState.getString("title");
            createUserName = savedInstanceState.getString("createUserName");
            userIcon = savedInstanceState.getString("userIcon");
            createDate = savedInstanceState.getString("createDate");
            isFoll = savedInstanceState.getInt("isFoll", 0);
            mvpUrl = savedInstanceState.getString("url");

            tabId = savedInstanceState.getString("FROM");
        } else {
            chat = getIntent().getStringExtra("CHAT");
            newId = getIntent().getStringExtra("ID");
            title = getIntent().getStringExtra("title");
            createUserName = getIntent().getStringExtra("createUserName");
            userIcon = getIntent().getStringExtra("userIcon");
            createDate = getIntent().getStringExtra("createDate");
            isFoll = getIntent().getIntExtra("isFoll", 0);
            mvpUrl = getIntent().getStringExtra("url");

            // Only the presence of the extra counts; its value is not read.
            if(getIntent().hasExtra("scroll"))
                isScrollToComment = true;

            tabId = getIntent().getStringExtra("tabId");
            // The bottom bar is hidden by view id, and fromMySelf switches the adapter mode in
            // initCommentUI.
            if(getIntent().hasExtra("mySelf")){
                findViewById(R.id.bottom_bar).setVisibility(View.GONE);
                fromMySelf = true;
            }
        }

        taskId = getIntent().getStringExtra("taskId");

        commonPresenter = new CommonPresenter(this);
        text_zan = findViewById(R.id.text_zan);
        super_like_layout_comment = findViewById(R.id.super_like_layout_comment);
        image_right = findViewById(R.id.image_right);
        image_right.setVisibility(View.VISIBLE);
        image_comment = findViewById(R.id.image_comment);
        // Top-bar share button. Nothing happens until the detail has loaded; isShare 1 blocks
        // sharing, and otherwise only isPublish 1 opens the share dialog.
        image_right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (newDetail != null && newDetail.getData()!=null) {
                    if(newDetail.getData().getIsShare() == 1){
                        ToastUtil.show("抱歉，该视频不支持分享");
                        return;
                    }
                    if(newDetail.getData().getIsPublish() ==1){
                        showSharedDlg();
                    }else{
                        ToastUtil.show("本文章不支持转发");
                    }
                }
            }
        });
        textview_comment_desc = findViewById(R.id.textview_comment_desc);
        textview_comment_desc.setText(CacheManager.getInstance().readNewByPageFlag("commentTips"));

        initLike();//动画
        initVideoPlayer();
        initCommentUI();
        initFansTitle();
        initBottom();
        initDialog();//评论dialg

        //数据请求
        loadDetail(newId);
        findRecommend(newId);

        //上报行为
        ReportActionUtils.newsVideoPlayer(newId);

        //加载评论缓存
        String resultCache = CacheManager.getInstance().readNewByPageFlag("details" + newId + "6");
        if (!StringUtils.isEmpty(resultCache)) {   //有缓存
            try {
                NewComents newComents = new Gson().fromJson(resultCache, NewComents.class);
                if (newComents.getStatus() == 200) {
                    //获取评论总数
                    int records = newComents.getData().getRecords();
                    if (records == 0) {  //没评论
                    } else {  //有评论
                        // The count is shown only when positive; with zero the label keeps its
                        // layout state.
                        text_comment_volume.setText(records + "");
                        text_comment_volume.setVisibility(View.VISIBLE);
                    }
                    // Same merge as in loadComments: old comments are taken out of homeNews, page
                    // 1 replaces the list and later pages append, then the comments are appended
                    // again.
                    homeNews.removeAll(commnets);
                    if (newComents.getData().getPage() == 1) {
                        commnets.clear();
                        commnets.addAll(newComents.getData().getRows());
                    } else {
                        commnets.addAll(newComents.getData().getRows());
                    }
                    homeNews.addAll(commnets);
                }
                // Puts the list back at its top after the cached rows are added.
                recycler_view.getRefreshableView().setScrollY(0);
            } catch (Exception e) { }
        }
    }

    /**
     * 显示分享dlg
     */
    private void showSharedDlg() {
        // Builds the share content from the loaded detail. The body is turned from HTML into text,
        // every whitespace character is removed, and the result is cut to 50 characters; a
        // 120-character body shares its first 50.
        if (newDetail != null&& newDetail.getData()!=null) {
            String content = newDetail.getData().getContent();
            if(TextUtils.isEmpty(content)){
                content = "";
            }else{
                content = StringUtils.Html2Text(content);
                // 去除空格
                content = Pattern.compile("\\s*|\t|\r|\n").matcher(content).replaceAll("");
                if (content.length() > 50) {
                    content = content.substring(0, 50);
                }
            }

            // A file type of 0 is rewritten to 3 on the detail entity itself before it is passed
            // to the share dialog.
            if(newDetail.getData().getFileType()==0){
                newDetail.getData().setFileType(3);
            }
            // The share image is the video cover, or the creator's photo when the cover is empty.
            // The two calls differ only in that argument.
            if(StringUtils.isEmpty(newDetail.getData().getVideoCover())){
                initSharedDlg(newDetail.getData().getId(), "2", newDetail.getData().getTitle(), content,
                        newDetail.getData().getCreateUserPhoto(),
                        String.format("http://h5.newsapp.example/html/hotnews/code/details.html?id=%s&userId=%s", newDetail.getData().getId(),LoginKeyUtil.getBizUserId()), taskId, newDetail.getData().getFileType());
            }else{
                initSharedDlg(newDetail.getData().getId(), "2", newDetail.getData().getTitle(), content,
                        newDetail.getData().getVideoCover(),
                        String.format("http://h5.newsapp.example/html/hotnews/code/details.html?id=%s&userId=%s", newDetail.getData().getId(),LoginKeyUtil.getBizUserId()), taskId, newDetail.getData().getFileType());
            }

            // Resets the shared list stored under 6002 (the content style commitForward sends)
            // before the inherited share view is shown.
            Common.setUser_list(6002,new ArrayList<>());
            showShareLocal();
        }
    }

    /**
     * Fetches items recommended for this news id and puts them in homeNews in front of the
     * comments. The reply is read as raw JSON; a missing "data" array, a JSON error or a failure
     * leaves the list as it was.
     */
    private void findRecommend(String newId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id",newId);
        ResponsStringData responsStringData = new ResponsStringData() {
            @Override
            public void success(String s) {
                // A reply that comes after the screen started closing is dropped before any view
                // is touched.
                if (isFinishing()) return;
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(s);
                    JSONArray jsonArray = jsonObject.optJSONArray("data");
                    if (jsonArray == null) return;
                    ArrayList<Rows> datas = new Gson().fromJson(jsonArray.toString(),
                            new TypeToken<List<Rows>>() {}.getType());
                    for(Rows rows : datas){
                        Log.i("newdetailadtype=======",""+rows.getFileType());
                    }
                    // Replaces the old recommends. containsAll is true when the comments are
                    // already in homeNews, and also when commnets is empty; then the comments are
                    // taken out and added back after the new recommends. Example: [c1,c2] with new
                    // [r1,r2] becomes [r1,r2,c1,c2].
                    homeNews.removeAll(recommends);
                    recommends.clear();
                    recommends.addAll(datas);
                    if(!homeNews.containsAll(commnets)){
                        homeNews.addAll(recommends);
                    }else{
                        homeNews.removeAll(commnets);
                        homeNews.addAll(recommends);
                        homeNews.addAll(commnets);
                    }
                    int size = commnets.size() ;
                    // The placeholder is taken out and, when there are no comments, added again at
                    // size minus 0, which is the end. New recommends appended after an old
                    // placeholder therefore do not end up below it.
                    homeNews.remove(noCommet);
                    if(size == 0){
                        homeNews.add(homeNews.size()-size,noCommet);
                    }
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) { }
            }
            @Override
            public void failure(String message) { }
        };

        httpProxy.findRecommend(map, responsStringData);
    }

    /**
     * Starts the like burst at the horizontal centre and top of v, adding the parent's offset to
     * v's own. Example: parent x 600, v x 20, width 80 gives x 660.
     */
    private void anaimateZan(View v) {
        final View parent = (View) v.getParent();
        Logger.d(TAG, "X === " + (parent.getX()+v.getX())+ "==== Y = " +(parent.getY()+v.getY()));
        super_like_layout_comment.launch((int) (parent.getX() + v.getX() + v.getWidth() * 0.5f), (int) (parent.getY() + v.getY()  ));
    }

    /**
     * Same as anaimateZan, but the player's height is added to y, moving the burst down by the
     * height of the player for the like button in the list header.
     */
    private void anaimateZan1(View v) {
        final View parent = (View) v.getParent();
        Logger.d(TAG, "X === " + (parent.getX()+v.getX())+ "==== Y = " +(parent.getY()+v.getY()));
        super_like_layout_comment.launch((int) (parent.getX() + v.getX() + v.getWidth() * 0.5f), (int) (video_player.getHeight() + parent.getY() + v.getY()));
    }

    /**
     * Finds the bottom-bar views and sets the share, collect, comment, scroll-to-comments and like
     * handlers. It runs after initCommentUI, because the like handler updates the header views
     * found there.
     */
    private void initBottom() {
        bottom_bar = findViewById(R.id.bottom_bar);
        icon_tilte = findViewById(R.id.icon_tilte);
        layout_comment = findViewById(R.id.layout_comment);
        text_comment_volume = findViewById(R.id.text_comment_volume);
        text_share_volume = findViewById(R.id.text_share_volume);
        image_collect = findViewById(R.id.image_collect);
        image_share = findViewById(R.id.image_share);

        image_share.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (newDetail != null && newDetail.getData()!=null) {
                    if(newDetail.getData().getIsShare() == 1){
                        ToastUtil.show("抱歉，该视频不支持分享");
                        return;
                    }
                    if(newDetail.getData().getIsPublish() ==1){
                        showSharedDlg();
                    }else{
                        ToastUtil.show("本文章不支持转发");
                    }
                }
            }
        });

        // Collect toggle. isConnection 1 blocks it, and a logged-out user goes to the user center.
        // The entity flag and the icon are flipped at once, without waiting for the server reply.
        image_collect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (newDetail != null && newDetail.getData()!=null) {
                    if(newDetail.getData().getIsConnection() == 1){
                        ToastUtil.show("抱歉，该视频不支持收藏");
                        return;
                    }

                    if (!LoginKeyUtil.isLogin()) {
                        ToastUtil.show("亲，请先登录哟~");
                        UiNavigateUtil.startUserCenterActivity(NewsPlayerActivity.this);
                        return;
                    }

                    if (newDetail.getData().getIsCollection() == 0) {
                        collectNews(newId);
                        newDetail.getData().setIsCollection(1);
                        image_collect.setSelected(true);
                        ReportActionUtils.reportNewDetail(tabId,contentType,newId,"收藏");
                    } else {
                        unCollectNews(newId);
                        newDetail.getData().setIsCollection(0);
                        image_collect.setSelected(false);
                        ReportActionUtils.reportNewDetail(tabId,contentType,newId,"取消收藏");
                    }
                }
            }
        });

        // Opens the comment popup with the current hint. Only a loaded detail with isComment 1
        // blocks it; before the detail arrives, the popup still opens.
        layout_comment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (newDetail != null&& newDetail.getData()!=null && newDetail.getData().getIsComment() == 1) {
                    ToastUtil.show("抱歉，该视频不支持评论");
                    return;
                }

                // The popup is kept in popWindow so that activity results can reach it, and its
                // callbacks come back to this activity.
                popWindow = new CommentPopWindow(NewsPlayerActivity.this, textview_comment_desc.getText().toString(),layout_comment);
                popWindow.setCommentCallBack(NewsPlayerActivity.this);
                popWindow.showPop(layout_comment);
            }
        });

        // Comments sit at the end of the adapter, after the header and the recommends. Example: 1
        // header, 3 recommends and 2 comments make 6 items, and position 6 - 2 = 4 is the first
        // comment. With no comments it scrolls to the last item.
        image_comment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(commnets.size()>0){
                    // 滚到第一条评论
                    recycler_view.getRefreshableView().scrollToPosition(adapter.getItemCount() -commnets.size());
                }else{
                    // 滚到最后面
                    recycler_view.getRefreshableView().scrollToPosition(adapter.getItemCount() -1);
                }
            }
        });

        image_zan = findViewById(R.id.image_zan);
        // Like button in the bottom bar. It needs a detail without status 500 and with isAgree not
        // 1. While a burst is playing, a tap only adds another burst and returns without changing
        // the like state.
        image_zan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (newDetail == null || newDetail.getStatus() == 500) return;
                if(newDetail.getData().getIsAgree() == 1){
                    ToastUtil.show("抱歉，该视频不支持点赞");
                    return;
                }

                if (super_like_layout_comment.hasAnimation()) {
                    anaimateZan(image_zan);
                    return;
                }

                Message message = Message.obtain();
                message.what = 1000;
                ReportActionUtils.reportNewDetail(tabId, contentType, newId,"点赞");
                // The request goes out before the local state changes, for both like and unlike.
                commonPresenter.clickZan(newId, "2");

                // Unliking takes the number shown in the header and lowers it, with -1 clamped to
                // 0: "5" becomes 4 and "0" stays 0. The bottom count is hidden at 0.
                if (newDetail != null && newDetail.getData().getIsAgreeByMe() == 1) { //已经点赞的
                    int num = 0;
                    String s = zan_count.getText().toString();
                    num = (Integer.valueOf(s) - 1) == -1 ? 0 : Integer.valueOf(s) - 1;
                    if (num == 0) {  //不显示0
                        text_zan.setVisibility(View.GONE);
                    } else {
                        text_zan.setVisibility(View.VISIBLE);
                    }
                    refreshAgree(num + "");
                    newDetail.getData().setIsAgreeByMe(0);
                    image_zan.setSelected(false); //取消点赞
                    zan.setImageResource(R.mipmap.a_g);
                    image_zan.setImageResource(R.mipmap.a_g);
                    message.arg2 = num;
                } else {
                    zan.setImageResource(R.mipmap.a_j);
                    image_zan.setImageResource(R.mipmap.a_j);
                    // Liking adds one to a numeric count ("7" becomes 8) and shows 1 when the text
                    // is not only digits. Only a new like plays the burst.
                    String s = zan_count.getText().toString();
                    newDetail.getData().setIsAgreeByMe(1);
                    if (TextUtils.isDigitsOnly(s)) {    //判断是数字
                        refreshAgree((Integer.valueOf(s) + 1) + "");
                        message.arg2 = (Integer.valueOf(s) + 1);
                    } else {
                        refreshAgree("1");
                        message.arg2 = 1;
                    }
                    text_zan.setVisibility(View.VISIBLE);
                    anaimateZan(image_zan);
                }
                // arg1 carries the new liked flag: 1 after a like, 0 after an unlike.
                message.arg1 = newDetail.getData().getIsAgreeByMe();
                message.obj = newId;
                if( mHandler!=null ){
                    mHandler.sendMessage(message);
                }
            }
        });
    }

    /**
     * Both collect helpers check login again before calling the presenter; the collect handler has
     * already checked it.
     */
    private void collectNews(String id) {
        if (!LoginKeyUtil.isLogin()) {
            ToastUtil.show("亲，请先登录哟~");
            UiNavigateUtil.startUserCenterActivity(NewsPlayerActivity.this);
            return;
        }
        commonPresenter.collectNews(id);
    }

    private void unCollectNews(String id) {
        if (!LoginKeyUtil.isLogin()) {
            ToastUtil.show("亲，请先登录哟~");
            UiNavigateUtil.startUserCenterActivity(NewsPlayerActivity.this);
            return;
        }
        commonPresenter.unCollectNews(id);
    }

    /**
     * Sets up the title bar, the list with its header, and the list's click handlers. It also
     * finds the author views in the activity layout that loadDetail fills later.
     */
    private void initCommentUI() {
        findViewById(R.id.image_left).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        txt_top_title = findViewById(R.id.txt_top_title);
        txt_top_title.setText(title);
        recycler_view = findViewById(R.id.recycler_view);
        recycler_view.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        // Only pulling from the end is enabled, so a pull gesture loads more comments through
        // onPullUpToRefresh.
        recycler_view.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        recycler_view.getRefreshableView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Runs on every scroll callback that finds the list at its bottom, not once per
                // visit.
                if(Common.isSlideToBottom(recyclerView)){
                    Log.i("tag","-----------------");
                    Common.integralDialog(NewsPlayerActivity.this,"TASK_READ");
                }
            }
        });
        recycler_view.setOnRefreshListener(NewsPlayerActivity.this);
        if(fromMySelf){
            adapter = new NewsDetailAdapter(homeNews,true);
        }else{
            adapter = new NewsDetailAdapter(homeNews);
        }

        adapter.setActivity(this);

        // The header is inflated without a parent, so its own views are found through headView;
        // portrait, badge, source, date and follow live in the activity layout.
        View headView = LayoutInflater.from(this).inflate(R.layout.recyclerview_head, null);
        image_portrait = findViewById(R.id.image_portrait);
        img_v = findViewById(R.id.img_v);

        // Only a detail with status 200 and a creator id opens a profile. Register type "8" opens
        // the region home page; any other type opens the author page with the shown source name.
        image_portrait.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(newDetail==null) return;
                if (newDetail.getStatus() == 200) {
                    String createById = newDetail.getData().getCreateById();
                    if(TextUtils.isEmpty(createById)){
                        ToastUtil.show("未获取到创建者id");
                        return;
                    }

                    if("8".equals(newDetail.getData().getRegisterType()) ){
                        UiNavigateUtil.startCountryHomeActivity(NewsPlayerActivity.this, createById); //市县区
                    }else{
                        UiNavigateUtil.startAuthorActivity(NewsPlayerActivity.this, createById,text_source.getText().toString());  //人员
                    }
                }
            }
        });

        // Uses the icon passed in the intent; refreshUserInfo replaces it once the detail loads.
        if (!StringUtils.isEmpty(userIcon)) {
            Glide.with(image_portrait.getContext())
                    .load(UriUtil.checkUri(userIcon))
                    .into(image_portrait);
        }

        text_source = findViewById(R.id.text_source);
        text_source.setText(createUserName);

        text_fans_volume = findViewById(R.id.text_fans_volume);
        text_fans_volume.setText(createDate);
        btn_follow = findViewById(R.id.btn_follow);
        GradientDrawable myGrad = (GradientDrawable)btn_follow.getBackground();
        myGrad.setColor(getResources().getColor(ColorUiUtil.currThemeColor));

        // First drawing from the passed follow state; loadDetail redraws it from the server's
        // followedByMe.
        if (1 == isFoll) {
            btn_follow.setText("已关注");
            btn_follow.setTextColor(getResources().getColor(R.color.black));
            btn_follow.setBackground(getResources().getDrawable(R.drawable.shape_4_radius_border_white));
        } else {
            btn_follow.setText("关注");
            btn_follow.setTextColor(getResources().getColor(R.color.item_white));
            btn_follow.setBackground(getResources().getDrawable(R.drawable.shape_4_radius_red));
        }

        live_title = headView.findViewById(R.id.live_title);
        live_title.setText(title);
        txt_zhankai = headView.findViewById(R.id.txt_zhankai);
        introduce_text = headView.findViewById(R.id.introduce_text);

        // Shows or hides the intro text and changes the label and arrow. setCompoundDrawables uses
        // the drawable's bounds, so each arrow is given 44x44 first.
        txt_zhankai.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (introduce_text.getVisibility() == View.VISIBLE) {
                    txt_zhankai.setText("展开简介");
                    Drawable nav_up =getResources().getDrawable(R.mipmap.zhankai);
                    nav_up.setBounds(0, 0, 44, 44);
                    txt_zhankai.setCompoundDrawables(null, null, nav_up, null);
                    introduce_text.setVisibility(View.GONE);
                } else {
                    txt_zhankai.setText("收起简介");
                    Drawable nav_up =getResources().getDrawable(R.mipmap.shouqi);
                    nav_up.setBounds(0, 0, 44, 44);
                    txt_zhankai.setCompoundDrawables(null, null, nav_up, null);
                    introduce_text.setVisibility(View.VISIBLE);
                }
            }
        });

        like_like = headView.findViewById(R.id.like_like);
        zan = headView.findViewById(R.id.zan_img); //点赞
        zan_count = headView.findViewById(R.id.zan_count); //点赞的数字
        like_unlike = headView.findViewById(R.id.like_unlike); //不喜欢

        // The header is added before the adapter is set on the list, so it shows as the first row.
        adapter.addHeaderView(headView);
        recycler_view.getRefreshableView().setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.img_comment:
                        // Opens the photo browser on the comment's single image.
                        Object item = adapter.getItem(position);
                        if (item instanceof NewComents.Rows) {
                            String[] paths =new String[]{ ((NewComents.Rows) item).getTitleFilePath() };
                            Intent intent = new Intent();
                            intent.putExtra("imageUrls", paths);
                            intent.putExtra("curImageUrl", "");
                            intent.setClass(NewsPlayerActivity.this, PhotoBrowserActivity.class);
                            startActivity(intent);
                        }
                        break;
                    case R.id.like_click:
                        if (newDetail != null&& newDetail.getData()!=null && newDetail.getData().getIsAgree() == 1) {
                            ToastUtil.show("抱歉，该视频不支持点赞");
                            return;
                        }

                        // Per-comment like toggles the state between 1 and 2 (1 becomes 2,
                        // anything else becomes 1) and moves the count up by one on 1 and down by
                        // one on 2. The adapter position passed here leaves out the header, so the
                        // header count is added back: position 3 with one header refreshes row 4.
                        Object itemBZ = adapter.getItem(position);
                        if (itemBZ instanceof NewComents.Rows) {
                            //属于这个评论
                            NewComents.Rows rows = (NewComents.Rows) itemBZ;
                            rows.setIsAgreeByme((rows.getIsAgreeByme() == 1 ? 2 : 1));
                            commonPresenter.zanAndcai(newId, rows.getIsAgreeByme(), rows.getId());
                            if (rows.getIsAgreeByme() == 1) {
                                rows.setAgreeWithCount(rows.getAgreeWithCount() + 1);
                            } else {
                                rows.setAgreeWithCount(rows.getAgreeWithCount() - 1);
                            }
                            adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
                        }
                        break;

                }
                // Checked after the switch, so it runs for any child view with this id; a loaded
                // detail is needed, and isComment 1 blocks it.
                if( view.getId() == R.id.tv_send_pinglun){
                    if (newDetail != null&& newDetail.getData()!=null) {
                        if(newDetail.getData().getIsComment() == 1){
                            ToastUtil.show("抱歉，该文章不支持评论");
                            return;
                        }

                        popWindow = new CommentPopWindow(NewsPlayerActivity.this, textview_comment_desc.getText().toString(),
                                layout_comment);
                        popWindow.setCommentCallBack(NewsPlayerActivity.this);
                        popWindow.showPop(layout_comment);
                    }
                }
            }
        });

        // The adapter is backed by homeNews, so the same position reads the same item through both
        // lists. A recommend is marked read, stored as read in the cache and opened; a comment
        // opens the reply dialog.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Rows rows;
                if( homeNews.get(position) instanceof Rows){
                    rows = (Rows) homeNews.get(position);
                    CacheManager.getInstance().saveNewDetail(rows.getId());
                    rows.setReaded(true);
                    UiNavigateUtil.startDetailActivityFromDetail(NewsPlayerActivity.this, rows,tabId);
                }

                Object item = adapter.getItem(position);
                if (item instanceof NewComents.Rows) {
                    //属于这个评论
                    NewComents.Rows rows1 = (NewComents.Rows) item;
                    //选中的评论
                    showReplyDialog(rows1, adapter);
                }
            }
        });
    }

    /**
     * Loads one page of comments and rebuilds the comment tail of homeNews. Page 1 replaces
     * commnets, other pages append, and pageCount moves only on status 200. With pageTotal 3,
     * pull-ups load pages 2 and 3, and the next one shows the no-more toast.
     */
    private void loadComments(final int pageIndex) {
        ResponsJsonObjectData responsJsonObjectData = new ResponsJsonObjectData<NewComents>() {
            @Override
            public void success(NewComents newsComments) {
                //把数据保存到缓存
                String jsonstr = new Gson().toJson(newsComments);
                // The reply is cached before the isFinishing check, so a reply that comes in while
                // closing still updates what onCreate reads next time.
                CacheManager.getInstance().saveNewByPageFlag("details" + newId + "6", jsonstr);
                if (isFinishing()) return;
                if (newsComments.getStatus() == 200) {
                    pageCount = pageIndex;
                    // The reply's total is used as the page count that onPullUpToRefresh compares
                    // with pageCount.
                    pageTotal = newsComments.getData().getTotal();
                    //获取评论总数
                    int records = newsComments.getData().getRecords();
                    if (records <= 0) {  //没评论
                    } else {  //有评论
                        text_comment_volume.setText(records + "");
                        text_comment_volume.setVisibility(View.VISIBLE);
                    }

                    // Old comment rows leave homeNews first, so the list never holds them twice.
                    homeNews.removeAll(commnets);
                    if (newsComments.getData().getPage() == 1) {
                        commnets.clear();
                        commnets.addAll(newsComments.getData().getRows());
                    } else {
                        commnets.addAll(newsComments.getData().getRows());
                    }

                    homeNews.addAll(commnets);

                    int size = commnets.size() ;
                    homeNews.remove(noCommet);
                    if(size == 0){
                        homeNews.add(homeNews.size()-size, noCommet);
                    }

                    adapter.notifyItemRangeChanged(homeNews.size()-size,size);
                    adapter.notifyDataSetChanged();
                    // The scroll waits 500 ms so the rows just posted are laid out first. The
                    // scroll flag takes the first load to the comments; while chat is set, every
                    // successful load scrolls again.
                    if(isScrollToComment ){
                        isScrollToComment = false;
                        image_comment.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                srcolltoComment();
                            }
                        },500);

                    }
                    if(!StringUtils.isEmpty(chat)){
                        image_comment.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                srcolltoComment();
                            }
                        },500);
                    }
                }
                // Ends the pull indicator on every reply, success or failure, so a pull-up does
                // not spin forever.
                recycler_view.onRefreshComplete();
            }

            @Override
            public void failure(String message) {
                recycler_view.onRefreshComplete();
            }
        };
        httpProxy.httpGetNewsComments(newId, "" + pageIndex, responsJsonObjectData);
    }

    /*
    * 滚动到评论
    * */
    private void srcolltoComment() {
        if(commnets.size()>0){
            // 滚到第一条评论
            recycler_view.getRefreshableView().scrollToPosition(adapter.getItemCount() -commnets.size());
        }else{
            recycler_view.getRefreshableView().scrollToPosition(adapter.getItemCount() -1);
        }
    }

    /**
     * Gives the video manager back the listener it stored as last, clears that slot, releases the
     * player's videos, and stops listening for orientation changes.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        video_player.getGSYVideoManager().setListener(video_player.getGSYVideoManager().lastListener());
        video_player.getGSYVideoManager().setLastListener(null);
        video_player.releaseVideos();
        if (orientationUtils != null)
            orientationUtils.releaseListener();
        // Releases the shared state that SwitchVideoUtil copied into this player.
        SwitchVideoUtil.release();    //释放切换播放状态
    }

    /**
     * Sets up the player with rotation handling, fullscreen by size, touch gestures, looping and
     * the fullscreen and back buttons. Playback starts here only with a passed URL or the
     * "Progress" handoff; otherwise loadDetail starts it once the detail gives a file path.
     */
    private void initVideoPlayer() {
        video_player = findViewById(R.id.video_player);
        orientationUtils = new OrientationUtils(this, video_player);
        video_player.setAutoFullWithSize(true);
        video_player.setIsTouchWiget(true);
        //设置全屏按键功能
        video_player.getFullscreenButton().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                video_player.startWindowFullscreen(NewsPlayerActivity.this, true, true);
            }
        });
        video_player.getBackButton().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        video_player.setLooping(true);

        if(!TextUtils.isEmpty(mvpUrl)) {
            video_player.setUp(mvpUrl, true, "");
            video_player.startPlayLogic();
        }
        //由小窗口切换过来
        else if (getIntent().hasExtra("Progress")) {
            // Handoff from a small window: SwitchVideoUtil copies the earlier player's state into
            // this one, and the surface is attached before playback is started.
            if (video_player != null) {
                //同步原先列表的播放状态
                SwitchVideoUtil.clonePlayState(video_player);
                video_player.setSurfaceToPlay(); ///布局切换
                video_player.clickStart();
                video_player.clickStart();
            }
        }
    }

    /*
    * 提交评论
    * */
    private void checkComment(final String filePath,final String comment) {
        if (!LoginKeyUtil.isLogin()) {
            ToastUtil.show("亲，请先登录哟~");
            UiNavigateUtil.startUserCenterActivity(NewsPlayerActivity.this);
            return;
        }
        if (!TextUtils.isEmpty(LoginKeyUtil.getUserName()) && !"null".equals(LoginKeyUtil.getUserName())) {
        } else {
            ToastUtil.show("亲，请先设置您的用户名哟~");
            UiNavigateUtil.startProfileActivity(NewsPlayerActivity.this);
            return;
        }
        if (TextUtils.isEmpty(comment)) {
            ToastUtil.show("评论点什么呢？");
            return;
        }

        commonPresenter.sendComment(newId, comment,filePath, new HttpResponeInterface() {
            @Override
            public void success() {
                dismissBottomDialog();
            }
        });

        // Reported once the request is issued, without waiting for the reply; the bottom dialog
        // closes only on success.
        ReportActionUtils.reportNewDetail(tabId, contentType, newId,"评论",comment); //上报评论
    }

    /**
     * Sets the follow, dislike and header-like handlers. It needs initCommentUI to have found
     * btn_follow, like_unlike and like_like.
     */
    private void initFansTitle() {
        btn_follow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LoginKeyUtil.isLogin()) {
                    ToastUtil.show("亲，请先登录哟~");
                    UiNavigateUtil.startUserCenterActivity(NewsPlayerActivity.this);
                    return;
                }
                if (newDetail != null) {
                    // The button changes at once, but the entity flag changes only on a successful
                    // reply: 2 after unfollow, 1 after follow. A second tap before the reply still
                    // sees the old flag and sends the same request again.
                    if (newDetail.getData().getFollowedByMe() == 1) {
                        commonPresenter.unFollowMe(newDetail.getData().getCreateById(),newDetail.getData().getCreateUser(), new HttpResponeInterface() {
                            @Override
                            public void success() {
                                newDetail.getData().setFollowedByMe(2);
                            }
                        });
                        btn_follow.setText("关注");
                        btn_follow.setTextColor(getResources().getColor(R.color.item_white));
                        btn_follow.setBackground(getResources().getDrawable(R.drawable.shape_4_radius_red));
                    } else {
                        btn_follow.setText("已关注");
                        btn_follow.setTextColor(getResources().getColor(R.color.black));
                        btn_follow.setBackground(getResources().getDrawable(R.drawable.shape_4_radius_border_white));
                        commonPresenter.followMe(newDetail.getData().getCreateById(),newDetail.getData().getCreateUser(), new HttpResponeInterface() {
                            @Override
                            public void success() {
                                newDetail.getData().setFollowedByMe(1);
                            }
                        });
                    }
                }
            }
        });

        // Opens the dislike-reasons popup anchored on the header button.
        like_unlike.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) { //不喜欢
                initPopup(like_unlike,newId,tabId,0);

            }
        });

        // Mirrors the bottom-bar like handler, but does not check isAgree, leaves text_zan's
        // visibility alone and places the burst with anaimateZan1.
        like_like.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) { //点赞
                if (newDetail == null || newDetail.getStatus() == 500) return;
                if (super_like_layout_comment.hasAnimation()) {
                    anaimateZan1(like_like);
                    return;
                }

                Message message = Message.obtain();
                message.what = 1000;
                ReportActionUtils.reportNewDetail(tabId, contentType, newId,"点赞");
                commonPresenter.clickZan(newId, "2");
                if (newDetail != null && newDetail.getData().getIsAgreeByMe() == 1) { //已经点赞的
                    int num = 0;
                    String s = zan_count.getText().toString();
                    num = (Integer.valueOf(s) - 1) == -1 ? 0 : Integer.valueOf(s) - 1;
                    refreshAgree(num + "");
                    newDetail.getData().setIsAgreeByMe(0);
                    image_zan.setSelected(false); //取消点赞
                    zan.setImageResource(R.mipmap.a_g);
                    image_zan.setImageResource(R.mipmap.a_g);
                    message.arg2 = num;
                } else {
                    zan.setImageResource(R.mipmap.a_j);
                    image_zan.setImageResource(R.mipmap.a_j);
                    String s = zan_count.getText().toString();
                    newDetail.getData().setIsAgreeByMe(1);
                    if (TextUtils.isDigitsOnly(s)) {    //判断是数字
                        refreshAgree((Integer.valueOf(s) + 1) + "");
                        message.arg2 = (Integer.valueOf(s) + 1);
                    } else {
                        refreshAgree("1");
                        message.arg2 = 1;
                    }
                    anaimateZan1(like_like);
                }
                message.arg1 = newDetail.getData().getIsAgreeByMe();
                message.obj = newId;
                if( mHandler!=null ){
                    mHandler.sendMessage(message);
                }
            }
        });
    }

    /**
     * Shows the dislike popup from one of three sources: the in-memory reply, a new request, or
     * the cached "dislike" reply when the request fails. Each popup sends the same unlike request
     * and report for any chosen index.
     */
    private void initPopup(final View anchorView, final String newId,final String tabId, int num) {
        if(!TextUtils.isEmpty(jsonDataStr)) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(jsonDataStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (jsonObject == null) return;
            JSONArray jsonArray = jsonObject.optJSONArray("data");
            if (jsonArray == null) return;

            CacheManager.getInstance().saveNewByPageFlag("dislike",jsonDataStr);
            ArrayList<DislikeRow> datas = new Gson().fromJson(jsonArray.toString(),
                    new TypeToken<ArrayList<DislikeRow>>() {
                    }.getType());

            DisLikePopupWindow window = new DisLikePopupWindow(NewsPlayerActivity.this, datas);
            window.setCallback(new DisLikePopupWindow.DialogCallback() {
                @Override
                public void callBack(int index) {
                    commonPresenter.sendUnlike(newId,"2","3");
                    ReportActionUtils.reportNewDetail(tabId, contentType, newId,"不喜欢");
                }
            });
            window.showPop(anchorView);
            return;
        }

        // No in-memory reply yet, so the list is fetched. Its reply is stored both in memory and
        // in the cache.
        ResponsStringData responsStringData = new ResponsStringData() {
            @Override
            public void success(String s) {
                try {
                    // The reply is kept before it is checked, so a reply without a data array
                    // still makes later taps take the in-memory branch.
                    jsonDataStr = s;
                    JSONObject jsonObject = new JSONObject(s);
                    JSONArray jsonArray = jsonObject.optJSONArray("data");
                    if(jsonArray == null){
                        return;
                    }

                    CacheManager.getInstance().saveNewByPageFlag("dislike",s);
                    ArrayList<DislikeRow> datas = new Gson().fromJson(jsonArray.toString(),
                            new TypeToken<ArrayList<DislikeRow>>() {
                            }.getType());

                    int len = datas.size();
                    if( len*65<0 ) return;

                    DisLikePopupWindow window = new DisLikePopupWindow(NewsPlayerActivity.this, datas);
                    window.setCallback(new DisLikePopupWindow.DialogCallback() {
                        @Override
                        public void callBack(int index) {
                            commonPresenter.sendUnlike(newId,"2","3");
                            ReportActionUtils.reportNewDetail(tabId, contentType, newId,"不喜欢");
                        }
                    });
                    window.showPop(anchorView);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // On failure the cached reply is used, but jsonDataStr stays empty, so the next tap
            // tries the network again.
            @Override
            public void failure(String message) {
                //若果失败或者是异常，使用缓存
                String s = CacheManager.getInstance().readNewByPageFlag("dislike");
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(s);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (jsonObject == null) return;
                JSONArray jsonArray = jsonObject.optJSONArray("data");
                if(jsonArray == null) return;
                CacheManager.getInstance().saveNewByPageFlag("dislike",s);
                ArrayList<DislikeRow> datas = new Gson().fromJson(jsonArray.toString(),
                        new TypeToken<ArrayList<DislikeRow>>() {
                        }.getType());

                int len = datas.size();
                if( len*65<0 ) return;
                DisLikePopupWindow window = new DisLikePopupWindow(NewsPlayerActivity.this, datas);
                window.setCallback(new DisLikePopupWindow.DialogCallback() {
                    @Override
                    public void callBack(int index) {
                        commonPresenter.sendUnlike(newId,"2","3");
                        ReportActionUtils.reportNewDetail(tabId, contentType, newId,"不喜欢");
                    }
                });
                window.showPop(anchorView);
            }
        };
        httpProxy.loadDislikeList(responsStringData);
    }

    /**
     * Loads the news detail and draws the title, playback, author, follow, like, collect, badge,
     * intro and counts from it. tabId "3" chooses the activity-news request; every other value
     * uses the plain news request.
     */
    private void loadDetail(String newId) {
        ResponsJsonObjectData responsJsonObjectData = new ResponsJsonObjectData<NewDetail>() {
            @Override
            public void success(NewDetail newDetail) {
                if (isFinishing()) return;

                // A status 500 shows the server message and closes the screen.
                if(newDetail.getStatus()==500){
                    ToastUtil.show(newDetail.getMessage());
                    finish();
                }

                try {
                // points is parsed near the top of the try block, and a bad value is skipped. If any
                // later step throws, the rest of the header, follow and like UI keeps its earlier values.
                NewsPlayerActivity.this.newDetail = newDetail;
                //得到积分 --刷新
                    try {
                        Common.task_number_read = Integer.parseInt(newDetail.getData().getPoints());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    // The header shows the remarks when they are non-empty, and the title
                    // otherwise; the top bar always gets the title.
                    if(newDetail.getData()!=null){
                        title = newDetail.getData().getTitle();
                        live_title.setText(newDetail.getData().getTitle());
                        if(!StringUtils.isEmpty(newDetail.getData().getRemarks())){
                            live_title.setText(newDetail.getData().getRemarks());
                        }
                        txt_top_title.setText(title);
                    }

                String url = null;
                if(newDetail.getData()!=null){
                    url = newDetail.getData().getTitleFilePath();
                }
                // Starts playback with the detail's file path only when the player is not already
                // playing, so a URL passed in the intent or a small-window handoff keeps playing.
                if (!TextUtils.isEmpty(url) && !video_player.isInPlayingState()) {
                    Log.e("怎么还在", "怎么还在");
                    video_player.setUp(url, true, "");
                    video_player.startPlayLogic();
                }
                ReportActionUtils.reportNewDetail(tabId, contentType, newId,"进入观看");

                String createId = newDetail.getData().getCreateById();

                // The follow button is hidden when there is no creator id or when the creator is
                // the current user; the source name is set in all three branches.
                if(TextUtils.isEmpty(createId)){
                    btn_follow.setVisibility(View.INVISIBLE); //不显示关注按钮
                    text_source.setText(newDetail.getData().getCreateUser());
                    createUserName = newDetail.getData().getCreateUser();
                }else{
                    if(!createId.equals(LoginKeyUtil.getBizUserId() )) {  //不是自己的文章才显示关注
                        btn_follow.setVisibility(View.VISIBLE);
                        text_source.setText(newDetail.getData().getCreateUser());
                        createUserName = newDetail.getData().getCreateUser();
                    }else{
                        btn_follow.setVisibility(View.INVISIBLE);
                        text_source.setText(newDetail.getData().getCreateUser());
                        createUserName = newDetail.getData().getCreateUser();
                    }
                }

                // Kept in createDate so onSaveInstanceState can store it.
                createDate = DateUtil.getTimestampString(newDetail.getData().getPublishTime());
                text_fans_volume.setText(DateUtil.getTimestampString(newDetail.getData().getPublishTime()));
                if (1 == newDetail.getData().getFollowedByMe()) {
                    btn_follow.setText("已关注");
                    btn_follow.setTextColor(getResources().getColor(R.color.black));
                    btn_follow.setBackground(getResources().getDrawable(R.drawable.shape_4_radius_border_white));
                    isFoll = 1;
                } else {
                    isFoll = 0;
                    btn_follow.setText("关注");
                    btn_follow.setTextColor(getResources().getColor(R.color.item_white));
                    btn_follow.setBackground(getResources().getDrawable(R.drawable.shape_4_radius_red));
                }

                if (newDetail.getData().getIsAgreeByMe() == 1) {
                    zan.setImageResource(R.mipmap.a_j);
                    image_zan.setImageResource(R.mipmap.a_j);
                } else {
                    zan.setImageResource(R.mipmap.a_g);
                    image_zan.setImageResource(R.mipmap.a_g);
                }

                if (newDetail.getData().getIsCollection() == 0) {
                    image_collect.setSelected(false);
                } else {
                    image_collect.setSelected(true);
                }

                // The badge shows only for identify info that is non-empty and not the text
                // "null".
                if(!"null".equals(newDetail.getData().getIdentifyInfo()) && !TextUtils.isEmpty(newDetail.getData().getIdentifyInfo())){
                    img_v.setVisibility(View.VISIBLE);
                }else {
                    img_v.setVisibility(View.GONE);
                }

                if (StringUtils.isEmpty(newDetail.getData().getRemarks())) {
                    txt_zhankai.setVisibility(View.GONE);
                } else {
                    txt_zhankai.setVisibility(View.VISIBLE);
                    introduce_text.setText(newDetail.getData().getRemarks());
                }

                // The bottom like count shows only when positive. The share count is shown when
                // positive and is not hidden here otherwise.
                if(newDetail.getData().getContentBehavior()!=null){
                    if (newDetail.getData().getContentBehavior().getAgreeWithCount() > 0) {
                        text_zan.setText("" + newDetail.getData().getContentBehavior().getAgreeWithCount());
                        text_zan.setVisibility(View.VISIBLE);
                    } else {
                        text_zan.setVisibility(View.GONE);
                    }

                    if( newDetail.getData().getContentBehavior().getShareCount() >0 ){
                        text_share_volume.setText(""+newDetail.getData().getContentBehavior().getShareCount());
                        text_share_volume.setVisibility(View.VISIBLE);
                    }
                }

                // Writes the same count into both like labels, "0" when there is no behavior data.
                // The like handlers later parse this text.
                refreshAgree( newDetail.getData().getContentBehavior() !=null ?
                        newDetail.getData().getContentBehavior().getAgreeWithCount()+"":"0" );

                refreshUserInfo(newDetail);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String message) {
            }
        };
        if("3".equalsIgnoreCase(tabId)){
            httpProxy.httpGetActyNews(newId, responsJsonObjectData);
        }else{
            httpProxy.httpGetNews(newId, false, responsJsonObjectData);
        }
    }

    /**
     * Uses the creator photo, or the data-source icon when the photo is empty, and keeps it in
     * userIcon for saved state.
     */
    private void refreshUserInfo(NewDetail newDetail) {
        String url;
        url = newDetail.getData().getCreateUserPhoto();
        if(TextUtils.isEmpty(url) )
            url = newDetail.getData().getDataSourceIcon();
        userIcon = url;

        Glide.with(image_portrait.getContext())
                .load(UriUtil.checkUri(url))
                .into(image_portrait);
    }

                /**
                 * Sets up the image provider for the like burst: emoji images, digit images listed
                 * 0 through 9, and three level-word images.
                 */
                private void initLike() {
        //      设置数字和图片--->也可以不设置用默认的
        BitmapProvider.Builder builder = new BitmapProvider.Builder(this);
        builder.setDrawableArray(new int[]{R.mipmap.emoji_1, R.mipmap.emoji_2,
                R.mipmap.emoji_8,
                R.mipmap.emoji_10,
                R.mipmap.emoji_11,
                R.mipmap.emoji_18,
                R.mipmap.emoji_21,
                R.mipmap.emoji_24,
                R.mipmap.emoji_28});
        builder.setNumberDrawableArray(new int[]{
                R.mipmap.multi_digg_num_0,
                R.mipmap.multi_digg_num_1, R.mipmap.multi_digg_num_2, R.mipmap.multi_digg_num_3, R.mipmap.multi_digg_num_4,
                R.mipmap.multi_digg_num_5, R.mipmap.multi_digg_num_6, R.mipmap.multi_digg_num_7, R.mipmap.multi_digg_num_8,
                R.mipmap.multi_digg_num_9});
        builder.setLevelDrawableArray(new int[]{R.mipmap.multi_digg_word_level_1,
                R.mipmap.multi_digg_word_level_2, R.mipmap.multi_digg_word_level_3});
        superLikeProvider = builder.build();
        super_like_layout_comment.setProvider(superLikeProvider);
    }

    /**
     * Needs newDetail to be loaded, because the publish time is read from it.
     */
    private void refreshFansTitle(LiveDetail detail) {
        text_source.setText(detail.getLiveUnit());
        text_fans_volume = findViewById(R.id.text_fans_volume);
        btn_follow = findViewById(R.id.btn_follow);
        text_fans_volume.setText(DateUtil.getTimestampString(newDetail.getData().getPublishTime()));
    }

    /**
     * Keeps the header count and the bottom-bar count showing the same text.
     */
    private void refreshAgree(String s) {
        zan_count.setText("" + s);
        text_zan.setText("" + s);
    }

    /**
     * Pauses the video while the screen is not in front.
     */
    @Override
    protected void onPause() {
        super.onPause();
        video_player.onVideoPause();
    }

    /**
     * Landscape hides both bars and lets the player fill the screen. Portrait brings them back and
     * sets the height to width*9/16 with integer division: a 1080 px width gives 607.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) { //横屏
            bottom_bar.setVisibility(View.GONE);
            icon_tilte.setVisibility(View.GONE);
            RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            video_player.setLayoutParams(relativeParams);
        } else {
            bottom_bar.setVisibility(View.VISIBLE);
            icon_tilte.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtil.getScreenWidth(this) * 9 / 16);
            video_player.setLayoutParams(relativeParams);
        }
    }

    /**
     * Resumes the video and reloads comment page 1 each time the screen returns. Because page 1
     * replaces commnets, later pages loaded earlier are dropped.
     */
    @Override
    protected void onResume() {
        super.onResume();
        video_player.onVideoResume();
        loadComments(1);
    }

    /**
     * A landscape fullscreen is left first by pressing the fullscreen button. Otherwise the screen
     * closes after 500 ms with a fade, unless isTransition is set on Lollipop or later.
     */
    @Override
    public void onBackPressed() {
        //全屏时先退出全屏
        if (orientationUtils.getScreenType() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            video_player.getFullscreenButton().performClick();
            return;
        }

        if (isTransition && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            super.onBackPressed();
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                    overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                }
            }, 500);
        }
    }

    /**
     * Reloads recommendations and the first comment page together.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        findRecommend(newId);
        loadComments(1);
    }

    /**
     * Each early return ends the pull indicator itself, since no request will do it. Otherwise
     * only the next page is requested, and loadComments moves pageCount when it succeeds.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        if (NetWorkUtil.getNetStatus(this) == NetWorkUtil.NetworkType.NONE) {
            ToastUtil.show("暂无网络访问，请检查网络");
            recycler_view.onRefreshComplete();
            return;
        }
        if (pageCount >= pageTotal) {
            ToastUtil.show("暂无更多评论数据");
            recycler_view.onRefreshComplete();
            return;
        }
        if (pageCount < pageTotal) {
            loadComments(pageCount + 1);
        }
    }

    /**
     * The keys must match those read in onCreate's recreation path; tabId is stored under "FROM".
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("FROM", tabId);
        outState.putString("ID", newId);
        outState.putString("title", title);
        outState.putString("createUserName", createUserName);
        outState.putString("userIcon", userIcon);
        outState.putString("createDate",createDate);
        outState.putString("url",mvpUrl);
        outState.putInt("isFoll",isFoll);
        super.onSaveInstanceState(outState);
    }

    /**
     * Last comment popup created; onActivityResult passes results to it.
     */
    private CommentPopWindow popWindow;

    /**
     * The emoji and picture callbacks do nothing here.
     */
    @Override
    public void emojiCallBack() {

    }

    @Override
    public void picCallBack() {

    }

    /**
     * The popup's send action, carrying the text, whether to forward too, and an optional picked
     * image.
     */
    @Override
    public void sendCallBack(final String comment, final boolean isSelect , Uri uri) {
        commitForwardFinal(comment,uri,isSelect);
    }

    /**
     * Opens the mention picker with request code 1100; its result reaches the popup through
     * onActivityResult.
     */
    @Override
    public void callCallBack() {
               startActivityForResult(new Intent(NewsPlayerActivity.this, CallUserActivity.class),1100);
    }

    /**
     * With an image, the file path is resolved and uploaded first, and the uploaded path is used
     * for both requests; a failed upload only shows a toast. When the file does not exist, the
     * upload is still called with an empty map. The comment is sent once in every path; the
     * forward only when isSelect is true.
     */
    public void commitForwardFinal(final String comment, Uri uri, final boolean isSelect) {
        if(uri!=null){
            HashMap<String, File> fileHashMap = new HashMap<>();
            String imagePath = FileUtil.getRealPathFromUri(NewsPlayerActivity.this, uri);
            File file = new File(imagePath);
            if (file.exists()) {
                fileHashMap.put("file", file);
            }
            new UploadUtil(this).getPicPath(fileHashMap, new UploadUtil.PathCallBack() {
                @Override
                public void success(String data) {
                    if(isSelect){
                        commitForward(data,comment);
                    }

                    checkComment(data,comment);  //评论
                }

                @Override
                public void failure(String message) {
                    ToastUtil.show("失败!");
                }
            });
        }else{
            if(isSelect){
                commitForward("",comment);
            }

            checkComment("",comment);  //评论只需要提交一次
        }
    }

    /**
     * Forwards this news with the comment as content style 6002. filePath is added only when
     * non-empty. A toast shows success, the server message or a network failure.
     */
    private void commitForward(String filePath,String comment) {
        HashMap<String, String> map = new HashMap<>();
        map.put("contentId", newId + "");
        map.put("comment", comment);

        // 图片的相对路径
        if(!StringUtil.isEmpty(filePath)){
            map.put("filePath", filePath);
        }

        map.put("contentStyle", "6002");

        Log.i("follow", "contentId = " + newId);
        Log.i("follow", "comment = " + comment);
        Log.i("follow", "filePath = " + filePath);
        Log.i("follow", "contentStyle = 6002");

        new HttpProxy().commitForward(map, new ResponsJsonObjectData<BaseNullEntity>() {
            @Override
            public void success(BaseNullEntity baseNullEntity) {
                if(baseNullEntity.getStatus() == 200){
                    ToastUtil.show("转发成功!");
                }else{
                    ToastUtil.show(baseNullEntity.getMessage());
                }
            }

            @Override
            public void failure(String message) {
                ToastUtil.show("网络不给力!");
            }
        });
    }

    /**
     * Passes every result to the popup, so its mention and image pickers get their data back.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(popWindow!=null){
            popWindow.onActivityResult(requestCode, resultCode, data);
        }
    }
}
