/*
 * Shows the answers to one question, one per ViewPager page, under a shared header that slides up
 * as the visible page's list scrolls, with a bottom bar to like, collect, share and comment on the
 * answer in view. Pages grow one at a time. After a page's detail arrives through checkNext, a new
 * fragment is appended if the user is on the last page and another answer exists. barRow holds the
 * like, comment and follow state of the page in view, and listRows keeps the rows of the other
 * pages in page order. On leaving, the rows go back to the caller as the result. Pages are reached
 * through the adapter's scroll-tab holders, indexed by page position.
 */
package com.galmera.dailynews.question;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ellalin.BaseUtils.CacheManager;
import com.ellalin.BaseUtils.DateUtil;
import com.ellalin.BaseUtils.FileUtil;
import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.BaseUtils.TDevice;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.BaseUtils.UiNavigateUtil;
import com.ellalin.BaseUtils.UriUtil;
import com.ellalin.http.HttpProxy;
import com.ellalin.http.ResponsJsonObjectData;
import com.ellalin.ui.BasicActivity;
import com.ellalin.widget.dialog.BottomDialog;
import com.ellalin.widget.like.BitmapProvider;
import com.ellalin.widget.like.SuperLikeLayout;
import com.galmera.dailynews.R;
import com.galmera.dailynews.content.CallUserActivity;
import com.galmera.dailynews.content.NewDetail;
import com.galmera.dailynews.entity.BaseNullEntity;
import com.galmera.dailynews.im.jiguang.chat.pickerimage.utils.StringUtil;
import com.galmera.dailynews.interfaces.HttpResponeInterface;
import com.galmera.dailynews.presenter.CommonPresenter;
import com.galmera.dailynews.question.adapter.SlidingAnswerAdapter;
import com.galmera.dailynews.question.fragment.AnswerDetailsFragment;
import com.galmera.dailynews.question.listener.ScrollTabListener;
import com.galmera.dailynews.question.widget.ViewPagerSlide;
import com.galmera.dailynews.ui.ydmain.BizEntity.NewComents;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.ContentBehavior;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.Rows;
import com.galmera.dailynews.ui.ydmain.NewDetailMultiItemEntity;
import com.galmera.dailynews.util.ReportActionUtils;
import com.galmera.dailynews.util.StringUtils;
import com.galmera.dailynews.util.UploadUtil;
import com.galmera.dailynews.view.CommentPopWindow;
import com.galmera.dailynews.view.MarqueeTextView;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as the ScrollTabListener its pages report to, as the CommentPopWindow.CommentCallBack for
 * the comment popup, and as the click listener for the title and bottom-bar buttons.
 */
