/*
 * Shows the paged news list of one column, whose id comes in the "columnId" intent extra. onCreate
 * asks for the column's details first; only when they arrive does initView build the RecyclerView
 * and request page 1 through BizListFragmentPresenter. Pages come back through loadNewsSuccess or
 * loadNewsFail, which fill homeNews and let dealData rewrite each row's fileType and label before
 * the adapter is notified. homeNews is the same list instance the adapter displays, and pageCount,
 * lastPage and pageTotal are shared by the adapter's lazyRefresh and the pull callbacks. Item and
 * child clicks are routed by mannerId, liveType, itemType and view id to detail, video, live,
 * question, share, follow, like and dislike actions.
 */
package com.galmera.dailynews.video;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ellalin.BaseUtils.CacheManager;
import com.ellalin.BaseUtils.CountUtil;
import com.ellalin.BaseUtils.DateUtil;
import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.BaseUtils.SwitchVideoUtil;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.BaseUtils.UiNavigateUtil;
import com.ellalin.http.ResponsStringData;
import com.ellalin.ui.BasicActivity;
import com.ellalin.widget.popmenu.utils.FitPopupUtil;
import com.ellalin.widget.pulltorefresh.PullToRefreshBase;
import com.ellalin.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.umeng.socialize.UMShareListener;
import com.galmera.dailynews.R;
import com.galmera.dailynews.content.ForwardDetailActivity;
import com.galmera.dailynews.dialog.ShareDialog;
import com.galmera.dailynews.entity.showLimitBean;
import com.galmera.dailynews.follow.Follow;
import com.galmera.dailynews.im.jiguang.chat.pickerimage.utils.StringUtil;
import com.galmera.dailynews.interfaces.BizListFragmentInterface;
import com.galmera.dailynews.interfaces.HttpBackInterface;
import com.galmera.dailynews.interfaces.HttpResponeInterface;
import com.galmera.dailynews.listener.CustomShareListener;
import com.galmera.dailynews.presenter.BizListFragmentPresenter;
import com.galmera.dailynews.presenter.CommonPresenter;
import com.galmera.dailynews.question.AnswerDetailsActivity;
import com.galmera.dailynews.question.AnswerQuesActivity;
import com.galmera.dailynews.question.QuestionDetailActivity;
import com.galmera.dailynews.question.entity.BannerEntity;
import com.galmera.dailynews.ui.ydmain.BizEntity.Colum;
import com.galmera.dailynews.ui.ydmain.BizEntity.SmallServiceEntity;
import com.galmera.dailynews.ui.ydmain.BizEntity.TagEntity;
import com.galmera.dailynews.ui.ydmain.BizEntity.WeatherBean;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.AdvetiseContent;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.DislikeRow;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.RootNew;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.Rows;
import com.galmera.dailynews.ui.ydmain.HomeMultiItemEntity;
import com.galmera.dailynews.ui.ydmain.ListAdapter;
import com.galmera.dailynews.util.NetWorkUtil;
import com.galmera.dailynews.util.StringUtils;
import com.galmera.dailynews.util.TypeUtil;
import com.galmera.dailynews.view.RecycleViewDivider;
import com.galmera.dailynews.view.uiStandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对应栏目：推荐视频
 */

public class RecommendVideoActivity extends BasicActivity implements BizListFragmentInterface, PullToRefreshBase.OnRefreshListener2<RecyclerView> {

    private LinearLayout back_can;
    private PullToRefreshRecyclerView recycle_view;
    /**
     * Created in initView, so it is null until the column reply has arrived; it displays homeNews
     * directly.
     */
    private ListAdapter adapter;

    /**
     * Set from the column reply. It picks the grid or linear layout, the item click route and the
     * fileType rewrites in dealData.
     */
    private String mannerId;
    /**
     * Taken from the intent and used as the column request id, the news request id, part of the
     * showLimit cache key and the column attached to rows opened in the default branch.
     */
    private String columnId;
    /**
     * Changed in place (cleared, appended, rows edited) and then announced to the adapter, which
     * holds this same list.
     */
    private List<HomeMultiItemEntity> homeNews;

    private BizListFragmentPresenter bizPresenter;
    private CommonPresenter commonPresenter;

    /**
     * Becomes true only when a loaded page has zero rows and the server reports it as the last.
     * While true, lazyRefresh stops asking for more pages.
     */
    private boolean lastPage = false;
    /**
     * Raised by one on each lazyRefresh and reset to 1 by pull-down.
     */
    private int pageCount = 1;//默认加载第一页
    /**
     * Replaced by the reply's total on every successful load; the default 10 holds only until the
     * first reply arrives.
     */
    private int pageTotal = 10;

