/*
 * Plays one video answer and lets the user like it, follow its author, share it, open the author's
 * page, and read or write comments. All displayed data comes from the static newDetail field.
 * initView reads it once to set up the player and the widgets. Each click handler then changes
 * that same object and updates the matching view on the spot, without waiting for a server reply.
 * The title and question id come from the launching intent or from saved state, and they are used
 * only in the share text and share links. Leaving through the back view or the back key hands
 * newDetail back to the caller as the result extra videoDetail, then clears the static field.
 */
package com.galmera.dailynews.question;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.BaseUtils.SwitchVideoUtil;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.BaseUtils.UiNavigateUtil;
import com.ellalin.BaseUtils.UriUtil;
import com.ellalin.http.ResponsJsonObjectData;
import com.ellalin.ui.BasicActivity;
import com.galmera.dailynews.R;
import com.galmera.dailynews.content.NewDetail;
import com.galmera.dailynews.dialog.CommentDialog;
import com.galmera.dailynews.interfaces.HttpResponeInterface;
import com.galmera.dailynews.presenter.CommonPresenter;
import com.galmera.dailynews.ui.ydmain.BizEntity.NewComents;
import com.galmera.dailynews.ui.ydmain.NewDetailMultiItemEntity;
import com.galmera.dailynews.util.StringUtils;
import com.galmera.dailynews.view.uiStandardGSYVideoPlayer;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements RefreshComment so the comment dialog can push a new comment count back into this
 * screen.
 */
public class AnswerVideoActivity extends BasicActivity implements CommentDialog.RefreshComment {

    @BindView(R.id.video_player)
    uiStandardGSYVideoPlayer video_player;
    @BindView(R.id.image_portrait)
    CircleImageView image_portrait;
    @BindView(R.id.text_source)
    TextView text_source;
    @BindView(R.id.btn_follow)
    TextView btn_follow;
    @BindView(R.id.txt_content)
    TextView txt_content;
    @BindView(R.id.txt_write_pl)
    TextView txt_write_pl;
    @BindView(R.id.txt_pinglun)
    TextView txt_pinglun;
    @BindView(R.id.txt_zan)
    TextView txt_zan;
    @BindView(R.id.txt_zhuanfa)
    TextView txt_zhuanfa;

    /**
     * Because this field is static, it outlives any single activity instance and must be filled
     * before the activity starts. initView dereferences it with no null check, and both exit paths
     * set it to null after returning it.
     */
    public static NewDetail.Data                 newDetail = new NewDetail.Data();
    private              CommentDialog           commentDialog;
    /**
     * Holds comment rows collected by loadComments: a reply for page 1 replaces the list, and
     * later pages are appended. The whole list is passed to the dialog as param1.
     */
    private              List<NewDetailMultiItemEntity> commnets  = new ArrayList<>();
    /**
     * Created only once, so its RefreshData always acts on the view passed to the first
     * loadComments call that created it.
     */
    private              CommentDialog.IClose        CloseLisener;
    private CommonPresenter commonPresenter;
    /**
     * Latest count received through RefreshComment, which the close listener reads when the dialog
     * closes.
     */
    String commentNum;
    private String title;
    private String questionId;

    public static void  getInstance(Context ct, String title, String questionId){

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_video);
        ButterKnife.bind(this);
        commonPresenter = new CommonPresenter(this);

