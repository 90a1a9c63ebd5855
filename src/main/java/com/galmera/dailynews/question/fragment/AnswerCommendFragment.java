/*
 * Shows a paged list of recommended answer rows with a banner carousel, pull-to-refresh and
 * load-more. onCreateView binds the views, shows a loading animation, then starts three
 * independent HttpProxy requests: banner images, the first page of rows, and a check that switches
 * a dot on the hosting AnswerActivity. Each page's rows are normalised and appended to
 * mRowEntitys, the list the adapter shares, while pageNo and lastPage carry paging state between
 * the refresh and load-more callbacks. Refresh resets that state and fetches page 1 again,
 * load-more asks for the next page, and item callbacks open the question detail screen or remove a
 * row.
 */
package com.galmera.dailynews.question.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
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
import com.galmera.dailynews.question.AnswerActivity;
import com.galmera.dailynews.question.QuestionDetailActivity;
import com.galmera.dailynews.question.adapter.AnsweCommendAdapter;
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
 * Acts as its own refresh/load-more listener and as the adapter's item listener, so every change
 * to the list passes through this class's callbacks.
 */
public class AnswerCommendFragment extends Fragment implements OnRefreshLoadmoreListener,AnsweCommendAdapter.OnItemClickListener {

    private Context context;
    @BindView(R.id.mRecycleView)
    RecyclerView mRecycleView;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.mNullView)
    TextView mNullView;
    @BindView(R.id.mNoMoreView)
    TextView mNoMoreView;
    @BindView(R.id.mBanner)
    Banner mBanner;
    @BindView(R.id.mAnimationView)
    ImageView mAnimationView;
    @BindView(R.id.mAnimationRoot)
    View mAnimationRoot;
    @BindView(R.id.mRootView)
    RelativeLayout mRootView;
    @BindView(R.id.mUpdateView)
    RelativeLayout mUpdateView;
    @BindView(R.id.mUpdateText)
    TextView mUpdateText;
    /**
     * Set in initRecycleView, which onCreateView runs before initDateInfo, so it exists by the
     * time any response calls notifyDataSetChanged.
     */
    private AnsweCommendAdapter mAnswerAdapter;
    private HttpProxy httpProxy =new HttpProxy();
    /**
     * Banner image URLs, cleared and refilled on each successful banner response.
     */
    private List<String> mBanners=new ArrayList<>();

    /**
     * Backing list shared by reference with the adapter; rows build up across pages until
     * onRefresh clears it.
     */
    private List<BaseRowEntity> mRowEntitys =new ArrayList<>();

    /**
     * Becomes true when the server flags the last page or a page returns fewer than 10 rows; it
     * gates the no-more view.
     */
    private boolean lastPage=false;
    /**
     * Last page number loaded with status 200; starts at 1 and is set back to 1 on refresh.
     */
    private int pageNo=1;

    /**
     * Natural height of the update tip, measured once and handed to the collapse animation.
     */
    private int tipViewHeight=0;

    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreater(new DefaultRefreshHeaderCreater() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // Runs once when the class loads and sets the default header for every
                // SmartRefreshLayout created afterwards, not just this fragment's; the
                // last-refresh time line is turned off.
                ClassicsHeader classicsHeader = new ClassicsHeader(context);
                classicsHeader.setEnableLastTime(false);
                //指定为经典Header，默认是 贝塞尔雷达Header
                return classicsHeader;
            }
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreater(new DefaultRefreshFooterCreater() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                //指定为经典Footer，默认是 BallPulseFooter
                ClassicsFooter classicsFooter = new ClassicsFooter(context);
                // This assigns a static field, so each footer creation changes the loading label
                // for all ClassicsFooter instances.
                ClassicsFooter.REFRESH_FOOTER_LOADING = "正在加载中...";
                classicsFooter.setFinishDuration(200);//修改加载完成时间
                return classicsFooter;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

        // Inflated with a null parent, so the root's layout params are not resolved against
        // container; ButterKnife then fills the @BindView fields that every later step uses.
        View view=LayoutInflater.from(getActivity()).inflate(R.layout.fragment_answer_commend,null);
        ButterKnife.bind(this,view);
        context=getActivity();

        // Measured before any request starts, so the height is ready if setNewCountView schedules
        // the collapse animation.
        initTipViewHeight();

        startAnimantion();
        initBanner();
        startBanner();
        initRecycleView();
        // The loading animation started above is stopped only by this request's callbacks; the
        // banner and visit requests run on their own and can finish in any order.
        initDateInfo(pageNo);
        initVisitInfo();
        return view;
    }



    /**
     * 初始化查看是否有新的回复消息
     */
    private void initVisitInfo() {
        // The cast requires the host to be an AnswerActivity; the reference is captured now and
        // used when the response arrives.
        final AnswerActivity answerActivity = (AnswerActivity) getActivity();

        HashMap<String, String> map=new HashMap<>();
        map.put("pageNo",""+1);
        map.put("pageSize",""+10);
        httpProxy.getAnswerVisit(map, new ResponsJsonObjectData<BaseQuestionEntity>() {
            @Override
            public void success(BaseQuestionEntity entity) {
                if(entity.getStatus()==200){
                    MineQuestionEntity mineQuestionEntity = entity.getData();
                    List<BaseRowEntity> rows = mineQuestionEntity.getRows();
                    // Any row in the first page of 10 turns the dot on; no rows, a non-200 status
                    // or a failure all turn it off.
                    if(rows!=null&&rows.size()>0){
                        answerActivity.displayPoint(true);
                    }else{
                        answerActivity.displayPoint(false);
                    }
                }else{
                    answerActivity.displayPoint(false);
                }
            }

            @Override
            public void failure(String error) {
                answerActivity.displayPoint(false);
            }
        });
    }

    private void initTipViewHeight() {
        // UNSPECIFIED with size 0 lets the tip view report its natural height whatever its
        // visibility or the parent's size.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        mUpdateView.measure(w,h);
        tipViewHeight=mUpdateView.getMeasuredHeight();
    }

    /**
     * 初始化数据
     */
    private void initDateInfo(final int pageNo) {
        // Serves both the first load and load-more, where pageNo is the next page; 10 rows per
        // page is also assumed by the short-page check below.
        HashMap<String, String> map=new HashMap<>();
        map.put("pageNo",""+pageNo);
        map.put("pageSize",""+10);
        httpProxy.getAnswerCommend(map, new ResponsJsonObjectData<BaseQuestionEntity>() {
            @Override
            public void success(BaseQuestionEntity entity) {
                cancelAnimation();
                if(entity.getStatus()==200){
                    // Stored only on status 200, so a failed load-more leaves pageNo unchanged and
                    // the next attempt asks for the same page.
                    AnswerCommendFragment.this.pageNo=pageNo;
                    MineQuestionEntity mineQuestionEntity = entity.getData();

                    String lastPageString = mineQuestionEntity.getLastPage();
                    // An empty value keeps the previous lastPage; otherwise any string other than
                    // "true" (case-insensitive) parses to false.
                    if(!StringUtils.isEmpty(lastPageString)){
                        lastPage=Boolean.parseBoolean(lastPageString);
                    }

                    List<BaseRowEntity> rows = mineQuestionEntity.getRows();
                    if(rows!=null&&rows.size()>0){
                        for(int i=0;i<rows.size();i++){
                            // Type 1 marks rows with no title file path, type 2 rows with one.
                            if(StringUtils.isEmpty(rows.get(i).getTitleFilePath())){
                                rows.get(i).setType(1);
                            }else{
                                rows.get(i).setType(2);
                                // A comma-separated path is cut to its first entry: "a.jpg,b.jpg"
                                // becomes "a.jpg", while ",b.jpg" keeps the whole string because
                                // its first entry is empty.
                                if(rows.get(i).getTitleFilePath().contains(",")){
                                    String[] titleFilePaths = rows.get(i).getTitleFilePath().split(",");
                                    if(!StringUtils.isEmpty(titleFilePaths[0])){
                                        rows.get(i).setTitleFilePath(titleFilePaths[0]);
                                    }
                                }

                            }
                            mRowEntitys.add(rows.get(i));
                        }

                        // A short page ends paging whatever the server flag says: 7 rows on page 3
                        // set lastPage true and show the no-more view.
                        if(rows.size()<10) {
                            lastPage=true;
                            showNullView();
                        }
                    }else{
                        // An empty page shows the empty view only when nothing was loaded before;
                        // otherwise showNullView shows no-more if lastPage is set.
                        showNullView();
                    }

                    String newCountStr = mineQuestionEntity.getNewCount();
                    // The tip appears only for a positive integer count; missing or non-numeric
                    // values are ignored.
                    if(!StringUtils.isEmpty(newCountStr)&&StringUtils.isInteger(newCountStr)){
                        int newCount = Integer.parseInt(newCountStr);
                        if(newCount>0){
                            setNewCountView(newCount);
                        }
                    }

                }
                // Runs for any response status, so the list redraws and both refresh and load-more
                // indicators stop.
                mAnswerAdapter.notifyDataSetChanged();
                mSmartRefreshLayout.finishLoadmore();
                mSmartRefreshLayout.finishRefresh();
            }

            @Override
            public void failure(String error) {
                // On failure the list and paging state stay as they were; only the animation and
                // indicators are cleared.
                cancelAnimation();
                mSmartRefreshLayout.finishLoadmore();
                mSmartRefreshLayout.finishRefresh();
            }
        });

    }

    private void initRecycleView() {
        mSmartRefreshLayout.setOnRefreshLoadmoreListener(this);
        // The adapter receives mRowEntitys itself, so appends, clears and removals made here show
        // after the matching notify call.
        mAnswerAdapter = new AnsweCommendAdapter(context, mRowEntitys);
        mRecycleView.setLayoutManager(new LinearLayoutManager(context){
            //禁止列表自身纵向滑动
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRecycleView.setAdapter(mAnswerAdapter);
        mAnswerAdapter.setOnItemClickListener(this);
    }

    private void initBanner() {
        //设置banner样式
        mBanner.setImageLoader(new BannerImageLoader());//设置图片加载器
        mBanner.setDelayTime(1500);//设置轮播时间
        mBanner.setBannerAnimation(Transformer.Default);//设置轮播样式（默认为Default）
        mBanner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        mBanner.setIndicatorGravity(BannerConfig.RIGHT);//设置指示器位置（当banner模式中有指示器时）
        //设置点击事件
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {

            }
        });
    }

    private void startBanner() {
        HashMap<String, String> map=new HashMap<>();
        map.put("location",""+1);
        httpProxy.answerBanner(map, new ResponsJsonObjectData<BaseBannerEntity>() {
            @Override
            public void success(BaseBannerEntity entity) {
                if(entity.getStatus()==200){
                    mBanner.setVisibility(View.VISIBLE);
                    List<BannerEntity.BannerBean> banners = entity.getData();
                        // The banner stays visible only with a non-empty list; entries with empty
                        // image URLs are skipped, and old URLs are cleared first so repeated calls
                        // do not duplicate images.
                        if(banners!=null&&banners.size()>0){
                            mBanners.clear();
                            for (int i=0;i<banners.size();i++){
                                if(!StringUtils.isEmpty(banners.get(i).getImgUrl())){
                                    mBanners.add(""+banners.get(i).getImgUrl());
                                }
                            }
                            //设置图片集合
                            mBanner.setImages(mBanners);
                            //开始轮播
                            mBanner.start();
                        }else{
                            mBanner.setVisibility(View.GONE);
                        }

                } else{
                    mBanner.setVisibility(View.GONE);
                }
            }

            @Override
            public void failure(String error) {
                mBanner.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Chooses between the empty view when no rows are held, the no-more view plus disabled
     * load-more when lastPage is set, and neither otherwise.
     */
    public void showNullView() {
        if(mRowEntitys.size()==0){//显示空页面，隐藏没有更多页面
            mNullView.setVisibility(View.VISIBLE);
            mNoMoreView.setVisibility(View.GONE);

        }else{
            mNullView.setVisibility(View.GONE);
            mNoMoreView.setVisibility(View.GONE);

            // Disabling load-more stops onLoadmore from firing; onRefresh turns it back on.
            if(lastPage){
                mNoMoreView.setVisibility(View.VISIBLE);
                mSmartRefreshLayout.setLoadmoreFinished(true);
            }

        }
    }

    private void startAnimantion() {
        // Covers the content until the first initDateInfo response, success or failure, calls
        // cancelAnimation.
        mAnimationRoot.setVisibility(View.VISIBLE);
        final Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.no_data_style);
        mAnimationView.startAnimation(animation);
    }

    private void cancelAnimation() {
        mAnimationRoot.setVisibility(View.GONE);
        mAnimationView.clearAnimation();
    }

    //有最新消息时，展示最新消息提醒View
    private void setNewCountView(int newCount) {
        // Stops any refresh still showing, then shows the tip; 2000 ms later it is collapsed using
        // the height from initTipViewHeight.
        mUpdateText.setText("您有"+newCount+"条更新");
        mSmartRefreshLayout.finishRefresh();
        mUpdateView.setVisibility(View.VISIBLE);

        //延时执行提醒View的收起动画
        new Handler().postDelayed(new Runnable(){
            @Override
            public void run() {
                TipViewAnimation.startTipAnimation(mUpdateView,mRootView,tipViewHeight);
            }
        }, 2000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Frees the banner's carousel resources; the null check covers a destroy before views were
        // bound.
        if(mBanner!=null){
            mBanner.releaseBanner();
        }
    }


    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // The page number advances once the request succeeds.
        initDateInfo(pageNo+1);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Rows are cleared and the adapter notified before the request, so page 1 is appended to
        // an empty list and the view never holds stale positions.
        mRowEntitys.clear();
        mAnswerAdapter.notifyDataSetChanged();
        lastPage=false;
        mNoMoreView.setVisibility(View.GONE);
        // Undoes the load-more lock that showNullView sets on the last page.
        mSmartRefreshLayout.setLoadmoreFinished(false);
        pageNo=1;
        initDateInfo(pageNo);
    }

    /**
     * 跳转到问题详情页
     */
    @Override
    public void onClickItem(int position) {
        // position indexes mRowEntitys directly, so it must match the adapter's current positions;
        // the row id is passed as a string.
        QuestionDetailActivity.getInstance(context,""+mRowEntitys.get(position).getId());
    }

    @Override
    public void onDeleteItem(int position) {
        // Removing from the shared list first, then notifying that single removal, keeps adapter
        // positions in step with the list.
        mRowEntitys.remove(position);
        mAnswerAdapter.notifyItemRemoved(position);
    }
}