    /**
     * 分享Listener
     */
    public UMShareListener mShareListener;
    /**
     * Created on the first share in initSharedDlg and reused afterwards. Each share overwrites its
     * data before it is shown again.
     */
    ShareDialog shareDialog;
    /**
     * Dislike-reason JSON from the cache. While it is null or empty, each popup request asks the
     * server first; once it is filled, later popups open at once.
     */
    private String jsonDataStr = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_video);

        columnId = getIntent().getStringExtra("columnId");

        homeNews = new ArrayList<>();
        bizPresenter = new BizListFragmentPresenter(this);
        // Serves follow, unfollow, like, dislike-list and dislike-report requests. News pages go
        // through bizPresenter.
        commonPresenter = new CommonPresenter(this);

        initPopDialog("请稍等...");
        getColums();
    }

    /**
     * Posts {"id": columnId} through the inherited httpProxy and handles the reply in the
     * anonymous callback below.
     */
    private void getColums() {
        ResponsStringData op = new ResponsStringData() {
            @Override
            public void success(String data) {
                try {
                    if (!StringUtils.isEmpty(data)) {
                        Gson gson = new Gson();
                        // Malformed JSON throws here. A body of just null makes fromJson return
                        // null, so the getMannerId call below throws instead. Both cases land in
                        // the catch, which closes the screen.
                        final Colum colums = gson.fromJson(data, Colum.class);
                        mannerId = colums.getMannerId();
                        // initView runs only after column info arrives. An empty response closes
                        // the screen with a toast, and a failure or parse error closes it without
                        // building the list.
                        initView(colums.getMannerId());
                    } else {
                        ToastUtil.show("当前无小视频栏目");
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    cancleDialog();
                    finish();
                }
            }

            @Override
            public void failure(String desc) {
                cancleDialog();
                finish();
            }
        };
        // If the intent had no "columnId" extra, the value sent for "id" is null.
        HashMap<String, String> map = new HashMap<>();
        map.put("id", columnId);
        httpProxy.getColums(map, op);
    }

    /**
     * The request is asynchronous. Its reply comes back to this activity's loadNewsSuccess or
     * loadNewsFail, because the presenter was built with this activity as its
     * BizListFragmentInterface.
     */
    private void loadData(int page) {
        bizPresenter.loadNews(page, columnId);
    }

    /**
     * The parameter shadows the field of the same name, but both hold the value from the same
     * reply. The click listeners below read the parameter.
     */
    private void initView(String mannerId) {
        back_can = findViewById(R.id.back_can);
        back_can.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        recycle_view = findViewById(R.id.recycle_view);

        adapter = new ListAdapter(homeNews) {
            @Override
            public void lazyRefresh() {
                // Loads the next page. After page 1 the first call requests page 2, then 3, and so
                // on until loadNewsSuccess sets lastPage.
                if (!lastPage) {
                    pageCount++;
                    loadData(pageCount);
                }
            }
        };
        // mannerId "5" or "11" gives a two-column grid with 1-pixel white dividers in both
        // directions. Any other value, including empty, gives a single-column list.
        if (!TextUtils.isEmpty(mannerId) && ("5".equalsIgnoreCase(mannerId) || "11".equalsIgnoreCase(mannerId))) {
            recycle_view.getRefreshableView().setLayoutManager(new GridLayoutManager(this, 2));
            recycle_view.getRefreshableView().addItemDecoration(new RecycleViewDivider(getApplicationContext(), LinearLayoutManager.VERTICAL, 1, getResources().getColor(R.color.white)));
            recycle_view.getRefreshableView().addItemDecoration(new RecycleViewDivider(getApplicationContext(), LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.white)));
        } else {
            recycle_view.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        }
        adapter.setActivity(this);
        recycle_view.getRefreshableView().setAdapter(adapter);
        recycle_view.setScrollingWhileRefreshingEnabled(true);
        // BOTH turns on pull-down and pull-up, and both are delivered to this activity's
        // onPullDownToRefresh and onPullUpToRefresh.
        recycle_view.setMode(PullToRefreshBase.Mode.BOTH);
        recycle_view.setOnRefreshListener(this);
        // Issued only after the adapter is attached, so loadNewsSuccess always has an adapter and
        // view to update.
        loadData(1);
        // Branches are checked in order and the first match wins: mannerId "11"/"12", then "5",
        // then "6", then liveType 0–2, then video item types, then the default detail screen. So
        // under mannerId "5" a live row still opens the video screen.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Items that are not Rows ignore taps.
                if (adapter.getItem(position) instanceof Rows) {
                    Rows rows = (Rows) adapter.getItem(position);
                    if (rows == null) {
                        return;
                    }
                    try {
                        if ("11".equals(mannerId) || "12".equals(mannerId)) {
                            UiNavigateUtil.startSpecialHomeActivity(RecommendVideoActivity.this, columnId, rows.getId(), rows.getTitle());
                        } else if ("5".equals(mannerId)) {
                            // VideoActivity reads the shared static homeRows list. It is refilled
                            // with every loaded item, in order, before the video screen opens on
                            // the tapped row's id.
                            VideoActivity.homeRows.clear();
                            VideoActivity.homeRows.clear();
                            for (int i = 0; i < homeNews.size(); i++) {
                                Rows entity = (Rows) homeNews.get(i);
                                VideoActivity.homeRows.add(entity);
                            }
                            VideoActivity.homeRows = VideoActivity.homeRows;
                            UiNavigateUtil.startVideoActivity(RecommendVideoActivity.this, rows.getId());
                        } else if ("6".equals(mannerId)) {
                            // Under mannerId "6", rows with fileType 3102 do nothing; all others
                            // open the question detail.
                            if (rows.getFileType() == 3102) {
                                return;
                            }
                            QuestionDetailActivity.getInstance(RecommendVideoActivity.this, rows.getId());
                        } else if (rows.getLiveType() == 1
                                || rows.getLiveType() == 2
                                || rows.getLiveType() == 0
                                )
                        {//直播
                            // Carries both chat room ids and the liveType, so the live screen
                            // knows which room and mode to open.
                            UiNavigateUtil.startScrollingPicLiveActivity(RecommendVideoActivity.this,
                                    rows.getId(),
                                    rows.getTitle(),
                                    rows.getVideoCover(),
                                    rows.getModality(),
                                    rows.getImRoomId(),
                                    rows.getArticleImRoomId(),
                                    rows.getLiveType());
                        } else if (rows.getItemType() == 3
                                || rows.getItemType() == 14
                                || rows.getItemType() == 15
                                || rows.getItemType() == 18) { //视频类型的新闻
                            // Applies to item types 3, 14, 15 and 18. The cell's own player view
                            // is looked up to see whether inline playback is running.
                            uiStandardGSYVideoPlayer videoPlayer = (uiStandardGSYVideoPlayer) view.findViewById(R.id.video_player);
                            if (videoPlayer != null && videoPlayer.isInPlayingState()) {
                                // Saves the playing state and registers the cell's player as the
                                // manager's last listener before NewsPlayerActivity starts with
                                // "Progress" 1, which passes playback to the new screen.
                                SwitchVideoUtil.savePlayState(videoPlayer);
                                GSYVideoManager.instance().setLastListener(videoPlayer);

                                Intent intent = new Intent(RecommendVideoActivity.this, NewsPlayerActivity.class);
                                intent.putExtra("Progress", 1);
                                intent.putExtra("ID", rows.getId());
                                startActivity(intent);
                                // The cell is rebound 1000 ms later rather than at once.
                                recycle_view.getRefreshableView().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        adapter.notifyItemChanged(position);
                                    }
                                }, 1000);
                            } else {
                                // When the cell is not playing, the row opens like an article. It
                                // is recorded as read in CacheManager and redrawn so its read
                                // state shows.
                                UiNavigateUtil.startDetailActivity(RecommendVideoActivity.this, rows, "");
                                CacheManager.getInstance().saveNewDetail(rows.getId());
                                rows.setReaded(true);
                                adapter.notifyItemChanged(position);
                            }

                        } else {
                            CacheManager.getInstance().saveNewDetail(rows.getId());
                            rows.setReaded(true);
                            // The row is cached, marked read and rebound in every case.
                            adapter.notifyItemChanged(position);
                            // Only this default branch attaches columnId to the row before opening
                            // its detail.
                            rows.setColumnId(columnId);
                            UiNavigateUtil.startDetailActivity(RecommendVideoActivity.this, rows, "");
                        }
                    } catch (Exception e) {
                    }
                }
            }
        });
        // Handles taps on views inside a card. Follow and author taps are limited to certain item
        // types; every other view id goes through the chain below.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final Rows rows = (Rows) adapter.getItem(position);
                int id = view.getId();
                // mBodyInfo opens the detail for any item type before the other checks run.
                if (id == R.id.mBodyInfo) {
                    // 整个 bodyInfo 都可以点击
                    UiNavigateUtil.startDetailActivity(RecommendVideoActivity.this, rows, "");
                } else {
                    // Author and follow handling apply only to item types 14, 15, 3, 16 and 3007.
                    // For other types, a tap on text_source or fllowView falls through to the
                    // chain below and ends in showPopupMenu.
                    if (rows.getItemType() == 14 || rows.getItemType() == 15
                            || rows.getItemType() == 3 || rows.getItemType() == 16
                            || rows.getItemType() == 3007) {
                        if (id == R.id.text_source || id == R.id.image_source) {
                            String userId = rows.getCreateById();
                            String userName = rows.getCreateUser();
                            // If the author id is null the method does not return. The tap then
                            // reaches the final else and opens the dislike popup.
                            if (userId != null) {
                                //用户id不为空时打开作者页
                                UiNavigateUtil.startAuthorActivity(RecommendVideoActivity.this, userId, userName);
                                return;
                            }
                        } else if (id == R.id.fllowView) {
                            // 关注 / 取消关注作者，并同步列表中同一作者的状态
                            if (!LoginKeyUtil.isLogin()) {
                                UiNavigateUtil.toastLoginActivity(RecommendVideoActivity.this);
                                return;
                            }
                            final String userId = rows.getCreateById();
                            String userName = rows.getCreateUser();
                            // Any value other than 1, such as 0 or 2, counts as not followed, so
                            // the tap sends a follow; 1 sends an unfollow.
                            if (rows.getFollowedByMe() != 1) {
                                commonPresenter.followMe(userId, userName, new HttpResponeInterface() {
                                    @Override
                                    public void success() {
                                        // Every loaded row by the same author is updated, not just
                                        // this one, so all their cards agree. A full notify is
                                        // used because the changes can be anywhere in the list.
                                        rows.setFollowedByMe(1);
                                        for (int i = 0; i < adapter.getItemCount(); i++) {
                                            if (adapter.getItem(i) instanceof Rows) {
                                                Rows item = (Rows) adapter.getItem(i);
                                                if (userId.equals(item.getCreateById())) {
                                                    item.setFollowedByMe(1);
                                                }
                                            }
                                        }
                                        adapter.notifyDataSetChanged();
                                    }
                                });
                            } else {
                                commonPresenter.unFollowMe(userId, userName, new HttpResponeInterface() {
                                    @Override
                                    public void success() {
                                        rows.setFollowedByMe(0);
                                        for (int i = 0; i < adapter.getItemCount(); i++) {
                                            if (adapter.getItem(i) instanceof Rows) {
                                                Rows item = (Rows) adapter.getItem(i);
                                                if (userId.equals(item.getCreateById())) {
                                                    item.setFollowedByMe(0);
                                                }
                                            }
                                        }
                                        adapter.notifyDataSetChanged();
                                    }
                                });
                            }
                            // Ends follow handling so the tap does not also fall into the share,
                            // comment and like checks below.
                            return;
                        }
                    }
                    // Both ids open the share dialog unless the row's isShare is 1.
                    if (id == R.id.text_zhuanfa || id == R.id.mFollow) {
                        if (rows.getIsShare() == 1) {
                            ToastUtil.show("抱歉，该内容不支持转发");
                            return;
                        }
                        showSharedDlg(rows);
                    } else if (id == R.id.mComment) {
                        // Opens the forwarded content only when a relay object with a non-empty id
                        // is present; otherwise the tap does nothing.
                        if (rows.getContentRelay() != null && !StringUtil.isEmpty(rows.getContentRelay().getId())) {
                            ForwardDetailActivity.getInstance(RecommendVideoActivity.this, 1, rows.getContentRelay().getId() + "");
                        }
                    } else if (id == R.id.text_dianzan || id == R.id.mAgree) {
                        // A row whose isAgree is 1 refuses likes.
                        if (rows.getIsAgree() == 1) {
                            ToastUtil.show("抱歉，该内容不支持点赞");
                            return;
                        }
                        TextView dianzan = (TextView) view;
                        // Item type 26 is sent with like type "2"; all others use "1".
                        String type = "1";
                        if (rows.getItemType() == 26) {
                            type = "2";
                        }
                        // The request goes out first and the icon and count change at once,
                        // without waiting for a reply. isAgreeByMe picks the direction.
                        commonPresenter.clickZan(rows.getId(), type);
                        if (rows.getIsAgreeByMe() != 1) {
                            dianzan.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.dianzan_red), null, null, null);
                            // The label holds either the word 点赞 (no likes) or a number. For
                            // example, 点赞 becomes "1" and "5" becomes "6"; the stored agree count
                            // is raised too.
                            dianzan.setText(dianzan.getText().toString().endsWith("点赞") ? "1" : ((Integer.valueOf(dianzan.getText().toString()) + 1) + ""));
                            rows.setIsAgreeByMe(1);
                            if (rows.getContentBehavior() != null) {
                                rows.getContentBehavior().setAgreeWithCount(rows.getContentBehavior().getAgreeWithCount() + 1);
                            }
                        } else {
                            dianzan.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.dianzan), null, null, null);
                            // Reverse of the like step: "1" goes back to the word 点赞 and "6"
                            // becomes "5". The row is marked 2, meaning liked no more.
                            dianzan.setText(dianzan.getText().toString().equals("1") ? "点赞" : ((Integer.valueOf(dianzan.getText().toString()) - 1) + ""));
                            rows.setIsAgreeByMe(2);
                            if (rows.getContentBehavior() != null) {
                                rows.getContentBehavior().setAgreeWithCount(rows.getContentBehavior().getAgreeWithCount() - 1);
                            }
                        }
                    } else if (id == R.id.text_pinglun) {
                        // Rows with contentType "wenda" open AnswerDetailsActivity with the
                        // question id, answer count, like count and an extra "pinlun" marker.
                        // Others open the detail through its boolean overload with true.
                        if (rows.getContentType() != null && rows.getContentType().equals("wenda")) {
                            Intent intent = new Intent(RecommendVideoActivity.this, AnswerDetailsActivity.class);
                            intent.putExtra("title", rows.getTitle());
                            intent.putExtra("answer", rows.getSubContentCount());
                            intent.putExtra("questionId", rows.getParentContentId());
                            intent.putExtra("zanNum", rows.getContentBehavior().getAgreeWithCount());//点赞数
                            intent.putExtra("id",rows.getId());//回答id
                            intent.putExtra("pinlun","pinlun");
                            startActivity(intent);
                        } else {
                            UiNavigateUtil.startDetailActivity(RecommendVideoActivity.this, rows, true);
                        }
                    } else if (id == R.id.image_share) {
                        showSharedDlg(rows);
                    } else if (id == R.id.text_download) {
                        // The ad's external string is parsed as a URI and opened with a VIEW
                        // intent, so the system picks the app that handles it.
                        AdvetiseContent ad = rows.getAdvetiseContent();
                        //跳转浏览器到指定的网址
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(ad.getExternal());
                        intent.setData(content_url);
                        startActivity(intent);
                    } else if (id == R.id.text_callTel) {
                        //拨打电话
                        AdvetiseContent ad = rows.getAdvetiseContent();
                        // ACTION_CALL dials straight away. Android requires the CALL_PHONE
                        // permission for it, and startActivity throws SecurityException without
                        // that permission.
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        Uri data = Uri.parse("tel:" + ad.getExternal());
                        intent.setData(data);
                        startActivity(intent);
                    } else if (id == R.id.rl_answer) {
                        //问答回答
                        if (!LoginKeyUtil.isLogin()) {
                            UiNavigateUtil.toastLoginActivity(RecommendVideoActivity.this);
                            return;
                        }

                        if (rows.getIsPublish() == 1) {
                            AnswerQuesActivity.getInstance(RecommendVideoActivity.this, rows.getId());
                        } else {
                            ToastUtil.show("抱歉，该文章不支持回答");
                        }
                    } else {
                        // Any other child view opens the dislike popup for this row, with an empty
                        // tab id and the tapped position.
                        showPopupMenu(view, rows.getId(), "", position);
                    }
                }
            }
        });
    }

    /**
     * 显示分享dialog
     *
     * @param rows
     */
    private void showSharedDlg(Rows rows) {
        // A null row shares nothing.
        if (rows == null) {
            return;
        }
        if (rows != null) {
            // Ad item types 2001–2008 share the advertisement's own id, title and link with source
            // type "6". The ad title is used for both title and description, and the image is the
            // first ad image, or the source icon when there is none.
            if (rows.getItemType() == 2001
                    || rows.getItemType() == 2002
                    || rows.getItemType() == 2003
                    || rows.getItemType() == 2004
                    || rows.getItemType() == 2005
                    || rows.getItemType() == 2006
                    || rows.getItemType() == 2007
                    || rows.getItemType() == 2008) {
                if (rows.getAdvetiseContent().getTitleFilepath().size() > 0) {
                    initSharedDlg(rows.getAdvetiseContent().getId(), "6", rows.getAdvetiseContent().getTitle(),
                            rows.getAdvetiseContent().getTitle(), rows.getAdvetiseContent().getTitleFilepath().get(0), rows.getAdvetiseContent().getLinkUrl());
                } else {
                    initSharedDlg(rows.getAdvetiseContent().getId(), "6", rows.getAdvetiseContent().getTitle(),
                            rows.getAdvetiseContent().getTitle(), rows.getDataSourceIcon(), rows.getAdvetiseContent().getLinkUrl());
                }

            } else {
                // Live rows, with liveType 0, 1 or 2, share the live page address built with the
                // row id, the user id and the modality, using source type "1" and the video cover.
                if (rows.getLiveType() == 1
                        || rows.getLiveType() == 2
                        || rows.getLiveType() == 0
                        ) {
                    String content = rows.getContent();

                    String text = TextUtils.isEmpty(content) ? "" : StringUtils.Html2Text(content);
                    // The pattern removes all whitespace. The empty matches of \s* replace
                    // nothing, so for example "Hi  there\n!" becomes "Hithere!". The text is then
                    // cut to its first 50 characters.
                    String shareDesc = Pattern.compile("\\s*|\t|\r|\n").matcher(text).replaceAll("");
                    String finalDesc = "";
                    if (shareDesc.length() > 50) {
                        finalDesc = shareDesc.substring(0, 50);
                    } else {
                        finalDesc = shareDesc;
                    }
                    //直播
                    initSharedDlg(rows.getId(), "1", rows.getTitle(),
                            finalDesc,
                            rows.getVideoCover(),
                            String.format("http://h5.newsapp.example/html/hotnews/code/shareVideo.html?id=%s&userId=%s&modality=%s",
                                    rows.getId(),
                                    LoginKeyUtil.getBizUserId(), rows.getModality() + ""));
                } else if (rows.getItemType() == 26) {
                    String content = rows.getContent();

                    String text = TextUtils.isEmpty(content) ? "" : StringUtils.Html2Text(content);
                    String shareDesc = Pattern.compile("\\s*|\t|\r|\n").matcher(text).replaceAll("");
                    String finalDesc = "";
                    if (shareDesc.length() > 50) {
                        finalDesc = shareDesc.substring(0, 50);
                    } else {
                        finalDesc = shareDesc;
                    }
                    initSharedDlg(rows.getId(), "2", rows.getTitle(),
                            finalDesc,
                            rows.getVideoCover(),
                            String.format("http://h5.newsapp.example/html/hotnews/code/details.html?id=%s&userId=%s",
                                    rows.getId(),
                                    LoginKeyUtil.getBizUserId()));
                } else if (rows.getItemType() != 23
                        && rows.getItemType() != 24
                        && rows.getItemType() != 25) {
                    String content = rows.getContent();
                    String text = TextUtils.isEmpty(content) ? "" : StringUtils.Html2Text(content);
                    String shareDesc = Pattern.compile("\\s*|\t|\r|\n").matcher(text).replaceAll("");
                    String finalDesc = "";
                    if (shareDesc.length() > 50) {
                        finalDesc = shareDesc.substring(0, 50);
                    } else {
                        finalDesc = shareDesc;
                    }

                    initSharedDlg(rows.getId(), "2", rows.getTitle(),
                            finalDesc,
                            rows.getVideoCover(),
                            String.format("http://h5.newsapp.example/html/hotnews/code/details.html?id=%s&userId=%s",
                                    rows.getId(),
                                    LoginKeyUtil.getBizUserId()), 3);
                } else {
                    String content = rows.getContent();
                    //具体分享数据赋值
                    String text = TextUtils.isEmpty(content) ? "" : StringUtils.Html2Text(content);
                    String shareDesc = Pattern.compile("\\s*|\t|\r|\n").matcher(text).replaceAll("");
                    String finalDesc = "";
                    if (shareDesc.length() > 50) {
                        finalDesc = shareDesc.substring(0, 50);
                    } else {
                        finalDesc = shareDesc;
                    }
                    // An empty titleFilePath means the data source icon becomes the share image.
                    if (StringUtils.isEmpty(rows.getTitleFilePath())) {
                        initSharedDlg(rows.getId(), "1", rows.getTitle(),
                                finalDesc,
                                rows.getDataSourceIcon(),
                                String.format("http://h5.newsapp.example/html/hotnews/code/details.html?id=%s&userId=%s",
                                        rows.getId(),
                                        LoginKeyUtil.getBizUserId()));
                    } else {
                        // Java's split drops trailing empty strings, so a value made only of
                        // commas, such as ",,", gives an empty array. That case takes the icon
                        // fallback below.
                        String[] images = rows.getTitleFilePath().split(",");
                        if (images.length > 0) {
                            initSharedDlg(rows.getId(), "1", rows.getTitle(),
                                    finalDesc,
                                    images[0],
                                    String.format("http://h5.newsapp.example/html/hotnews/code/details.html?id=%s&userId=%s",
                                            rows.getId(),
                                            LoginKeyUtil.getBizUserId()));
                        } else {
                            initSharedDlg(rows.getId(), "1", rows.getTitle(),
                                    finalDesc,
                                    rows.getDataSourceIcon(),
                                    String.format("http://h5.newsapp.example/html/hotnews/code/details.html?id=%s&userId=%s",
                                            rows.getId(),
                                            LoginKeyUtil.getBizUserId()));
                        }
                    }
                }
            }

            // Every row whose liveType is not 1 also gets the local share option, which is added
            // after the dialog has been given its data.
            if (rows.getLiveType() != 1) {
                showLocal(rows);
            }
        }
    }

    /**
     * Passes flag through to the dialog unchanged. The six-argument calls above pass no flag here.
     */
    @Override
    public void initSharedDlg(String entityId, String sourceType, String title, String desc, String imageUrl, String url, int flag) {
        // The listener is rebuilt for every share, so it carries this call's entityId, sourceType
        // and url.
        mShareListener = new CustomShareListener(this, entityId, sourceType, url);

        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
        }

        shareDialog.setShareData(entityId, title, desc, url, imageUrl, sourceType, flag, mShareListener);
        shareDialog.show();
    }


    /**
     * shareDialog must already exist when this runs. The seven-argument initSharedDlg above is
     * where this class creates it.
     */
    public void  showLocal(Rows rows){
        TypeUtil.getContentStyle(rows);
        shareDialog.showShareLocal();
    }

    /**
     * The first popup fetches the dislike list. The callback ignores its data argument and reads
     * the "dislike" cache entry instead. If that entry is still empty, initPopup shows nothing and
     * the next tap asks again.
     */
    private void showPopupMenu(final View view, final String id, final String tabId, final int position) {
        if (!TextUtils.isEmpty(jsonDataStr)) {
            initPopup(view, id, tabId, position);
        } else {
            commonPresenter.loadDislikeList(new HttpBackInterface() {
                @Override
                public void getResponsStringData(String data) {
                    String dislikeJson = CacheManager.getInstance().readNewByPageFlag("dislike");
                    jsonDataStr = dislikeJson;
                    initPopup(view, id, tabId, position);
                }
            });
        }
    }

    /**
     * Opens only when the cached JSON has a "data" array. The array is parsed into DislikeRow
     * objects only so it can be counted for the popup height.
     */
    private void initPopup(final View view, final String id, final String tabId, final int position) {
        if (!TextUtils.isEmpty(jsonDataStr)) {
            final JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(jsonDataStr);
                final JSONArray dataArray = jsonObject.optJSONArray("data");

                if (dataArray != null) {
                    Gson gson = new Gson();
                    ArrayList<DislikeRow> rows = gson.fromJson(dataArray.toString(), new TypeToken<ArrayList<DislikeRow>>() {

                    }.getType());
                    // 65 pixels per reason. With 4 reasons the check passes and the popup below is
                    // shown 65 × 4 + 9 = 269 high.
                    int height = rows.size() * 65;
                    if (height < 0) {
                        return;
                    }
                    FitPopupUtil popupMenu = new FitPopupUtil(RecommendVideoActivity.this, jsonDataStr);
                    popupMenu.setOnClickListener(new FitPopupUtil.OnCommitClickListener() {
                        @Override
                        public void onClick(int position2) {
                            // Removes the row at the position captured when the popup was opened.
                            // The chosen reason's index is then sent as a string together with the
                            // row id and tab id.
                            adapter.remove(position);
                            commonPresenter.sendUnlike(id, tabId, position2 + "");
                        }
                    });
                    popupMenu.showPopup(view, 65 * rows.size() + 9);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> pullToRefreshBase) {
        // The paging state is reset before the network check, so it is reset even when the device
        // is offline and nothing is loaded.
        lastPage = false;
        pageCount = 1;
        if (NetWorkUtil.getNetStatus(this) == NetWorkUtil.NetworkType.NONE) {
            ToastUtil.show("暂无网络访问，请检查网络");
            recycle_view.onRefreshComplete();
            return;
        }
        // Page 1 replaces the list, because loadNewsSuccess clears homeNews for page index 1.
        loadData(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> pullToRefreshBase) {
        if (NetWorkUtil.getNetStatus(this) == NetWorkUtil.NetworkType.NONE) {
            ToastUtil.show("暂无网络访问，请检查网络");
            recycle_view.onRefreshComplete();
            return;
        }
        if (lastPage) {
            if (pageCount >= pageTotal) {
                ToastUtil.show("暂无更多新闻数据");
            } else {
                lastPage = false;
            }
        }
        recycle_view.onRefreshComplete();
    }

    /**
     * The weather, follow, small-service, tag and banner callbacks of BizListFragmentInterface are
     * left empty; only the two news callbacks affect this screen.
     */
    @Override
    public void loadWeather(WeatherBean weather) {

    }

    @Override
    public void loadNewsSuccess(int pageIndex, RootNew rootNew) {
        try {
            Log.i("tag", "loadNewsSuccess");
            cancel();
            // A reply without its data block throws here and goes to the catch.
            List<Rows> data = rootNew.getData().getRows();
            // lastPage changes only on an empty page. A non-empty page never sets it, even when
            // the server marks it as the last.
            if (data.size() == 0) {
                this.lastPage = rootNew.getData().isLastPage();
            }

            // Overwritten on every reply; onPullUpToRefresh compares it with pageCount.
            this.pageTotal = rootNew.getData().getTotal();

            Log.i("deg", "pageIndex = " + pageIndex);
            Log.i("deg", "pageTotal = " + pageTotal);

            if (pageIndex == 1) {
                homeNews.clear();
            }
            // Later pages are appended after earlier ones. dealData then goes over the whole list,
            // so rows from earlier pages are processed again.
            homeNews.addAll(data);
            dealData();
        } catch (Exception e) {
            e.printStackTrace();
            // On page 1 any exception above, including a missing data block, clears the whole
            // list; later pages keep the rows already loaded. The adapter is still notified and
            // the refresh indicator closed below.
            if (pageIndex == 1) {
                homeNews.clear();
            }
        }
        cancleDialog();

        adapter.notifyDataSetChanged();
        recycle_view.onRefreshComplete();
    }

    @Override
    public void loadNewsFail(int pageIndex, String errorMsg) {
        cancel();
        cancleDialog();
        recycle_view.onRefreshComplete();
    }

    @Override
    public void loadFollowSuccess(List<Follow> follows) {

    }

    @Override
    public void loadFollowFail() {

    }

    @Override
    public void loadFollowNewsSuccess(int pageIndex, RootNew rootNew) {

    }

    @Override
    public void loadFollowNewsFail(int pageIndex) {

    }

    @Override
    public void loadSmallServiceSuccess(SmallServiceEntity entity) {

    }

    @Override
    public void loadTagsListSuccess(TagEntity tagEntity) {

    }

    @Override
    public void loadQuestionBannerSuccess(BannerEntity bannerEntity) {

    }

    @Override
    public void loadQuestionBannerFail(String errorMsg) {

    }

    /**
     * Runs two kinds of passes over every loaded row: first the showLimit label, then fileType
     * rewrites whose order decides the final type. Any exception stops the rest without a message,
     * leaving the rows partly rewritten.
     */
    private void dealData() {
        try {
            Log.e("mannerId--mannerId", "" + mannerId);
            // The thresholds come from the cache entry under columnId plus "##showLimit". When no
            // entry exists Gson returns null, and the label pass is skipped entirely.
            String json = CacheManager.getInstance().readNewByPageFlag(columnId + "##" + "showLimit");
            showLimitBean showLimit = new Gson().fromJson(json, showLimitBean.class);
            if (showLimit != null) {
                for (int i = 0; i < homeNews.size(); i++) {
                    if (homeNews.get(i) instanceof Rows) {
                        Rows rows = (Rows) homeNews.get(i);
                        // Starts as the plain time string. It becomes comment, like or browse text
                        // only when the row has behavior data and DateUtil.isLess on its publish
                        // time and publishMinute is false.
                        String showAgree = DateUtil.getTimestampString(rows.getPublishTime());
                        if (rows.getContentBehavior() != null && !DateUtil.isLess(rows.getPublishTime(), showLimit.getData().getPublishMinute())) {
                            // The first rule that holds wins. With commentNumber 10 and likeNumber
                            // 50, a row with 12 comments shows its comments. A row with 3 comments
                            // and 80 likes shows its likes. A row with neither but 200 views shows
                            // its browse count.
                            if (rows.getContentBehavior().getCommentCount() >= showLimit.getData().getCommentNumber()) {
                                showAgree = CountUtil.judge(rows.getContentBehavior().getCommentCount()) + "评论" + "  " + DateUtil.getTimestampString(rows.getPublishTime());
                            } else if (rows.getContentBehavior().getAgreeWithCount() >= showLimit.getData().getLikeNumber()) {
                                showAgree = CountUtil.judge(rows.getContentBehavior().getAgreeWithCount()) + "点赞" + "  " + DateUtil.getTimestampString(rows.getPublishTime());
                            } else if (rows.getContentBehavior().getBrowseCount() != 0) {
                                showAgree = CountUtil.judge(rows.getContentBehavior().getBrowseCount()) + "浏览" + "  " + DateUtil.getTimestampString(rows.getPublishTime());
                            }
                        }
                        rows.setShowLimit(showAgree);
                    }
                }
            }

            // Under mannerId "4", only rows of fileType 3 become 14; every other rewrite below
            // replaces the type whatever it was.
            if (!TextUtils.isEmpty(mannerId) && "4".equalsIgnoreCase(mannerId)) {
                for (int i = 0; i < homeNews.size(); i++) {
                    if (homeNews.get(i) instanceof Rows) {
                        Rows rows = (Rows) homeNews.get(i);
                        if (rows.getFileType() == 3) {
                            rows.setFileType(14);
                        }
                    }
                }
            }
            if (!TextUtils.isEmpty(mannerId) && "7".equalsIgnoreCase(mannerId)) {
                for (int i = 0; i < homeNews.size(); i++) {
                    if (homeNews.get(i) instanceof Rows) {
                        Rows rows = (Rows) homeNews.get(i);
                        rows.setFileType(21);
                    }
                }
            }
            if (!TextUtils.isEmpty(mannerId) && "5".equalsIgnoreCase(mannerId)) {
                for (int i = 0; i < homeNews.size(); i++) {
                    if (homeNews.get(i) instanceof Rows) {
                        Rows rows = (Rows) homeNews.get(i);
                        rows.setFileType(22);
                    }
                }
            }

            if (!TextUtils.isEmpty(mannerId) && "8".equalsIgnoreCase(mannerId)) {
                for (int i = 0; i < homeNews.size(); i++) {
                    if (homeNews.get(i) instanceof Rows) {
                        Rows rows = (Rows) homeNews.get(i);
                        rows.setFileType(16);
                    }
                }
            }

            // This rule runs for every mannerId and any liveType of 2 or below, negatives
            // included. It therefore overrides the "7" and "5" rewrites above: a live row under
            // "5" ends as 16, not 22.
            for (int i = 0; i < homeNews.size(); i++) {
                if (homeNews.get(i) instanceof Rows) {
                    Rows rows = (Rows) homeNews.get(i);
                    if (rows.getLiveType() <= 2) {
                        rows.setFileType(16);
                    }
                }
            }

            // The "11", "12" and "13" rewrites come after the live rule, so they win over it: a
            // live row under "11" ends as 34.
            if (!TextUtils.isEmpty(mannerId) && "11".equalsIgnoreCase(mannerId)) {
                for (int i = 0; i < homeNews.size(); i++) {
                    if (homeNews.get(i) instanceof Rows) {
                        Rows rows = (Rows) homeNews.get(i);
                        rows.setFileType(34);
                    }
                }
            }

            if (!TextUtils.isEmpty(mannerId) && "12".equalsIgnoreCase(mannerId)) {
                for (int i = 0; i < homeNews.size(); i++) {
                    if (homeNews.get(i) instanceof Rows) {
                        Rows rows = (Rows) homeNews.get(i);
                        rows.setFileType(4);
                    }
                }
            }

            if (!TextUtils.isEmpty(mannerId) && "13".equalsIgnoreCase(mannerId)) {
                for (int i = 0; i < homeNews.size(); i++) {
                    if (homeNews.get(i) instanceof Rows) {
                        Rows rows = (Rows) homeNews.get(i);
                        rows.setFileType(39);
                    }
                }
            }
            // Runs last, so any row with a non-empty showUserList ends as fileType 1001, whatever
            // was set before.
            for (int i = 0; i < homeNews.size(); i++) {
                if (homeNews.get(i) instanceof Rows) {
                    Rows rows = (Rows) homeNews.get(i);
                    if (rows.getShowUserList() != null && rows.getShowUserList().size() > 0) {
                        rows.setFileType(1001);
                    }
                }
            }
        }catch (Exception e){

        }
    }
}
