/*
 * Shows a forward screen for one piece of content: a header with the content title and first cover
 * image, a list of the users already in the forward chain, and an edit box with an emoji panel for
 * writing a comment and @-mentioning others. onCreate binds the views and builds the emoji panel.
 * It then fills mEntitysAll from Common's relay user list and shows at most three of those users
 * until the list is expanded. Publishing reads the typed text and mention spans from MsgEditText,
 * HTML-encodes the comment, wraps each mentioned name in a link tag that calls
 * androidIntent.intentAuthorInfo, and posts it with the relay users as JSON through
 * httpProxy.commitForward. Users picked in CallUserActivity come back through onActivityResult as
 * new mention spans.
 */
package com.galmera.dailynews.content;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.ellalin.BaseUtils.GlideUtil;
import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.http.ResponsJsonObjectData;
import com.ellalin.ui.BasicActivity;
import com.sj.emoji.EmojiBean;
import com.galmera.dailynews.App;
import com.galmera.dailynews.R;
import com.galmera.dailynews.content.entity.ForwardCommitEntity;
import com.galmera.dailynews.entity.BaseNullEntity;
import com.galmera.dailynews.follow.Common;
import com.galmera.dailynews.im.jiguang.chat.model.Constants;
import com.galmera.dailynews.im.jiguang.chat.pickerimage.utils.StringUtil;
import com.galmera.dailynews.im.jiguang.chat.utils.SimpleCommonUtils;
import com.galmera.dailynews.im.jiguang.chat.utils.keyboard.adpater.PageSetAdapter;
import com.galmera.dailynews.im.jiguang.chat.utils.keyboard.data.EmoticonEntity;
import com.galmera.dailynews.im.jiguang.chat.utils.keyboard.data.PageSetEntity;
import com.galmera.dailynews.im.jiguang.chat.utils.keyboard.interfaces.EmoticonClickListener;
import com.galmera.dailynews.im.jiguang.chat.utils.keyboard.widget.EmoticonsFuncView;
import com.galmera.dailynews.im.jiguang.chat.utils.keyboard.widget.EmoticonsIndicatorView;
import com.galmera.dailynews.im.jiguang.chat.utils.keyboard.widget.EmoticonsToolBarView;
import com.galmera.dailynews.im.jiguang.chat.utils.keyboard.widget.FuncLayout;
import com.galmera.dailynews.ui.ydmain.BizEntity.RelayUserList;
import com.galmera.dailynews.util.EditPicUtil;
import com.galmera.dailynews.util.SoftKeyBoardListener;
import com.galmera.dailynews.util.StringUtils;
import com.galmera.dailynews.view.MsgEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @Description:转发页面
 */
