/*
 * Shows one question with its answers: onCreate takes the question id from saved state or the
 * launching intent, builds a header view above a pull-to-load-more answer list, and asks
 * QuestionDetailPresenter for the question detail and for page 1 of answers. The presenter answers
 * through the IQuestionDetailView callbacks: loadDetailSuccess stores newDetail and fills the
 * header through refreshHead, and loadQuestionAnswerSuccess puts pages into homeNews and records
 * pageCount and pageTotal for onPullUpToRefresh. Click handlers read the shared newDetail and the
 * answer items, change like, follow and collection state on screen at once, and send the matching
 * request through QuestionDetailPresenter or CommonPresenter. onActivityResult copies like, follow
 * and comment figures sent back by answer screens into the matching homeNews items.
 */
package com.galmera.dailynews.question;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ellalin.BaseUtils.GlideUtil;
import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.BaseUtils.UiNavigateUtil;
import com.ellalin.BaseUtils.UriUtil;
import com.ellalin.ui.BasicActivity;
import com.ellalin.widget.pulltorefresh.PullToRefreshBase;
import com.ellalin.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.galmera.dailynews.R;
import com.galmera.dailynews.content.NewDetail;
import com.galmera.dailynews.follow.Common;
import com.galmera.dailynews.interfaces.HttpResponeInterface;
import com.galmera.dailynews.interfaces.IQuestionDetailView;
import com.galmera.dailynews.presenter.CommonPresenter;
import com.galmera.dailynews.presenter.QuestionDetailPresenter;
import com.galmera.dailynews.question.adapter.QuestionAnswerListAdapter;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.Rows;
import com.galmera.dailynews.ui.ydmain.NewDetailMultiItemEntity;
import com.galmera.dailynews.util.NetWorkUtil;
import com.galmera.dailynews.util.StringUtils;
import com.galmera.dailynews.view.RecycleViewDivider;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * @describe 详情页面
 */
public class QuestionDetailActivity extends BasicActivity implements PullToRefreshBase.OnRefreshListener2,IQuestionDetailView{

    /**
     * Pull-to-refresh wrapper; the real RecyclerView is reached through getRefreshableView, which
     * receives the layout manager, divider, adapter and the scroll listener that switches the
     * title bars.
     */
    @BindView(R.id.recycler_view)
    PullToRefreshRecyclerView recycler_view;

    /**
     * Hidden when the detail request succeeds or fails; the answer-list callbacks never touch it.
     */
    @BindView(R.id.progress_view)
    View progress_view;

    /**
     * These header views belong to question_head, which initView inflates separately, so
     * ButterKnife.bind on the activity cannot reach them and they are looked up by hand.
     */
    CircleImageView image_source;//头像
    ImageView img_v;//加V
    TextView txt_author;//作者名字
    TextView txt_follow;//关注

    /**
     * Its position inside the header decides, in the scroll listener, which of the two title bars
     * is shown.
     */
    TextView txt_que_title;   //悬浮标题

    TextView text_tag;//标签
    TextView txt_remark_short;//内容简介
    TextView txt_zhankai;//展开全部
    TextView txt_remark;//内容
    LinearLayout layout_img;
    ImageView image_view1;
    ImageView image_view2;
    ImageView image_view3;
    TextView txt_num;
    TextView txt_yaoqing;//邀请回答

    /**
     * title_contain1 is visible while the question title in the header is on screen;
     * title_contain2 takes its place once the title has scrolled away.
     */
    @BindView(R.id.title_contain1)
    ConstraintLayout title_contain1;

    @BindView(R.id.title_contain2)
    ConstraintLayout title_contain2;

    @BindView(R.id.text_title)
    TextView text_title;//标题

    /**
     * Collection toggle; its label and icon follow isCollection, where 0 means not collected and
     * any other value means collected.
     */
    @BindView(R.id.text_shoucang)
    TextView text_shoucang;

    @BindView(R.id.image_right)
    ImageView image_right; //分享

    @BindView(R.id.text_write)
    TextView text_write;//写回答

    @BindView(R.id.text_ask)
    TextView text_ask;         //提问

    /**
     * Used as request codes, not result codes: passed to startActivityForResult and compared with
     * requestCode in onActivityResult.
     */
    public static int RESULT_ANSWER_OK = 1100;

    public static int RESULT_VIDEO_OK = 1200;

    private QuestionDetailPresenter presenter;

    /**
     * Null until loadDetailSuccess receives status 200, so most handlers return early while it is
     * null.
     */
    private NewDetail  newDetail;

    /**
     * Question id from the intent extra or restored bundle; used for both loads, paging,
     * collecting, inviting, writing an answer and answer share links.
     */
    private String newId;


