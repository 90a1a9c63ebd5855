/*
 * Shows a vertical, one-video-per-page feed of the shared static `homeRows` list. It opens on the
 * item whose id came in the intent and starts it after a short delay. The pager listener pauses
 * the outgoing page and plays the first attached child, then reloads that item's comment count
 * from the server. Child clicks handle comments, sharing, likes, the author's page and follow
 * toggles, and change the row objects in place so the adapter, which holds the same list, shows
 * the new values. Comments are fetched page by page into one list and shown in a `CommentDialog`
 * that is created once and reused.
 */
package com.galmera.dailynews.video;

import android.app.UiModeManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.BaseUtils.UiNavigateUtil;
import com.ellalin.BaseUtils.UriUtil;
import com.ellalin.http.ResponsJsonObjectData;
import com.ellalin.ui.BasicActivity;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.galmera.dailynews.R;
import com.galmera.dailynews.adapter.ListShortVideoAdapter;
import com.galmera.dailynews.content.NewDetail;
import com.galmera.dailynews.dialog.CommentDialog;
import com.galmera.dailynews.interfaces.HttpResponeInterface;
import com.galmera.dailynews.interfaces.OnViewPagerListener;
import com.galmera.dailynews.manager.CustomManager;
import com.galmera.dailynews.presenter.CommonPresenter;
import com.galmera.dailynews.ui.ydmain.BizEntity.NewComents;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.ContentBehavior;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.Rows;
import com.galmera.dailynews.ui.ydmain.HomeMultiItemEntity;
import com.galmera.dailynews.ui.ydmain.NewDetailMultiItemEntity;
import com.galmera.dailynews.util.ReportActionUtils;
import com.galmera.dailynews.util.StringUtils;
import com.galmera.dailynews.view.ViewPagerLayoutManager;
import com.galmera.dailynews.view.uiStandardGSYVideoPlayer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Also acts as the dialog's `RefreshComment` callback, so the dialog can push a new comment count
 * back to whichever text view opened it.
 */
public class VideoActivity extends BasicActivity implements CommentDialog.RefreshComment {

