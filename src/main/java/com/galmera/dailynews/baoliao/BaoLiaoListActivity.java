/*
 * Shows a paged, pull-to-refresh feed for one column, with a header built from column config, tags
 * and a "small service" floating-window feed, plus floating image entries that open web pages.
 * Paging runs through loadData, which on page 1 also asks BizListFragmentPresenter for small
 * services, tags and show limits, then fetches the column config through getColums; only after
 * that succeeds does it request the news page. The presenter reports back through the
 * BizListFragmentInterface callbacks, chiefly loadNewsSuccess, which rebuilds the list on page 1
 * or appends later pages. The fields pageCount, lastPage and pageTotal are shared by pull-down,
 * pull-up and the adapter's lazyRefresh, and control whether another page is requested. Item and
 * child clicks route to detail, author, follow, like, share, comment, answer, ad and dislike
 * handling.
 */
package com.galmera.dailynews.baoliao;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ellalin.BaseUtils.CacheManager;
import com.ellalin.BaseUtils.DensityUtils;
import com.ellalin.BaseUtils.GlideUtil;
import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.BaseUtils.UiNavigateUtil;
import com.ellalin.BaseUtils.UriUtil;
import com.ellalin.BaseUtils.VersionUtil;
import com.ellalin.http.ResponsStringData;
import com.ellalin.ui.BasicActivity;
import com.ellalin.ui.SimpleWebActivity;
import com.ellalin.widget.popmenu.utils.FitPopupUtil;
import com.ellalin.widget.pulltorefresh.PullToRefreshBase;
import com.ellalin.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.sendtion.xrichtext.GlideApp;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.galmera.dailynews.App;
import com.galmera.dailynews.R;
import com.galmera.dailynews.content.ForwardDetailActivity;
import com.galmera.dailynews.follow.Follow;
import com.galmera.dailynews.group.GroupChatActivity;
import com.galmera.dailynews.im.jiguang.chat.pickerimage.utils.StringUtil;
import com.galmera.dailynews.interfaces.BizListFragmentInterface;
import com.galmera.dailynews.interfaces.HttpBackInterface;
import com.galmera.dailynews.interfaces.HttpResponeInterface;
import com.galmera.dailynews.presenter.BizListFragmentPresenter;
import com.galmera.dailynews.presenter.CommonPresenter;
import com.galmera.dailynews.question.AnswerDetailsActivity;
import com.galmera.dailynews.question.AnswerQuesActivity;
import com.galmera.dailynews.question.entity.BannerEntity;
import com.galmera.dailynews.ui.ydmain.BizEntity.Colum;
import com.galmera.dailynews.ui.ydmain.BizEntity.ColumBean;
import com.galmera.dailynews.ui.ydmain.BizEntity.SmallServiceEntity;
import com.galmera.dailynews.ui.ydmain.BizEntity.TagEntity;
import com.galmera.dailynews.ui.ydmain.BizEntity.WeatherBean;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.AdvetiseContent;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.DislikeRow;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.RootNew;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.Rows;
import com.galmera.dailynews.ui.ydmain.HomeMultiItemEntity;
import com.galmera.dailynews.ui.ydmain.ListAdapter;
import com.galmera.dailynews.util.LocationUtils;
import com.galmera.dailynews.util.NetWorkUtil;
import com.galmera.dailynews.util.ReportActionUtils;
import com.galmera.dailynews.util.StringUtils;
import com.galmera.dailynews.util.TypeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that receives presenter callbacks for the feed and also listens for both pull directions
 * of the refresh view; several interface callbacks are left empty because this screen only uses
 * news, tags and small-service results.
 */
public class BaoLiaoListActivity extends BasicActivity implements BizListFragmentInterface, PullToRefreshBase.OnRefreshListener2<RecyclerView> {
    private PullToRefreshRecyclerView recycle_view;
    private BizListFragmentPresenter bizPresenter;
    private String columId;
    private ListAdapter adapter;
    private List<HomeMultiItemEntity> homeNews;
    /**
     * Set only from the server's last-page flag when a returned page has no rows, and reset to
     * false on pull-down or when pull-up finds more pages remain.
     */
    private boolean lastPage = false; //是否为最后一页
    /**
     * Raw JSON of the dislike reasons, filled once from the cache after the first popup request
     * and reused for every later popup.
     */
    private String jsonDataStr = null;
    private CommonPresenter commonPresenter; // 工具类的presenter

    private String smallProgramId;
    private String tabId;
    private SmallServiceEntity smallServiceEntity;
    /**
     * Column config parts kept as JSON strings between getColums and loadNewsSuccess; an empty
     * string means the column had no such part.
     */
    private String banner,infoButton,serviceButton;
    private LinearLayout back_can;
    private ImageView image_small_top, image_small_right, image_small_bottom,image_small_center;
    private ImageView top_close, right_close, bottom_close,center_close;
    /**
     * Both widths are set in dealSmall from the screen size; screenWidth is later used to cap
     * floating image width at a quarter of the screen.
     */
    int screenWidth;
    int pic_max_width;
    private TextView tv_name;
    private TagEntity tagEntity;

    private String name;

    /**
     * 总的新闻页数
     */
    private int pageTotal = 10;
    /**
     * 加载新闻起始页
     */
    private int pageCount = 1;