public class ForwardActivity extends BasicActivity implements ForwardEditAdapter.ClickDelete,
        FuncLayout.OnFuncChangeListener, EmoticonsFuncView.OnEmoticonsPageViewListener, EmoticonsToolBarView.OnToolBarItemClickListener {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.mBottomView)
    RelativeLayout mBottomView;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.mCover)
    ImageView mCover;
    @BindView(R.id.mEmoji)
    ImageView mEmoji;
    @BindView(R.id.mCall)
    ImageView mCall;
    /**
     * Holds both the typed comment and the @ spans whose names and ids releaseInfo reads back.
     */
    @BindView(R.id.mEditText)
    MsgEditText mEditText;
    protected LayoutInflater mInflater;
    /**
     * Hosts the emoji keyboard under key FUNC_TYPE_EMOTION; the emoji and edit-box clicks show and
     * hide it.
     */
    @BindView(R.id.mLyKvml)
    FuncLayout mLyKvml;
    protected EmoticonsFuncView mEmoticonsFuncView;
    protected EmoticonsIndicatorView mEmoticonsIndicatorView;
    protected EmoticonsToolBarView mEmoticonsToolBarView;
    /**
     * Used as the request code for CallUserActivity and matched again in onActivityResult, not as
     * a result code.
     */
    public static final int RESULT_CODE = 1100;
    private ForwardEditAdapter mAdapter;
    /**
     * Full relay chain. Only mEntitys, the shown subset, is given to the adapter, so changes to
     * this list appear only after initRecycleData rebuilds the subset.
     */
    private List<EditPicUtil.Entity> mEntitysAll = new ArrayList<>();
    private List<EditPicUtil.Entity> mEntitys = new ArrayList<>();
    @BindView(R.id.mExpendView)
    TextView mExpendView;
    private String contentId = "";
    private String coverImage = "";
    private String title = "";
    public static final int FUNC_TYPE_EMOTION = -1;
    public static final int FUNC_TYPE_APPPS = -2;
    /**
     * True while the emoji panel is open; decides whether an emoji-button click opens or closes
     * it.
     */
    private boolean isClick;
    /**
     * Prefix handed to MsgEditText whenever mention spans are added.
     */
    private static final String MASK_STR = "@";
    /**
     * Display modes for initRecycleData: every entry, or only the first three.
     */
    private static final int TYPE_EXPEND = 1001;
    private static final int TYPE_RELEAS = 1002;

    /**
     * Starts this screen; the three extra keys must match those read in onCreate and initView.
     */
    public static void getInstance(Context context, String contentId, String coverImage, String title) {
        Intent intent = new Intent(context, ForwardActivity.class);
        intent.putExtra("contentId", contentId);
        intent.putExtra("coverImage", coverImage);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * One handler for all seven clickable views; the binding class routes each click here, and the
     * view id picks the branch.
     */
    @OnClick({R.id.rl_back, R.id.rl_right, R.id.mEditText, R.id.mExpendView, R.id.mEmoji, R.id.mSoftKey, R.id.mCall})
    void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.rl_back://返回上页
                finish();
                break;
            case R.id.rl_right://发布
                releaseInfo();
                break;
            case R.id.mSoftKey:
                toggleSoftInput(view);
                break;
            case R.id.mCall:
                // Mentioning requires a login; otherwise a toast asks the user to log in and no
                // picker opens.
                if (LoginKeyUtil.isLogin())
                    startActivityForResult(new Intent(this, CallUserActivity.class), RESULT_CODE);
                else
                    ToastUtil.show("请登录！");
                break;
            case R.id.mExpendView:
                // The label holds the state: '展开' (expand) means the list is collapsed, so a click
                // shows every entry and switches the label to '收起' (collapse).
                if (mExpendView.getText().equals("展开")) {
                    mExpendView.setText("收起");
                    initRecycleData(TYPE_EXPEND);
                } else {
                    mExpendView.setText("展开");
                    initRecycleData(TYPE_RELEAS);
                }
                break;
            case R.id.mEditText:
                // Tapping the text box closes the emoji panel so it and the system keyboard don't
                // both show, and it resets the emoji icon.
                isClick = false;
                mLyKvml.setVisibility(View.GONE);
                mEmoji.setImageResource(R.mipmap.ic_smile_black);
                break;
            case R.id.mEmoji:
                if (isClick) {
                    isClick = false;
                    mLyKvml.setVisibility(View.GONE);
                    mEmoji.setImageResource(R.mipmap.ic_smile_black);
                } else {
                    isClick = true;
                    mLyKvml.setVisibility(View.VISIBLE);
                    mEmoji.setImageResource(R.drawable.btn_voice_or_text_keyboard);
                    // Sets the panel height first, then lets FuncLayout switch panels with
                    // mEditText as the related input view.
                    toggleFuncView(FUNC_TYPE_EMOTION);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forward);
        setSwipeBackEnable(false);
        ButterKnife.bind(this);
        // mInflater must exist before initEmoticonFuncView, which inflates the panel layout
        // through it.
        mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentId = getIntent().getStringExtra("contentId");
        initEmoticonFuncView();
        // Needs the views found by initEmoticonFuncView. The listener is a field, so it is already
        // initialised before onCreate runs.
        setAdapter(SimpleCommonUtils.getCommonAdapter1(this, emoticonClickListener));
        initView();
        initBottomView();
        // Creates mAdapter, so it must come before initRecycleData, which notifies that adapter.
        initRecycleView();
        initRecycleData(TYPE_RELEAS);
    }

    /**
     * 展开时显示全部转发用户，收起时最多显示前三个
     */
    private void initRecycleData(int type) {
        // The toggle is shown only when there are more than three entries: with 3 entries it is
        // hidden, with 4 it appears.
        if (mEntitysAll.size() <= 3) {
            mExpendView.setVisibility(View.GONE);
        } else {
            mExpendView.setVisibility(View.VISIBLE);
        }
        mEntitys.clear();
        if (type == TYPE_EXPEND) {
            mEntitys.addAll(mEntitysAll);
        } else {
            // Collapsed mode: with 5 entries only indexes 0 to 2 are shown; with 2 entries both
            // are shown.
            if (mEntitysAll.size() >= 3) {
                mEntitys.add(mEntitysAll.get(0));
                mEntitys.add(mEntitysAll.get(1));
                mEntitys.add(mEntitysAll.get(2));
            } else {
                mEntitys.addAll(mEntitysAll);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    private void initRecycleView() {
        // Each relay user becomes both a list row and an @ span in the text box.
        List<RelayUserList> user_list = Common.getUser_list();
        if(user_list.size()>0){
            // Adding the spans is posted to the edit box's queue, so it runs after the current UI
            // work rather than inside onCreate.
            mEditText.post(new Runnable() {
                @Override
                public void run() {
                    mEditText.addAtSpanString(MASK_STR, Common.getUser_list());
                }
            });
            for (int i = 0; i < user_list.size(); i++) {
                String userName = user_list.get(i).getNickName();
                String userId=user_list.get(i).getId();
                String userContent=user_list.get(i).getRelayComment();
                String filepath = user_list.get(i).getRelayFilePath();
                String relayid=user_list.get(i).getRelayId();
                mEntitysAll.add(new EditPicUtil.Entity(userName, userId, filepath, userContent, relayid));
            }
        }
        mAdapter = new ForwardEditAdapter(this, mEntitys);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnDeleteListener(this);
    }

    private void initView() {
        tv_title.setText("转发");
        coverImage = getIntent().getStringExtra("coverImage");
        title = getIntent().getStringExtra("title");
        mTitle.setText(title);
        // Without a cover, the logged-in user's photo is shown. Otherwise the value is split on
        // commas and only the first image is loaded.
        if (StringUtil.isEmpty(coverImage)) {
            GlideUtil.with(LoginKeyUtil.getUserPhoto(), mCover);
        } else {
            String[] imgs = coverImage.split(",");
            if (imgs.length > 0) {
                GlideUtil.with(imgs[0], mCover);
            }
        }
    }

    private void initBottomView() {
        // Original bottom padding, captured once and reused for every side, so repeated show and
        // hide events don't stack the keyboard height.
        final int padding = mBottomView.getPaddingBottom();
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                mBottomView.setPadding(padding, padding, padding, padding + height);
            }

            @Override
            public void keyBoardHide(int height) {
                mBottomView.setPadding(padding, padding, padding, padding);
            }
        });
    }

    private void releaseInfo() {
        // Shows the progress indicator; both network callbacks call cancel to dismiss it.
        show(this);
        String names = mEditText.getUserNameString();
        String comment = mEditText.getText().toString();
        String userid = mEditText.getUserIdString();
        Log.e("commentnames", names);
        Log.e("commentnames", comment);
        Log.e("commentnames", userid);
        // Keeps only the text before the first "//@" when there are more pieces than relay users;
        // otherwise the comment is dropped. For example, "nice//@A//@B" with two users splits into
        // three pieces, and 3 > 2 keeps "nice". With no users and no separator, 1 > 0 keeps the
        // whole text.
        if ((comment.split("//@")).length > Common.getUser_list().size()) {
            comment = comment.split("//@")[0];
        } else comment = "";
        // Encoding happens before linking, so names are searched for in their encoded form and the
        // inserted tags themselves are not encoded.
        comment = TextUtils.htmlEncode(comment);
        if (!StringUtils.isEmpty(names)) {
            // Both strings come from the same spans as comma-joined lists, so index i of each
            // array refers to the same user.
            String[] nameArr = names.split(",");
            String[] idArr = userid.split(",");
            StringBuilder linkedNames = new StringBuilder();
            for (int i = 0; i < nameArr.length; i++) {
                String encodedName = TextUtils.htmlEncode(nameArr[i]);
                // A name is linked only if it appears in the comment and is not already in the
                // running comma-joined list of linked names.
                if (comment.contains(encodedName)
                        && (StringUtils.isEmpty(linkedNames.toString()) || !linkedNames.toString().contains(nameArr[i]))
                        ) {
                    linkedNames.append(nameArr[i]);
                    linkedNames.append(",");
                    String encodedId = TextUtils.htmlEncode(idArr[i]);
                    // Inside the onclick handler, values are escaped for a JavaScript string; the
                    // id attribute and the visible text use HTML encoding instead.
                    String jsId = escapeJsString(idArr[i]);
                    // Drops the first and last characters of the span name before escaping it.
                    String jsName = escapeJsString(nameArr[i].substring(1, nameArr[i].length() - 1));
                    // replace swaps every occurrence of the encoded name for the same anchor tag.
                    comment = comment.replace(encodedName, "<a id='" + encodedId + "' onclick=\"androidIntent.intentAuthorInfo('"+jsId+"','"+jsName+"')\">" + encodedName + "</a>");
                    Log.e("comment", comment);
                }
            }
        }
        // An empty comment becomes the fixed text "转发了" (forwarded).
        if (StringUtils.isEmpty(comment)) {
            comment = "转发了";
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("contentId", contentId);
        params.put("comment", comment);
        params.put("filePath", "");
        params.put("contentStyle", Common.getContentStyle() + "");
        List<ForwardCommitEntity> relayUsers = new ArrayList<>();
        List<EditPicUtil.Entity> list = new ArrayList<>();
        // relayUsers is sent only when the chain is non-empty. The "" + concatenation turns a null
        // getter result into the text "null".
        if (mEntitysAll.size() > 0) {
            for (EditPicUtil.Entity userBean : mEntitysAll) {
                relayUsers.add(new ForwardCommitEntity("" + userBean.getUserId(), "" + userBean.getUserName(), "" + userBean.getContent(), "" + userBean.getTitleFilePath(), "" + userBean.getRelayId()));
            }
            String json = new Gson().toJson(relayUsers);
            params.put("relayUsers", json.trim());
            Log.i("follow", "relayUsers = " + json.trim());
        }
        Log.i("follow", "contentId = " + contentId);
        Log.i("follow", "comment = " + comment);
        Log.i("follow", "filePath = ");
        Log.i("follow", "contentStyle = " + Common.getContentStyle());
        // Status 200 shows a success toast and closes the screen. Any other status shows the
        // server's message and keeps the screen open.
        httpProxy.commitForward(params, new ResponsJsonObjectData<BaseNullEntity>() {
            @Override
            public void success(BaseNullEntity bean) {
                ForwardActivity.this.cancel();
                switch (bean.getStatus()) {
                    case 200:
                        ToastUtil.show("转发成功!");
                        ForwardActivity.this.finish();
                        break;
                    default:
                        ToastUtil.show(bean.getMessage());
                        break;
                }
            }

            @Override
            public void failure(String error) {
                ForwardActivity.this.cancel();
                ToastUtil.show("网络不给力!");
            }
        });
    }

    private static String escapeJsString(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (Character.isLetterOrDigit(c) || c == ' ' || c == '_' || c == '-' || c == '.') {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only when the input method is active and a focused view exists and is
        // attached to a window.
        if (imm.isActive() && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 切换系统键盘
     */
    public static void toggleSoftInput(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // With flags 0, this shows the keyboard if it is hidden and hides it if it is shown.
            imm.toggleSoftInput(0, 0);
        }
    }

    @Override
    public void clickDelete(int pos) {
        // Removes the row at the same index from both lists, then rebuilds the shown list from the
        // full one in the current mode; the label '展开' means collapsed.
        mEntitysAll.remove(pos);
        mEntitys.remove(pos);
        mAdapter.notifyItemRemoved(pos);
        initRecycleData(mExpendView.getText().equals("展开") ? TYPE_RELEAS : TYPE_EXPEND);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the mention picker that carry data are used, and a blank name adds no
        // span.
        if (requestCode == RESULT_CODE && data != null) {
            String userId = data.getStringExtra("userId");
            String userName = data.getStringExtra("name");
            if (!StringUtils.isEmpty(userName)) {
                mEditText.addAtSpan(MASK_STR, userName, userId);
            }
        }
    }

    /**
     * 初始化表情控件
     */
    protected void initEmoticonFuncView() {
        // Registers the inflated panel under FUNC_TYPE_EMOTION and keeps its three child views, so
        // the page, indicator and toolbar callbacks below can reach them.
        View inflate = inflateFunc();
        mLyKvml.addFuncView(FUNC_TYPE_EMOTION, inflate);
        mEmoticonsFuncView = ((EmoticonsFuncView) inflate.findViewById(R.id.view_epv));
        mEmoticonsIndicatorView = ((EmoticonsIndicatorView) inflate.findViewById(R.id.view_eiv));
        mEmoticonsToolBarView = ((EmoticonsToolBarView) inflate.findViewById(R.id.view_etv));
        mEmoticonsFuncView.setOnIndicatorListener(this);
        mEmoticonsToolBarView.setOnToolBarItemClickListener(this);
        mLyKvml.setOnFuncChangeListener(this);
    }

    /**
     * 加载表情视图
     */
    protected View inflateFunc() {
        // Inflated with no parent; FuncLayout.addFuncView attaches it.
        return mInflater.inflate(R.layout.view_func_emoticon, null);
    }

    /**
     * 切换功能面板
     */
    protected void toggleFuncView(int key) {
        // The apps panel is 140dp and every other key gets 280dp, converted to pixels with the
        // application context's density.
        if (key == FUNC_TYPE_APPPS) {
            mLyKvml.updateHeight(dip2px(App.getInstance().getApplicationContext(), 140));
        } else {
            mLyKvml.updateHeight(dip2px(App.getInstance().getApplicationContext(), 280)); //应用固定高度
        }
        mLyKvml.toggleFuncView(key, true, mEditText);
    }


    /**
     * Created during field initialisation, before onCreate, so onCreate can pass it to the emoji
     * adapter.
     */
    EmoticonClickListener emoticonClickListener = new EmoticonClickListener() {
        @Override
        public void onEmoticonClick(Object o, int actionType, boolean isDelBtn) {
            if (isDelBtn) {
                // The delete key removes text through SimpleCommonUtils instead of inserting
                // anything.
                SimpleCommonUtils.delClick(mEditText);
            } else {
                if (o == null) {
                    return;
                }
                if (actionType == Constants.EMOTICON_CLICK_BIGIMAGE) {
                    if (o instanceof EmoticonEntity) {
                    }
                } else {
                    String content = null;
                    // Text comes from EmojiBean.emoji or EmoticonEntity.getContent; other types
                    // and empty text are ignored.
                    if (o instanceof EmojiBean) {
                        content = ((EmojiBean) o).emoji;
                    } else if (o instanceof EmoticonEntity) {
                        content = ((EmoticonEntity) o).getContent();
                    }

                    if (TextUtils.isEmpty(content)) {
                        return;
                    }
                    // Inserts at the cursor, so text after it is kept.
                    int index = mEditText.getSelectionStart(); //获取光标所在位置
                    Editable edit = mEditText.getText();//获取EditText的文字
                    edit.insert(index, content);//光标所在位置插入文字
                }
            }
        }

    };

    /**
     * 设置表情适配器
     */
    public void setAdapter(PageSetAdapter adapter) {
        // Only the first page set gets a toolbar button, while the whole adapter still goes to the
        // page view, even when it is null.
        if (adapter != null) {
            ArrayList<PageSetEntity> pageSetEntities = adapter.getPageSetEntityList();
            if (pageSetEntities != null) {
                mEmoticonsToolBarView.addToolItemView(pageSetEntities.get(0));
            }
        }
        mEmoticonsFuncView.setAdapter(adapter);
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating, which rounds to the nearest pixel: 280dp at density 2.0
        // gives 560.5, cast to 560; 140dp at 1.5 gives 210.5, cast to 210.
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void onFuncChange(int key) {

    }

    @Override
    public void emoticonSetChanged(PageSetEntity pageSetEntity) {
        // Keeps the toolbar selection in step when swiping moves into another emoji set.
        mEmoticonsToolBarView.setToolBtnSelect(pageSetEntity.getUuid());
    }

    @Override
    public void playTo(int position, PageSetEntity pageSetEntity) {
        // Passes page position changes on to the dot indicator.
        mEmoticonsIndicatorView.playTo(position, pageSetEntity);
    }

    @Override
    public void playBy(int oldPosition, int newPosition, PageSetEntity pageSetEntity) {
        mEmoticonsIndicatorView.playBy(oldPosition, newPosition, pageSetEntity);
    }

    @Override
    public void onToolBarItemClick(PageSetEntity pageSetEntity) {
        // A toolbar tap jumps the pages to the chosen set.
        mEmoticonsFuncView.setCurrentPageSet(pageSetEntity);
    }
}
