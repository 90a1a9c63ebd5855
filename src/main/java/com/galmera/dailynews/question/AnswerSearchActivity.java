/*
 * Runs a paged search over questions and answers. The user types a key and presses the keyboard's
 * search action; the activity then asks httpProxy for pages of ten results and appends them to
 * mRowEntitys, which answerSearchAdapter shows. Pull-to-refresh and the search action both reset
 * the list and paging state before fetching page 1, while load-more asks for the page after
 * pageNo. Each successful response updates lastPage, which showNullView uses to show the empty or
 * no-more views and to stop load-more.
 */
package com.galmera.dailynews.question;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.http.ResponsJsonObjectData;
import com.ellalin.ui.BasicActivity;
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
import com.galmera.dailynews.question.adapter.AnswerSearchAdapter;
import com.galmera.dailynews.question.adapter.SearchMoreAdapter;
import com.galmera.dailynews.question.entity.BaseQuestionEntity;
import com.galmera.dailynews.question.entity.BaseRowEntity;
import com.galmera.dailynews.question.entity.MineQuestionEntity;
import com.galmera.dailynews.question.entity.SearchEntity;
import com.galmera.dailynews.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnswerSearchActivity extends BasicActivity
        implements OnRefreshLoadmoreListener, AnswerSearchAdapter.OnItemClickListener, SearchMoreAdapter.OnItemQuickClickListener {

    @BindView(R.id.mSearchList)
    RecyclerView mSearchList;
    @BindView(R.id.mDelete)
    ImageView mDelete;
    @BindView(R.id.mCancel)
    TextView mCancel;
    @BindView(R.id.mSearch)
    EditText mSearch;
    @BindView(R.id.mNoMoreView)
    TextView mNoMoreView;
    @BindView(R.id.mNullView)
    LinearLayout mNullView;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.mRecycleView)
    RecyclerView mRecycleView;
    @BindView(R.id.mAnimationView)
    ImageView mAnimationView;
    @BindView(R.id.mAnimationRoot)
    View mAnimationRoot;
    /**
     * Passed to answerSearchAdapter in initRecycleView and only cleared or appended in place,
     * never replaced, so adapter positions index straight into it.
     */
    private List<BaseRowEntity> mRowEntitys = new ArrayList<>();
    private List<SearchEntity> mSearchs = new ArrayList<>();
    private AnswerSearchAdapter answerSearchAdapter;
    private SearchMoreAdapter mSearchMoreAdapter;
    /**
     * Taken from the server's lastPage string when present and forced true when a page has fewer
     * than ten rows; reset to false whenever a new search or refresh starts.
     */
    private boolean lastPage = false;
    /**
     * Last page number that loaded with status 200; a failed load-more leaves it as is, so the
     * next attempt asks for the same page again.
     */
    private int pageNo = 1;

    static {
        // Registers SmartRefreshLayout defaults once, when this class loads, so
        // mSmartRefreshLayout inflated in onCreate gets a header without the last-refresh time and
        // a footer with custom loading text and a finish duration of 200.
        SmartRefreshLayout.setDefaultRefreshHeaderCreater(new DefaultRefreshHeaderCreater() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                ClassicsHeader header = new ClassicsHeader(context);
                header.setEnableLastTime(false);
                //指定为经典Header
                //全局设置
                return header;
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreater(new DefaultRefreshFooterCreater() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                ClassicsFooter footer = new ClassicsFooter(context);
                footer.REFRESH_FOOTER_LOADING = "正在加载中...";
                footer.setFinishDuration(200);
                //指定为经典Footer
                //全局设置
                return footer;
            }
        });
    }

    public static void getInstance(Context mContext) {
        mContext.startActivity(new Intent(mContext, AnswerSearchActivity.class));
    }

    /**
     * Back closes the screen, cancel also hides the keyboard first, delete empties the box (which
     * fires onTextChanged and hides the delete icon), and quick-question opens question creation
     * only for a logged-in user.
     */
    @OnClick({R.id.back_can, R.id.mDelete, R.id.mCancel, R.id.mQuickQuestion})
    void click(View view) {
        switch (view.getId()) {
            case R.id.back_can:
                this.finish();
                break;
            case R.id.mDelete:
                mSearch.setText("");
                break;
            case R.id.mCancel:
                hideKeyboard(view);
                this.finish();
                break;
            case R.id.mQuickQuestion:
                if (LoginKeyUtil.isLogin()) {
                    CreateQuestionActivity.getInstance(this);
                } else {
                    Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run after setContentView and before the two init calls, since both
        // use bound views; initRecycleView also creates answerSearchAdapter, which the search
        // action needs.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_serarch);
        ButterKnife.bind(this);
        initSearchView();
        initRecycleView();
    }

    private void initSearchView() {

        mSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.i("search", "beforeTextChanged = " + s);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.i("search", "onTextChanged = " + s);
                // Whitespace-only input counts as empty: it hides the delete icon and disables
                // cancel in gray, while any other text shows delete and enables cancel in blue.
                if (StringUtils.isEmpty(s.toString().trim())) {
                    mDelete.setVisibility(View.GONE);
                    mCancel.setClickable(false);
                    mCancel.setTextColor(getResources().getColor(R.color.gray));
                } else {
                    mDelete.setVisibility(View.VISIBLE);
                    mCancel.setClickable(true);
                    mCancel.setTextColor(getResources().getColor(R.color.blue));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.i("search", "afterTextChanged = " + s);
            }
        });

        mSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Resetting before initDateInfo matters because a successful response appends to
                // mRowEntitys rather than replacing it; the same reset appears in onRefresh.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mSearchList.setVisibility(View.GONE);
                    mRowEntitys.clear();
                    answerSearchAdapter.notifyDataSetChanged();
                    lastPage = false;
                    mSmartRefreshLayout.setLoadmoreFinished(false);
                    pageNo = 1;
                    initDateInfo(1);
                    hideKeyboard(v);
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
    }

    private void initLikeSearchInfo(String key) {
        mSearchList.setVisibility(View.VISIBLE);
        mSearchs.clear();
        mSearchs.add(new SearchEntity(0));
        mSearchs.add(new SearchEntity(0));
        mSearchs.add(new SearchEntity(0));
        mSearchs.add(new SearchEntity(0));
        mSearchs.add(new SearchEntity(0));
        mSearchs.add(new SearchEntity(1));
        mSearchMoreAdapter.notifyDataSetChanged();
    }

    /**
     * Fetches one page for the current trimmed text. A 200 response records mPageNo, tags and
     * appends rows, and updates lastPage and the empty views; other statuses and failures leave
     * the list unchanged, and every path stops the indicators.
     */
    private void initDateInfo(final int mPageNo) {
        startAnimantion();

        Map<String, String> map = new HashMap<>();
        map.put("pageNo", mPageNo + "");
        // Ten per page, matching the fewer-than-ten check that marks the last page.
        map.put("pageSize", "10");
        map.put("key", mSearch.getText().toString().trim());
        map.put("searchQA", "true");
        httpProxy.getAnswerSearch(map, new ResponsJsonObjectData<BaseQuestionEntity>() {
            @Override
            public void success(BaseQuestionEntity response) {
                cancelAnimation();
                if (response.getStatus() == 200) {
                    pageNo = mPageNo;
                    MineQuestionEntity mine = response.getData();
                    String last = mine.getLastPage();
                    // An empty or missing value keeps the previous lastPage; any text other than
                    // "true" in any letter case parses to false.
                    if (!StringUtils.isEmpty(last)) {
                        lastPage = Boolean.parseBoolean(last);
                    }

                    List<BaseRowEntity> rows = mine.getRows();
                    if (rows != null && rows.size() > 0) {
                        for (int i = 0; i < rows.size(); i++) {
                            // Rows without a title file path get type 1, rows with one get type 2.
                            if (StringUtils.isEmpty(rows.get(i).getTitleFilePath())) {
                                rows.get(i).setType(1);
                            } else {
                                rows.get(i).setType(2);

                                //加载第一张图片  去掉后面的数据
                                if(rows.get(i).getTitleFilePath().contains(",")){
                                    // Keeps only the first of comma-separated paths, e.g.
                                    // "a.jpg,b.jpg" becomes "a.jpg"; with an empty first part, as
                                    // in ",b.jpg", the path is left unchanged.
                                    String[] str = rows.get(i).getTitleFilePath().split(",");
                                    if(!StringUtils.isEmpty(str[0])){
                                        rows.get(i).setTitleFilePath(str[0]);
                                    }
                                }
                            }
                            mRowEntitys.add(rows.get(i));
                        }
                        // Example: a page of 7 rows is treated as the last page whatever the
                        // server says; a full page of 10 leaves the server's value, so a later
                        // load-more may come back empty.
                        if (rows.size() < 10) {         //数量小于每页条数就是最后一页
                            lastPage = true;
                        }
                        showNullView();
                    } else
                        showNullView();
                }
                // Runs for non-200 statuses too, so the refresh and load-more indicators always
                // stop.
                answerSearchAdapter.notifyDataSetChanged();
                mSmartRefreshLayout.finishLoadmore();
                mSmartRefreshLayout.finishRefresh();
            }

            @Override
            public void failure(String error) {
                cancelAnimation();
                mSmartRefreshLayout.finishLoadmore();
                mSmartRefreshLayout.finishRefresh();
            }
        });
    }

    /**
     * mSearchList shows mSearchs through mSearchMoreAdapter; mRecycleView inside the refresh
     * layout shows mRowEntitys, and its refresh and load-more events come back to this activity.
     */
    private void initRecycleView() {
        mSearchList.setLayoutManager(new LinearLayoutManager(this));
        mSearchMoreAdapter = new SearchMoreAdapter(this, mSearchs);
        mSearchList.setAdapter(mSearchMoreAdapter);
        mSearchMoreAdapter.setOnItemQuickClickListener(this);

        mSmartRefreshLayout.setOnRefreshLoadmoreListener(this);
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        answerSearchAdapter = new AnswerSearchAdapter(this, mRowEntitys);
        mRecycleView.setAdapter(answerSearchAdapter);
        answerSearchAdapter.setOnItemClickListener(this);
    }

    /**
     * 隐藏软键盘
     */
    public static void hideKeyboard(View v) {
        // The given view's window token picks the window whose keyboard closes; a missing input
        // service is skipped.
        InputMethodManager imm = ((InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    public void showNullView() {
        // With no rows, both the empty view and the no-more text show; otherwise the no-more text
        // shows and load-more is switched off only when lastPage is set.
        if (mRowEntitys.size() == 0) {
            mNullView.setVisibility(View.VISIBLE);
            mNoMoreView.setVisibility(View.VISIBLE);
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
     * 启动一个Animaiton动画
     */
    private void startAnimantion() {
        mAnimationRoot.setVisibility(View.VISIBLE);
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.no_data_style);
        mAnimationView.startAnimation(operatingAnim);
    }

    /**
     * 关闭Animation动画
     */
    private void cancelAnimation() {
        // Called from both response callbacks, so the overlay never outlives a request.
        mAnimationRoot.setVisibility(View.GONE);
        mAnimationView.clearAnimation();
    }

    //***************************************加载更多*************************************************

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // The page number advances once the request succeeds.
        initDateInfo(pageNo + 1);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        mRowEntitys.clear();
        answerSearchAdapter.notifyDataSetChanged();
        lastPage = false;
        mSmartRefreshLayout.setLoadmoreFinished(false);
        pageNo = 1;
        initDateInfo(1);
    }

    @Override
    public void onClickItem(int position) {
        // The position comes from answerSearchAdapter over this same list, and the row's id is
        // passed as a string.
        QuestionDetailActivity.getInstance(this, mRowEntitys.get(position).getId() + "");
    }

    @Override
    public void onClickQuickItem(int position) {
        startActivity(new Intent(this, AnswerDetailsActivity.class));
    }

    @Override
    public void onQuickQuestion() {
        // Applies the same login check as the quick-question case in click, for the entry reached
        // through SearchMoreAdapter.
        if (LoginKeyUtil.isLogin()) {
            CreateQuestionActivity.getInstance(this);
        } else {
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
        }
    }
}