    private RecyclerView recycler_view;
    public final static String ID = "ID";
    /**
     * Comments from every loaded page, merged in `loadComments` and handed to the dialog as its
     * argument.
     */
    private List<NewDetailMultiItemEntity> commnets = new ArrayList<>();
    private ListShortVideoAdapter adapter;
    private CommonPresenter commonPresenter;
    private CommentDialog commentDialog;
    /**
     * Created on the first successful comment load and reused after that; it reads `commentView`
     * and `commentNum` when it runs, not values captured when it was made.
     */
    private CommentDialog.IClose CloseLisener;
    //视频列表
    public static List<HomeMultiItemEntity> homeRows = new ArrayList<>();
    private ViewPagerLayoutManager mLayoutManager;
    private String newId;
    /**
     * Kept so `onDestroy` can cancel the delayed first play if the activity closes within 500 ms.
     */
    private Runnable firstPlay;
    private View commentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_short_video);
        // 全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The id the feed opens on; `srcolltoCurrent` matches it against row ids and the play
        // report below uses it.
        newId = getIntent().getStringExtra(ID);
        commonPresenter = new CommonPresenter(VideoActivity.this);
        initView();
        initViewEvent();

        // Runs after `initView`, so the scroll to the starting item has already been requested
        // when the play is reported.
        ReportActionUtils.newsVideoPlayer(newId);
    }

    //加载资讯详细内容
    private void loadDetail(String id, final TextView txt_pinglun) {
        ResponsJsonObjectData responseBodyData = new ResponsJsonObjectData<NewDetail>() {
            @Override
            public void success(NewDetail detail) {
                // Only a status of 200 with data updates anything; failures and other statuses
                // leave the old count showing.
                if (detail != null && detail.getStatus() == 200 && detail.getData() != null) {
                    String nid = detail.getData().getId();
                    for (int i = 0; i < homeRows.size(); i++) {
                        Rows homeItem = (Rows) homeRows.get(i);
                        String itemId = homeItem.getId();
                        // Matches on the id the server returned, not the requested one, and stops
                        // at the first match.
                        if (itemId.equals(nid)) {
                            //更新评论数
                            if (homeItem.getContentBehavior() != null) {
                                ContentBehavior contentBehavior = detail.getData().getContentBehavior();
                                if (contentBehavior != null) {
                                    homeItem.getContentBehavior().setCommentCount(contentBehavior.getCommentCount());
                                    txt_pinglun.setText(contentBehavior.getCommentCount() + "");
                                }
                            }
                            break;
                        }
                    }
                }
            }

            @Override
            public void failure(String msg) {
            }
        };
        httpProxy.httpGetNews(id, false, responseBodyData);
    }

    @Override
    protected void onResume() {
        GSYVideoManager.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        //释放所有
        CustomManager.onPauseAll();
        // Custom-managed players are paused first, then the library's shared player.
        GSYVideoManager.onPause();
        super.onPause();
    }

    protected void onDestroy() {
        //释放所有
        recycler_view.removeCallbacks(firstPlay);
        CustomManager.clearAllVideo();
        super.onDestroy();
    }

    private void initViewEvent() {
        findViewById(R.id.back_can).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    //显示评论的对话框
    protected void showCommentDialog(View view, String id, Rows rows) {
        loadComments(view, id, rows);
    }

    private void initView() {
        recycler_view = this.findViewById(R.id.recycler_view);
        mLayoutManager = new ViewPagerLayoutManager(this, RecyclerView.VERTICAL);
        recycler_view.setLayoutManager(mLayoutManager);
        adapter = new ListShortVideoAdapter(homeRows);
        adapter.setActivity(this);
        recycler_view.setAdapter(adapter);
        mLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                // The index is a child position among the attached views, not an adapter position.
                // Moving forward, the page leaving the screen is the first attached child (0);
                // moving back, it is the second (1).
                int index = 0;
                if (isNext) {
                    index = 0;
                } else {
                    index = 1;
                }
                releaseVideo(index);
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                // Both callbacks assume the page now on screen is child 0 of the recycler once the
                // pager settles.
                playVideo(0);
            }

            public void onLayoutComplete() {
                playVideo(0);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final Rows item = (Rows) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.txt_pinglun:
                        showCommentDialog(view, item.getId(), item);
                        break;
                    case R.id.txt_zhuanfa:  //显示分享到的地方
                        // Share image order: the video cover if set, otherwise the second entry of
                        // the comma-separated title file paths, otherwise no image. For example
                        // "a.jpg,b.jpg" shares b.jpg, while a single "a.jpg" shares no image.
                        if (!TextUtils.isEmpty(item.getVideoCover())) {
                            commonPresenter.initSharedDlg(VideoActivity.this, item.getId(), "1", item.getTitle(), item.getTitle(), UriUtil.checkUri(item.getVideoCover()), String.format("http://h5.news.example/html/hotnews/code/details.html?id=%s&userId=%s", item.getId(), LoginKeyUtil.getBizUserId()));
                        } else if (!TextUtils.isEmpty(item.getTitleFilePath())) {
                            String[] arrays = item.getTitleFilePath().split(",");
                            if (arrays.length > 1) {
                                commonPresenter.initSharedDlg(VideoActivity.this, item.getId(), "1", item.getTitle(), item.getTitle(), UriUtil.checkUri(arrays[1]), String.format("http://h5.news.example/html/hotnews/code/details.html?id=%s&userId=%s", item.getId(), LoginKeyUtil.getBizUserId()));
                            } else {
                                commonPresenter.initSharedDlg(VideoActivity.this, item.getId(), "1", item.getTitle(), item.getTitle(), String.format("http://h5.news.example/html/hotnews/code/details.html?id=%s&userId=%s", item.getId(), LoginKeyUtil.getBizUserId()));
                            }
                        } else {
                            commonPresenter.initSharedDlg(VideoActivity.this, item.getId(), "1", item.getTitle(), item.getTitle(), String.format("http://h5.news.example/html/hotnews/code/details.html?id=%s&userId=%s", item.getId(), LoginKeyUtil.getBizUserId()));
                        }
                        commonPresenter.showShareLocal(item);
                        break;
                    case R.id.txt_zan:  //点赞
                        final TextView zanView = (TextView) view;
                        // The like request is sent before the local toggle and its result is not
                        // waited for, so the screen changes whether or not the request succeeds.
                        commonPresenter.clickZan(item.getId(), "2");
                        //变为已赞
                        if (item.getIsAgreeByMe() != 1) {
                            item.setIsAgreeByMe(1);
                            if (item.getContentBehavior() != null) {
                                item.getContentBehavior().setAgreeWithCount(item.getContentBehavior().getAgreeWithCount() + 1);
                            }
                            zanView.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.zan_red), null, null);
                            zanView.setTextColor(Color.parseColor("#ed4040"));
                        } else {
                            item.setIsAgreeByMe(2);
                            if (item.getContentBehavior() != null) {
                                item.getContentBehavior().setAgreeWithCount(item.getContentBehavior().getAgreeWithCount() - 1);
                            }
                            //变回未赞
                            zanView.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.zan_white), null, null);
                            zanView.setTextColor(Color.parseColor("#ffffff"));
                        }
                        // Falls back to the plain label when there is no behaviour record to take
                        // a count from.
                        zanView.setText(item.getContentBehavior() != null ? item.getContentBehavior().getAgreeWithCount() + "" : "点赞");
                        break;
                    case R.id.txt_write_pl:  //点击写评论，弹出评论对话框
                        showCommentDialog(view, item.getId(), item);
                        break;
                    case R.id.image_portrait:    //进入个人中心,进入自媒体中心
                        String id = item.getCreateById();
                        // A register type of "8" opens the country home page with the creator id;
                        // every other type opens the author page.
                        if ("8".equals(item.getRegisterType())) {
                            UiNavigateUtil.startCountryHomeActivity(VideoActivity.this, id);
                        } else {
                            //进入个人中心
                            UiNavigateUtil.startAuthorActivity(VideoActivity.this, id, item.getCreateUser());
                        }
                        break;
                    case R.id.btn_follow:   //关注
                        if (!LoginKeyUtil.isLogin()) {
                            //需要进行登录操作
                            ToastUtil.show("亲，请先登录哟~");
                            UiNavigateUtil.startUserCenterActivity(VideoActivity.this);
                        } else {
                            UiModeManager modeManager = (UiModeManager) getSystemService(UI_MODE_SERVICE);
                            final TextView textView = (TextView) view;
                            // Night mode only swaps the text colours. In both modes the follow
                            // state flips at once, without waiting for the response, and the
                            // callbacks do nothing. Here 1 means followed and 2 means not
                            // followed.
                            if (modeManager.getNightMode() == UiModeManager.MODE_NIGHT_YES) {
                                if (item.getFollowedByMe() == 1) {
                                    commonPresenter.unFollowMe(item.getCreateById(), item.getCreateUser(), new HttpResponeInterface() {
                                        @Override
                                        public void success() {
                                        }
                                    });
                                    item.setFollowedByMe(2);
                                    textView.setText("关注");
                                    textView.setTextColor(getResources().getColor(R.color.black));
                                    textView.setBackground(getResources().getDrawable(R.drawable.shape_4_radius_red));
                                } else {
                                    commonPresenter.followMe(item.getCreateById(), item.getCreateUser(), new HttpResponeInterface() {
                                        @Override
                                        public void success() {
                                        }
                                    });
                                    item.setFollowedByMe(1);
                                    textView.setText("已关注");
                                    textView.setTextColor(getResources().getColor(R.color.white));
                                    textView.setBackground(getResources().getDrawable(R.drawable.shape_4_radius_border_white));
                                }
                            } else {
                                if (item.getFollowedByMe() == 1) {
                                    commonPresenter.unFollowMe(item.getCreateById(), item.getCreateUser(), new HttpResponeInterface() {
                                        @Override
                                        public void success() {
                                        }
                                    });
                                    item.setFollowedByMe(2);
                                    textView.setText("关注");
                                    textView.setTextColor(getResources().getColor(R.color.white));
                                    textView.setBackground(getResources().getDrawable(R.drawable.shape_4_radius_red));
                                } else {
                                    commonPresenter.followMe(item.getCreateById(), item.getCreateUser(), new HttpResponeInterface() {
                                        @Override
                                        public void success() {
                                        }
                                    });
                                    item.setFollowedByMe(1);
                                    textView.setText("已关注");
                                    textView.setTextColor(getResources().getColor(R.color.black));
                                    textView.setBackground(getResources().getDrawable(R.drawable.shape_4_radius_border_white));
                                }
                            }
                        }
                        break;

                }
            }
        });
        //滑动到当前选中的这一条
        srcolltoCurrent();
        // The 500 ms delay gives the scroll to the starting item time to lay out before child 0 is
        // played.
        recycler_view.postDelayed(firstPlay = new Runnable() {
            @Override
            public void run() {
                playVideo(0);
            }
        }, 500);
    }

    //定位到当前视频
    private void srcolltoCurrent() {
        for (int i = 0; i < homeRows.size(); i++) {
            if (homeRows.get(i) instanceof Rows) {
                // Checks only `Rows` entries; if no id matches, the list stays at its current
                // position.
                if (((Rows) homeRows.get(i)).getId().equals(newId)) {
                    recycler_view.scrollToPosition(i);
                    break;
                }
            }
        }
    }

    private void playVideo(int index) {
        // A null child, for example before layout or past the end, means nothing is played.
        View itemView = recycler_view.getChildAt(index);
        if (itemView != null) {
            final uiStandardGSYVideoPlayer player = itemView.findViewById(R.id.video_player);//获取对应player
            final TextView view = (TextView) itemView.findViewById(R.id.txt_pinglun);
            player.onVideoResume();
            player.startPlayLogic();
            // The player's tag is expected to hold the item id, so the adapter must have set it or
            // `toString` fails.
            String newId = player.getTag().toString();
            for (HomeMultiItemEntity entity : homeRows) {
                Rows item = (Rows) entity;
                if (item.getId().equals(newId)) {   //浏览次数加1
                    if (item.getContentBehavior() != null) {
                        // Only the local copy of the view count goes up, once for each call, so
                        // the same page selected again counts again.
                        int seeCount = item.getContentBehavior().getSeeCount();
                        item.getContentBehavior().setSeeCount(seeCount + 1);
                    }
                    break;
                }
            }
            //获取并更新评论数量
            loadDetail(newId, view);
        }
    }

    /**
     * 暂停播放
     */
    private void releaseVideo(int index) {
        View itemView = recycler_view.getChildAt(index);
        if (itemView != null) {
            uiStandardGSYVideoPlayer player = itemView.findViewById(R.id.video_player);//获取对应player
            player.onVideoPause();
        }
    }

    private void loadComments(final View view, final String newId, Rows rows) {
        ResponsJsonObjectData responseBodyData = new ResponsJsonObjectData<NewComents>() {
            @Override
            public void success(NewComents coments) {
                // Drops the response if the activity is closing, so no dialog is shown over a
                // finishing screen.
                if (isFinishing()) return;
                if (coments.getStatus() != 200) {
                    return;
                }
                // Page 1 replaces the list and later pages are appended. The request below always
                // asks for page "1", so this call resets the list each time.
                if (coments.getData().getPage() == 1) {
                    commnets.clear();
                    commnets.addAll(coments.getData().getRows());
                } else {
                    commnets.addAll(coments.getData().getRows());
                }
                if (commentDialog == null) {
                    commentDialog = new CommentDialog();
                }
                // Rebinds the callback to the latest clicked view each time, because the dialog
                // instance is shared across items.
                commentDialog.setRefreshComment(VideoActivity.this, view);
                // The close listener is created only once and reads the view passed on the
                // latest call.
                commentView = view;
                // This runs once; afterwards the listener picks up the view through `commentView`.
                if (CloseLisener == null) {
                    CloseLisener = new CommentDialog.IClose() {
                        @Override
                        public void RefreshData() {
                            // Re-applies the last count reported through `RefreshComment`, and
                            // only to a comment-count label, not to the write-comment button.
                            if (!StringUtils.isEmpty(commentNum))
                                if (commentView.getId() == R.id.txt_pinglun) {
                                    TextView textView = (TextView) commentView;
                                    textView.setText(commentNum);
                                }
                        }
                    };
                }
                Bundle bundle = new Bundle();
                // The cast needs the list's runtime type to be `Serializable`, which the
                // `ArrayList` here is.
                bundle.putSerializable("param1", (Serializable) commnets);
                bundle.putString("newId", newId);
                // If the dialog is already showing, its arguments are not replaced and it is not
                // shown a second time.
                if (!commentDialog.isAdded()) {
                    commentDialog.setArguments(bundle);
                    commentDialog.show(getSupportFragmentManager(),
                            "reply dialog");
                    commentDialog.setClosListenser(CloseLisener);
                }
            }

            @Override
            public void failure(String msg) {

            }
        };
        httpProxy.httpGetNewsComments(newId, "1", responseBodyData);
    }

    @Override
    public void RefreshComment(String commentNum, View view, String type) {
        // Stored so the close listener can apply the same count when the dialog closes.
        this.commentNum = commentNum;
        if (!StringUtils.isEmpty(commentNum)) {
            // Only the comment-count label is updated. A dialog opened from the write-comment
            // button reports a count but changes no text.
            if (view.getId() == R.id.txt_pinglun) {
                TextView textView = (TextView) view;
                textView.setText(commentNum);
            }
        }
    }

    String commentNum;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (commentDialog != null) {
            // Results go on to the reused dialog, since it may have started the activity that is
            // returning.
            commentDialog.onActivityResult(requestCode, resultCode, data);
        }
    }
}
