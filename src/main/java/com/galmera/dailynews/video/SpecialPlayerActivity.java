/*
 * Shows one news item with a video player or header image, its HTML body in a WebView, and a list
 * below that mixes recommended items and comments, with like, collect, share and comment actions.
 * onCreate reads the launch extras, wires the views through the init methods in a fixed order,
 * then calls loadDetail. Its callback stores the detail, fills the WebView through refreshWebView,
 * and only then starts findRecommend and loadComments. Both list callbacks merge their rows into
 * the shared homeNews list that backs the adapter, placing recommendation rows before comment rows
 * whenever the other list is already present. Like and collect taps flip the stored flags and
 * icons locally as soon as the request is made. Comments are typed into a bottom dialog that is
 * built once, shown in the list at once, sent, then reloaded from page one.
 */
package com.galmera.dailynews.video;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ellalin.BaseUtils.CacheManager;
import com.ellalin.BaseUtils.DateUtil;
import com.ellalin.BaseUtils.GlideUtil;
import com.ellalin.BaseUtils.Logger;
import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.BaseUtils.PreferenceHelper;
import com.ellalin.BaseUtils.TDevice;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.BaseUtils.UiNavigateUtil;
import com.ellalin.BaseUtils.WebViewSettingUtil;
import com.ellalin.http.ResponsJsonObjectData;
import com.ellalin.http.ResponsStringData;
import com.ellalin.ui.BasicActivity;
import com.ellalin.widget.dialog.BottomDialog;
import com.ellalin.widget.like.BitmapProvider;
import com.ellalin.widget.like.SuperLikeLayout;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.galmera.dailynews.R;
import com.galmera.dailynews.content.NewDetail;
import com.galmera.dailynews.content.NewsDetailAdapter;
import com.galmera.dailynews.interfaces.MJavascriptInterface;
import com.galmera.dailynews.presenter.CommonPresenter;
import com.galmera.dailynews.ui.ydmain.BizEntity.NewComents;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.Rows;
import com.galmera.dailynews.ui.ydmain.NewDetailMultiItemEntity;
import com.galmera.dailynews.util.ReportActionUtils;
import com.galmera.dailynews.util.StringUtils;
import com.galmera.dailynews.view.uiStandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses httpProxy and initSharedDlg from its parent class. Every view field is looked up by the
 * init methods called from onCreate, so listeners and callbacks here depend on onCreate having
 * finished that wiring.
 */
public class SpecialPlayerActivity extends BasicActivity {

    /**
     * Built once by initDialog and reused for every comment; bottom_bar_editable_ex and
     * bottom_bar_edit_text point into its content view.
     */
    private BottomDialog bottomDialog;
    private TextView btn_release;
    private EditText bottom_bar_edit_text;
    private View bottom_bar_editable_ex;
    private SuperLikeLayout super_like_layout_comment;

    ConstraintLayout bottom_bar;
    ImageView image_player;
    WebView webView;
    private RecyclerView recycler_view;
    private uiStandardGSYVideoPlayer video_player;
    private TextView special_title;
    ConstraintLayout icon_tilte;
    private TextView text_time;
    private TextView text_zan;
    private TextView zan_count;
    private ImageView zan;
    private View like_like;
    private View like_unlike, layout_comment;
    ImageView image_comment;
    private ImageView image_zan;
    private ImageView image_collect, image_right;
    private String newId;
    /**
     * Read only by onBackPressed, where true on Lollipop or later lets the normal back handling
     * run instead of the delayed finish.
     */
    private boolean isTransition;
    private OrientationUtils orientationUtils;
    private CommonPresenter commonPresenter;
    private NewDetail newDetail;
    /**
     * Image URLs from the last HTML built by refreshWebView, handed to the JavaScript bridge.
     */
    private String[] imageUrls;
    private LinearLayout rl_progress;
    private TextView text_comment_volume;
    private String tabId;
    /**
     * Label passed as the content type to every reportNewDetail call from this screen.
     */
    private String contentType = "专题详情";
    /**
     * onCreate overwrites these defaults with the launch extras, which are null when an extra is
     * absent.
     */
    private String title = "", createUserName = "", userIcon = "", createDate = "";
    private int isFoll = 0;
    private String mvpUrl = "";
    /**
     * Launch extra; played as the video source when filetype is 3, otherwise read as one image URL
     * or a comma-separated list whose first entry is shown.
     */
    private String imageUrl;
    /**
     * Launch extra, default 0; the value 3 selects the video path in initVideoPlayer, loadDetail
     * and showSharedDlg, any other value the still-image path.
     */
    private int filetype;
    private BitmapProvider.Provider superLikeProvider;
    private String TAG = "SpecialPlayerActivity";