    /**
     * Convenience launcher: packs the four values as intent extras under the same keys that
     * onCreate reads back.
     */
    public static void getInstance(Context context,String smallProgramId,String name,String columId,String tabId){
        Intent intent = new Intent(context,BaoLiaoListActivity.class);
        intent.putExtra("smallProgramId",smallProgramId);
        intent.putExtra("name",name);
        intent.putExtra("columId",columId);
        intent.putExtra("tabId",tabId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras must be read before initView, because initView already calls loadData, which
        // uses columId and tabId.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bao_liao_list);
        name = getIntent().getStringExtra("name");
        smallProgramId = getIntent().getStringExtra("smallProgramId");
        columId = getIntent().getStringExtra("columId");
        tabId = getIntent().getStringExtra("tabId");
        initView();
        initData();
    }

    /**
     * The presenter created here is needed by follow, like, dislike and popup actions, which can
     * only happen after the list shows items.
     */
    private void initData() {
        commonPresenter = new CommonPresenter(this);
        tv_name.setText(name);
    }

    /**
     * Binds views, wires the adapter and refresh view, starts the first page load and installs
     * both click listeners.
     */
    private void initView() {
        tv_name = (TextView) findViewById(R.id.tv_name);
        recycle_view = (PullToRefreshRecyclerView)findViewById(R.id.recycle_view);
        homeNews = new ArrayList<>();
        bizPresenter = new BizListFragmentPresenter(this);
        back_can = (LinearLayout)findViewById(R.id.back_can);
        back_can.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // lazyRefresh is the adapter's hook for loading ahead while scrolling; it requests the
        // next page whenever lastPage is false, without checking pageTotal.
        adapter = new ListAdapter(homeNews) {
            @Override
            public void lazyRefresh() {
                if (!lastPage) {
                    pageCount++;
                    loadData(pageCount);
                }
            }
        };
        adapter.setActivity(this);
        recycle_view.getRefreshableView().setLayoutManager(new LinearLayoutManager(BaoLiaoListActivity.this));
        recycle_view.getRefreshableView().setAdapter(adapter);
        // 刷新时允许滚动
        recycle_view.setScrollingWhileRefreshingEnabled(true);
        // 设置上下拉的样式
        recycle_view.setMode(PullToRefreshBase.Mode.BOTH);
        // 设置下拉刷新
        recycle_view.setOnRefreshListener(this);
        // The floating image views must be bound before loadData, since the small-service callback
        // may show them once data arrives.
        initSmallView();
        // The loading dialog opened here is closed by cancleDialog in the news success or failure
        // paths, or in getColums on failure.
        initPopDialog("加载中");
        loadData(pageCount);//初始化数据 第一页
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only feed rows react to a whole-item tap; header entries such as the tag or
                // small-service blocks are ignored here.
                if (adapter.getItem(position) instanceof Rows) {
                    Rows rows = (Rows) adapter.getItem(position);
                    if (rows == null) return;
                    // Exceptions thrown while opening the target screen are caught and ignored.
                    try {
                        // A file type of 100 opens the row's URL in a web screen with type "5";
                        // every other row opens the normal detail screen.
                        if (rows.getFileType() == 100) {
                            UiNavigateUtil.startWebActivity(BaoLiaoListActivity.this, rows.getTitle(), rows.getUrl(), "5", rows.getId(), "");
                        } else {
                            UiNavigateUtil.startDetailActivity(BaoLiaoListActivity.this, rows, "");
                        }
                    }catch (Exception e){}
                }
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, final View view, final int position) {
                // Child clicks assume the item is a Rows; an mBodyInfo tap always opens the detail
                // screen first.
                final Rows rows = (Rows) adapter.getItem(position);
                if (view.getId() == R.id.mBodyInfo) {
                    UiNavigateUtil.startDetailActivity(BaoLiaoListActivity.this, rows, "");
                    return;
                }
                // Author link and follow button handling only applies to these item types; for
                // other types the source and follow ids fall through to the checks below.
                if (rows.getItemType() == 14 || rows.getItemType() == 15
                        || rows.getItemType() == 3 || rows.getItemType() == 16
                        || rows.getItemType() == 3007) {
                    if (view.getId() == R.id.text_source || view.getId() == R.id.image_source) {
                        final String userId = rows.getCreateById();
                        String userName = rows.getCreateUser();
                        if (userId != null) {
                            UiNavigateUtil.startAuthorActivity(BaoLiaoListActivity.this, userId, userName);
                            return;
                        }
                    } else if (view.getId() == R.id.fllowView) {
                        // Following requires a logged-in user; otherwise a login prompt is shown
                        // and nothing is sent.
                        if (!LoginKeyUtil.isLogin()) {
                            UiNavigateUtil.toastLoginActivity(BaoLiaoListActivity.this);
                            return;
                        }
                        final String userId = rows.getCreateById();
                        String userName = rows.getCreateUser();
                        if (rows.getFollowedByMe() != 1) {
                            // On success every row by the same author is marked followed, not just
                            // the tapped one, so all their follow buttons agree after the refresh.
                            commonPresenter.followMe(userId, userName, new HttpResponeInterface() {
                                @Override
                                public void success() {
                                    rows.setFollowedByMe(1);
                                    for (int i = 0; i < adapter.getItemCount(); i++) {
                                        if (adapter.getItem(i) instanceof Rows) {
                                            Rows rs = (Rows) adapter.getItem(i);
                                            if (userId.equals(((Rows) adapter.getItem(i)).getCreateById())) {
                                                rs.setFollowedByMe(1);
                                            }
                                        }
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                            });
                        } else {
                            // Mirror of the follow path: on success every row whose author id
                            // matches is set back to 0 before the list redraws.
                            commonPresenter.unFollowMe(userId, userName, new HttpResponeInterface() {
                                @Override
                                public void success() {
                                    rows.setFollowedByMe(0);
                                    for (int i = 0; i < adapter.getItemCount(); i++) {
                                        if (adapter.getItem(i) instanceof Rows) {
                                            Rows rs = (Rows) adapter.getItem(i);
                                            if (userId.equals(((Rows) adapter.getItem(i)).getCreateById())) {
                                                rs.setFollowedByMe(0);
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
                // Either forward control opens the share dialog unless the row forbids sharing,
                // where isShare of 1 means forwarding is blocked.
                if (view.getId() == R.id.text_zhuanfa || view.getId() == R.id.mFollow) { // 转发
                    if (rows.getIsShare() == 1) {
                        ToastUtil.show("抱歉，该内容不支持转发");
                        return;
                    }
                    showSharedDlg(rows);
                } else if (view.getId() == R.id.mComment) {
                    // Opens the forward detail only when the row carries a forwarded content with
                    // a non-empty id.
                    if (rows.getContentRelay() != null && !StringUtil.isEmpty(rows.getContentRelay().getId())){
                        ForwardDetailActivity.getInstance(BaoLiaoListActivity.this, 1, rows.getContentRelay().getId() + "");
                    }
                } else if (view.getId() == R.id.text_dianzan || view.getId() == R.id.mAgree) { //点赞
                    // An isAgree value of 1 means liking is disabled for this content, so no
                    // request is sent.
                    if (rows.getIsAgree() == 1) {
                        ToastUtil.show("抱歉，该内容不支持点赞");
                        return;
                    }
                    final TextView textView = (TextView) view;
                    // Item type 26 sends like type "2"; all others send "1".
                    String typeId = rows.getItemType() == 26 ? "2" : "1";
                    // The like request goes out before the local toggle, and the same call is used
                    // for both like and unlike.
                    commonPresenter.clickZan(rows.getId(), typeId);
                    // isAgreeByMe of 1 means liked; any other value, including 2 set on undo, is
                    // treated as not liked.
                    if (rows.getIsAgreeByMe() != 1) {
                        textView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.dianzan_red), null, null, null);
                        String shownText = textView.getText().toString();
                        int iCount = 0;
                        // The label shows the word for "like" instead of a number when the count
                        // is zero; for example the label becomes "1", and a shown "5" becomes "6".
                        if (shownText.endsWith("点赞")) {
                            iCount = 1;
                        } else {
                            Integer shownCount = Integer.valueOf(textView.getText().toString());
                            iCount = shownCount + 1;
                        }
                        String strContent = iCount + "";
                        textView.setText(strContent);
                        rows.setIsAgreeByMe(1);
                        if (rows.getContentBehavior() != null) {
                            // Keeps the row's stored count in step with the label, so a rebind of
                            // this row shows the new value.
                            rows.getContentBehavior().setAgreeWithCount(rows.getContentBehavior().getAgreeWithCount() + 1);
                        }
                        //点赞操作
                    } else {
                        textView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.dianzan), null, null, null);
                        String shownText = textView.getText().toString();
                        int iCount = 0;
                        // A shown "1" drops to zero and the label word is restored; a shown "5"
                        // becomes "4".
                        if (shownText.equals("1")) {
                            iCount = 0;
                        } else {
                            Integer shownCount = Integer.valueOf(textView.getText().toString());
                            iCount = shownCount - 1;
                        }
                        String strContent = iCount == 0 ? "点赞" : iCount + "";
                        textView.setText(strContent);
                        // Undo stores 2, not 0; checks elsewhere compare against 1, so both mean
                        // not liked.
                        rows.setIsAgreeByMe(2);
                        if (rows.getContentBehavior() != null) {
                            rows.getContentBehavior().setAgreeWithCount(rows.getContentBehavior().getAgreeWithCount() - 1);
                        }
                        //取消点赞操作
                    }
                } else if (view.getId() == R.id.text_pinglun) { //跳转做评论逻辑处理。
                    // Question-and-answer rows open the answer detail screen with the "pinlun"
                    // flag; other rows open the detail screen with its comment flag set.
                    if (rows.getContentType() != null && rows.getContentType().equals("wenda")) {
                        Intent intent = new Intent(BaoLiaoListActivity.this, AnswerDetailsActivity.class);
                        intent.putExtra("title", rows.getTitle());
                        intent.putExtra("answer", rows.getSubContentCount());
                        intent.putExtra("questionId", rows.getParentContentId());
                        intent.putExtra("zanNum", rows.getContentBehavior().getAgreeWithCount());
                        intent.putExtra("id", rows.getId());
                        intent.putExtra("pinlun", "pinlun");
                        startActivity(intent);
                    } else {
                        UiNavigateUtil.startDetailActivity(BaoLiaoListActivity.this, rows, true);
                    }
                } else if (view.getId() == R.id.image_share) {  //分享小图标点击
                    showSharedDlg(rows);
                } else if (view.getId() == R.id.text_download) {  //下载点击事件
                    // Ad rows carry their external target; download opens it with a generic view
                    // intent, letting the system pick a handler.
                    AdvetiseContent advetiseContent = rows.getAdvetiseContent();
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(advetiseContent.getExternal()));
                    startActivity(intent);
                } else if (view.getId() == R.id.text_callTel) {  //拨打电话
                    AdvetiseContent advetiseContent = rows.getAdvetiseContent();
                    // ACTION_CALL dials straight away rather than showing the dialer, which on
                    // Android needs the call-phone permission.
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:" + advetiseContent.getExternal()));
                    startActivity(intent);
                } else if (view.getId() == R.id.rl_answer) {
                    //首先自己登录才能回答
                    if (!LoginKeyUtil.isLogin()) {
                        UiNavigateUtil.toastLoginActivity(BaoLiaoListActivity.this);
                        return;
                    }
                    // Answering needs both a login and isPublish of 1 on the row.
                    if (rows.getIsPublish() == 1){
                        AnswerQuesActivity.getInstance(BaoLiaoListActivity.this, rows.getId());
                    }else {
                        ToastUtil.show("抱歉，该文章不支持回答");
                    }
                } else {
                    // Any other child view, such as a row's close or dislike control, opens the
                    // dislike reasons popup for this row and position.
                    showPopupMenu(view, rows.getId(), tabId, position);
                }
            }
        });
    }

    /**
     * Fetches the dislike reasons only the first time; later calls reuse jsonDataStr.
     */
    private void showPopupMenu(View view, String id, String tabId, int position) {
        if (!TextUtils.isEmpty(jsonDataStr)) {
            initPopup(view,id,tabId,position);
        } else {
            commonPresenter.loadDislikeList(new HttpBackInterface() {
                @Override
                public void getResponsStringData(String responStringData) {
                    // The reasons are read back from the cache under the "dislike" key rather than
                    // from the callback's string, so the load call must have stored them there.
                    jsonDataStr = CacheManager.getInstance().readNewByPageFlag("dislike");
                    initPopup(view,id,tabId,position);
                }
            });
        }
    }

    /**
     * Popup height is 65 per reason plus 9; for example three reasons give 3 × 65 + 9 = 204.
     */
    private void initPopup(View view,String id,String tabId,int position) {
        if (!TextUtils.isEmpty(jsonDataStr)) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(jsonDataStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            JSONArray array = jsonObject.optJSONArray("data");
            if (array != null) {
                Gson gson = new Gson();
                // The parsed list is used only to count reasons; the popup itself receives the raw
                // JSON string.
                ArrayList<DislikeRow> arrayList = gson.fromJson(array.toString(), new TypeToken<ArrayList<DislikeRow>>() {}.getType());
                int height = arrayList.size() * 65;
                if (height < 0) {
                    return;
                }
                height += 9;
                FitPopupUtil popupUtil = new FitPopupUtil(BaoLiaoListActivity.this,jsonDataStr);
                popupUtil.setOnClickListener(new FitPopupUtil.OnCommitClickListener() {
                    @Override
                    public void onClick(int index) {
                        // Choosing a reason removes the row locally at once and then reports the
                        // dislike, sending the chosen reason index as a string.
                        adapter.remove(position);
                        commonPresenter.sendUnlike(id, tabId, index + "");
                    }
                });
                popupUtil.showPopup(view,height);
            }
        }
    }

    /**
     * Picks the share id, title, abstract, image, URL and share type by row kind; branch order
     * matters, since live type is tested before item types 26 and 23 to 25.
     */
    private void showSharedDlg(Rows rowsCopy) {
        if (rowsCopy == null) return;
        final String shareUrl;//请求地址
        final String title;  //标题
        final String abstracts; //摘要
        final String contentId; //讯息的Id
        final String picUrl;   //显示图片
        // Ad item types 2001 to 2008 share the ad's own link with type "6"; the image is the ad's
        // first title image, or the source icon when it has none.
        if (rowsCopy.getItemType() == 2001 || rowsCopy.getItemType() == 2002
                || rowsCopy.getItemType() == 2003 || rowsCopy.getItemType() == 2004
                || rowsCopy.getItemType() == 2005 || rowsCopy.getItemType() == 2006
                || rowsCopy.getItemType() == 2007 || rowsCopy.getItemType() == 2008) {

            //广告讯息分享url
            if (rowsCopy.getAdvetiseContent().getTitleFilepath().size() > 0) {
                contentId = rowsCopy.getAdvetiseContent().getId();
                title = rowsCopy.getAdvetiseContent().getTitle();
                abstracts = rowsCopy.getAdvetiseContent().getTitle();
                picUrl = rowsCopy.getAdvetiseContent().getTitleFilepath().get(0);
                shareUrl = rowsCopy.getAdvetiseContent().getLinkUrl();
            } else {
                contentId = rowsCopy.getAdvetiseContent().getId();
                title = rowsCopy.getAdvetiseContent().getTitle();
                abstracts = rowsCopy.getAdvetiseContent().getTitle();
                picUrl = rowsCopy.getDataSourceIcon();
                shareUrl = rowsCopy.getAdvetiseContent().getLinkUrl();
            }
            // Falls through to the live-type test only for non-ad rows.
            initSharedDlg(contentId, "6", title, abstracts, picUrl, shareUrl);
        } else if (rowsCopy.getLiveType() == 1 || rowsCopy.getLiveType() == 2 || rowsCopy.getLiveType() == 0) {
            //视频分享
            String content = rowsCopy.getContent();
            if (TextUtils.isEmpty(content)) {
                content = "";
            } else {
                // The abstract is the HTML converted to text with all whitespace removed and cut
                // to 50 characters; for example "Hello world" becomes "Helloworld".
                content = StringUtils.Html2Text(content);
                content = Pattern.compile("\\s*|\t|\r|\n").matcher(content).replaceAll("");
                if (content.length() > 50) {
                    content = content.substring(0, 50);
                }
            }
            contentId = rowsCopy.getId();
            title = rowsCopy.getTitle();
            picUrl = rowsCopy.getVideoCover();
            abstracts = content;
            // Video shares build a share page URL from the content id, the current user id and the
            // row's modality.
            String modality = "" + rowsCopy.getModality();
            shareUrl = String.format("http://h5.dailynews.example/html/hotnews/code/shareVideo.html?id=%s&userId=%s&modality=%s",
                    contentId, LoginKeyUtil.getBizUserId(), modality);
            initSharedDlg(contentId, "1", title, abstracts, picUrl, shareUrl);
        } else if (rowsCopy.getItemType() == 26) {
            String content = rowsCopy.getContent();
            if (TextUtils.isEmpty(content)) {
                content = "";
            } else {
                content = StringUtils.Html2Text(content);
                content = Pattern.compile("\\s*|\t|\r|\n").matcher(content).replaceAll("");
                if (content.length() > 50) {
                    content = content.substring(0, 50);
                }
            }
            contentId = rowsCopy.getId();
            title = rowsCopy.getTitle();
            picUrl = rowsCopy.getVideoCover();
            abstracts = content;
            shareUrl = String.format("http://h5.dailynews.example/html/hotnews/code/details.html?id=%s&userId=%s",
                    contentId, LoginKeyUtil.getBizUserId());
            initSharedDlg(contentId, "2", title, abstracts, picUrl, shareUrl);
        } else if (rowsCopy.getItemType() == 23 || rowsCopy.getItemType() == 24 || rowsCopy.getItemType() == 25) {
            String content = rowsCopy.getContent();
            if (TextUtils.isEmpty(content)) {
                content = "";
            } else {
                content = StringUtils.Html2Text(content);
                content = Pattern.compile("\\s*|\t|\r|\n").matcher(content).replaceAll("");
                if (content.length() > 50) {
                    content = content.substring(0, 50);
                }
            }
            contentId = rowsCopy.getId();
            title = rowsCopy.getTitle();
            abstracts = content;
            // For item types 23 to 25 the image is the first comma-separated title path, for
            // example "a.jpg,b.jpg" gives "a.jpg"; an empty path uses the source icon.
            if (StringUtils.isEmpty(rowsCopy.getTitleFilePath())) {
                //如果图片地址为空，那么使用用户头像
                picUrl = rowsCopy.getDataSourceIcon();
            } else {
                String[] filePaths = rowsCopy.getTitleFilePath().split(",");
                if (filePaths.length > 0) { // 获取封面图片第一张传入
                    picUrl = filePaths[0];
                } else {
                    picUrl = rowsCopy.getDataSourceIcon();
                }
            }
            shareUrl = String.format("http://h5.dailynews.example/html/hotnews/code/details.html?id=%s&userId=%s",
                    contentId, LoginKeyUtil.getBizUserId());
            initSharedDlg(contentId, "1", title, abstracts, picUrl, shareUrl);
        } else {
            String content = rowsCopy.getContent();
            if (TextUtils.isEmpty(content)) {
                content = "";
            } else {
                content = StringUtils.Html2Text(content);
                content = Pattern.compile("\\s*|\t|\r|\n").matcher(content).replaceAll("");
                if (content.length() > 50) {
                    content = content.substring(0, 50);
                }
            }
            contentId = rowsCopy.getId();
            title = rowsCopy.getTitle();
            abstracts = content;
            picUrl = rowsCopy.getVideoCover();
            shareUrl = String.format("http://h5.dailynews.example/html/hotnews/code/details.html?id=%s&userId=%s",
                    contentId, LoginKeyUtil.getBizUserId());
            // The remaining rows share as type "2" with the video cover and pass an extra argument
            // of 3 to the share dialog.
            initSharedDlg(contentId, "2", title, abstracts, picUrl, shareUrl, 3);
        }
        // The local share option is added for every kind except live type 1.
        if (rowsCopy.getLiveType() != 1) {
            showLocal(rowsCopy);
        }
    }

    /**
     * Prepares the row's content style through TypeUtil before showing the local share entry.
     */
    public void showLocal(Rows rows) {
        TypeUtil.getContentStyle(rows);
        showShareLocal();
    }

    /**
     * 加载新闻
     */
    private void loadData(int pageCount) {
        // An empty column id is replaced by "33" and stored in the field, so every later request
        // uses that default too.
        if (StringUtils.isEmpty(columId))
            columId = "33";
        /**
         * 只有为第一页是加载小程序数据，依次加载
         */
        if (pageCount == 1) {
            bizPresenter.loadProgramSmallService(columId, tabId);
            bizPresenter.loadTagsList(columId);
            bizPresenter.loadShowLimit(columId);
        }
        // The column config is refetched for every page, and the news request itself is made from
        // its success callback.
        getColums();
    }

    /**
     * Fetches the column config, stores its banner and button parts as JSON strings, and only then
     * requests the news page; any parse error or failure closes the dialog and ends the refresh
     * instead of loading news.
     */
    private void getColums() {
        ResponsStringData callBack = new ResponsStringData() {
            @Override
            public void success(String responStringData) {
                try {
                    Colum columBean = new Gson().fromJson(responStringData, Colum.class);
                    banner = columBean.getBanner() != null ? new Gson().toJson(columBean.getBanner()) : "";
                    infoButton = columBean.getInfoButton() != null ? new Gson().toJson(columBean.getInfoButton()) : "";
                    serviceButton = columBean.getServiceButton() != null ? new Gson().toJson(columBean.getServiceButton()) : "";
                    // Uses the pageCount field, not loadData's argument; every caller updates the
                    // field first, so both hold the same page.
                    bizPresenter.loadNews(pageCount, columId);
                } catch (Exception e) {
                    cancleDialog();
                    recycle_view.onRefreshComplete();
                }
            }

            @Override
            public void failure(String errorMsg) {
                cancleDialog();
                recycle_view.onRefreshComplete();
            }
        };
        HashMap<String, String> params = new HashMap<>();
        params.put("id", columId);
        httpProxy.getColums(params, callBack);
    }

    /**
     * Each floating image opens its service on tap, and each close button hides its own image and
     * itself.
     */
    private void initSmallView() {
        image_small_top = (ImageView) findViewById(R.id.image_small_top);
        image_small_right = (ImageView) findViewById(R.id.image_small_right);
        image_small_bottom = (ImageView) findViewById(R.id.image_small_bottom);
        top_close = (ImageView) findViewById(R.id.top_close);
        right_close = (ImageView) findViewById(R.id.right_close);
        bottom_close = (ImageView) findViewById(R.id.bottom_close);
        image_small_center = (ImageView) findViewById(R.id.image_small_center);
        center_close = (ImageView) findViewById(R.id.center_close);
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
     * The tapped image's service entry is read from the tag set in showSmall; images without such
     * a tag do nothing.
     */
    private void gotoSmall(View view) {
        if (view.getTag(R.id.imageid) instanceof SmallServiceEntity.SmallEntiry) {
            SmallServiceEntity.SmallEntiry entiry = (SmallServiceEntity.SmallEntiry) view.getTag(R.id.imageid);
            // An authority type of "1" marks an entry that is not authorized, so the tap is
            // ignored.
            if (entiry.getAuthorityType().equals("1")) {//非授权状态
                return;
            }
            StringBuilder h5Url = new StringBuilder();
            String oldH5Url = entiry.getH5Url();
            // An H5 URL containing the word for "group" opens group chat for the entry's id
            // instead of a web page, and needs a login.
            if (oldH5Url.contains("群组")) {
                if (!LoginKeyUtil.isLogin()) {
                    ToastUtil.show("请先登录");
                    return;
                }
                GroupChatActivity.getInstance(this, entiry.getId(), entiry.getTitle());
                return;
            }
            // 拦截跳转  用户中心
            if (UiNavigateUtil.getServiceNameIntent(this, entiry.getShareUrl(), entiry.getId() + "", entiry.getTitle(), entiry.getRedirectColumnId()))
                return;
            h5Url.append(oldH5Url);
            // A separator is added only after a non-empty URL: "a?x=1" gets "&", "a" gets "?", and
            // an empty URL starts directly with "open=app".
            if (!StringUtils.isEmpty(oldH5Url)) {
                if (oldH5Url.contains("?"))
                    h5Url.append("&");
                else
                    h5Url.append("?");
            }
            h5Url.append("open=app");
            h5Url.append("&userId=" + LoginKeyUtil.getBizUserId());
            h5Url.append("&version=" + VersionUtil.getLocalVersionName(App.getInstance().getBaseContext()));
            h5Url.append("&columId=" + columId);
            h5Url.append("&deviceType=1");
            h5Url.append("&contentId=" + entiry.getId());
            h5Url.append("&longitude=" + LocationUtils.longitudeValue);
            h5Url.append("&latitude=" + LocationUtils.latitudeValue);
            // An empty login user type is sent as "0".
            h5Url.append("&userType=" + (StringUtils.isEmpty(LoginKeyUtil.getLoginUserType()) ? "0" : LoginKeyUtil.getLoginUserType()));
            h5Url.append("&nickname=" + LoginKeyUtil.getUserName());
            h5Url.append("&userPhone=" + LoginKeyUtil.getUserMobile());

            // The share URL gets the same query parameters as the page URL, using the entry's
            // share URL as its base.
            StringBuilder shareH5Url = new StringBuilder();
            String oldShareH5Url = entiry.getShareUrl();
            shareH5Url.append(oldShareH5Url);
            if (!StringUtils.isEmpty(oldShareH5Url)) {
                if (oldShareH5Url.contains("?"))
                    shareH5Url.append("&");
                else
                    shareH5Url.append("?");
            }
            shareH5Url.append("open=app");
            shareH5Url.append("&userId=" + LoginKeyUtil.getBizUserId());
            shareH5Url.append("&version=" + VersionUtil.getLocalVersionName(App.getInstance().getBaseContext()));
            shareH5Url.append("&columId=" + columId);
            shareH5Url.append("&deviceType=1");
            shareH5Url.append("&contentId=" + entiry.getId());
            shareH5Url.append("&longitude=" + LocationUtils.longitudeValue);
            shareH5Url.append("&latitude=" + LocationUtils.latitudeValue);
            shareH5Url.append("&userType=" + (StringUtils.isEmpty(LoginKeyUtil.getLoginUserType()) ? "0" : LoginKeyUtil.getLoginUserType()));
            shareH5Url.append("&nickname=" + LoginKeyUtil.getUserName());
            shareH5Url.append("&userPhone=" + LoginKeyUtil.getUserMobile());
            // This one title opens only for logged-in users; all other entries open the web screen
            // without a login check.
            if ("古蔺中小学报名".equals(entiry.getTitle())) {
                if (LoginKeyUtil.isLogin()) {
                    Intent intent = new Intent(BaoLiaoListActivity.this, SimpleWebActivity.class);
                    intent.putExtra("title", entiry.getTitle());
                    intent.putExtra("url", h5Url.toString());
                    intent.putExtra("shareUrl", shareH5Url.toString());
                    intent.putExtra("shareTitle", entiry.getShareTitle());
                    intent.putExtra("isShareClose", entiry.getIsShareClose());
                    intent.putExtra("shareImgUrl", entiry.getShareUrl());
                    intent.putExtra("type", "4");
                    intent.putExtra("contentId", entiry.getId());
                    startActivity(intent);
                } else {
                    ToastUtil.show("请先登录");
                }
            } else {
                Intent intent = new Intent(BaoLiaoListActivity.this, SimpleWebActivity.class);
                intent.putExtra("title", entiry.getTitle());
                intent.putExtra("url", h5Url.toString());
                intent.putExtra("shareUrl", shareH5Url.toString());
                intent.putExtra("shareTitle", entiry.getShareTitle());
                intent.putExtra("isShareClose", entiry.getIsShareClose());
                intent.putExtra("shareImgUrl", entiry.getShareUrl());
                intent.putExtra("type", "4");
                intent.putExtra("contentId", entiry.getId());
                startActivity(intent);
            }

            // The service visit is reported whenever the web branch is reached, including when the
            // login toast was shown instead.
            ReportActionUtils.gotoService(entiry.getTitle(), entiry.getH5Url());
        }
    }

    /**
     * Places floating entries: positions 2, 3 and 4 fill bottom, right, then top slots in list
     * order, and position 9 goes to the center; a fourth bottom-type entry finds no slot.
     */
    private void dealSmall() {
        Log.i("tag", "dealSmall");
        // An empty service list leaves all floating views as they are.
        if (smallServiceEntity.data.size() < 1) return;
        screenWidth = CommonUtil.getScreenWidth(this);
        pic_max_width = screenWidth - DensityUtils.dip2px(this, 50);
        int size = 0;
        for (SmallServiceEntity.SmallEntiry entry : smallServiceEntity.data) {
            if (entry.getPosition() == 4) {
                size++;
                showBottomSmall(size, entry);
            } else if (entry.getPosition() == 3) {
                size++;
                showBottomSmall(size, entry);
            } else if (entry.getPosition() == 2) {
                size++;
                showBottomSmall(size, entry);
            } else if (entry.getPosition() == 9) {
                showSmall(true, entry, image_small_center, center_close);
            }
        }
    }

    /**
     * Maps the running count of bottom-type entries to a slot: 1 is bottom, 2 is right, 3 is top,
     * and higher counts are ignored.
     */
    private void showBottomSmall(int index, SmallServiceEntity.SmallEntiry entiry) {
        if (index == 1) {
            showSmall(false, entiry, image_small_bottom, bottom_close);
        } else if (index == 2) {
            showSmall(false, entiry, image_small_right, right_close);
        } else if (index == 3) {
            showSmall(false, entiry, image_small_top, top_close);
        }
    }

    /**
     * Shows one floating image, times its close button and auto-hide, loads the icon, and tags the
     * view with the entry for gotoSmall.
     */
    private void showSmall(boolean isCenter, SmallServiceEntity.SmallEntiry entry, final ImageView image, final ImageView close) {
        image.setVisibility(View.VISIBLE);
        // A nonzero delay shows the close button after that many seconds, for example 5 gives a
        // 5000 ms timer; with no delay the button shows at once only if isClose is 1.
        if (entry.getTimingShowCloseBtn() != 0) {
            new CountDownTimer(entry.getTimingShowCloseBtn() * 1000, 10) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    close.setVisibility(View.VISIBLE);
                }
            }.start();
        } else {
            if (entry.getIsClose() == 1) {
                close.setVisibility(View.VISIBLE);
            }
        }
        // A nonzero close time hides both the image and its close button after that many seconds;
        // the 10 ms tick does nothing.
        if (entry.getTimingSmallProgramClose() != 0) {
            new CountDownTimer(entry.getTimingSmallProgramClose() * 1000, 10) {

                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    close.setVisibility(View.GONE);
                    image.setVisibility(View.GONE);
                }
            }.start();
        }
        GlideApp.with(image.getContext())
                .asBitmap()
                .load(UriUtil.checkUri(entry.getIconUrl()))
                .error(R.mipmap.def_bg)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        int w = resource.getWidth();
                        int h = resource.getHeight();
                        // Non-center images wider than a quarter screen are capped: with a 1080
                        // screen, a 540 × 300 icon gives scale 2.0, width 270 and height 300 / 1.4
                        // = 214.
                        if (!isCenter) {
                            if (w > screenWidth / 4) {
                                float scale = (float) (4 * w) / screenWidth;
                                w = screenWidth / 4;
                                h = (int) (h / (scale - 0.6f));
                            }
                            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) image.getLayoutParams();
                            layoutParams.width = w;
                            layoutParams.height = h;
                            image.setLayoutParams(layoutParams);
                        }
                    }
                });
        // The icon is also loaded into the view itself; the bitmap target above is used only for
        // sizing.
        GlideUtil.with(UriUtil.checkUri(entry.getIconUrl()), image);
        // The tag lets gotoSmall recover the entry when this image is tapped.
        image.setTag(R.id.imageid, entry);
    }

    /**
     * 设置头部窗口广告
     */
    private void dealheadSmall() {
        // Adds the small-service block as a list header when any of its entries has position 1;
        // type 0 selects how the adapter draws it.
        if (smallServiceEntity == null) return;
        if (smallServiceEntity.data == null) return;
        if (smallServiceEntity.data.size() <= 0) return;
        smallServiceEntity.setType(0);
        boolean show = false;
        for (SmallServiceEntity.SmallEntiry entiry : smallServiceEntity.data) {
            if (entiry.getPosition() == 1) {
                show = true;
                break;
            }
        }
        if (show) {
            homeNews.add(0, smallServiceEntity);  //添加头部窗口
        }
    }

    @Override
    public void loadSmallServiceSuccess(SmallServiceEntity t) {
        smallServiceEntity = t;
        dealSmall();
    }

    @Override
    public void loadWeather(WeatherBean weatherEntity) {

    }

    @Override
    public void loadTagsListSuccess(TagEntity tagEntitys) {
        tagEntity = tagEntitys;
    }

    @Override
    public void loadFollowSuccess(List<Follow> t) {
    }

    @Override
    public void loadNewsSuccess(int pageCount, RootNew rootNew) {
        cancleDialog();
        try {
            List<Rows> rows = rootNew.getData().getRows();
            //总数据的最后一页
            if (rows.size() == 0) {
                // lastPage changes only when a page comes back empty; a non-empty page leaves it
                // as it was.
                lastPage = rootNew.getData().isLastPage();
            }
            //后台返回的页数
            pageTotal = rootNew.getData().getTotal();
            if (pageCount == 1) {  // 首次加载清空数据一次
                homeNews.clear();
                // 处理头部窗口广告
                dealheadSmall();
                // 热门标签
                if (tagEntity != null && tagEntity.data.size() > 0) {
                    homeNews.add(0, tagEntity);
                }
                //头部banner等
                Rows headBean = new Rows();
                headBean.setFileType(10000);
                Gson gson = new Gson();
                if (!StringUtils.isEmpty(banner))
                    headBean.setBanner((ArrayList<ColumBean>) gson.fromJson(banner, new TypeToken<ArrayList<ColumBean>>() {
                    }.getType()));
                if (!StringUtils.isEmpty(infoButton))
                    headBean.setInfoButton((ArrayList<ColumBean>) gson.fromJson(infoButton, new TypeToken<ArrayList<ColumBean>>() {
                    }.getType()));
                if (!StringUtils.isEmpty(serviceButton))
                    headBean.setServiceButton((ArrayList<ColumBean>) gson.fromJson(serviceButton, new TypeToken<ArrayList<ColumBean>>() {
                    }.getType()));
                if ((headBean.getBanner() != null && headBean.getBanner().size() > 0) ||
                        (headBean.getInfoButton() != null && headBean.getInfoButton().size() > 0)
                        || (headBean.getServiceButton() != null && headBean.getServiceButton().size() > 0))
                    homeNews.add(0, headBean);
            }
            if (rows != null && rows.size() > 0) {
                homeNews.addAll(rows);
            }
        } catch (Exception e) {
            // A first-page parse failure leaves an empty list; on later pages the rows already
            // shown are kept.
            if (pageCount == 1) homeNews.clear();
        }
        // The adapter redraws and the refresh indicator stops on both the success and the
        // exception path.
        adapter.notifyDataSetChanged();
        recycle_view.onRefreshComplete();
    }

    @Override
    public void loadNewsFail(int pageCount, String errorMsg) {
        cancleDialog();
        recycle_view.onRefreshComplete();
    }

    @Override
    public void loadFollowNewsSuccess(int pageCount, RootNew rn) {
    }

    @Override
    public void loadFollowNewsFail(int pageCount) {

    }

    @Override
    public void loadFollowFail() {
    }

    @Override
    public void loadQuestionBannerSuccess(BannerEntity banner) {
    }

    @Override
    public void loadQuestionBannerFail(String msg) {
    }

    // 实现下拉刷新的接口方法
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> pullToRefreshBase) {
        // Paging state is reset before the network check, so even an offline pull-down makes the
        // next pull-up request page 2.
        lastPage = false;
        pageCount = 1;
        if (NetWorkUtil.getNetStatus(BaoLiaoListActivity.this) == NetWorkUtil.NetworkType.NONE) {
            ToastUtil.show("暂无网络访问，请检查网络");
            recycle_view.onRefreshComplete();
        } else {
            loadData(pageCount);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> pullToRefreshBase) {
        if (NetWorkUtil.getNetStatus(BaoLiaoListActivity.this) == NetWorkUtil.NetworkType.NONE) {
            ToastUtil.show("暂无网络访问，请检查网络");
            recycle_view.onRefreshComplete();
        } else {
            // Once an empty page has set lastPage, more pages load only while pageCount is below
            // pageTotal; for example pageTotal 3 and pageCount 3 stops with the all-loaded toast.
            if (lastPage) {
                if (pageCount >= pageTotal) {
                    ToastUtil.show("已加载全部新闻内容");
                    recycle_view.onRefreshComplete();
                    return;
                } else {
                    lastPage = false;
                }
            }
            // The page number is advanced before loadData, which passes it on to the news request.
            pageCount++;
            loadData(pageCount);
        }
    }
}