public class AnswerDetailsActivity extends BasicActivity implements ScrollTabListener, View.OnClickListener, CommentPopWindow.CommentCallBack {
    private ConstraintLayout title_contain, title_contain1;
    private ImageView image_left, image_right;
    private LinearLayout mHeader, layout_comment;
    private ViewPagerSlide mViewPager;
    private List<Fragment> mFragments;
    private SlidingAnswerAdapter mAdapter;
    /**
     * Launch values read in onCreate, from saved state or the intent. id is the answer opened
     * first and is also used for share, collect and forward requests. pinlun, when non-empty,
     * makes setPinlunNum ask the current page to open its comments.
     */
    private String id, title, questionId, pinlun;
    /**
     * mHeaderHeight and mMinHeaderTranslation are only set after the header's first layout pass.
     * Until then they are 0, so anything that reads them must run after setupAdapter.
     */
    private int answer, mHeaderHeight, mMinHeaderTranslation, mNumFragments;
    /**
     * Index of the page last handled by onPageSelected. It is updated only at the end of that
     * handler, so the code there can compare the new page with the old one.
     */
    private int pagePosition = 0;
    private int mMinHeaderHeight;
    private TextView tv_question, tv_reply, tv_next, text_source, btn_follow;
    private TextView text_fans_volume;
    private TextView text_comment_volume;
    private int zanNum;
    private ImageView image_comment, image_zan;
    private ImageView image_share, image_collect;
    private BottomDialog bottomDialog;
    private CommentPopWindow popWindow;
    private EditText bottom_bar_edit_text;
    private View bottom_bar_editable_ex;
    private TextView btn_release;
    private SuperLikeLayout super_like_layout_comment;
    private BitmapProvider.Provider superLikeProvider;
    private MarqueeTextView textview_comment_desc;
    private CommonPresenter presenter;
    private PopupWindow mPopupWindow;
    /**
     * Rows of the pages not in view. Together with barRow they make one row per visited page, in
     * page order.
     */
    private List<Rows> listRows;
    /**
     * Row of the page in view. It starts as a placeholder whose counts are -1 and is filled in by
     * checkNext, refreshZan, setPinlunNum and isFollow.
     */
    private Rows barRow;
    /**
     * True while the page in view is still waiting for its detail. It blocks the Next button, and
     * its initial true value also keeps that button away from mFragments before setupAdapter has
     * created it.
     */
    private boolean isNext = true;
    /**
     * Detail last reported through checkNext. Share, collect, like and comment all read their
     * permission flags and ids from it.
     */
    private NewDetail newDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_details);
        // Saved state is preferred over the intent, so a recreated activity keeps the values
        // written in onSaveInstanceState under the same keys.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("title");
            id = savedInstanceState.getString("id");
            questionId = savedInstanceState.getString("questionId");
            pinlun = savedInstanceState.getString("pinlun");
            answer = savedInstanceState.getInt("answer", 0);
        } else {
            title = getIntent().getStringExtra("title");
            id = getIntent().getStringExtra("id");
            questionId = getIntent().getStringExtra("questionId");
            pinlun = getIntent().getStringExtra("pinlun");
            answer = getIntent().getIntExtra("answer", 0);
        }
        presenter = new CommonPresenter(this);
        listRows = new ArrayList<>();
        initView();
        setSwipeBackEnable(false);
    }

    private void initView() {
        // The like layout is looked up before initLike because initLike hands it its bitmap
        // provider.
        super_like_layout_comment = (SuperLikeLayout) findViewById(R.id.super_like_layout_comment);
        initLike();
        initDialog();
        image_left = (ImageView) findViewById(R.id.image_left);
        image_right = (ImageView) findViewById(R.id.image_right);
        image_share = (ImageView) findViewById(R.id.image_share);
        image_collect = (ImageView) findViewById(R.id.image_collect);
        image_comment = (ImageView) findViewById(R.id.image_comment);
        image_zan = (ImageView) findViewById(R.id.image_zan);
        mViewPager = findViewById(R.id.view_pager);
        layout_comment = findViewById(R.id.layout_comment);
        mHeader = findViewById(R.id.header);
        tv_question = findViewById(R.id.tv_question);
        tv_reply = findViewById(R.id.tv_reply);
        tv_next = findViewById(R.id.tv_next);
        text_source = findViewById(R.id.text_source);
        text_fans_volume = findViewById(R.id.text_fans_volume);
        btn_follow = findViewById(R.id.btn_follow);
        text_comment_volume = findViewById(R.id.text_comment_volume);
        textview_comment_desc = findViewById(R.id.textview_comment_desc);
        // The comment hint comes from a cached value and is reused as the hint of both comment
        // popups.
        textview_comment_desc.setText(CacheManager.getInstance().readNewByPageFlag("commentTips"));
        title_contain1 = findViewById(R.id.title_contain1);
        title_contain = findViewById(R.id.title_contain);
        image_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands every visited page's row back to the caller, the same way onBackPressed
                // does. The current row is appended last and barRow is cleared, so a second press
                // does not add it again.
                if (barRow != null) {
                    listRows.add(barRow);
                    barRow = null;
                    Intent intent = new Intent();
                    intent.putExtra("barRow", (Serializable) listRows);
                    setResult(QuestionDetailActivity.RESULT_ANSWER_OK, intent);
                }
                finish();
            }
        });
        // The header is measured and then read in a posted runnable. By the time that runnable
        // runs, the layout pass has given it a real height. Setting up the adapter waits for that
        // height because each fragment is created with mHeaderHeight.
        mHeader.measure(0, 0);
        mHeader.post(new Runnable() {
            @Override
            public void run() {
                mMinHeaderHeight = mHeader.getHeight();
                initValues();
                setupAdapter();
            }
        });
        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isNext stays true until checkNext reports the current page, so a quick second
                // tap cannot move past a page whose detail has not loaded.
                if (isNext) {
                    ToastUtil.show("请稍等...");
                    return;
                }
                // Only one page past the loaded ones exists, so being on the last index means
                // there is nothing further to move to.
                if (pagePosition == mFragments.size() - 1) {
                    ToastUtil.show("已经是最后一个回答");
                    return;
                }
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
            }
        });
        text_source.setText(title);
        // The answer count from the launch values is shown in both the collapsed and the expanded
        // title areas.
        text_fans_volume.setText(answer + "个回答");
        tv_question.setText(title);
        tv_reply.setText(answer + "个回答");
        btn_follow.setOnClickListener(this);
        image_right.setOnClickListener(this);
        image_share.setOnClickListener(this);
        image_collect.setOnClickListener(this);
        image_comment.setOnClickListener(this);
        image_zan.setOnClickListener(this);
        layout_comment.setOnClickListener(this);
    }

    private void initDialog() {
        // The bottom dialog and its views are built once and kept. Its release button goes through
        // checkComment(), which reads this dialog's EditText field.
        if (bottomDialog == null) {
            bottom_bar_editable_ex = LayoutInflater.from(this).inflate(R.layout.layout_content_bottom_editable, null, false);
            bottomDialog = new BottomDialog(this, true);
            bottomDialog.setContentView(bottom_bar_editable_ex);
            bottom_bar_edit_text = (EditText) bottom_bar_editable_ex.findViewById(R.id.edit_text);
            btn_release = (TextView) bottom_bar_editable_ex.findViewById(R.id.btn_release);
            btn_release.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    checkComment();
                }
            });
            bottomDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Closing the keyboard on dismiss covers every way the dialog can close, not
                    // only a successful send.
                    TDevice.closeKeyboard(bottom_bar_edit_text);
                }
            });
        }
    }

    private void initLike() {
        BitmapProvider.Builder builder = new BitmapProvider.Builder(this);
        // The like burst uses three image sets: emoji, the digits 0 to 9 in index order, and three
        // level words.
        builder.setDrawableArray(new int[]{R.mipmap.emoji_1, R.mipmap.emoji_2, R.mipmap.emoji_8, R.mipmap.emoji_10,
                R.mipmap.emoji_11, R.mipmap.emoji_18, R.mipmap.emoji_21, R.mipmap.emoji_24, R.mipmap.emoji_28});
        builder.setNumberDrawableArray(new int[]{R.mipmap.multi_digg_num_0, R.mipmap.multi_digg_num_1, R.mipmap.multi_digg_num_2,
                R.mipmap.multi_digg_num_3, R.mipmap.multi_digg_num_4, R.mipmap.multi_digg_num_5, R.mipmap.multi_digg_num_6,
                R.mipmap.multi_digg_num_7, R.mipmap.multi_digg_num_8, R.mipmap.multi_digg_num_9});
        builder.setLevelDrawableArray(new int[]{R.mipmap.multi_digg_word_level_1, R.mipmap.multi_digg_word_level_2,
                R.mipmap.multi_digg_word_level_3});
        superLikeProvider = builder.build();
        super_like_layout_comment.setProvider(superLikeProvider);
    }

    private void initValues() {
        // The header's measured height becomes both the page top padding passed to fragments and
        // the furthest it may slide. For a 300 px header, the translation can go from 0 down to
        // -300.
        mHeaderHeight = mMinHeaderHeight;
        mMinHeaderTranslation = -mMinHeaderHeight;
        // Starts with a single page. More pages are appended in checkNext as answers load.
        mNumFragments = 1;
    }

    private void setupAdapter() {
        mFragments = new ArrayList<>();
        for (int i = 0; i < mNumFragments; i++) {
            // The first fragment gets index 0, the header height, the opened answer id and a true
            // flag. Fragments appended later get false.
            mFragments.add(AnswerDetailsFragment.newInstance(i, mHeaderHeight, id, true));
        }
        mAdapter = new SlidingAnswerAdapter(getSupportFragmentManager(), mFragments);
        mViewPager.setAdapter(mAdapter);
        // If the first page is already registered with the adapter, it is told to load its data,
        // and a placeholder row for the opened answer is started. The -1 counts mark the row as
        // not yet filled by checkNext.
        ScrollTabListener fragment = mAdapter.getScrollTabHolders().valueAt(pagePosition);
        if (fragment != null) {
            fragment.checkNextData(true, "");
            barRow = new Rows();
            barRow.setFileType(NewDetailMultiItemEntity.BAR);
            barRow.setId(id);
            barRow.setAgreeCount(-1);
            barRow.setCommentNumber(-1);
        }
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                int current = mViewPager.getCurrentItem();
                // While a drag is in progress, the page coming into view is prepared. It is
                // position when moving back, since position is below the current item, and
                // position + 1 when moving forward. The prepared page gets the visible header
                // height, which is height plus translation: for a 300 px header at -120, 180 px.
                if (positionOffsetPixels > 0) {
                    SparseArrayCompat<ScrollTabListener> scrollTabHolders = mAdapter.getScrollTabHolders();
                    ScrollTabListener scrollTabListener;
                    if (position < current) {
                        scrollTabListener = scrollTabHolders.valueAt(position);
                    } else {
                        scrollTabListener = scrollTabHolders.valueAt(position + 1);
                    }
                    if (scrollTabListener != null) {
                        scrollTabListener.adjustScroll((int) (mHeader.getHeight() + mHeader.getTranslationY()), mHeader.getHeight());
                    }
                }
            }

            // The new page is aligned to the header. Then the row bookkeeping below runs, and then
            // the page is asked to check for a next answer.
            public void onPageSelected(int position) {
                SparseArrayCompat<ScrollTabListener> scrollTabHolders = mAdapter.getScrollTabHolders();
                if (scrollTabHolders == null) {
                    return;
                }
                ScrollTabListener currentHolder = scrollTabHolders.valueAt(position);
                if (currentHolder != null) {
                    currentHolder.adjustScroll((int) (mHeader.getHeight() + mHeader.getTranslationY()), mHeader.getHeight());
                    // The row of the page left goes back into listRows at its page index. The
                    // selected page then takes back its kept row, or a new placeholder starts for
                    // a page not seen before. Moving back also unlocks Next.
                    if (position != pagePosition && barRow != null) {
                        listRows.add(Math.min(pagePosition, listRows.size()), barRow);
                        barRow = null;
                    }
                    // Trace: on page 0 with row0, moving to 1 inserts row0 at 0, and since
                    // listRows holds only one row a new placeholder starts for page 1. Going back
                    // to 0 inserts row1 at 1 and removes row0 from index 0. Moving to 1 again
                    // inserts row0 at 0, giving [row0, row1], then takes row1 from index 1.
                    if (position > pagePosition) {
                        isNext = true;
                        if (listRows.size() > position) {
                            barRow = null;
                            barRow = listRows.get(position);
                            listRows.remove(position);
                        } else {
                            if (barRow != null) {
                                listRows.add(barRow);
                                barRow = null;
                            }
                            barRow = new Rows();
                            barRow.setFileType(NewDetailMultiItemEntity.BAR);
                            barRow.setAgreeCount(-1);
                            barRow.setCommentNumber(-1);
                        }
                    } else {
                        isNext = false;
                        // Only a move back restores a kept row. Reselecting the same page keeps
                        // barRow as it is and still unlocks Next.
                        if (position < pagePosition && listRows.size() > position) {
                            barRow = listRows.remove(position);
                        }
                    }
                    // The first page passes an empty string to checkNextData, as setupAdapter
                    // does, and every later page passes "1".
                    if (position < 1) {
                        currentHolder.checkNextData(true, "");
                    } else {
                        currentHolder.checkNextData(true, "1");
                    }

                }
                // The page index is updated only after the bookkeeping above, which compares
                // against the page that was left.
                pagePosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onListViewScroll(RecyclerView recyclerView, int position) {
        // Only the list of the page in view moves the header. Scroll reports from off-screen pages
        // are ignored.
        if (mViewPager.getCurrentItem() == position) {
            int scrollY = getScrollY(recyclerView);
            scrollHeader(scrollY);
        }
    }

    @Override
    public void onHeaderView(int headerHeight) {

    }

    @Override
    public void adjustScroll(int scrollHeight, int headerHeight) {

    }

    @Override
    public void setPinlun(NewComents.Rows row) {

    }

    @Override
    public void setPinlunNum(int num) {
        // Writes into barRow, so it relies on a row already being in place for the page in view. A
        // count of 0 or less hides the badge instead of showing 0.
        barRow.setCommentNumber(num);
        if (num > 0) {
            text_comment_volume.setText(num + "");
            text_comment_volume.setVisibility(View.VISIBLE);
        } else {
            text_comment_volume.setVisibility(View.GONE);
        }
        // When the activity was opened with a pinlun value, the current page is also asked to open
        // its comments.
        if (!StringUtils.isEmpty(pinlun)) {
            ScrollTabListener fragment = mAdapter.getScrollTabHolders().valueAt(pagePosition);
            fragment.setPinlunNum(0);
        }
    }

    @Override
    public void setZanNum(int num) {

    }

    @Override
    public void checkNextData(boolean isNext, String id) {

    }

    @Override
    public void checkNext(boolean isNext, String id, NewDetail newDetail) {
        this.newDetail = newDetail;
        this.isNext = false;
        refreshZan(newDetail);
        barRow.setId(id);
        if (newDetail.getData().getIsCollection() == 0) {
            image_collect.setSelected(false);
        } else {
            image_collect.setSelected(true);
        }
        // A page is appended only when the user is on the last one. This keeps at most one page
        // beyond the furthest visited.
        if (pagePosition == mFragments.size() - 1) {
            if (isNext) {
                mFragments.add(AnswerDetailsFragment.newInstance(mFragments.size(), mHeaderHeight, id, false));
                mAdapter.notifyDataSetChanged();
                ScrollTabListener fragment = mAdapter.getScrollTabHolders().valueAt(pagePosition);
                if (fragment != null) {
                    fragment.checkNextData(false, "");
                }
            } else {
                ToastUtil.show("已经是最后一个回答");
            }
        }
    }

    @Override
    public void picCallBack() {

    }

    @Override
    public void emojiCallBack() {

    }

    @Override
    public void showComment() {
        // A detail whose comment flag equals 1 blocks commenting. Without a loaded detail the
        // input popup still opens, and checkComment(String,String) asks the user to wait instead.
        if (newDetail != null && newDetail.getData() != null && newDetail.getData().getIsComment() == 1) {
            ToastUtil.show("抱歉，该文章不支持评论");
            return;
        }
        showInputPop(textview_comment_desc.getText().toString());
    }

    @Override
    public void isFollow(int isFollow) {
        // The follow state is kept on the current row so it reaches the caller with the other
        // rows.
        barRow.setFollowedByMe(isFollow);
    }

    private void scrollHeader(int scrollY) {
        // Once the list has scrolled past the header's bottom edge, title_contain is shown in
        // place of title_contain1.
        if (scrollY >= (mHeader.getTop() + mHeader.getHeight())) {
            title_contain.setVisibility(View.VISIBLE);
            title_contain1.setVisibility(View.INVISIBLE);
        } else {
            title_contain.setVisibility(View.INVISIBLE);
            title_contain1.setVisibility(View.VISIBLE);
        }
        // The slide is clamped at minus the header height. For a 300 px header, scrollY 120 gives
        // -120, and scrollY 500 gives -300.
        float newTranslationY = Math.max(-scrollY, mMinHeaderTranslation);
        mHeader.setTranslationY(newTranslationY);
    }

    /**
     * Estimates the list's scroll distance from its first visible child, assuming every row is as
     * tall as that child. Row 2 at top -40 with 200 px rows and a 300 px header gives 40 + 400 +
     * 300 = 740. An empty list, or a layout manager other than LinearLayoutManager, gives 0.
     */
    private int getScrollY(RecyclerView recyclerView) {
        View c = recyclerView.getChildAt(0);
        if (c == null) {
            return 0;
        }
        int firstVisiblePosition = 0;
        int top = c.getTop();
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            firstVisiblePosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        } else {
            return 0;
        }
        int headerHeight = 0;
        // The header height is added once the first row has scrolled out of view.
        if (firstVisiblePosition >= 1) {
            headerHeight = mHeaderHeight;
        }
        return -top + firstVisiblePosition * c.getHeight() + headerHeight;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_follow:
                if (!LoginKeyUtil.isLogin()) {
                    UiNavigateUtil.toastLoginActivity(this);
                    return;
                }
                // Following here opens the answer screen for the question, and requires a
                // logged-in user.
                AnswerQuesActivity.getInstance(this, questionId);
                break;
            case R.id.image_right:
                // Sharing needs a loaded detail whose share flag is not 1. After that the detail
                // must be published, or a different message is shown.
                if (newDetail != null) {
                    if (newDetail.getData().getIsShare() == 1) {
                        ToastUtil.show("抱歉，该内容不支持转发");
                        return;
                    }
                } else {
                    ToastUtil.show("抱歉，该内容不支持转发");
                    return;
                }
                if (this.newDetail.getData().getIsPublish() == 1) {
                    String summary = newDetail.getData().getContent();
                    if (TextUtils.isEmpty(summary)) {
                        summary = "";
                    } else {
                        summary = StringUtils.Html2Text(summary);
                        // Removes all whitespace from the HTML-stripped text, then cuts it to 50
                        // characters. For example, "Hello world\n foo" becomes "Helloworldfoo".
                        Pattern p = Pattern.compile("\\s*|\t|\r|\n");
                        Matcher m = p.matcher(summary);
                        summary = m.replaceAll("");
                        if (summary.length() > 50) {
                            summary = summary.substring(0, 50);
                        }
                    }
                    // The share image is picked in this order: video cover, first of the
                    // comma-separated title images, creator photo, then none. The video branch
                    // shares the detail's own title and full content rather than the short
                    // summary.
                    if (!TextUtils.isEmpty(newDetail.getData().getVideoCover())) {//视频
                        presenter.initSharedDlg(AnswerDetailsActivity.this, id, "1", newDetail.getData().getCreateUser() + "回答了" + newDetail.getData().getTitle()
                                , newDetail.getData().getContent(), UriUtil.checkUri(newDetail.getData().getVideoCover()),
                                String.format("http://h5.news.example/html/hotnews/code/QA.html?id=%s&answerId=%s", questionId, id, LoginKeyUtil.getBizUserId()));
                    } else if (!TextUtils.isEmpty(newDetail.getData().getTitleFilePath())) {//图片
                        // split drops trailing empty strings, so a value made only of commas gives
                        // an empty array and falls back to the share without an image.
                        String[] imgs = newDetail.getData().getTitleFilePath().split(",");
                        if (imgs.length > 0) {
                            presenter.initSharedDlg(AnswerDetailsActivity.this, id, "1"
                                    , newDetail.getData().getCreateUser() + "回答了" + title, summary, UriUtil.checkUri(imgs[0]), String.format("http://h5.news.example/html/hotnews/code/QA.html?id=%s&answerId=%s", questionId, id, LoginKeyUtil.getBizUserId()));
                        } else {
                            presenter.initSharedDlg(AnswerDetailsActivity.this, id, "1"
                                    , newDetail.getData().getCreateUser() + "回答了" + title, summary, String.format("http://h5.news.example/html/hotnews/code/QA.html?id=%s&answerId=%s", questionId, id, LoginKeyUtil.getBizUserId()));
                        }
                    } else if (!StringUtils.isEmpty(newDetail.getData().getCreateUserPhoto())) {//自己的头像
                        presenter.initSharedDlg(AnswerDetailsActivity.this, id, "1"
                                , newDetail.getData().getCreateUser() + "回答了" + title, summary, newDetail.getData().getCreateUserPhoto(), String.format("http://h5.news.example/html/hotnews/code/QA.html?id=%s&answerId=%s", questionId, id, LoginKeyUtil.getBizUserId()));
                    } else {
                        presenter.initSharedDlg(AnswerDetailsActivity.this, id, "1"
                                , newDetail.getData().getCreateUser() + "回答了" + title, summary, String.format("http://h5.news.example/html/hotnews/code/QA.html?id=%s&answerId=%s", questionId, id, LoginKeyUtil.getBizUserId()));
                    }
                } else {
                    ToastUtil.show("本文章不支持转发");
                }
                break;
            case R.id.image_share:
                // Same share flow as the right title button, started from the bottom bar.
                if (newDetail != null) {
                    if (newDetail.getData().getIsShare() == 1) {
                        ToastUtil.show("抱歉，该内容不支持转发");
                        return;
                    }
                } else {
                    ToastUtil.show("抱歉，该内容不支持转发");
                    return;
                }
                if (this.newDetail.getData().getIsPublish() == 1) {
                    String summary = newDetail.getData().getContent();
                    if (TextUtils.isEmpty(summary)) {
                        summary = "";
                    } else {
                        summary = StringUtils.Html2Text(summary);
                        Pattern p = Pattern.compile("\\s*|\t|\r|\n");
                        Matcher m = p.matcher(summary);
                        summary = m.replaceAll("");
                        if (summary.length() > 50) {
                            summary = summary.substring(0, 50);
                        }
                    }
                    if (!TextUtils.isEmpty(newDetail.getData().getVideoCover())) {//视频
                        presenter.initSharedDlg(AnswerDetailsActivity.this, id, "1", newDetail.getData().getCreateUser() + "回答了" + newDetail.getData().getTitle()
                                , newDetail.getData().getContent(), UriUtil.checkUri(newDetail.getData().getVideoCover()),
                                String.format("http://h5.news.example/html/hotnews/code/QA.html?id=%s&answerId=%s", questionId, id, LoginKeyUtil.getBizUserId()));
                    } else if (!TextUtils.isEmpty(newDetail.getData().getTitleFilePath())) {//图片
                        String[] imgs = newDetail.getData().getTitleFilePath().split(",");
                        if (imgs.length > 0) {
                            presenter.initSharedDlg(AnswerDetailsActivity.this, id, "1"
                                    , newDetail.getData().getCreateUser() + "回答了" + title, summary, UriUtil.checkUri(imgs[0]), String.format("http://h5.news.example/html/hotnews/code/QA.html?id=%s&answerId=%s", questionId, id, LoginKeyUtil.getBizUserId()));
                        } else {
                            presenter.initSharedDlg(AnswerDetailsActivity.this, id, "1"
                                    , newDetail.getData().getCreateUser() + "回答了" + title, summary, String.format("http://h5.news.example/html/hotnews/code/QA.html?id=%s&answerId=%s", questionId, id, LoginKeyUtil.getBizUserId()));
                        }
                    } else if (!StringUtils.isEmpty(newDetail.getData().getCreateUserPhoto())) {//自己的头像
                        presenter.initSharedDlg(AnswerDetailsActivity.this, id, "1"
                                , newDetail.getData().getCreateUser() + "回答了" + title, summary, newDetail.getData().getCreateUserPhoto(), String.format("http://h5.news.example/html/hotnews/code/QA.html?id=%s&answerId=%s", questionId, id, LoginKeyUtil.getBizUserId()));
                    } else {
                        presenter.initSharedDlg(AnswerDetailsActivity.this, id, "1"
                                , newDetail.getData().getCreateUser() + "回答了" + title, summary, String.format("http://h5.news.example/html/hotnews/code/QA.html?id=%s&answerId=%s", questionId, id, LoginKeyUtil.getBizUserId()));
                    }
                } else {
                    ToastUtil.show("本文章不支持转发");
                }
                break;
            case R.id.image_collect:
                // A collection flag of 1 on the detail blocks collecting. Nothing happens until a
                // detail has loaded.
                if (newDetail != null && newDetail.getData() != null && newDetail.getData().getIsConnection() == 1) {
                    ToastUtil.show("抱歉，该文章不支持收藏");
                    return;
                }
                if (!LoginKeyUtil.isLogin()) {
                    UiNavigateUtil.toastLoginActivity(this);
                    return;
                }
                if (newDetail != null && newDetail.getData() != null) {
                    // The local flag and icon flip right away, before the server answers, so a
                    // second tap sends the opposite request.
                    if (newDetail.getData().getIsCollection() == 0) {
                        collectNews(id);
                        newDetail.getData().setIsCollection(1);
                        image_collect.setSelected(true);
                        ReportActionUtils.reportNewDetail("", questionId, id, "收藏");
                        showCollectPop(true);
                    } else {
                        unCollectNews(id);
                        newDetail.getData().setIsCollection(0);
                        image_collect.setSelected(false);
                        ReportActionUtils.reportNewDetail("", questionId, id, "取消收藏");
                        showCollectPop(false);
                    }
                }
                break;
            case R.id.image_comment:
                // Asks the page in view to open its comments, the same call setPinlunNum makes
                // when pinlun is set.
                ScrollTabListener fragment = mAdapter.getScrollTabHolders().valueAt(pagePosition);
                fragment.setPinlunNum(0);
                break;
            case R.id.image_zan:
                // An agree flag of 1 blocks liking. The burst is anchored at the comment icon,
                // which is passed to zanClick.
                if (newDetail != null && newDetail.getData() != null && newDetail.getData().getIsAgree() == 1) {
                    ToastUtil.show("抱歉，该文章不支持点赞");
                    return;
                }
                if (!LoginKeyUtil.isLogin()) {
                    UiNavigateUtil.toastLoginActivity(this);
                    return;
                }
                zanClick(image_comment);
                break;
            case R.id.layout_comment:
                if (newDetail != null && newDetail.getData() != null && newDetail.getData().getIsComment() == 1) {
                    ToastUtil.show("抱歉，该文章不支持评论");
                    return;
                }
                // A new popup is built on each tap and kept in popWindow, so onActivityResult can
                // forward results, such as the picked user, to the one showing.
                popWindow = new CommentPopWindow(this, textview_comment_desc.getText().toString(), layout_comment);
                popWindow.setCommentCallBack(this);
                popWindow.showPop(layout_comment);
                break;
        }
    }

    /**
     * Opens a full-screen, focusable input popup with its own EditText, separate from the bottom
     * dialog's field. Tapping update_view closes it without sending.
     */
    private void showInputPop(String hint) {
        TDevice.showSoftKeyboard(findViewById(R.id.layout_comment));
        View view = LayoutInflater.from(this).inflate(R.layout.popupwindow_input, null);
        mPopupWindow = new PopupWindow(view, ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setContentView(view);
        View updateView = view.findViewById(R.id.update_view);
        final EditText bottom_bar_edit_text = (EditText) view.findViewById(R.id.edit_text);
        bottom_bar_edit_text.setHint(hint);
        TextView btn_release = (TextView) view.findViewById(R.id.btn_release);
        btn_release.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TDevice.showSoftKeyboard(findViewById(R.id.layout_comment));
            }
        });
        updateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        // Release sends the trimmed text with no image and closes the popup at once, without
        // waiting for the request.
        btn_release.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkComment("", bottom_bar_edit_text.getText().toString().trim());
                mPopupWindow.dismiss();
            }
        });
        mPopupWindow.showAtLocation((View) findViewById(R.id.layout_comment), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Used by the bottom dialog. A missing user name, or the literal text "null", sends the user
     * to their profile before any comment is allowed.
     */
    private void checkComment() {
        if (!LoginKeyUtil.isLogin()) {
            UiNavigateUtil.toastLoginActivity(this);
            return;
        }
        if (TextUtils.isEmpty(LoginKeyUtil.getUserName()) || "null".equals(LoginKeyUtil.getUserName())) {
            ToastUtil.show("亲，请先设置您的用户名哟~");
            UiNavigateUtil.startProfileActivity(this);
            return;
        }
        if (bottom_bar_edit_text != null) {
            String s = bottom_bar_edit_text.getText().toString().trim();
            if (TextUtils.isEmpty(s)) {
                ToastUtil.show("评论点什么呢？");
                return;
            }
            // The comment is sent against the loaded detail's id, not the activity's id. The
            // dialog is closed only on success.
            presenter.sendComment(newDetail.getData().getId(), s, "", new HttpResponeInterface() {
                @Override
                public void success() {
                    dismissBottomDialog();
                }
            });
        }
    }

    /**
     * Used by the input popup and the forward flow. Unlike the dialog version, it waits for a
     * loaded detail and, on success, shows the new comment on the page at once.
     */
    private void checkComment(final String url, final String comment) {
        if (!LoginKeyUtil.isLogin()) {
            UiNavigateUtil.toastLoginActivity(this);
            return;
        }
        if (TextUtils.isEmpty(LoginKeyUtil.getUserName()) || "null".equals(LoginKeyUtil.getUserName())) {
            ToastUtil.show("亲，请先设置您的用户名哟~");
            UiNavigateUtil.startProfileActivity(this);
            return;
        }
        if (TextUtils.isEmpty(comment)) {
            ToastUtil.show("评论点什么呢？");
            return;
        }
        if (newDetail == null || newDetail.getData() == null) {
            ToastUtil.show("请稍等...");
            return;
        }
        presenter.sendComment(newDetail.getData().getId(), comment, url, new HttpResponeInterface() {
            @Override
            public void success() {
                dismissBottomDialog();
                // The new comment is built locally from the login data and the current time, so it
                // can appear without reloading the list.
                NewComents.Rows rows = new NewComents.Rows();
                rows.setUserName(LoginKeyUtil.getUserName());
                rows.setUserIdentifyInfo(LoginKeyUtil.getLoginUserIdentifyInfo());
                rows.setUserPortrait(LoginKeyUtil.getUserPhoto());
                rows.setCommentContent(comment);
                rows.setCommentDate(DateUtil.getCurrent2());
                rows.setTitleFilePath(url);
                // The page is looked up when the response arrives, using the page in view at that
                // moment.
                ScrollTabListener fragment = mAdapter.getScrollTabHolders().valueAt(pagePosition);
                fragment.setPinlun(rows);
            }
        });
    }

    /**
     * Closes the keyboard before the dialog so the keyboard is not left open over the screen.
     */
    public void dismissBottomDialog() {
        TDevice.closeKeyboard(bottom_bar_edit_text);
        bottomDialog.dismiss();
    }

    private void refreshZan(NewDetail newDetail) {
        // Copies the server's like state into the current row. A detail with no behaviour data
        // counts as 0 likes.
        barRow.setIsAgreeByMe(newDetail.getData().getIsAgreeByMe());
        ContentBehavior contentBehavior = newDetail.getData().getContentBehavior();
        if (contentBehavior != null) {
            barRow.setAgreeCount(contentBehavior.getAgreeWithCount());
        } else {
            barRow.setAgreeCount(0);
        }
        if (barRow.getIsAgreeByMe() == 1) {
            image_zan.setSelected(true);
        } else {
            image_zan.setSelected(false);
        }
    }

    private void zanClick(View view) {
        // While a burst is still playing, further taps only add more animation and send no
        // request.
        if (super_like_layout_comment.hasAnimation()) {
            anaimateZan(view);
        } else {
            if (newDetail == null || newDetail.getData() == null) {
                ToastUtil.show("请稍等...");
                return;
            }
            // The toggle request is sent first, and the row is then updated without waiting for
            // the reply.
            presenter.clickZan(newDetail.getData().getId(), "1");
            if (barRow.getIsAgreeByMe() == 1) {
                int agreeCount = 0;
                // Unliking subtracts one but never goes below 0. A count of 5 becomes 4, and a
                // count of 0 stays 0.
                if (barRow.getAgreeCount() - 1 != -1) {
                    agreeCount = barRow.getAgreeCount() - 1;
                }
                barRow.setAgreeCount(agreeCount);
                barRow.setIsAgreeByMe(0);
                image_zan.setSelected(false);
                zanNum = agreeCount;
            } else {
                anaimateZan(view);
                barRow.setAgreeCount(barRow.getAgreeCount() + 1);
                barRow.setIsAgreeByMe(1);
                image_zan.setSelected(true);
                zanNum = barRow.getAgreeCount();
            }
            // The page in view is given the new count so its own display matches the bottom bar.
            ScrollTabListener fragment = mAdapter.getScrollTabHolders().valueAt(pagePosition);
            fragment.setZanNum(zanNum);
        }
    }

    private void anaimateZan(View view) {
        View parentView = (View) view.getParent();
        // The burst starts at the horizontal centre of the view's top edge, in its parent's
        // parent's coordinates. A parent at x 0 and a view at x 600, 80 px wide, give x 640.
        float x = parentView.getX() + view.getX() + view.getWidth() * 0.5f;
        float y = parentView.getY() + view.getY();
        super_like_layout_comment.launch((int) x, (int) y);
    }

    private void collectNews(String id) {
        // Login is checked again here even though the collect click already checked it.
        if (!LoginKeyUtil.isLogin()) {
            UiNavigateUtil.toastLoginActivity(this);
            return;
        }
        presenter.collectNews(id);
    }

    private void unCollectNews(String id) {
        if (!LoginKeyUtil.isLogin()) {
            UiNavigateUtil.toastLoginActivity(this);
            return;
        }
        presenter.unCollectNews(id);
    }

    private void showCollectPop(boolean isCollect) {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_collection, null);
        // Full-screen confirmation shown under the collect icon and dismissed by a posted runnable
        // after 2000 ms.
        final PopupWindow popCol = new PopupWindow(view, ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT, true);
        popCol.setContentView(view);
        TextView tv_collection = (TextView) view.findViewById(R.id.tv_collection);
        if (isCollect) {
            tv_collection.setText("收藏成功");
        } else {
            tv_collection.setText("取消收藏");
        }
        popCol.showAsDropDown(image_collect);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                popCol.dismiss();
            }
        }, 2000);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed finishes the activity, so the caller
        // receives every visited page's row.
        if (barRow != null) {
            listRows.add(barRow);
            barRow = null;
            Intent intent = new Intent();
            intent.putExtra("barRow", (Serializable) listRows);
            setResult(QuestionDetailActivity.RESULT_ANSWER_OK, intent);
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the launch values are saved. The rows and the page position are not written here,
        // so onCreate starts them fresh.
        outState.putString("title", title);
        outState.putString("id", id);
        outState.putString("questionId", questionId);
        outState.putString("pinlun", pinlun);
        outState.putInt("answer", answer);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void sendCallBack(String comment, boolean isSelect, Uri uri) {
        // The popup reports the text, whether to forward as well, and an optional picked image.
        // All of these go to commitForwardFinal.
        commitForwardFinal(comment, uri, isSelect);
    }

    @Override
    public void callCallBack() {
        Intent intent = new Intent(this, CallUserActivity.class);
        // Request code 1100 comes back through onActivityResult, which hands it to the comment
        // popup.
        startActivityForResult(intent, 1100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the last comment popup, if one was ever opened.
        if (popWindow != null) {
            popWindow.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void commitForwardFinal(final String comment, Uri uri, final boolean isSelect) {
        // With an image, the file is uploaded first and its returned path is used for both the
        // forward and the comment. Without an image, both use an empty path.
        if (uri != null) {
            HashMap<String, File> map = new HashMap<>();
            String path = FileUtil.getRealPathFromUri(AnswerDetailsActivity.this, uri);
            File file = new File(path);
            // The file goes into the upload map only if it exists on disk.
            if (file.exists()) {
                map.put("file", file);
            }
            UploadUtil util = new UploadUtil(AnswerDetailsActivity.this);
            util.getPicPath(map, new UploadUtil.PathCallBack() {
                @Override
                public void success(String path) {
                    // When forwarding is selected, the forward request is sent first, then the
                    // comment. Both use the uploaded path.
                    if (isSelect) {
                        commitForward(path, comment);
                        checkComment(path, comment);
                    } else {
                        checkComment(path, comment);
                    }
                }

                @Override
                public void failure(String message) {
                    // A failed upload sends neither the forward nor the comment.
                    ToastUtil.show("失败!");
                }
            });
        } else {
            if (isSelect) {
                commitForward("", comment);
                checkComment("", comment);
            } else {
                checkComment("", comment);
            }
        }
    }

    private void commitForward(String filePath, String comment) {
        // The forward targets the activity's id. filePath is added only when an image was
        // uploaded, and contentStyle is fixed at "6003".
        HashMap<String, String> map = new HashMap<>();
        map.put("contentId", "" + id);
        map.put("comment", comment);
        if (!StringUtil.isEmpty(filePath)) {
            map.put("filePath", filePath);
        }
        map.put("contentStyle", "6003");
        Log.i("follow", "contentId = " + id);
        Log.i("follow", "comment = " + comment);
        Log.i("follow", "filePath = " + filePath);
        Log.i("follow", "contentStyle = " + "6003");
        HttpProxy httpProxy = new HttpProxy();
        httpProxy.commitForward(map, new ResponsJsonObjectData<BaseNullEntity>() {
            @Override
            public void success(BaseNullEntity entity) {
                // The request counts as a success only when the response status is 200. Any other
                // status shows the server's message.
                if (entity.getStatus() == 200) {
                    ToastUtil.show("转发成功!");
                } else {
                    ToastUtil.show(entity.getMessage());
                }
            }

            @Override
            public void failure(String message) {
                ToastUtil.show("网络不给力!");
            }
        });
    }

}