    /**
     * Comment rows, with a locally typed row inserted at index 0; checkComment's insert index and
     * the comment icon's scroll target both assume these rows sit at the end of homeNews.
     */
    private List<NewDetailMultiItemEntity> commnets = new ArrayList<>();
    /**
     * The adapter holds this exact list, so it is changed in place and each change is followed by
     * a notify call; assigning a new list to the field would leave the adapter on the old one.
     */
    private List<NewDetailMultiItemEntity> homeNews = new ArrayList<>();
    /**
     * Recommendation rows from the latest findRecommend answer, cleared before each refill.
     */
    private List<NewDetailMultiItemEntity> recommends = new ArrayList<>();
    private NewsDetailAdapter adapter;

    /**
     * Builds the comment dialog only on the first call, so later calls keep the same dialog and
     * edit text; showBottomDialog and dismissBottomDialog assume it has run, which onCreate
     * ensures.
     */
    private void initDialog() {
        if (bottomDialog == null) {
            bottom_bar_editable_ex = LayoutInflater.from(this).inflate(R.layout.layout_content_bottom_editable, null, false);
            bottomDialog = new BottomDialog(this, true);
            bottomDialog.setContentView(bottom_bar_editable_ex);
            bottom_bar_edit_text = bottom_bar_editable_ex.findViewById(R.id.edit_text);
            btn_release = bottom_bar_editable_ex.findViewById(R.id.btn_release);
            btn_release.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    checkComment();
                }
            });
            // Closing the keyboard on every dismissal, including back presses and outside taps,
            // keeps it from staying open over the activity.
            bottomDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    TDevice.closeKeyboard(bottom_bar_edit_text);
                }
            });

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_player);
        //设置全面屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        commonPresenter = new CommonPresenter(this);
        // Extras are read before the init methods because initVideoPlayer uses filetype and
        // imageUrl, and initCommentUI uses title and createDate, straight away.
        newId = getIntent().getStringExtra("ID");
        filetype = getIntent().getIntExtra("filetype", 0);
        title = getIntent().getStringExtra("title");
        createUserName = getIntent().getStringExtra("createUserName");
        userIcon = getIntent().getStringExtra("userIcon");
        createDate = getIntent().getStringExtra("createDate");
        isFoll = getIntent().getIntExtra("isFoll", 0);
        mvpUrl = getIntent().getStringExtra("url");
        imageUrl = getIntent().getStringExtra("imageUrl");
        super_like_layout_comment = (SuperLikeLayout) findViewById(R.id.super_like_layout_comment);
        rl_progress = findViewById(R.id.rl_progress);
        tabId = getIntent().getStringExtra("tabId");
        image_right = (ImageView) findViewById(R.id.image_right);
        image_comment = findViewById(R.id.image_comment);
        webView = findViewById(R.id.webView);
        WebViewSettingUtil.WebViewSetting(this.getApplicationContext(), webView);
        webView.setBackgroundColor(getResources().getColor(R.color.item_white));

        // Replaces the 20px field default with the stored font size as a whole-number string,
        // which refreshWebView writes into the body style.
        fontSize = (int) PreferenceHelper.getFontSize(this.getApplicationContext()) + "";
        image_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSharedDlg();
            }
        });

        // fontSize and color must be set before loadDetail, whose callback builds the HTML from
        // them.
        color = getResources().getString(R.string.webview_color);
        // Order matters: initLike needs super_like_layout_comment, initBottom needs image_comment
        // plus the recycler_view and adapter made by initCommentUI, and initFansTitle and the
        // image_zan listener use like_like, like_unlike, zan and zan_count, which are also found
        // in initCommentUI.
        initLike();
        initVideoPlayer();
        initCommentUI();
        initFansTitle();
        initBottom();
        initDialog();

        // Starts the request chain; recommendations and comments are requested only from
        // loadDetail's callback.
        loadDetail(newId);
        ReportActionUtils.newsVideoPlayer(newId);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after each page load, so images become clickable only once the HTML has
                // finished loading.
                addImageClickListener(view);  //待网页加载完全后设置图片点击的监听方法
            }

            //注入js函数监听
            private void addImageClickListener(WebView view) {
                // Sets an onclick on every img element that passes the image src to the
                // imagelistener object, which refreshWebView registers with addJavascriptInterface
                // before it loads the HTML.
                view.loadUrl("javascript:(function(){"
                        + "var objs = document.getElementsByTagName(\"img\"); "
                        + "for(var i=0;i<objs.length;i++)  "
                        + "{    "
                        + "objs[i].onclick=function()  "
                        + "    {  "
                        + "        window.imagelistener.openImage(this.src);  "
                        + "    }  "
                        + "}"
                        + "})()");
            }
        });
    }

    private void showSharedDlg() {
        // Does nothing until loadDetail has stored a detail with data.
        if (newDetail == null || newDetail.getData() == null) return;
        String imgPath = "";
        // Video items (filetype 3) share their video cover, and all others share the title file
        // path.
        if (filetype == 3) {
            imgPath = newDetail.getData().getVideoCover();
        } else {
            imgPath = newDetail.getData().getTitleFilePath();
        }
        String content = newDetail.getData().getContent();
        if (TextUtils.isEmpty(content)) {
            content = "";
        } else {
            content = StringUtils.Html2Text(content);
            // \s* matches every run of whitespace, so replaceAll drops all spaces, tabs and line
            // breaks from the plain text before it is cut; an 80-character result keeps its first
            // 50 characters, and a 30-character one is used whole.
            String shareDesc = Pattern.compile("\\s*|\t|\r|\n").matcher(content).replaceAll("");
            if (shareDesc.length() > 50) {
                content = shareDesc.substring(0, 50);
            } else {
                content = shareDesc;
            }
        }
        // The share link carries the item id and the current user id as query parameters.
        String url = String.format("http://h5.news.example/html/hotnews/code/details.html?id=%s&userId=%s", newDetail.getData().getId(), LoginKeyUtil.getBizUserId());
        initSharedDlg(newDetail.getData().getId(), "2", newDetail.getData().getTitle(), content, imgPath, url);
    }

    /**
     * Fetches recommendations for the item and merges them into homeNews. Both outcomes hide the
     * progress view, and a JSONException leaves the lists as they were.
     */
    private void findRecommend(String id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        ResponsStringData responsStringData = new ResponsStringData() {
            @Override
            public void success(String result) {
                rl_progress.setVisibility(View.GONE);
                try {
                    JSONObject data = new JSONObject(result);
                    // "data" is a JSON array of rows. A missing array counts as empty.
                    String rowsJson = data.optJSONArray("data") != null ? data.optJSONArray("data").toString() : "[]";
                    Gson gson = new Gson();
                    // A missing array arrives here as "[]" and parses to an empty list, so
                    // recommends ends up empty.
                    ArrayList<Rows> rows = gson.fromJson(rowsJson, new TypeToken<List<Rows>>() {
                    }.getType());
                    recommends.clear();
                    recommends.addAll(rows);
                    // 刷新列表
                    if (!homeNews.containsAll(commnets)) {
                        homeNews.addAll(recommends);
                    } else {
                        homeNews.removeAll(commnets);
                        homeNews.addAll(recommends);
                        homeNews.addAll(commnets);
                    }
                    adapter.notifyDataSetChanged();

                } catch (JSONException e) {
                }
            }

            @Override
            public void failure(String error) {
                rl_progress.setVisibility(View.GONE);
            }
        };
        httpProxy.findRecommend(map, responsStringData);
    }

    /**
     * Bursts the like animation from the horizontal centre of the view's top edge by adding the
     * parent's offset to the view's own: with parent x 100, view x 20 and width 40, the launch x
     * is 140. The sum matches super_like_layout_comment's coordinates only when the parent is
     * positioned in that same space.
     */
    private void anaimateZan(View view) {
        View parent = (View) view.getParent();
        Logger.d(TAG, "X === " + (parent.getX()+view.getX()) + "==== Y = " + (parent.getY()+view.getY()));
        super_like_layout_comment.launch((int) (parent.getX() + view.getX() + view.getWidth() * 0.5f), (int) (parent.getY() + view.getY()));
    }


    /**
     * Binds the bottom bar: collect, the comment entry, the jump to the comments, and like.
     */
    private void initBottom() {
        bottom_bar = (ConstraintLayout) findViewById(R.id.bottom_bar);
        icon_tilte = (ConstraintLayout) findViewById(R.id.icon_tilte);
        layout_comment = findViewById(R.id.layout_comment);
        text_comment_volume = (TextView) findViewById(R.id.text_comment_volume);
        image_collect = (ImageView) findViewById(R.id.image_collect);
        image_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The collect request goes out before the null check, so it is sent even when no
                // detail is loaded. The icon and the stored flag then flip locally, and
                // collectNews's empty callbacks never change them back.
                collectNews(newId);
                if (newDetail == null || newDetail.getData() == null) return;
                if (newDetail.getData().getIsCollection() == 0) {
                    newDetail.getData().setIsCollection(1);
                    image_collect.setSelected(true);
                    ReportActionUtils.reportNewDetail(tabId, contentType, newId, "收藏");
                } else {
                    newDetail.getData().setIsCollection(0);
                    image_collect.setSelected(false);
                    ReportActionUtils.reportNewDetail(tabId, contentType, newId, "取消收藏");
                }
            }
        });
        layout_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBottomDialog("添加评论");
            }
        });
        image_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Comments sit at the end of the list, so the first one is at the item count minus
                // the comment count: with 6 items and 2 comments the list scrolls to position 4;
                // with no comments it goes to the last item.
                if (commnets.size() > 0) {
                    recycler_view.scrollToPosition(adapter.getItemCount() - commnets.size());
                } else {
                    recycler_view.scrollToPosition(adapter.getItemCount() - 1);
                }
            }
        });
        image_zan = (ImageView) findViewById(R.id.image_zan);
        image_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (newDetail == null || newDetail.getData() == null) return;
                //点赞动画
                if (super_like_layout_comment.hasAnimation()) {
                    anaimateZan(image_zan);
                    return;
                }
                // The state below is flipped locally from isAgreeByMe right after the request is
                // made.
                commonPresenter.clickZan(newId, "2");
                ReportActionUtils.reportNewDetail(tabId, contentType, newId, "点赞");
                if (newDetail != null && newDetail.getData().getIsAgreeByMe() == 1) {
                    // Unliking lowers the shown count by one, e.g. 12 becomes 11, and sets both
                    // like icons to a_g.
                    String declevel = zan_count.getText().toString();
                    refreshAgree(Integer.valueOf(declevel) - 1 + "");
                    newDetail.getData().setIsAgreeByMe(0);
                    image_zan.setSelected(false);
                    zan.setImageResource(R.mipmap.a_g);
                    image_zan.setImageResource(R.mipmap.a_g);
                } else {
                    zan.setImageResource(R.mipmap.a_j);
                    image_zan.setImageResource(R.mipmap.a_j);
                    String incrementlevel = zan_count.getText().toString();
                    newDetail.getData().setIsAgreeByMe(1);
                    // Liking raises a digits-only count by one, e.g. 12 becomes 13; a count text
                    // with any other character restarts at 1.
                    if (TextUtils.isDigitsOnly(incrementlevel)) {
                        refreshAgree(Integer.valueOf(incrementlevel) + 1 + "");
                    } else {
                        refreshAgree("1");
                    }
                    anaimateZan(image_zan);
                }
            }
        });
    }

    /**
     * Clears any earlier draft. The hint is replaced, with a space appended, only for values other
     * than the plain add-comment text.
     */
    public void showBottomDialog(String hint) {
        bottomDialog.show();
        bottom_bar_edit_text.setText("");
        if (!"添加评论".equals(hint)) {
            // 回复评论
            bottom_bar_edit_text.setHint(hint + " ");
        }
        // The keyboard is requested 50 ms later through the dialog's content view, so the request
        // runs after show() rather than in the same step.
        bottom_bar_editable_ex.postDelayed(new Runnable() {
            @Override
            public void run() {
                TDevice.showSoftKeyboard(bottom_bar_edit_text);
            }
        }, 50);
    }

    public void dismissBottomDialog() {
        // The keyboard is closed before dismissing; the dismiss listener closes it again.
        TDevice.closeKeyboard(bottom_bar_edit_text);
        bottomDialog.dismiss();
    }

    /**
     * Sends the collect toggle for the item. Both callbacks are empty, so the shown state comes
     * only from the caller's local toggle.
     */
    private void collectNews(String newId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("coreContentId", newId);
        ResponsStringData responsStringData = new ResponsStringData() {
            @Override
            public void success(String result) {
            }

            @Override
            public void failure(String error) {
            }
        };
        httpProxy.collectNews(map, responsStringData);
    }

    /**
     * Posts the comment. After any reply that reaches success, including one that fails to parse,
     * the comment list is reloaded from page one, which replaces the local row added by
     * checkComment, and the dialog closes.
     */
    private void sendComment(String content) {
        HashMap<String, String> map = new HashMap<>();
        map.put("coreContentId", newId);
        map.put("commentContent", content);
        ResponsStringData responsStringData = new ResponsStringData() {
            @Override
            public void success(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    int status = object.optInt("status");
                    // Status 200 in the body marks success; any other status shows the server's
                    // message as a toast.
                    if (200 == status) {
                        ToastUtil.show("评论成功");
                        ReportActionUtils.reportNewDetail(tabId, contentType, newId, "评论", content);
                    } else {
                        ToastUtil.show(object.optString("message"));
                    }
                } catch (JSONException e) {
                }
                loadComments(newId);
                dismissBottomDialog();
            }

            @Override
            public void failure(String error) {
                // On a network failure the list is not reloaded, so the local row from
                // checkComment stays shown.
                dismissBottomDialog();
                ToastUtil.show("网络不给例!");
            }
        };
        httpProxy.sendCommentForNews(map, responsStringData);
    }

    /**
     * Creates the list over homeNews and fills the title and time text from the launch extras.
     */
    private void initCommentUI() {
        recycler_view = findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NewsDetailAdapter(homeNews);
        special_title = (TextView) findViewById(R.id.special_title);
        text_time = (TextView) findViewById(R.id.text_time);
        text_zan = (TextView) findViewById(R.id.text_zan);
        special_title.setText(title);
        text_time.setText(createDate);

        like_like = findViewById(R.id.like_like);
        zan = (ImageView) findViewById(R.id.zan_img);
        zan_count = findViewById(R.id.zan_count);
        like_unlike = findViewById(R.id.like_unlike);

        recycler_view.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the comment like control is handled: it flips the row's like flag between 0
                // and 1 and sends the vote for that comment id.
                if (view.getId() == R.id.like_click) {
                    Object obj = adapter.getItem(position);
                    if (obj instanceof NewComents.Rows) {
                        NewComents.Rows rows = (NewComents.Rows) obj;
                        rows.setLike(rows.getLike() == 1 ? 0 : 1);
                        commonPresenter.zanAndcai(newId, 1, rows.getId());
                        // The listener's position does not count header views, so the header count
                        // is added to get the adapter position to redraw.
                        adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
                    }
                }
            }
        });

        // 内容的点击
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position indexes homeNews directly. Only recommendation rows open a detail page,
                // after their id is saved to the cache and the row is marked read and redrawn.
                if (homeNews.get(position) instanceof Rows) {
                    Rows rows = (Rows) homeNews.get(position);
                    CacheManager.getInstance().saveNewDetail(rows.getId());
                    rows.setReaded(true);
                    adapter.notifyItemChanged(position);
                    UiNavigateUtil.startDetailActivity(SpecialPlayerActivity.this, rows, tabId);
                }
            }
        });
    }

    /**
     * Requests page 1 of the item's comments. A status-200 answer updates the count badge,
     * replaces commnets for page 1 or appends to it for a later page, and merges the comments into
     * homeNews; any other status only hides the progress view.
     */
    private void loadComments(String id) {

        ResponsJsonObjectData responsJsonObjectData = new ResponsJsonObjectData<NewComents>() {
            @Override
            public void success(NewComents newComents) {
                int status = newComents.getStatus();
                rl_progress.setVisibility(View.GONE);
                if (status == 200) {
                    int comments = newComents.getData().getRecords();
                    // At zero the badge keeps whatever text and visibility it already had.
                    if (comments > 0) {
                        text_comment_volume.setText(comments + "");
                        text_comment_volume.setVisibility(View.VISIBLE);
                    }
                    if (newComents.getData().getPage() == 1) {
                        commnets.clear();
                        commnets.addAll(newComents.getData().getRows());
                    } else {
                        commnets.addAll(newComents.getData().getRows());
                    }

                    // 刷新列表
                    if (!homeNews.containsAll(recommends)) {
                        homeNews.addAll(commnets);
                    } else {
                        homeNews.clear();
                        homeNews.addAll(recommends);
                        homeNews.addAll(commnets);
                    }

                    adapter.notifyDataSetChanged();
                }
            }


            @Override
            public void failure(String error) {
                rl_progress.setVisibility(View.GONE);
            }
        };
        httpProxy.httpGetNewsComments(id, "1", responsJsonObjectData);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The callback is cleared before release so no further player events reach this activity's
        // handlers.
        video_player.setVideoAllCallBack(null);
        video_player.release();
        orientationUtils.releaseListener();
        webView.destroy();
    }


    private void initVideoPlayer() {
        image_player = (ImageView) findViewById(R.id.image_player);
        video_player = (uiStandardGSYVideoPlayer) findViewById(R.id.video_player);
        // OrientationUtils handles rotation for the fullscreen button and is queried again in
        // onBackPressed.
        orientationUtils = new OrientationUtils(this, video_player);
        video_player.setIsTouchWiget(true);
        video_player.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                orientationUtils.resolveByClick();
            }
        });
        //设置返回按键功能
        video_player.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // With filetype 3 the player is shown and starts imageUrl at once when it is present;
        // loadDetail later sets up the title file path only if nothing is playing by then.
        if (filetype == 3) {
            image_player.setVisibility(View.GONE);
            video_player.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(imageUrl)) {
                video_player.setUp(imageUrl, true, "");
                video_player.startPlayLogic();
            }
        } else {
            image_player.setVisibility(View.VISIBLE);
            video_player.setVisibility(View.INVISIBLE);
            if (!TextUtils.isEmpty(imageUrl)) {
                // A comma-separated list shows only its first image, e.g. a.jpg,b.jpg shows a.jpg.
                if (imageUrl.contains(",")) {
                    GlideUtil.with(imageUrl.split(",")[0], image_player);
                } else {
                    GlideUtil.with(imageUrl, image_player);
                }
            }
        }
    }

    /**
     * Checks run in order: logged in, then a user name that is neither empty nor the text null,
     * then non-empty content. Each failure shows a toast and stops, and the first two also open
     * the login or profile screen.
     */
    private void checkComment() {
        if (!LoginKeyUtil.isLogin()) {
            ToastUtil.show("亲，请先登录哟~");
            UiNavigateUtil.startUserCenterActivity(this);
            return;
        }
        if (TextUtils.isEmpty(LoginKeyUtil.getUserName()) || "null".equals(LoginKeyUtil.getUserName())) {
            ToastUtil.show("亲，请先设置您的用户名哟~");
            UiNavigateUtil.startProfileActivity(this);
            return;
        }
        if (bottom_bar_edit_text == null) {
            return;
        }
        String reContent = bottom_bar_edit_text.getText().toString();
        if (TextUtils.isEmpty(reContent)) {
            ToastUtil.show("评论点什么呢？");
            return;
        }
        // The typed comment is prepended to the comments in commnets and homeNews as a local row. The page-1 reload after
        // sending replaces commnets entirely.
        NewComents.Rows rows = new NewComents.Rows();
        rows.setUserName(LoginKeyUtil.getUserName());
        rows.setUserId(LoginKeyUtil.getUserID());
        rows.setCommentContent(reContent);
        commnets.add(0, rows);
        // Inserts the row just before the old comments, assuming they end homeNews: 3
        // recommendations plus 2 comments give a size of 5, commnets now holds 3, so index 5-3+1=3
        // lands ahead of the first old comment.
        homeNews.add(homeNews.size() - commnets.size() + 1, rows);
        adapter.notifyDataSetChanged();
        sendComment(reContent);
    }

    private void initFansTitle() {
        like_unlike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marking not interested greys the button and shows success without waiting for
                // sendUnlike's result.
                like_unlike.setBackgroundResource(R.drawable.shape_20_gray_border_gray);
                commonPresenter.sendUnlike(newId, "1", "3");
                ToastUtil.show("提交成功!");
            }
        });
        like_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (newDetail == null || newDetail.getData() == null) return;
                // Same like toggle as image_zan, launched from like_like; both change the shared
                // isAgreeByMe flag, icons and count, so each control sees the other's change.
                if (super_like_layout_comment.hasAnimation()) {
                    anaimateZan(like_like);
                    return;
                }
                commonPresenter.clickZan(newId, "2");
                ReportActionUtils.reportNewDetail(tabId, contentType, newId, "点赞");
                if (newDetail != null && newDetail.getData().getIsAgreeByMe() == 1) {
                    String declevel = zan_count.getText().toString();
                    refreshAgree(Integer.valueOf(declevel) - 1 + "");
                    newDetail.getData().setIsAgreeByMe(0);
                    image_zan.setSelected(false);
                    zan.setImageResource(R.mipmap.a_g);
                    image_zan.setImageResource(R.mipmap.a_g);
                } else {
                    zan.setImageResource(R.mipmap.a_j);
                    image_zan.setImageResource(R.mipmap.a_j);
                    String incrementlevel = zan_count.getText().toString();
                    newDetail.getData().setIsAgreeByMe(1);
                    if (TextUtils.isDigitsOnly(incrementlevel)) {
                        refreshAgree(Integer.valueOf(incrementlevel) + 1 + "");
                    } else {
                        refreshAgree("1");
                    }
                    anaimateZan(like_like);
                }
            }
        });
    }

    /**
     * Fetches the item detail. Success, an exception thrown while applying it, and failure all go
     * on to findRecommend and loadComments; only an answer that arrives while the activity is
     * finishing does nothing.
     */
    private void loadDetail(String id) {
        ResponsJsonObjectData responsJsonObjectData = new ResponsJsonObjectData<NewDetail>() {
            @Override
            public void success(NewDetail newDetail) {
                if (SpecialPlayerActivity.this.isFinishing()) {
                    return;
                }
                // Any exception ends the update, and recommendations and comments are then
                // requested from the catch.
                try {
                    // Stored first so that showSharedDlg, the like and collect taps and
                    // refreshWebView can use it even if a later step throws.
                    SpecialPlayerActivity.this.newDetail = newDetail;
                    if (newDetail.getData() != null) {
                        SpecialPlayerActivity.this.title = newDetail.getData().getTitle();
                    }
                    final String videoClipUrl;
                    if (newDetail.getData() != null) {
                        videoClipUrl = newDetail.getData().getTitleFilePath();
                    } else {
                        videoClipUrl = null;
                    }

                    if (filetype == 3 && !TextUtils.isEmpty(videoClipUrl)) {
                        // Sets up the title file path only when the player is not already playing,
                        // so a stream started from imageUrl in initVideoPlayer is not restarted.
                        if (!video_player.isInPlayingState()) {
                            video_player.setUp(videoClipUrl, true, "");
                            video_player.startPlayLogic();
                        }
                    }

                    ReportActionUtils.reportNewDetail(tabId, contentType, id, "进入观看");
                    String createById = newDetail.getData().getCreateById();
                    if (!TextUtils.isEmpty(createById) && !createById.equals(LoginKeyUtil.getBizUserId())) {
                        SpecialPlayerActivity.this.createUserName = newDetail.getData().getCreateUser();
                    } else {
                        SpecialPlayerActivity.this.createUserName = newDetail.getData().getCreateUser();
                    }
                    // The publish time is kept as a formatted string.
                    SpecialPlayerActivity.this.createDate = DateUtil.getTimestampString(newDetail.getData().getPublishTime());
                    if (newDetail.getData().getContentBehavior() != null) {
                        text_zan.setText("点击量:" + newDetail.getData().getContentBehavior().getSeeCount());
                    }
                    refreshWebView();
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
                    // The like count falls back to 0 when the detail has no behaviour data.
                    refreshAgree(newDetail.getData().getContentBehavior() != null ? "" + newDetail.getData().getContentBehavior().getAgreeWithCount() : "0");
                    refreshUserInfo(newDetail);
                    // Recommendations and comments are requested once the detail request has answered.
                    findRecommend(id);
                    loadComments(id);
                } catch (Exception e) {
                    e.printStackTrace();
                    findRecommend(id);
                    loadComments(id);
                }
            }

            @Override
            public void failure(String error) {
                findRecommend(id);
                loadComments(id);
            }
        };
        httpProxy.httpGetNews(id, false, responsJsonObjectData);
    }

    /**
     * Builds a full HTML page, registers the image bridge and loads the page. When the device type
     * is 1 and a title file path exists, the text goes into one paragraph followed by each
     * comma-separated picture at full width, e.g. a.jpg,b.jpg gives two img paragraphs; otherwise
     * the stored HTML content is used, and empty content leaves the page empty.
     */
    private void refreshWebView() {
        if (webView != null) {
            StringBuilder sb = new StringBuilder();
            String filePath = null;
            if (newDetail != null && newDetail.getData().getDeviceType() != null
                    && newDetail.getData().getDeviceType().equals("1")) {
                filePath = newDetail.getData().getTitleFilePath();
            }

            if (TextUtils.isEmpty(filePath)) {
                String content = newDetail.getData().getContent();
                if (!StringUtils.isEmpty(content)) {
                    // When the content carries inline font-size, each opening p tag with
                    // attributes is replaced by a line break, dropping those p styles so the body
                    // font-size and colour set below apply.
                    if (content.contains("font-size:")) {
                        content = content.replaceAll("<p .*?>", "\r\n");
                    }
                    sb.append("<html><body><meta http-equiv=\\\"Content-Type\\\" content=\\\"text/html; charset=\\\">");
                    sb.append("<style type='text/css'>img {max-width: 100%; }body{font-size:" + fontSize + " !important;color:" + color + "!important;word-wrap:break-word;font-family:Arial}"
                            + "video::-webkit-media-controls-enclosure {"
                            + "overflow:hidden;"
                            + "}" +
                            "video::-webkit-media-controls-panel {"
                            + "width: calc(100% + 32px);"
                            + "}" + "video{max-width: 100%;}"
                            + "audio" + "{clear:both;display:block;margin:auto;max-width: 100%;}" + "</style>");
                    sb.append(content);
                    sb.append("</body></html>");
                }

            } else {
                String[] filePathArray = filePath.split(",");
                sb.append("<html><body>");
                sb.append("<style type='text/css'>img {max-width: 100%; }body{font-size:" + fontSize + " !important;color:" + color + "!important;word-wrap:break-word;font-family:Arial}"
                        + "video::-webkit-media-controls-enclosure {"
                        + "overflow:hidden;"
                        + "}" +
                        "video::-webkit-media-controls-panel {"
                        + "width: calc(100% + 32px);"
                        + "}" + "video{max-width: 100%;}"
                        + "audio" + "{clear:both;display:block;margin:auto;max-width: 100%;}" + "</style>");
                sb.append("<p>");
                sb.append(newDetail.getData().getContent());
                sb.append("</p>");
                for (String pic : filePathArray) {
                    sb.append("<p>");
                    sb.append("<img src='");
                    sb.append(pic);
                    sb.append("' style='height:auto; margin:0px auto; width:100%' />");
                    sb.append("</p>");
                }
                sb.append("</body></html>");
            }
            String htmlData = sb.toString();
            // The image list is taken from the finished HTML, so the bridge gets the same URLs
            // that the injected click script can report.
            imageUrls = StringUtils.returnImageUrlsFromHtml(htmlData);//获取图片网址
            webView.addJavascriptInterface(new MJavascriptInterface(this, imageUrls), "imagelistener");
            webView.loadDataWithBaseURL(null, htmlData, "text/html", "utf-8", null);
        }
        // Runs even when webView is null.
        adapter.notifyDataSetChanged();
    }

    private void refreshUserInfo(NewDetail newDetail) {
        // Uses the creator photo, or the data source icon when the photo is empty.
        String createUserIcon = newDetail.getData().getCreateUserPhoto();
        if (TextUtils.isEmpty(createUserIcon)) {
            createUserIcon = newDetail.getData().getDataSourceIcon();
        }
        SpecialPlayerActivity.this.userIcon = createUserIcon;
    }

    /**
     * init like
     */
    private void initLike() {
        // Gives the like burst its images: 9 emoji drawables, the digit drawables listed 0 to 9,
        // and 3 level word drawables.
        BitmapProvider.Builder builder = new BitmapProvider.Builder(this);
        builder.setDrawableArray(new int[]{
                R.mipmap.emoji_1, R.mipmap.emoji_2, R.mipmap.emoji_8, R.mipmap.emoji_10, R.mipmap.emoji_11, R.mipmap.emoji_18, R.mipmap.emoji_21, R.mipmap.emoji_24, R.mipmap.emoji_28
        });
        builder.setNumberDrawableArray(new int[]{
                R.mipmap.multi_digg_num_0, R.mipmap.multi_digg_num_1, R.mipmap.multi_digg_num_2, R.mipmap.multi_digg_num_3,
                R.mipmap.multi_digg_num_4, R.mipmap.multi_digg_num_5, R.mipmap.multi_digg_num_6, R.mipmap.multi_digg_num_7,
                R.mipmap.multi_digg_num_8, R.mipmap.multi_digg_num_9});
        builder.setLevelDrawableArray(new int[]{
                R.mipmap.multi_digg_word_level_1, R.mipmap.multi_digg_word_level_2, R.mipmap.multi_digg_word_level_3
        });
        superLikeProvider = builder.build();
        super_like_layout_comment.setProvider(superLikeProvider);
    }


    private void refreshAgree(String result) {
        // Only writes the text; callers have already worked out the new count.
        zan_count.setText(result + "");
    }


    /**
     * Defaults only; onCreate overwrites both from resources and preferences before any HTML is
     * built.
     */
    String color = "#000000";
    String fontSize = "20px";

    @Override
    protected void onPause() {
        super.onPause();
        // Playback pauses here and resumes in onResume, following the activity.
        video_player.onVideoPause();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //如果旋转了就全屏
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            bottom_bar.setVisibility(View.GONE);
            icon_tilte.setVisibility(View.GONE);
            ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.MATCH_PARENT
            );
            video_player.setLayoutParams(lp);
        } else {
            bottom_bar.setVisibility(View.VISIBLE);
            icon_tilte.setVisibility(View.VISIBLE);
            ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    CommonUtil.getScreenWidth(this) * 9 / 16
            );
            video_player.setLayoutParams(lp);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        video_player.onVideoResume();
    }


    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (orientationUtils.getScreenType() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            video_player.getFullscreenButton().performClick();
            return;
        }
        //释放所有
        video_player.setVideoAllCallBack(null);
        GSYVideoManager.releaseAllVideos();
        if (isTransition && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            super.onBackPressed();
        } else {
            // Without a transition the activity finishes 500 ms later with a fade.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    SpecialPlayerActivity.this.finish();
                    SpecialPlayerActivity.this.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                }
            }, 500);
        }
    }

}
