/*
 * Shows the user's own questions and answers. A header of reading and like counts is refetched on
 * every resume. Tabs switch between MineQuestionFragment instances held in the fragment manager,
 * which are shown and hidden rather than replaced. A scroll listener moves mBodyLinear between a
 * scrolling container and a fixed one, so it stays pinned once mTopView has scrolled away. Each
 * fragment is tagged with its type code, so onCreate can find it again after recreation and does
 * not add a second copy.
 */
package com.galmera.dailynews.question;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellalin.http.HttpProxy;
import com.ellalin.http.ResponsJsonObjectData;
import com.ellalin.ui.BasicActivity;
import com.galmera.dailynews.R;
import com.galmera.dailynews.question.entity.MineQuesHeadEntity;
import com.galmera.dailynews.question.fragment.MineQuestionFragment;

import java.util.HashMap;

/**
 * @content 我的问答
 */
public class MineQuestionActivity extends BasicActivity implements ViewTreeObserver.OnScrollChangedListener {
    /**
     * Each code serves as a tab tag, as the argument to MineQuestionFragment.getInstance, and,
     * through String.valueOf, as a fragment tag; for example, CLICK_ANSWER is tagged "3".
     */
    public static final int CLICK_COLLECT = 1;
    public static final int CLICK_QUESTION = 2;
    public static final int CLICK_ANSWER = 3;
    public static final int CLICK_DAFT = 4;

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.mTopView)
    LinearLayout mTopView;
    @BindView(R.id.mBodyLinear)
    LinearLayout mBodyLinear;
    @BindView(R.id.mScrollView)
    ScrollView mScrollView;
    @BindView(R.id.mTabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.mFixLinear)
    LinearLayout mFixLinear;
    @BindView(R.id.mScrollLinear)
    LinearLayout mScrollLinear;
    @BindView(R.id.mRead)
    TextView mRead;
    @BindView(R.id.mReadAll)
    TextView mReadAll;
    @BindView(R.id.mLove)
    TextView mLove;
    @BindView(R.id.mLoveAll)
    TextView mLoveAll;

    private MineQuestionFragment mCollectionF;
    private MineQuestionFragment mQuestionF;
    private MineQuestionFragment mAnswerF;
    private MineQuestionFragment mDaftF;
    private FragmentManager manager;
    /**
     * This instance is used only for the header statistics request.
     */
    private HttpProxy httpProxy = new HttpProxy();

    /**
     * 进入此页面
     */
    public static void getInstance(Context context) {
        Intent intent = new Intent(context, MineQuestionActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_mine);
        ButterKnife.bind(this);
        manager = getSupportFragmentManager();
        // After recreation the fragment manager has already restored the fragments. Taking them
        // back by tag keeps switchQuestion from adding duplicates on top of them.
        if (savedInstanceState != null) {
            mCollectionF = (MineQuestionFragment) manager.findFragmentByTag(String.valueOf(CLICK_COLLECT));
            mQuestionF = (MineQuestionFragment) manager.findFragmentByTag(String.valueOf(CLICK_QUESTION));
            mAnswerF = (MineQuestionFragment) manager.findFragmentByTag(String.valueOf(CLICK_ANSWER));
            mDaftF = (MineQuestionFragment) manager.findFragmentByTag(String.valueOf(CLICK_DAFT));
        }
        initToolBar();
        initScrollView();
        initTabLayout();
        // The tab listener is attached after the first tab is auto-selected, so it never fires for
        // that tab. The first fragment is shown here directly.
        switchQuestion(CLICK_COLLECT);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so the counts refresh when the user comes back
        // from another screen.
        initHeadInfo();
    }

    private void initHeadInfo() {
        HashMap<String, String> map = new HashMap<>();
        // The header request sends type as an empty string.
        map.put("type", "");
        httpProxy.getQuesHead(map, new ResponsJsonObjectData<MineQuesHeadEntity>() {

            @Override
            public void success(MineQuesHeadEntity mineQuesHeadEntity) {
                // Any status other than 200, and any failure callback, leaves the four counters
                // showing their previous text.
                if (mineQuesHeadEntity.getStatus() == 200) {
                    MineQuesHeadEntity.QuesHeadEntity data = mineQuesHeadEntity.getData();
                    mRead.setText("回答获" + data.getSeeCount() + "人阅读");
                    mReadAll.setText("本月共" + data.getSeeCountThisMonth() + "人阅读");
                    mLove.setText("回答获" + data.getAgreeCount() + "人点赞");
                    mLoveAll.setText("本月共" + data.getAgreeCountThisMonth() + "人点赞");
                }
            }

            @Override
            public void failure(String s) {

            }
        });

    }

    private void initToolBar() {
        tv_title.setText("我的问答");
    }

    @OnClick(R.id.back_iv)
    void back(View view) {
        finish();
    }

    /**
     * Hides every fragment created so far, then either adds the requested one, creating it on
     * first use, or shows it again. All of this goes in one transaction. For example, going from
     * collect to answer for the first time hides the collect fragment and adds a new answer
     * fragment tagged "3". An unknown type only hides everything.
     */
    private void switchQuestion(int type) {
        FragmentTransaction transaction = manager.beginTransaction();
        hideFragment(transaction);
        switch (type) {
            case CLICK_COLLECT:
                if (mCollectionF == null) {
                    mCollectionF = MineQuestionFragment.getInstance(CLICK_COLLECT);
                    transaction.add(R.id.mFragmentContent, mCollectionF, String.valueOf(CLICK_COLLECT));
                } else {
                    transaction.show(mCollectionF);
                }
                break;
            case CLICK_QUESTION:
                if (mQuestionF == null) {
                    mQuestionF = MineQuestionFragment.getInstance(CLICK_QUESTION);
                    transaction.add(R.id.mFragmentContent, mQuestionF, String.valueOf(CLICK_QUESTION));
                } else {
                    transaction.show(mQuestionF);
                }
                break;
            case CLICK_ANSWER:
                if (mAnswerF == null) {
                    mAnswerF = MineQuestionFragment.getInstance(CLICK_ANSWER);
                    transaction.add(R.id.mFragmentContent, mAnswerF, String.valueOf(CLICK_ANSWER));
                } else {
                    transaction.show(mAnswerF);
                }
                break;

            case CLICK_DAFT:
                if (mDaftF == null) {
                    mDaftF = MineQuestionFragment.getInstance(CLICK_DAFT);
                    transaction.add(R.id.mFragmentContent, mDaftF, String.valueOf(CLICK_DAFT));
                } else {
                    transaction.show(mDaftF);
                }
                break;
            default:
                break;
        }
        // commit schedules the transaction; it is not applied synchronously.
        transaction.commit();
    }

    private void hideFragment(FragmentTransaction transaction) {
        // Fragments are created lazily, so any of the four may still be null here.
        if (mCollectionF != null) {
            transaction.hide(mCollectionF);
        }
        if (mQuestionF != null) {
            transaction.hide(mQuestionF);
        }
        if (mAnswerF != null) {
            transaction.hide(mAnswerF);
        }
        if (mDaftF != null) {
            transaction.hide(mDaftF);
        }
    }

    private void initTabLayout() {
        mTabLayout.addTab(mTabLayout.newTab().setText("收藏").setTag(CLICK_COLLECT));
        mTabLayout.addTab(mTabLayout.newTab().setText("提问").setTag(CLICK_QUESTION));
        mTabLayout.addTab(mTabLayout.newTab().setText("回答").setTag(CLICK_ANSWER));
        // Only onTabSelected acts; tapping the tab that is already selected does nothing.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // setTag stored an int, which was boxed to an Integer, so this cast unboxes it to
                // the type code.
                switchQuestion((int) tab.getTag());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void initScrollView() {
        // The view tree observer reports scrolling anywhere in the tree, so onScrollChanged runs
        // on each scroll step of mScrollView.
        mScrollView.getViewTreeObserver().addOnScrollChangedListener(this);
    }


    /**
     * 判断view是否可见，true可见 false不可见
     */
    private boolean isVisible(View view) {
        Rect rect = new Rect();
        // getLocalVisibleRect returns false only when the view is fully clipped, so even one
        // visible pixel counts as visible.
        return view.getLocalVisibleRect(rect);
    }

    @Override
    public void onScrollChanged() {
        // While mTopView is still partly on screen, mBodyLinear sits in mScrollLinear and scrolls
        // with the page. Once mTopView is fully off screen, mBodyLinear moves into mFixLinear.
        if (isVisible(mTopView)) {
            // This runs on every scroll step. The parent checks make each move happen once per
            // transition, because adding a view that already has a parent throws
            // IllegalStateException.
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
}
