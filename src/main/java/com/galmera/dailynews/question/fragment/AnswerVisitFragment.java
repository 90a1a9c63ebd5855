/*
 * Shows a fragment with a banner above a paged list of question invitations that the user can open
 * or ignore. onCreateView binds the views, measures the update tip, starts a loading animation,
 * requests banner images and requests page 1 of rows. Each page response appends its rows to
 * mRowEntitys, the list handed to the adapter. Pull-to-refresh clears that list and restarts at
 * page 1, and load-more increments pageNo. lastPage is set from the server flag or from a short
 * page, and showNullView uses it to decide whether load-more is closed. Ignoring a row asks for
 * confirmation, shows a modal dialog during the request and removes the row on success.
 */
package com.galmera.dailynews.question.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ellalin.http.HttpProxy;
import com.ellalin.http.ResponsJsonObjectData;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.galmera.dailynews.R;
import com.galmera.dailynews.entity.BaseNullEntity;
import com.galmera.dailynews.question.AnswerActivity;
import com.galmera.dailynews.question.QuestionDetailActivity;
import com.galmera.dailynews.question.adapter.AnsweVisitAdapter;
import com.galmera.dailynews.question.entity.BannerEntity;
import com.galmera.dailynews.question.entity.BaseBannerEntity;
import com.galmera.dailynews.question.entity.BaseQuestionEntity;
import com.galmera.dailynews.question.entity.BaseRowEntity;
import com.galmera.dailynews.question.entity.MineQuestionEntity;
import com.galmera.dailynews.util.BannerImageLoader;
import com.galmera.dailynews.util.StringUtils;
import com.galmera.dailynews.util.TipViewAnimation;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as both the refresh/load-more listener of mSmartRefreshLayout and the item listener of
 * the adapter; both are registered in initRecycleView.
 */
public class AnswerVisitFragment extends Fragment implements OnRefreshLoadmoreListener, AnsweVisitAdapter.OnItemClickListener {

    @BindView(R.id.mRecycleView)
    RecyclerView mRecycleView;

    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    @BindView(R.id.mBanner)
    Banner mBanner;

    @BindView(R.id.mNoMoreView)
    TextView mNoMoreView;

    @BindView(R.id.mNullView)
    TextView mNullView;

    @BindView(R.id.mBodyView)
    RelativeLayout mBodyView;

    @BindView(R.id.mUpdateView)
    RelativeLayout mUpdateView;

    @BindView(R.id.mUpdateText)
    TextView mUpdateText;

    @BindView(R.id.mRootView)
    RelativeLayout mRootView;

    @BindView(R.id.mAnimationView)
    ImageView mAnimationView;

    @BindView(R.id.mAnimationRoot)
    View mAnimationRoot;

    private Context context;
    private AnsweVisitAdapter mAnswerAdapter;

    /**
     * One proxy instance carries the page, banner and ignore requests.
     */
    private HttpProxy httpProxy = new HttpProxy();
    private List<String> mBanners = new ArrayList<>();
    /**
     * Accumulates rows across pages in request order; cleared only by onRefresh, and reduced one
     * at a time by a successful ignore.
     */
    private List<BaseRowEntity> mRowEntitys = new ArrayList<>();