    /**
     * List given to the adapter; loadQuestionAnswerSuccess clears or extends it and then calls
     * notifyDataSetChanged.
     */
    private List<NewDetailMultiItemEntity> homeNews = new ArrayList<>();
    private QuestionAnswerListAdapter adapter;

    /**
     * totalNum from the latest answer response, treated as the last page number when compared with
     * pageCount; stays 0 until the first answer page arrives.
     */
    private int pageTotal;

    /**
     * Last page successfully loaded; set to pageIndex on each success, so a failed request leaves
     * it unchanged.
     */
    private int pageCount = 1;

    private View item_news_Header;
    private CommonPresenter commonPresenter;

    /**
     * Comma-split titleFilePath of the question, set in refreshHead and indexed by openImage.
     */
    private String[] imageUrls;

    private static final int PHONE_LOGIN_CODE = 1000;

    /**
     * Starts the screen rather than returning an instance; the "newId" extra key must match the
     * one read in onCreate.
     */
    public static void getInstance(Context context, String newId) {
        Intent intent = new Intent(context, QuestionDetailActivity.class);
        intent.putExtra("newId", newId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_detail);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // Saved state wins over the intent; onSaveInstanceState writes the same "newId" key.
        if (savedInstanceState != null) {
            newId = savedInstanceState.getString("newId");
        } else {

            newId = intent.getStringExtra("newId");
        }

        presenter = new QuestionDetailPresenter(this,this);
        commonPresenter = new CommonPresenter(this);
        // initView must run before initViewEvent, which attaches listeners to the header views and
        // the adapter that initView creates.
        initView();
        initViewEvent();
        // Detail and first answer page are requested together and may arrive in either order,
        // which is why answer handlers check newDetail for null.
        presenter.loadDetail(newId);

        presenter.loadQuestionAnswer(1,newId);
    }