        // Saved state wins over the intent on re-creation, because onSaveInstanceState stores
        // these two values under the same keys.
        if (savedInstanceState != null){
            this.title = savedInstanceState.getString("title");
            this.questionId = savedInstanceState.getString("questionId");
        }else{

            this.title = getIntent().getStringExtra("title");
            this.questionId = getIntent().getStringExtra("questionId");
        }
        // initView must run after ButterKnife.bind, because it uses the bound view fields.
        initView();
        initViewEvent();
    }

    /**
     * 填充数据视图
     */
    public void initView() {
        video_player.hideBottomProgress();
        txt_content.setText(Html.fromHtml(newDetail.getContent()));
        newDetail.getTitleFilePath();
        //额外放的视频封面的 格式是 视频,视频封面图
        if(!TextUtils.isEmpty(newDetail.getVideoCover())){
            if (!TextUtils.isEmpty(newDetail.getTitleFilePath())){
                // Example: "a.mp4,b.jpg" splits into two parts, so b.jpg becomes the cover and
                // a.mp4 is played. "a.mp4" has one part, so it only plays.
                String[] split = newDetail.getTitleFilePath().split(",");
                if (split.length > 1) {
                    newDetail.setVideoCover(UriUtil.checkUri(split[1]));
                    video_player.loadCoverImage(newDetail.getVideoCover());
                    video_player.setUp(UriUtil.checkUri(split[0]), true, "");
                }else{
                    video_player.setUp(UriUtil.checkUri(split[0]), true, "");
                }
            }
        }else{
            if (!TextUtils.isEmpty(newDetail.getTitleFilePath())){
                String[] split = newDetail.getTitleFilePath().split(",");
                if (split.length > 1) {
                    newDetail.setVideoCover(UriUtil.checkUri(split[1]));
                    video_player.loadCoverImage(newDetail.getVideoCover());
                    video_player.setUp(UriUtil.checkUri(split[0]), true, "");
                }else{
                    video_player.setUp(UriUtil.checkUri(split[0]), true, "");
                }
            }
        }

        video_player.setLooping(true);
        // Playback starts immediately and loops, with no user tap needed.
        video_player.startPlayLogic();
        String createById = newDetail.getCreateById();
        //判断是否为自己
        if (!TextUtils.isEmpty(createById) && !createById.equals(LoginKeyUtil.getBizUserId())){
            btn_follow.setVisibility(View.VISIBLE);
        }else{
            btn_follow.setVisibility(View.INVISIBLE);
        }
        text_source.setText(newDetail.getCreateUser());
        //关注和取消关注
        if (1 == newDetail.getFollowedByMe()){
            //已关注
            btn_follow.setText("已关注");
            btn_follow.setTextColor(getResources().getColor(R.color.black));
            btn_follow.setBackground(getResources().getDrawable(R.drawable.shape_4_radius_border_white));
        }else {
            btn_follow.setText("关注");
            btn_follow.setTextColor(getResources().getColor(R.color.item_white));
            btn_follow.setBackground(getResources().getDrawable(R.drawable.shape_4_radius_red));
        }
        //设置赞/取消赞
        if (newDetail.getIsAgreeByMe() == 1){//已点赞
            Drawable drawable = getResources().getDrawable(
                    R.mipmap.zan_r);
            txt_zan.setCompoundDrawablesWithIntrinsicBounds(drawable, null,
                    null, null);
            txt_zan.setTextColor(Color.parseColor("#ed4040"));
        }else{
            Drawable drawable = getResources().getDrawable(R.mipmap.zan_w);
            txt_zan.setCompoundDrawablesWithIntrinsicBounds(drawable, null,
                    null, null);
            txt_zan.setTextColor(Color.parseColor("#ffffff"));
        }
        //设置赞文本
        txt_zan.setText(newDetail.getContentBehavior() != null
                ? newDetail.getContentBehavior().getAgreeWithCount()+"" : "点赞");
        String createUserPhoto = newDetail.getCreateUserPhoto();
        // Falls back to the data source icon when the author has no photo.
        if (TextUtils.isEmpty(createUserPhoto)){
            createUserPhoto = newDetail.getDataSourceIcon();
        }
        Glide.with(image_portrait.getContext()).load(UriUtil.checkUri(createUserPhoto)).into(image_portrait);
        txt_pinglun.setText(newDetail.getContentBehavior() != null ? newDetail.getContentBehavior().getCommentCount()+"" : "评论");
    }

    private void initViewEvent() {
        // Does the same as onBackPressed: it returns newDetail with RESULT_VIDEO_OK before
        // clearing the static field.
        findViewById(R.id.back_can).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*返回的内页详情页*/
                Intent data = new Intent();
                data.putExtra("videoDetail", AnswerVideoActivity.this.newDetail);
                setResult(QuestionDetailActivity.RESULT_VIDEO_OK, data);

                // The extra was put before this null assignment, so the caller still gets the
                // data.
                newDetail = null;
                finish();
            }
        });

        txt_zhuanfa.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {

                // The share image is picked in order: the video cover, then the first part of
                // titleFilePath, then the author photo. The author-photo case uses a different
                // page link and newDetail's own title instead of the title field.
                if (!TextUtils.isEmpty(newDetail.getVideoCover())){
                    commonPresenter.initSharedDlg(  AnswerVideoActivity.this, newDetail.getId(), "1", newDetail.getCreateUser() + "回答了"+title, newDetail.getContent(),
                            UriUtil.checkUri(newDetail.getVideoCover()), String.format("http://h5.example/html/hotnews/code/QA.html?id=%s&answerId=%s",
                                    questionId,newDetail.getId()));
                }else if (!TextUtils.isEmpty(newDetail.getTitleFilePath())){
                    String[] split = newDetail.getTitleFilePath().split(",");
                    // A path made only of commas, such as ",", splits into zero parts, so the
                    // share has no image.
                    if (split.length > 0) {

                        commonPresenter.initSharedDlg(  AnswerVideoActivity.this,  newDetail.getId(), "1", newDetail.getCreateUser() + "回答了"+title, newDetail.getContent(),
                                UriUtil.checkUri(split[0]), String.format("http://h5.example/html/hotnews/code/QA.html?id=%s&answerId=%s",
                                        questionId,newDetail.getId()));
                    }else {
                        commonPresenter.initSharedDlg(  AnswerVideoActivity.this,  newDetail.getId(), "1", newDetail.getCreateUser() + "回答了"+title, newDetail.getContent(),
                                 String.format("http://h5.example/html/hotnews/code/QA.html?id=%s&answerId=%s",
                                        questionId,newDetail.getId()));
                    }

                }else{

                    if (StringUtils.isEmpty(newDetail.getCreateUserPhoto())) {
                        commonPresenter.initSharedDlg(  AnswerVideoActivity.this,  newDetail.getId(), "1", newDetail.getCreateUser() + "回答了"+newDetail.getTitle(),newDetail.getContent(),
                                String.format("http://h5.example/html/hotnews/code/details.html?id=%s&userId=%s",questionId,newDetail.getId()));
                    }else{
                        commonPresenter.initSharedDlg(  AnswerVideoActivity.this,  newDetail.getId(), "1", newDetail.getCreateUser() + "回答了"+newDetail.getTitle(),newDetail.getContent(),
                                newDetail.getCreateUserPhoto(),String.format("http://h5.example/html/hotnews/code/details.html?id=%s&userId=%s",questionId,newDetail.getId()));
                    }
                }

                // Runs after initSharedDlg so that the share dialog is already set up when it is
                // shown.
                commonPresenter.showShareLocal(6002, new ArrayList<>());
            }
        });

        txt_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The like request is sent first; the local flag, count and icon then flip right
                // here, not in a callback.
                commonPresenter.clickZan(newDetail.getId(),"2");
                //点赞,取消赞
                if (newDetail.getIsAgreeByMe() != 1){//未点赞时
                    // 1 means liked, and unliking stores 2, which initView also treats as not
                    // liked. Example: a count of 5 becomes 6 here and goes back to 5 on the next
                    // tap.
                    newDetail.setIsAgreeByMe(1);
                    if (newDetail.getContentBehavior() != null) {
                        newDetail.getContentBehavior().setAgreeWithCount(newDetail.getContentBehavior().getAgreeWithCount() + 1);
                    }
                    Drawable drawable = getResources().getDrawable(
                            R.mipmap.zan_r);
                    txt_zan.setCompoundDrawablesWithIntrinsicBounds(drawable, null,
                            null, null);
                    txt_zan.setTextColor(Color.parseColor("#ed4040"));
                }else{//已经点赞后的处理
                    newDetail.setIsAgreeByMe(2);
                    if (newDetail.getContentBehavior() != null) {
                        newDetail.getContentBehavior().setAgreeWithCount(newDetail.getContentBehavior().getAgreeWithCount() - 1);
                    }
                    Drawable drawable = getResources().getDrawable(
                            R.mipmap.zan_w);
                    txt_zan.setCompoundDrawablesWithIntrinsicBounds(drawable, null,
                            null, null);
                    txt_zan.setTextColor(Color.parseColor("#ffffff"));
                }
                txt_zan.setText(newDetail.getContentBehavior() != null ? newDetail.getContentBehavior().getAgreeWithCount()+"" : "点赞");
            }
        });

        // 写评论
        txt_write_pl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both comment views open the same dialog. The view passed decides whether the
                // count label is updated later, since only txt_pinglun is updated.
                showCommentDialog(txt_write_pl, newDetail.getId(), newDetail);
            }
        });
        // 评论
        txt_pinglun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进入评论页
                showCommentDialog(txt_pinglun, newDetail.getId(), newDetail);
            }
        });

        // 跳到个人主页
        image_portrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String createById = newDetail.getCreateById();
                UiNavigateUtil.startAuthorActivity(AnswerVideoActivity.this, createById, newDetail.getCreateUser());
            }
        });

        // 关注取消关注
        btn_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 是否已经关注 已关注的,点击取消关注; 未关注的, 点击则关注
                if (!LoginKeyUtil.isLogin())  {
                    ToastUtil.show("亲，请先登录哟~");
                    UiNavigateUtil.startUserCenterActivity(AnswerVideoActivity.this);
                    return;
                }
                if (newDetail.getFollowedByMe() == 1){
                    // The success callback is empty, so the button switches state immediately,
                    // whatever the request result.
                    commonPresenter.unFollowMe(newDetail.getCreateById(), newDetail.getCreateUser(), new HttpResponeInterface() {
                        @Override
                        public void success() {

                        }
                    });

                    newDetail.setFollowedByMe(2);
                    // 未关注 ----(1)字变化(2)背景颜色变化(3)边框颜色变化
                    btn_follow.setText("关注");
                    btn_follow.setTextColor(getResources().getColor(R.color.item_white));
                    btn_follow.setBackground(getResources().getDrawable(R.drawable.shape_4_radius_red));
                }else {
                    commonPresenter.followMe(newDetail.getCreateById(), newDetail.getCreateUser(),new HttpResponeInterface() {
                        @Override
                        public void success() {

                        }
                    });
                    newDetail.setFollowedByMe(1);

                    btn_follow.setText("已关注");
                    btn_follow.setTextColor(getResources().getColor(R.color.black));
                    btn_follow.setBackground(getResources().getDrawable(R.drawable.shape_4_radius_border_white));
                }
            }
        });
    }

    // 底部显示评论框
    protected void showCommentDialog(final View view, final String newId,final NewDetail.Data newsData) {
        // Comments are fetched first; the dialog is shown only from the success callback.
        loadComments(view, newId, newsData);
    }

    /**
     * 查询评论
     */
    private void loadComments(final View view, final String newId,final NewDetail.Data newsData) {
        ResponsJsonObjectData<NewComents> callback = new  ResponsJsonObjectData<NewComents>() {

            @Override
            public void success(NewComents coments) {
                // Drops replies that arrive after the activity has started finishing.
                if (isFinishing()) {
                    return;
                }
                // Any status other than 200 leaves the list unchanged and shows no dialog.
                if (coments.getStatus() == 200) {
                    if (coments.getData().getPage() == 1) {
                        commnets.clear();
                        commnets.addAll(coments.getData().getRows());
                    } else {
                        commnets.addAll(coments.getData().getRows());
                    }
                    // One dialog instance is reused across taps.
                    if (commentDialog == null) {
                        commentDialog  = new CommentDialog();
                    }

                    // Registered on each call, so the dialog reports counts against the view that
                    // was tapped most recently.
                    commentDialog.setRefreshComment(AnswerVideoActivity.this, view);
                    if (CloseLisener == null) {
                        CloseLisener = new CommentDialog.IClose() {

                            @Override
                            public void RefreshData() {
                                if(!StringUtils.isEmpty(commentNum) && view.getId() == R.id.txt_pinglun){
                                    TextView txt_pinglun = (TextView)  view;
                                    txt_pinglun.setText(commentNum);
                                }
                            }
                        };
                    }
                    Bundle bd = new Bundle();
                    bd.putSerializable("param1", (Serializable) commnets);
                    bd.putString("newId", newId);
                    // The isAdded check keeps a second tap from showing the dialog twice.
                    // Arguments are set only while the dialog is not attached.
                    if (!commentDialog.isAdded()) {
                        commentDialog.setArguments(bd);
                        commentDialog.show(getSupportFragmentManager(),
                                "reply dialog");
                        commentDialog.setClosListenser(CloseLisener);
                    }
                }
            }

            @Override
            public void failure(String failureMsg) {
                ToastUtil.show(failureMsg);
            }
        };

        // Always asks for page "1", so each opening replaces the list instead of appending to it.
        httpProxy.httpGetNewsComments(newId, "1",callback);

    }
    @Override
    public void RefreshComment(String commentNum, View view, String type) {
        this.commentNum = commentNum;
        if(!StringUtils.isEmpty(commentNum) && view.getId() == R.id.txt_pinglun){
            TextView txt_pinglun = (TextView)  view;
            txt_pinglun.setText(commentNum);
        }
    }

    @Override
    public void onBackPressed() {
        /*返回的内页详情页*/
        Intent data = new Intent();
        // Returns the possibly changed answer (like and follow state, counts) before the static
        // field is cleared.
        data.putExtra("videoDetail", this.newDetail);
        setResult(QuestionDetailActivity.RESULT_VIDEO_OK, data);
        super.onBackPressed();

        newDetail = null;
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Restores the listener the shared video manager had before this player, then clears the
        // saved one and releases playback.
        video_player.getGSYVideoManager().setListener(video_player.getGSYVideoManager().lastListener());
        video_player.getGSYVideoManager().setLastListener(null);
        video_player.releaseVideos();
        SwitchVideoUtil.release();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only title and questionId are saved; newDetail is static and is not part of the saved
        // state.
        outState.putString("title", this.title);
        outState.putString("questionId", this.questionId);
        super.onSaveInstanceState(outState);
    }
}