    /**
     * True once the server flag says so or a page returns fewer than 10 rows; showNullView then
     * shows the no-more footer and closes load-more.
     */
    private boolean lastPage = false;
    /**
     * Page most recently requested, starting at 1; onLoadmore increments it before requesting, and
     * a failed load-more rolls it back.
     */
    private int pageNo = 1;
    /**
     * Natural height of the update tip, measured once and passed to TipViewAnimation.
     */
    private int tipViewHeight = 0;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_answer_visit,null);
        ButterKnife.bind(this, view);

        // Must be set before initRecycleView, which passes it to the adapter and the layout
        // manager.
        context = getActivity();
        initTipViewHeight();
        startAnimantion();
        initBanner();
        startBanner();
        initRecycleView();
        // Runs after initRecycleView because the response callback uses mAnswerAdapter and
        // mSmartRefreshLayout.
        initDateInfo(pageNo);
        return view;
    }


    /**
     * UNSPECIFIED specs let the tip measure its content height before layout and while hidden.
     */
    private void initTipViewHeight() {
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        mUpdateView.measure(w, h);
        tipViewHeight = mUpdateView.getMeasuredHeight();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBanner != null) {
            mBanner.releaseBanner();
        }
    }

    /**
     * Requests one page of 10 rows and appends the results instead of replacing them, so a refresh
     * must clear mRowEntitys first. Rows without a title image get type 1 and rows with one get
     * type 2. For a comma list only the first path is kept: "a.jpg,b.jpg" becomes "a.jpg", while
     * ",b.jpg" keeps the whole string because its first part is empty.
     */
    private void initDateInfo(final int page){
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNo","" + page);
        map.put("pageSize","10");
        httpProxy.getAnswerVisit(map, new ResponsJsonObjectData<BaseQuestionEntity>() {
            @Override
            public void success(BaseQuestionEntity response) {
                cancelAnimation();
                // A non-200 status is handled like an empty page.
                if(response.getStatus() == 200){
                    MineQuestionEntity dataBean = response.getData();
                    String lastPageString = dataBean.getLastPage();
                    // An empty or missing flag leaves lastPage as it was.
                    if (!StringUtils.isEmpty(lastPageString)){
                        lastPage = Boolean.parseBoolean(lastPageString);
                    }

                    List<BaseRowEntity> questionEntitys = dataBean.getRows();
                    if(questionEntitys != null && questionEntitys.size() > 0){
                        //有图片时只保留第一张作为标题图
                        for (int index = 0; index < questionEntitys.size(); index ++){
                            if(StringUtils.isEmpty(questionEntitys.get(index).getTitleFilePath())){
                                questionEntitys.get(index).setType(1);
                            }else{
                                questionEntitys.get(index).setType(2);
                                if(questionEntitys.get(index).getTitleFilePath().contains(",")){
                                    String[] titleFilePaths = questionEntitys.get(index).getTitleFilePath().split(",");
                                    if(!StringUtils.isEmpty(titleFilePaths[0])){
                                        questionEntitys.get(index).setTitleFilePath(titleFilePaths[0]);
                                    }
                                }
                            }
                            mRowEntitys.add(questionEntitys.get(index));
                        }
                        // A short page marks the end. With 7 rows, lastPage becomes true and
                        // showNullView shows the no-more footer. With exactly 10 rows showNullView
                        // is not called here.
                        if(questionEntitys.size() < 10){
                            lastPage = true;
                            showNullView();
                        }
                    }else {
                        // With no rows returned, showNullView shows the empty view only if earlier
                        // pages added nothing.
                        showNullView();
                    }

                    String newCount = dataBean.getNewCount();
                    // The count must be a non-empty integer string; zero or negative counts show
                    // no tip.
                    if (!StringUtils.isEmpty(newCount) && StringUtils.isInteger(newCount)){
                        int count = Integer.parseInt(newCount);
                        if (count > 0){
                            setNewCountView(count);
                        }
                    }
                }else {
                    showNullView();
                }
                // Both finish calls run because the request may have come from either a refresh or
                // a load-more.
                mAnswerAdapter.notifyDataSetChanged();
                mSmartRefreshLayout.finishLoadmore();
                mSmartRefreshLayout.finishRefresh();
            }

            @Override
            public void failure(String errorMsg) {
                // Rolls back only a failed load-more that is still the current page. If page 3
                // fails, pageNo returns to 2 and the next load-more retries 3. After a refresh has
                // reset pageNo to 1, an older failure is ignored.
                if (page > 1 && pageNo == page) {
                    pageNo--;
                }
                showNullView();
                cancelAnimation();
                mSmartRefreshLayout.finishLoadmore();
                mSmartRefreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Shows "您有N条更新" and, 2000 ms later, hands the tip, the root view and the measured height to
     * TipViewAnimation. The Handler is bound to the looper of the thread that calls this.
     */
    private void setNewCountView(int count) {
        mUpdateText.setText("您有" + count + "条更新");
        mSmartRefreshLayout.finishRefresh();
        mUpdateView.setVisibility(View.VISIBLE);
        Handler handler=new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                TipViewAnimation.startTipAnimation(mUpdateView,mRootView,tipViewHeight);
            }
        }, 2000);
    }

    private void initRecycleView() {
        mSmartRefreshLayout.setOnRefreshLoadmoreListener(this);
        mAnswerAdapter = new AnsweVisitAdapter(context,  mRowEntitys);
        // The RecyclerView itself never scrolls vertically.
        mRecycleView.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRecycleView.setAdapter(mAnswerAdapter);
        mAnswerAdapter.setOnItemClickListener(this);
    }

    /**
     * Banner slides advance every 1500 ms, with a circle indicator aligned right.
     */
    private void initBanner() {
        //设置图片加载器
        mBanner.setImageLoader(new BannerImageLoader());
        //设置自动轮播时间
        mBanner.setDelayTime(1500);
        // 设置过渡动画
        mBanner.setBannerAnimation(Transformer.Default);
        // 设置指示器样式
        mBanner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        // 设置指示器位置
        mBanner.setIndicatorGravity(BannerConfig.RIGHT);
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int i) {
            }
        });

    }

    /**
     * Requests banner images for location "1" and keeps only non-empty URLs. If every URL is
     * empty, the banner is still shown and started with an empty list. mBanners is appended to and
     * never cleared here.
     */
    private void startBanner() {
        HashMap<String, String> map = new HashMap<>();
        map.put("location","1");
        httpProxy.answerBanner(map, new ResponsJsonObjectData<BaseBannerEntity>() {
            @Override
            public void success(BaseBannerEntity response) {
                if(response.getStatus() == 200){

                    mBanner.setVisibility(View.VISIBLE);
                    List<BannerEntity.BannerBean> adInfoEntityList = response.getData();
                    if(adInfoEntityList != null && adInfoEntityList.size() > 0){
                        //图片集合
                        for (int index = 0; index < adInfoEntityList.size(); index ++){
                            if (!StringUtils.isEmpty(adInfoEntityList.get(index).getImgUrl()))
                                mBanners.add(adInfoEntityList.get(index).getImgUrl() + "");
                        }
                        mBanner.setImages(mBanners);
                        mBanner.start();
                    }else {
                        mBanner.setVisibility(View.GONE);
                    }
                }else {
                    mBanner.setVisibility(View.GONE);
                }
            }

            @Override
            public void failure(String errorMsg) {
                mBanner.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Increments pageNo before the request; the failure callback in initDateInfo undoes this.
     */
    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        pageNo++;
        initDateInfo(pageNo);
    }

    /**
     * Resets all paging state and reopens load-more before requesting page 1. The adapter is not
     * notified of the clear until the response arrives.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mRowEntitys.clear();
        pageNo = 1;
        lastPage = false;
        mNoMoreView.setVisibility(View.GONE);
        mSmartRefreshLayout.setLoadmoreFinished(false);
        initDateInfo(1);
    }

    /**
     * The bounds check guards against positions that no longer match the list after removals or a
     * refresh.
     */
    @Override
    public void onClickItem(final int position) {
        //查看问题详情
        if (mRowEntitys.size() == 0)
            return;
        if (position >= 0 && position < mRowEntitys.size())
        QuestionDetailActivity.getInstance(getActivity(),mRowEntitys.get(position).getId() + "");
    }

    /**
     * The position is checked again inside the positive button, because the list can change while
     * the dialog is open.
     */
    @Override
    public void onIgnoreItem(final int position) {
        new AlertDialog.Builder(getActivity())
                .setMessage("确定要忽略这条邀请吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (position < 0 || position >= mRowEntitys.size())
                            return;
                        //忽略邀请
                        ignoreVisit(position,mRowEntitys.get(position).getId() + "",mRowEntitys.get(position).getCreateById());
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Casts the host to AnswerActivity, so this fragment must be hosted by one. The modal dialog
     * from show stays up until either callback calls cancel. On success, the row at the position
     * captured when the user clicked is removed with an item-level notify. The red dot is then
     * hidden, unless the list had already emptied, which returns before that.
     */
    private void ignoreVisit(final int position,String questionId,String userId){
        AnswerActivity answerActivity = (AnswerActivity) getActivity();
        show(getActivity());
        HashMap<String, String> map = new HashMap<>();
        map.put("questionId",questionId);
        map.put("userId",userId);
        httpProxy.ignoreVisit(map, new ResponsJsonObjectData<BaseNullEntity>() {
            @Override
            public void success(BaseNullEntity response) {
                cancel();
                if(response.getStatus() == 200){
                    if (mRowEntitys.size() == 0)
                        return;
                    if (position >= 0 && position < mRowEntitys.size()) {
                        mRowEntitys.remove(position);
                        mAnswerAdapter.notifyItemRemoved(position);
                    }
                    //隐藏小红点
                    answerActivity.displayPoint(false);
                }else{
                    Toast.makeText(getActivity(), "忽略失败",
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure(String errorMsg) {
                cancel();
                Toast.makeText(getActivity(), "忽略失败",
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Empty list: only the empty view is shown. Rows present and lastPage set: the no-more footer
     * is shown and load-more is closed. Rows present and more pages remain: both views are hidden.
     */
    public void showNullView() {
        if (mRowEntitys.size() == 0) {
            mNullView.setVisibility(View.VISIBLE);
            mNoMoreView.setVisibility(View.GONE);
        } else {
            mNullView.setVisibility(View.GONE);
            mNoMoreView.setVisibility(View.GONE);
            if (lastPage) {
                mNoMoreView.setVisibility(View.VISIBLE);
                mSmartRefreshLayout.setLoadmoreFinished(true);
            }
        }
    }

    /**
     * The loading animation stays visible until the first page response arrives, success or
     * failure; the banner response does not affect it.
     */
    private void startAnimantion() {
        mAnimationRoot.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.no_data_style);
        mAnimationView.startAnimation(anim);
    }

    private void cancelAnimation() {
        mAnimationRoot.setVisibility(View.GONE);
        mAnimationView.clearAnimation();
    }

    /**
     * Holds only the most recently shown dialog, so cancel reaches that one alone.
     */
    private Dialog newDialog;

    /**
     * setCancelable(true) lets the user dismiss the dialog with the back key while the request
     * continues.
     */
    public void show(Context context) {
        AlertDialog.Builder buidler = new AlertDialog.Builder(context,R.style.NewBaseDialog);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.base_dialog_new,null);
        buidler.setView(view);
        newDialog = buidler.create();
        newDialog.setCancelable(true);
        newDialog.show();
    }

    /**
     * Does nothing if show was never called.
     */
    public void cancel(){
        if(newDialog != null){
            newDialog.cancel();
        }

    }

    static {
        //设置全局默认配置
        SmartRefreshLayout.setDefaultRefreshHeaderCreater(new DefaultRefreshHeaderCreater() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // Installed by the static initializer when the class loads, so it applies to every
                // SmartRefreshLayout created afterwards, not only this one; the last-refresh time
                // line is turned off.
                ClassicsHeader header = new ClassicsHeader(context);
                header.setEnableLastTime(false);
                return header;
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreater(new DefaultRefreshFooterCreater() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                //指定为经典Footer
                ClassicsFooter footer = new ClassicsFooter(context);
                // Sets the footer's loading label and shortens its finish animation to 200 ms.
                footer.REFRESH_FOOTER_LOADING = "正在加载中...";
                footer.setFinishDuration(200);
                return footer;
            }
        });
    }

}