    private void initView(){
        // Inflated without a parent and added as the adapter header, so it occupies adapter
        // position 0 and pushes every answer down by one.
        item_news_Header = LayoutInflater.from(this).inflate(R.layout.question_head,null);
        image_source = item_news_Header.findViewById(R.id.image_source);
        img_v = item_news_Header.findViewById(R.id.img_v);
        txt_author = item_news_Header.findViewById(R.id.txt_author);
        txt_follow = item_news_Header.findViewById(R.id.follow);

        text_tag = item_news_Header.findViewById(R.id.text_tag);
        txt_que_title = item_news_Header.findViewById(R.id.txt_que_title);
        txt_remark_short = item_news_Header.findViewById(R.id.txt_remark_short);
        txt_zhankai = item_news_Header.findViewById(R.id.txt_zhankai);
        txt_remark = item_news_Header.findViewById(R.id.txt_remark);
        layout_img = item_news_Header.findViewById(R.id.layout_img);
        image_view1 = item_news_Header.findViewById(R.id.image_view1);
        image_view2 = item_news_Header.findViewById(R.id.image_view2);
        image_view3 = item_news_Header.findViewById(R.id.image_view3);
        txt_num = item_news_Header.findViewById(R.id.txt_num);
        txt_yaoqing = item_news_Header.findViewById(R.id.txt_yaoqing);

        adapter = new QuestionAnswerListAdapter(homeNews);
        // Because of this header, answer rows are refreshed later with notifyItemChanged(position
        // + 1).
        adapter.addHeaderView(item_news_Header);
        recycler_view.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        recycler_view.getRefreshableView().addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 10, getResources()
                .getColor(R.color.color_r_line)));
        recycler_view.getRefreshableView().setAdapter(adapter);
        // Only pulling from the end is enabled, so onPullUpToRefresh is the path that loads
        // further pages.
        recycler_view.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        recycler_view.setOnRefreshListener(this);
    }

    private void initViewEvent(){

        findViewById(R.id.image_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });

        // isShare is checked first: a value of 1 blocks sharing even when isPublish is 1; sharing
        // goes ahead only with isShare not 1 and isPublish equal to 1.
        image_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (newDetail != null){
                    if (newDetail.getData() != null){

                        if (newDetail.getData().getIsShare() == 1){
                            ToastUtil.show("抱歉，该文章不支持分享");
                        }else if (newDetail.getData().getIsPublish() == 1){
                            showSharedDlg();
                        }else {
                            ToastUtil.show("本文章不支持转发");
                        }
                    }
                }
            }
        });

        // Avatar and author name open the same author page with the question creator's id and
        // name.
        image_source.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (newDetail == null || newDetail.getData() == null) return;
                UiNavigateUtil.startAuthorActivity(QuestionDetailActivity.this,newDetail.getData().getCreateById(),newDetail.getData().getCreateUser());
            }
        });

        txt_author.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (newDetail == null || newDetail.getData() == null) return;
                UiNavigateUtil.startAuthorActivity(QuestionDetailActivity.this,newDetail.getData().getCreateById(),newDetail.getData().getCreateUser());
            }
        });

        // Expands the description: hides the short text and this link, shows the full text, and
        // reveals the image row only when the question has title images.
        txt_zhankai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isEmpty(newDetail.getData().getTitleFilePath())){
                    layout_img.setVisibility(View.VISIBLE);
                }
                txt_zhankai.setVisibility(View.GONE);
                txt_remark_short.setVisibility(View.GONE);
                txt_remark.setVisibility(View.VISIBLE);
            }
        });

        // position counts answers without the header, so adapter.getItem(position) is
        // homeNews[position]; tapping like on the first answer gives position 0, item homeNews[0],
        // and the row redrawn at adapter position 1.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                NewDetail.Data item = (NewDetail.Data) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.text_dianzan: {

                        // isAgree equal to 1 disables liking for this answer before any login
                        // check.
                        if (item.getIsAgree() == 1){
                            ToastUtil.show("抱歉，该内容不支持点赞");
                            return;
                        }
                        if(!LoginKeyUtil.isLogin()){
                            UiNavigateUtil.toastLoginActivity(QuestionDetailActivity.this);
                            return;
                        }

                        // The request goes out first and the local state flips without waiting for
                        // a reply: isAgreeByMe 1 becomes 2 and the count drops by one, any other
                        // value becomes 1 and the count rises, e.g. 2 with count 5 gives 1 with
                        // count 6.
                        presenter.clickZan(item.getId(),"1");
                        if (item.getIsAgreeByMe() != 1){
                            item.setIsAgreeByMe(1);
                            if (item.getContentBehavior() != null) {
                                item.getContentBehavior().setAgreeWithCount(item.getContentBehavior().getAgreeWithCount() + 1);
                            }
                        }else {
                            item.setIsAgreeByMe(2);
                            if (item.getContentBehavior() != null) {
                                item.getContentBehavior().setAgreeWithCount(item.getContentBehavior().getAgreeWithCount() - 1);
                            }
                        }

                        adapter.notifyItemChanged(position + 1);
                    }
                        break;
                    case R.id.text_zhuanfa:
                    case R.id.image_right:{
                        // Answer share image is chosen in order: video cover, first title image,
                        // data source icon when the author has no photo, otherwise the author
                        // photo; each link carries both newId and the answer id.
                        if (item.getIsShare() == 1){
                            ToastUtil.show("抱歉，该内容不支持转发");
                            return;
                        }
                        if (newDetail == null || newDetail.getData() == null) return;
                        if (!TextUtils.isEmpty(item.getVideoCover())){
                            commonPresenter.initSharedDlg(QuestionDetailActivity.this, item.getId(), "1", item.getCreateUser() + "回答了" + newDetail.getData().getTitle(), item.getContent(), UriUtil.checkUri(item.getVideoCover()),String.format("http://h5.dailynews.example/html/hotnews/code/QA.html?id=%s&answerId=%s",newId,item.getId()));
                        }else
                        if (!TextUtils.isEmpty(item.getTitleFilePath())){
                            String[] images = item.getTitleFilePath().split(",");
                            // split drops trailing empty strings, so a titleFilePath of only
                            // commas such as ",," gives length 0 and the overload without an image
                            // is used.
                            if (images.length > 0){
                                commonPresenter.initSharedDlg(QuestionDetailActivity.this, item.getId(), "1", item.getCreateUser() + "回答了" + newDetail.getData().getTitle(), item.getContent(), UriUtil.checkUri(images[0]),String.format("http://h5.dailynews.example/html/hotnews/code/QA.html?id=%s&answerId=%s",newId,item.getId()));
                            }else {
                                commonPresenter.initSharedDlg(QuestionDetailActivity.this, item.getId(), "1", item.getCreateUser() + "回答了" + newDetail.getData().getTitle(), item.getContent(),String.format("http://h5.dailynews.example/html/hotnews/code/QA.html?id=%s&answerId=%s",newId,item.getId()));
                            }


                        }else if (StringUtils.isEmpty(item.getCreateUserPhoto())){
                            commonPresenter.initSharedDlg(QuestionDetailActivity.this, item.getId(), "1", item.getCreateUser() + "回答了" + newDetail.getData().getTitle(), item.getContent(), item.getDataSourceIcon(),String.format("http://h5.dailynews.example/html/hotnews/code/QA.html?id=%s&answerId=%s",newId,item.getId()));
                        }else {
                            commonPresenter.initSharedDlg(QuestionDetailActivity.this, item.getId(), "1",item.getCreateUser()+"回答了"+newDetail.getData().getTitle(), item.getContent(), item.getCreateUserPhoto(),String.format("http://h5.dailynews.example/html/hotnews/code/QA.html?id=%s&answerId=%s",newId,item.getId()));
                        }

                    }
                    break;
                    // Avatar in an answer row opens that answer author's page.
                    case R.id.image_portrait:{
                        UiNavigateUtil.startAuthorActivity(QuestionDetailActivity.this,item.getCreateById(),item.getCreateUser());
                    }
                       break;
                    // Follow in a row flips followedByMe locally at once (1 followed, 2 not
                    // followed) and redraws the row; the server callbacks do nothing further.
                    case R.id.follow:{
                        if (!LoginKeyUtil.isLogin()){
                            UiNavigateUtil.toastLoginActivity(QuestionDetailActivity.this);
                            return;
                        }

                        if (item != null){

                            if (item.getFollowedByMe() == 1){
                                item.setFollowedByMe(2);
                                commonPresenter.unFollowMe(item.getCreateById(), item.getCreateUser(), new HttpResponeInterface() {
                                    @Override
                                    public void success() {

                                    }
                                });
                            }else {
                                item.setFollowedByMe(1);
                                commonPresenter.followMe(item.getCreateById(), item.getCreateUser(), new HttpResponeInterface() {
                                    @Override
                                    public void success() {
                                    }
                                });
                            }
                            adapter.notifyItemChanged(position + 1);
                        }

                    }
                        break;
                    case R.id.txt_zanfirst:
                    case R.id.txt_zansecend:{

                        // The tapped view must carry a tag; its string form is used as the user id
                        // and the author page opens with an empty name.
                        String uid = view.getTag().toString();
                        UiNavigateUtil.startAuthorActivity(QuestionDetailActivity.this,uid,"");
                    }
                        break;
                    case R.id.text_pinglun:{
                        if (newDetail == null || newDetail.getData() == null) return;

                        // fileType 3011 goes to AnswerVideoActivity, which gets the item through
                        // its static newDetail field, so that field is set before the activity
                        // starts; other answers go to AnswerDetailsActivity with extras.
                        if (item.getFileType() == 3011){
                            AnswerVideoActivity.newDetail = item;
                            Intent intent = new Intent(QuestionDetailActivity.this, AnswerVideoActivity.class);

                            intent.putExtra("title", newDetail.getData().getTitle());
                            intent.putExtra("questionId", newDetail.getData().getId());

                            startActivityForResult(intent,RESULT_VIDEO_OK);

                        }else {
                            Intent intent = new Intent(QuestionDetailActivity.this, AnswerDetailsActivity.class);
                            intent.putExtra("title", newDetail.getData().getTitle());
                            intent.putExtra("answer", newDetail.getData().getSubContentCount());
                            intent.putExtra("questionId", newDetail.getData().getId());
                            // Reads getContentBehavior without a null check, unlike the like
                            // handler.
                            intent.putExtra("zanNum", item.getContentBehavior().getAgreeWithCount());
                            intent.putExtra("id", item.getId());
                            // The "pinlun" extra is the only difference from opening the same
                            // answer by tapping its row.
                            intent.putExtra("pinlun", "pinlun");
                            startActivityForResult(intent,RESULT_ANSWER_OK);
                        }


                    }
                    break;
                    default:
                        break;
                }

            }
        });

        // Row taps use the same routing as the comment button, without the "pinlun" extra.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                NewDetail.Data item = (NewDetail.Data) adapter.getItem(position);
                if (newDetail == null || newDetail.getData() == null) return;

                if (item.getFileType() == 3011){
                    AnswerVideoActivity.newDetail = item;
                    Intent intent = new Intent(QuestionDetailActivity.this, AnswerVideoActivity.class);

                    intent.putExtra("title", newDetail.getData().getTitle());
                    intent.putExtra("questionId", newDetail.getData().getId());

                    startActivityForResult(intent,RESULT_VIDEO_OK);

                }else {
                    Intent intent = new Intent(QuestionDetailActivity.this, AnswerDetailsActivity.class);
                    intent.putExtra("title", newDetail.getData().getTitle());
                    intent.putExtra("answer", newDetail.getData().getSubContentCount());
                    intent.putExtra("questionId", newDetail.getData().getId());
                    intent.putExtra("zanNum", item.getContentBehavior().getAgreeWithCount());
                    intent.putExtra("id", item.getId());
                    startActivityForResult(intent,RESULT_ANSWER_OK);
                }
            }
        });

        // Collecting updates the icon, label and count on screen immediately after sending the
        // request; the count never goes below zero on un-collect.
        text_shoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(!LoginKeyUtil.isLogin()){
                    UiNavigateUtil.toastLoginActivity(QuestionDetailActivity.this);
                    return;
                }
                if (newDetail != null){
                    if (newDetail.getData() != null){
                        int collectStatus = newDetail.getData().getIsCollection();
                        // With 3 answers and collectionCount 4, collecting stores 5 and shows
                        // "3个回答.5人收藏"; with no ContentBehavior the text shows 1 but nothing is
                        // stored.
                        if (collectStatus == 0) {
                            commonPresenter.collectNews(newId);
                            newDetail.getData().setIsCollection(1);
                            Drawable drawable = getResources().getDrawable(R.mipmap.que_guanzhu_yellow);
                            text_shoucang.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                            text_shoucang.setText("已关注");
                            int num = 0;
                            if (newDetail.getData().getContentBehavior() != null){
                                num = newDetail.getData().getContentBehavior().getCollectionCount();
                                newDetail.getData().getContentBehavior().setCollectionCount(num + 1);
                            }
                            String count = newDetail.getData().getSubContentCount() + "个回答." + (num + 1) + "人收藏";
                            txt_num.setText(count);
                        } else {
                            commonPresenter.unCollectNews(newId);
                            newDetail.getData().setIsCollection(0);
                            Drawable drawable = getResources().getDrawable(R.mipmap.que_guanzhu);
                            text_shoucang.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                            text_shoucang.setText("关注");
                            int num = 0;
                            if (newDetail.getData().getContentBehavior() != null){
                                num = newDetail.getData().getContentBehavior().getCollectionCount();
                                // The stored count and the shown count are each decremented only
                                // when above 0, so 0 stays 0.
                                if (num > 0){
                                    newDetail.getData().getContentBehavior().setCollectionCount(num - 1);
                                }
                            }
                            if (num > 0){
                                num = num - 1;
                            }
                            String count = newDetail.getData().getSubContentCount() + "个回答." + num + "人收藏";
                            txt_num.setText(count);
                        }

                    }

                }

            }
        });

        // The header container's top goes negative as the list scrolls up, and the compact bar
        // appears once it passes the title's bottom edge.
        recycler_view.getRefreshableView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // E.g. title top 40 and height 60 give a threshold of -100; when the header top
                // reaches -120, -100 > -120 holds and title_contain2 is shown.
                if (-(txt_que_title.getTop() + txt_que_title.getHeight()) > adapter.getHeaderLayout().getTop()){

                    title_contain2.setVisibility(View.VISIBLE);
                    title_contain1.setVisibility(View.GONE);
                }else {
                    title_contain2.setVisibility(View.GONE);
                    title_contain1.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        // The header follow button acts on the question creator through followOper.
        txt_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                followOper();
            }
        });


        // Inviting answerers requires login; otherwise the login prompt is shown.
        txt_yaoqing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(LoginKeyUtil.isLogin()){
                    RecommdAnswerActivity.getInstance(QuestionDetailActivity.this,newId);
                }else {
                    UiNavigateUtil.toastLoginActivity(QuestionDetailActivity.this);
                }
            }
        });

        // Each image view opens the photo browser at its own index into imageUrls.
        image_view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openImage(0);
            }
        });

        image_view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openImage(1);
            }
        });

        image_view3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openImage(2);
            }
        });

        // Writing an answer requires login and is started without a result, so onActivityResult is
        // not called for it.
        text_write.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LoginKeyUtil.isLogin()){
                    UiNavigateUtil.toastLoginActivity(QuestionDetailActivity.this);
                    return;
                }

                AnswerQuesActivity.getInstance(QuestionDetailActivity.this,newId);
            }
        });

        text_ask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LoginKeyUtil.isLogin()){
                    UiNavigateUtil.toastLoginActivity(QuestionDetailActivity.this);
                    return;
                }

                CreateQuestionActivity.getInstance(QuestionDetailActivity.this);
            }
        });
    }



    /**
     * Passes the whole URL array plus the chosen URL; refreshHead makes an image view visible only
     * when imageUrls has an entry at its index.
     */
    private void openImage(int index){

        UiNavigateUtil.startPhotoBrowserActivity(this,imageUrls,imageUrls[index]);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {

    }

    /**
     * The label changes at once through setFollowView, while the stored followedByMe flag changes
     * only in the success callback; 1 means followed, any other value not followed.
     */
    private void followOper(){
        if(!LoginKeyUtil.isLogin()){
            UiNavigateUtil.toastLoginActivity(this);
            return;
        }
        if (newDetail != null) {
            if (newDetail.getData().getFollowedByMe() == 1) {
                commonPresenter.unFollowMe(newDetail.getData().getCreateById(), newDetail.getData().getCreateUser(), new HttpResponeInterface() {
                    @Override
                    public void success() {

                        newDetail.getData().setFollowedByMe(2);
                    }
                });
                setFollowView(false);
            } else {
                commonPresenter.followMe(newDetail.getData().getCreateById(), newDetail.getData().getCreateUser(), new HttpResponeInterface() {
                    @Override
                    public void success() {

                        newDetail.getData().setFollowedByMe(1);

                    }
                });
                setFollowView(true);
            }
        }
    }


    private void showCollectPop(boolean isCollect) {
        final View popView = LayoutInflater.from(this).inflate(R.layout.pop_collection,
                null);
        final PopupWindow popCol = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popCol.setContentView(popView);
        TextView tv_collection = (TextView) popView.findViewById(R.id.tv_collection);

        if (isCollect) {
            tv_collection.setText("收藏成功");
        } else {
            tv_collection.setText("取消收藏");
        }

        popCol.showAsDropDown(text_shoucang);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                popCol.dismiss();
            }
        }, 2000);
    }

    /**
     * 显示分享对话框
     */
    private void showSharedDlg() {
        // Description comes from the HTML content turned into text, with whitespace removed and
        // cut to 50 characters, falling back to the title when empty.
        if (newDetail == null){
            return;
        }
        if (newDetail.getData() == null){
            return;
        }
        String desc = "";
        if (!TextUtils.isEmpty(newDetail.getData().getContent())) {
            desc = StringUtils.Html2Text(newDetail.getData().getContent());
            // 去掉所有空白符包括（换行和空格）
            desc = Pattern.compile("\\s*|\t|\r|\n").matcher(desc).replaceAll("");
            // Length is measured after whitespace removal, so an 80-character text keeps its first
            // 50 characters.
            if (desc.length() > 50) desc = desc.substring(0,50);
        }

        // Question-level link: the answerId parameter is left empty.
        String shareUrl = String.format("http://h5.dailynews.example/html/hotnews/code/QA.html?id=%s&answerId=%s",newDetail.getData().getId(),"");

        if (StringUtils.isEmpty(desc)) {
            desc = newDetail.getData().getTitle();
        }

        // Uses the whole titleFilePath string as the image, unsplit, unlike answer sharing; falls
        // back to the data source icon.
        if (StringUtils.isEmpty(newDetail.getData().getTitleFilePath())) {
            initSharedDlg(newDetail.getData().getId(), "1", newDetail.getData().getTitle(), desc,
                    newDetail.getData().getDataSourceIcon(), shareUrl);
        } else {
            initSharedDlg(newDetail.getData().getId(), "1", newDetail.getData().getTitle(), desc,
                    newDetail.getData().getTitleFilePath(), shareUrl);
        }
        Common.setUser_list(6003, new ArrayList<>());
        // The dialog is configured through initSharedDlg before showShareLocal displays it.
        showShareLocal();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Offline is checked before paging; each early exit still calls onRefreshComplete so the
        // pull indicator stops.
        if (NetWorkUtil.getNetStatus(this) == NetWorkUtil.NetworkType.NONE) {
            ToastUtil.show("暂无网络访问，请检查网络");
            recycler_view.onRefreshComplete();
            return;
        }

        // E.g. pageCount 3 and pageTotal 3 means everything is loaded; before the first answer
        // page arrives pageTotal is 0, so the same message shows.
        if (pageCount >= pageTotal){
            ToastUtil.show("已加载全部内容");
            recycler_view.onRefreshComplete();
            return;
        }

        if (pageCount < pageTotal){
            // Requests the next page; pageCount advances only when loadQuestionAnswerSuccess
            // reports it.
            presenter.loadQuestionAnswer(pageCount + 1,newId);
        }
    }

    @Override
    public void loadDetailSuccess(NewDetail newDetail) {

        progress_view.setVisibility(View.GONE);

        // Only status 200 is accepted; any other status shows the server message and closes the
        // screen.
        if (newDetail.getStatus() == 200){

            this.newDetail = newDetail;

            refreshHead();
        }else {

            ToastUtil.show(newDetail.getMessage());
            finish();
        }


    }

    @Override
    public void loadDetailFail() {
        progress_view.setVisibility(View.GONE);
    }

    @Override
    public void loadQuestionAnswerSuccess(int pageIndex, int totalNum, List<NewDetail.Data> homeList) {

        // Page 1 replaces the list, later pages are appended after the existing answers.
        if (pageIndex == 1){

            homeNews.clear();
        }

        homeNews.addAll(homeList);

        this.pageCount = pageIndex;

        this.pageTotal = totalNum;

        adapter.notifyDataSetChanged();

        recycler_view.onRefreshComplete();
    }

    @Override
    public void loadQuestionAnswerFail() {
        recycler_view.onRefreshComplete();
    }

    private void refreshHead(){

        // Without data the header keeps its inflated defaults.
        if (newDetail.getData() == null){
            return;
        }

        String uid = newDetail.getData().getCreateById();
        String author = newDetail.getData().getCreateUser();

        String image_head = newDetail.getData().getCreateUserPhoto();
        // Avatar falls back to the data source icon when the creator has no photo.
        if (TextUtils.isEmpty(image_head)){
            image_head = newDetail.getData().getDataSourceIcon();
        }
        GlideUtil.with(UriUtil.checkUri(image_head),image_source);

        txt_author.setText(author);
        if (newDetail.getData().getFollowedByMe() == 1) {
            setFollowView(true);
        } else {
            setFollowView(false);
        }

        if(StringUtils.isEmpty(newDetail.getData().getIdentifyInfo())){
            img_v .setVisibility(View.GONE);
        }else{
            img_v .setVisibility(View.VISIBLE);
        }

        // The follow button is hidden for the user's own question; INVISIBLE keeps its space in
        // the header layout.
        if(!StringUtils.isEmpty(uid) && LoginKeyUtil.isLogin() && uid.equals(LoginKeyUtil.getUserID())){
            txt_follow.setVisibility(View.INVISIBLE);
        }

        if (StringUtils.isEmpty(newDetail.getData().getIdentifyInfo())){
            text_tag.setVisibility(View.GONE);
        }else {
            text_tag.setText(newDetail.getData().getIdentifyInfo());
            text_tag.setVisibility(View.VISIBLE);
        }

        txt_que_title.setText(newDetail.getData().getTitle());
        text_title.setText(newDetail.getData().getTitle());
        // Same rule as the collection click handler: 0 means not collected, anything else
        // collected.
        if (newDetail.getData().getIsCollection() == 0){
            Drawable drawable = getResources().getDrawable(R.mipmap.que_guanzhu);
            text_shoucang.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
            text_shoucang.setText("关注");
        }else {
            text_shoucang.setText("已关注");
            Drawable drawable = getResources().getDrawable(R.mipmap.que_guanzhu_yellow);
            text_shoucang.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
        }
        int guanzhuNum = 0;
        if (newDetail.getData().getContentBehavior() != null){
            guanzhuNum = newDetail.getData().getContentBehavior().getCollectionCount();
        }
        // E.g. 3 answers and 5 collections give "3个回答.5人收藏"; a missing ContentBehavior shows 0.
        String count = newDetail.getData().getSubContentCount() + "个回答." + guanzhuNum + "人收藏";
        txt_num.setText(count);

        // With neither images nor content the whole description area is hidden.
        if (StringUtils.isEmpty(newDetail.getData().getTitleFilePath()) && StringUtils.isEmpty(newDetail.getData().getContent())){
            txt_remark_short.setVisibility(View.GONE);

            txt_remark.setVisibility(View.GONE);

            txt_zhankai.setVisibility(View.GONE);

            layout_img.setVisibility(View.GONE);
        }else {
            String desc = "";
            if (!TextUtils.isEmpty(newDetail.getData().getContent())) {
                desc = StringUtils.Html2Text(newDetail.getData().getContent());
                // 去掉所有空白符包括（换行和空格）
                desc = java.util.regex.Pattern.compile("\\s*|\t|\r|\n").matcher(desc).replaceAll("");
            }

            // Both views get the same text; which one is visible is switched by the txt_zhankai
            // click.
            txt_remark_short.setText(desc);
            txt_remark.setText(desc);

            txt_remark_short.setVisibility(View.VISIBLE);

            // The expand link starts visible; with images it stays, keeping the image row behind
            // it, and without images the posted check below decides.
            txt_zhankai.setVisibility(View.VISIBLE);

            if (!StringUtils.isEmpty(newDetail.getData().getTitleFilePath())) {
                // imageUrls is set before the length check; "a,b" gives length 2, loading two
                // views and leaving the third on the placeholder.
                String[] images = newDetail.getData().getTitleFilePath().split(",");
                imageUrls = images;
                int length = images.length;
                        if (length == 0){
                            return;
                        }
                        // All three get the placeholder first, so a view without a matching URL
                        // shows def_bg rather than an earlier image.
                        image_view1.setImageResource(R.mipmap.def_bg);
                        image_view2.setImageResource(R.mipmap.def_bg);
                        image_view3.setImageResource(R.mipmap.def_bg);

                        if (length > 0){
                            image_view1.setVisibility(View.VISIBLE);
                            GlideUtil.with(UriUtil.checkUri(images[0]),image_view1);
                        }
                    if (length > 1){
                            image_view2.setVisibility(View.VISIBLE);
                            GlideUtil.with(UriUtil.checkUri(images[1]),image_view2);
                        }
                    if (length > 2){
                        image_view3.setVisibility(View.VISIBLE);
                        GlideUtil.with(UriUtil.checkUri(images[2]),image_view3);
                    }

            }else {
                //判断是否行数超过最大显示行数，或者行数超过折叠行数，提供折叠功能：
                // The text is read once it has been laid out: the answer can come before the first layout pass.
                txt_remark_short.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only the last laid-out line is checked, since truncation places the
                        // ellipsis there.
                        if(txt_remark_short.getLayout().getEllipsisCount(txt_remark_short.getLineCount()-1)>0){
                            // 文字被省略时显示‘展开全部’
                            txt_zhankai.setVisibility(View.VISIBLE);
                        }else {
                            txt_zhankai.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }

    }

    /**
     * Changes only the label text and colour; the follow flag in newDetail is not touched here.
     */
    private void setFollowView(boolean flag){
        if (flag){
            txt_follow.setText("已关注");
            txt_follow.setTextColor(getResources().getColor(R.color.gray));
        }else {
            txt_follow.setText("关注");
            txt_follow.setTextColor(getResources().getColor(R.color.tab_font_color_select));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // resultCode is not checked: any return carrying "barRow" rows updates answers whose id
        // matches a non-empty row id.
        if(requestCode== RESULT_ANSWER_OK){
            if(data!=null){
                List<Rows> List_Rows=(List<Rows>)data.getSerializableExtra("barRow");
                if(List_Rows !=null && List_Rows.size()>0){
                    for(Rows rows:List_Rows){
                        if(!"".equals(rows.getId())){
                            if(adapter!= null){
                                for(int i=0; i<homeNews.size(); i++){
                                    if(((NewDetail.Data) homeNews.get(i)).getId().equals(rows.getId())){
                                        int IsAgreeByMe=rows.getIsAgreeByMe();
                                        int AgreeCount=rows.getAgreeCount();
                                        int followedByMe= rows.getFollowedByMe();
                                        int CommentCount=rows.getCommentNumber();
                                        // A negative agree count skips the follow and like flags
                                        // as well as the like count, while the comment count is
                                        // still copied when it is 0 or more.
                                        if(AgreeCount>=0){
                                            ((NewDetail.Data) homeNews.get(i)).setFollowedByMe(followedByMe);
                                            ((NewDetail.Data) homeNews.get(i)).setIsAgreeByMe(IsAgreeByMe);
                                            ((NewDetail.Data) homeNews.get(i)).getContentBehavior().setAgreeWithCount(AgreeCount);
                                        }
                                        if(CommentCount>=0){
                                            ((NewDetail.Data) homeNews.get(i)).getContentBehavior().setCommentCount(CommentCount);
                                        }
                                        // Called once per matching answer, refreshing the whole
                                        // list each time.
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }

                        }
                    }
                }
            }
        }else if(requestCode==RESULT_VIDEO_OK){
            // Video answers come back as a single NewDetail.Data under "videoDetail" and follow
            // the same copying rules, with counts read from its ContentBehavior.
            if(data!=null){
                NewDetail.Data videoDetail=(NewDetail.Data)data.getSerializableExtra("videoDetail");
                if(videoDetail!=null){
                    if(!"".equals(videoDetail.getId())){
                        if(adapter!= null){
                            for(int i=0; i<homeNews.size(); i++){
                                if(((NewDetail.Data) homeNews.get(i)).getId().equals(videoDetail.getId())){
                                    int IsAgreeByMe=videoDetail.getIsAgreeByMe();
                                    int AgreeCount=videoDetail.getContentBehavior().getAgreeWithCount();
                                    int followedByMe= videoDetail.getFollowedByMe();
                                    int CommentCount=videoDetail.getContentBehavior().getCommentCount();
                                    if(AgreeCount>=0){
                                        ((NewDetail.Data) homeNews.get(i)).setFollowedByMe(followedByMe);
                                        ((NewDetail.Data) homeNews.get(i)).setIsAgreeByMe(IsAgreeByMe);
                                        ((NewDetail.Data) homeNews.get(i)).getContentBehavior().setAgreeWithCount(AgreeCount);
                                    }
                                    if(CommentCount>=0){
                                        ((NewDetail.Data) homeNews.get(i)).getContentBehavior().setCommentCount(CommentCount);
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }

                    }
                }

            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stored so onCreate can restore the question id when the activity is recreated.
        outState.putString("newId",newId);
        super.onSaveInstanceState(outState);
    }

}
