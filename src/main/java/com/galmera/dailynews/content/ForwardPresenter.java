/*
 * Runs the bottom bar of the forward-detail screen: binds its views, builds an emoticon panel, and
 * switches between a behaviour row (agree, collect, comment, share, call) and an input row as the
 * soft keyboard shows or hides. Sending first uploads any picked image, then posts a comment and,
 * if the forward box is ticked, a forward. The comment text is HTML-encoded and each @mention
 * becomes a clickable anchor. setContentBehavior must fill contentId and the flags from a content
 * row before the buttons act on them. The host activity must pass its results to onActivityResult
 * so picked images and mentions arrive.
 */
package com.galmera.dailynews.content;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.ellalin.BaseUtils.FileUtil;
import com.ellalin.BaseUtils.Glide4Engine;
import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.BaseUtils.TDevice;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.http.HttpProxy;
import com.ellalin.http.ResponsJsonObjectData;
import com.ellalin.widget.like.BitmapProvider;
import com.ellalin.widget.like.SuperLikeLayout;
import com.sj.emoji.EmojiBean;
import com.galmera.dailynews.App;
import com.galmera.dailynews.R;
import com.galmera.dailynews.content.entity.ForwardCommitEntity;
import com.galmera.dailynews.entity.BaseNullEntity;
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
import com.galmera.dailynews.interfaces.HttpResponeInterface;
import com.galmera.dailynews.presenter.CommonPresenter;
import com.galmera.dailynews.ui.ydmain.BizEntity.RelayUserList;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.ContentBehavior;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.Rows;
import com.galmera.dailynews.util.SoftKeyBoardListener;
import com.galmera.dailynews.util.StringUtils;
import com.galmera.dailynews.util.UploadUtil;
import com.galmera.dailynews.view.MsgEditText;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as its own listener for the emoticon pager, page indicator and toolbar, so those three
 * widgets stay in step through the callbacks below.
 */
public class ForwardPresenter implements FuncLayout.OnFuncChangeListener, EmoticonsFuncView.OnEmoticonsPageViewListener,
        EmoticonsToolBarView.OnToolBarItemClickListener {

    @BindView(R.id.mLyKvml)
    FuncLayout mLyKvml;
    @BindView(R.id.mSelectEmoji)
    ImageView mSelectEmoji;
    /**
     * These three are not bound by ButterKnife; initEmoticonFuncView looks them up in the inflated
     * emoticon layout, so they stay null until it runs.
     */
    protected EmoticonsFuncView mEmoticonsFuncView;
    protected EmoticonsIndicatorView mEmoticonsIndicatorView;
    protected EmoticonsToolBarView mEmoticonsToolBarView;
    @BindView(R.id.mIsForward)
    CheckBox mIsForward;
    @BindView(R.id.mEditText)
    MsgEditText mEditText;
    @BindView(R.id.mImageView)
    ImageView mImageView;
    @BindView(R.id.mImageLayout)
    RelativeLayout mImageLayout;
    @BindView(R.id.mAgree)
    ImageView mAgree;
    @BindView(R.id.mAgreeNumber)
    TextView mAgreeNumber;
    @BindView(R.id.mComment)
    ImageView mComment;
    @BindView(R.id.mFollowNumber)
    TextView mFollowNumber;
    @BindView(R.id.mFollow)
    ImageView mFollow;
    @BindView(R.id.mCall)
    ImageView mCall;
    @BindView(R.id.mUserAction)
    LinearLayout mUserAction;
    @BindView(R.id.mUserBehavior)
    LinearLayout mUserBehavior;

    private View mView;
    /**
     * A single shared result object: its comment/forward flags build up over the requests and it
     * is handed to the activity through sendMessage.
     */
    private ForwardDetailActivity.Success success = new ForwardDetailActivity.Success();
    private ForwardDetailActivity mActivity;
    /**
     * Static, so a value set through setRelayId is shared by every instance in the process.
     */
    private static String relayId = "";

    private SuperLikeLayout mAnimationView;
    /**
     * The one attached image; null means none, which lets selectPic pick again and makes sending
     * skip the upload step.
     */
    private Uri mImageUri = null;
    /**
     * The picker is started with this code, and onActivityResult only treats a result carrying it
     * as an image pick.
     */
    public static int REQUEST_CODE_CHOOSE = 1001;
    private OnClickListener onClickListener;
    /**
     * Stays "0" unless setContentBehavior finds a content relay; it is the id that the agree and
     * collect calls act on.
     */
    private String coreContentId = "0";
    /**
     * "2" when the row has a video cover and "1" otherwise, set in setContentBehavior and passed
     * along with agree requests.
     */
    private String operType = "1";
    private boolean isCollect = false;
    private boolean isAgree = false;
    private int agreeWithCount = 0;
    private int commentCount = 0;
    private String contentId = "";
    /**
     * Sent as contentStyle when forwarding; replaced by the row's file type in setContentBehavior.
     */
    private int fileType = 6001;
    private String userName = "";
    //判断软键盘弹出
    private boolean isSoftKeyboardPop = false;

    /**
     * Earlier forwarders, serialized as JSON into the forward request; setContentBehavior appends
     * to it and nothing here removes entries.
     */
    private List<ForwardCommitEntity> relayUsers = new ArrayList<>();
    protected LayoutInflater mInflater;

    /**
     * Prefix passed to MsgEditText.addAtSpan when a mentioned user is inserted.
     */
    private static final String MASK_STR = "@";
    private static final int TYPE_BEHAVIOR = 0x1;
    private static final int TYPE_ACTION = 0x2;

    /**
     * The order of these calls matters: views must be bound before initEmoticonFuncView uses
     * mLyKvml, and the toolbar view must exist before setAdapter adds its first button. The bar
     * starts in behaviour mode, and the keyboard listener then switches modes.
     */
    public ForwardPresenter(ForwardDetailActivity activity, View view, SuperLikeLayout superLikeLayout, OnClickListener listener) {
        this.mActivity = activity;
        this.mView = view;
        this.mAnimationView = superLikeLayout;
        this.onClickListener = listener;
        mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ButterKnife.bind(this, mView);
        initEmoticonFuncView();
        setAdapter(SimpleCommonUtils.getCommonAdapter1(activity, emoticonClickListener));
        initPresenterView(TYPE_BEHAVIOR);
        initBottomView();
        initAnimation();
    }


    /**
     * When paging crosses into another page set, the toolbar highlight moves to that set's uuid.
     */
    @Override
    public void emoticonSetChanged(PageSetEntity pageSetEntity) {
        mEmoticonsToolBarView.setToolBtnSelect(pageSetEntity.getUuid());
    }

    @Override
    public void playTo(int position, PageSetEntity pageSetEntity) {
        mEmoticonsIndicatorView.playTo(position, pageSetEntity);
    }

    @Override
    public void playBy(int oldPosition, int newPosition, PageSetEntity pageSetEntity) {
        mEmoticonsIndicatorView.playBy(oldPosition, newPosition, pageSetEntity);
    }

    /**
     * A toolbar tap jumps the pager to that page set, which closes the loop with
     * emoticonSetChanged.
     */
    @Override
    public void onToolBarItemClick(PageSetEntity pageSetEntity) {
        mEmoticonsFuncView.setCurrentPageSet(pageSetEntity);
    }

    /**
     * Only the first page set gets a toolbar button. A non-null list is read at index 0, so it
     * must not be empty.
     */
    public void setAdapter(PageSetAdapter pageSetAdapter) {
        if (pageSetAdapter != null) {
            ArrayList<PageSetEntity> pageSetEntities = pageSetAdapter.getPageSetEntityList();
            if (pageSetEntities != null) {
                mEmoticonsToolBarView.addToolItemView(pageSetEntities.get(0));
            }
        }
        mEmoticonsFuncView.setAdapter(pageSetAdapter);
    }

    /**
     * One handler for every bar button. Calling needs a login, while sharing is passed straight to
     * the host listener.
     */
    @OnClick({R.id.mRobSof, R.id.mSelectPic, R.id.mCommitForward, R.id.mEditText, R.id.mAgree, R.id.mFollow,
            R.id.mDelete, R.id.mSelectEmoji, R.id.mComment, R.id.mShared, R.id.mCall})
    void clikc(View view) {
        switch (view.getId()) {
            case R.id.mCall:
                if (LoginKeyUtil.isLogin())
                    onClickListener.callCallBack();
                else
                    ToastUtil.show("请登录！");
                break;
            // isClick true means the emoticon panel is open. Closing it brings the keyboard back;
            // opening it hides the keyboard first, then shows the panel. Swipe-back is off while
            // the panel is open and turned back on when it closes.
            case R.id.mSelectEmoji:
                if (isClick) {
                    isClick = false;
                    mLyKvml.setVisibility(View.GONE);
                    mSelectEmoji.setImageResource(R.mipmap.ic_smile_black);
                    TDevice.showSoftKeyboard(mEditText);
                    mActivity.setSwipeBackEnable(true);
                } else {
                    isClick = true;
                    //隐藏软键盘
                    TDevice.hideSoftKeyboard(mEditText);
                    //显示表情布局
                    mLyKvml.setVisibility(View.VISIBLE);
                    mSelectEmoji.setImageResource(R.drawable.btn_voice_or_text_keyboard);
                    //显示表情布局
                    toggleFuncView(FUNC_TYPE_EMOTION);
                    mActivity.setSwipeBackEnable(false);
                }
                break;
            // Tapping the text field hides the panel and restores the smiley icon so the keyboard
            // can take its place.
            case R.id.mEditText:
                mLyKvml.setVisibility(View.GONE);
                mSelectEmoji.setImageResource(R.mipmap.ic_smile_black);
                break;
            case R.id.mDelete:
                mImageUri = null;
                mImageLayout.setVisibility(View.GONE);
                break;
            // The local flag flips as soon as the request is started, so the next tap sends the
            // opposite state without waiting for a result.
            case R.id.mFollow:
                new BottomeUtil(mActivity).clickCollect(isCollect, coreContentId, ((ImageView) view));
                isCollect = !isCollect;
                break;
            // The burst animation plays only when going from not-agreed to agreed. On success,
            // both flags are set and message 4 tells the activity to refresh.
            case R.id.mAgree:
                if (!isAgree)
                    anaimateZan(view);
                new BottomeUtil(mActivity).clickAgree(isAgree, coreContentId, operType, ((ImageView) view), new BottomeUtil.BaseListener() {
                    @Override
                    public void success() {
                        success.setSuccessComment(true);
                        success.setSuccessForward(true);
                        mActivity.sendMessage(4, success);
                    }
                });
                isAgree = !isAgree;
                break;
            case R.id.mRobSof:
                toggleSoftInput(view);
                break;
            // Empty input stops here with an error on the field. Otherwise mActivity.show runs
            // before sending, and mActivity.cancel is called on the finishing paths.
            case R.id.mCommitForward:
                if (isCorrect()) {
                    mActivity.show(mActivity);
                    commitForwardFinal();
                }
                break;
            case R.id.mSelectPic:
                selectPic();
                break;
            case R.id.mShared:
                onClickListener.clickShared();
                break;
            case R.id.mComment:
                mActivity.setTabSelect(1);
                break;
        }
    }

    /**
     * Also read by keyBoardHide, so hiding the keyboard to open the panel keeps the input row
     * visible.
     */
    private boolean isClick;    //判断表情界面是否弹出的标识

    /**
     * 点击表情事件监听
     */
    EmoticonClickListener emoticonClickListener = new EmoticonClickListener() {
        @Override
        public void onEmoticonClick(Object o, int i, boolean isDelBtn) {
            if (isDelBtn) {
                SimpleCommonUtils.delClick(mEditText);
            } else {
                if (o == null) {
                    return;
                }
                if (i == Constants.EMOTICON_CLICK_BIGIMAGE) {
                    if (o instanceof EmoticonEntity) {
                    }
                } else {
                    String content = null;
                    if (o instanceof EmojiBean) {
                        content = ((EmojiBean) o).emoji;
                    } else if (o instanceof EmoticonEntity) {
                        content = ((EmoticonEntity) o).getContent();
                    }

                    // A bean with no text, or an object of another type, leaves the field
                    // unchanged.
                    if (TextUtils.isEmpty(content)) {
                        return;
                    }
                    int index = mEditText.getSelectionStart();
                    Editable editable = mEditText.getText();
                    editable.insert(index, content);
                }
            }
        }
    };

    /**
     * The key under which the emoticon view is registered in FuncLayout; toggleFuncView uses it to
     * pick the panel height.
     */
    public static final int FUNC_TYPE_EMOTION = -1;
    public static final int FUNC_TYPE_APPPS = -2;


    /**
     * Inflates the panel, registers it in FuncLayout under FUNC_TYPE_EMOTION, and wires this class
     * as the listener for paging and toolbar events.
     */
    protected void initEmoticonFuncView() {
        View keyboardView = inflateFunc();
        mLyKvml.addFuncView(FUNC_TYPE_EMOTION, keyboardView);        //增加到显示到FuncLayout
        mEmoticonsFuncView = (EmoticonsFuncView) keyboardView.findViewById(R.id.view_epv);          //显示表情页的viewpager
        mEmoticonsIndicatorView = (EmoticonsIndicatorView) keyboardView.findViewById(R.id.view_eiv);    //表情页的indicator
        mEmoticonsToolBarView = (EmoticonsToolBarView) keyboardView.findViewById(R.id.view_etv);         //底部常见几个图标按钮
        mEmoticonsFuncView.setOnIndicatorListener(this);
        mEmoticonsToolBarView.setOnToolBarItemClickListener(this);

        //底部功能栏的高度改变的监听
        mLyKvml.setOnFuncChangeListener(this);

    }

    /**
     * Inflated without a parent, so FuncLayout decides its size when the view is added.
     */
    protected View inflateFunc() {

        View view = mInflater.inflate(R.layout.view_func_emoticon, null);
        return view;
    }

    /**
     * FUNC_TYPE_APPPS gets a 140dp panel and any other key 280dp. At a density of 3.0 that is 420
     * or 840 pixels.
     */
    protected void toggleFuncView(int key) {

        if (key == FUNC_TYPE_APPPS)
            mLyKvml.updateHeight(dip2px(App.getInstance().getApplicationContext(), 140.0f));
        else
            mLyKvml.updateHeight(dip2px(App.getInstance().getApplicationContext(), 280.0f));

        mLyKvml.toggleFuncView(key, true, mEditText);           //显示表情界面


    }


    @Override
    public void onFuncChange(int i) {
    }


    /**
     * Scales dp by the screen density and adds 0.5 before truncating, which rounds to the nearest
     * pixel. For example, 140dp at 2.75 gives 385.0 + 0.5, which becomes 385.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * On success this clears the draft, meaning the text, image and preview, and sends message 1
     * with the comment flag set. mActivity.cancel is called before the reset.
     */
    private void commitCommentFinal(String file, String content) {
        CommonPresenter presenter = new CommonPresenter(mActivity);
        presenter.sendComment(contentId, content, file, new HttpResponeInterface() {
            @Override
            public void success() {
                success.setSuccessComment(true);
                mActivity.sendMessage(1, success);
                mActivity.cancel();
                mEditText.setText("");
                mImageUri = null;
                mImageLayout.setVisibility(View.GONE);
            }
        });
    }

    public void setRelayId(String relayId) {
        ForwardPresenter.relayId = relayId;
    }

    /**
     * Reads the mentioned names and ids from MsgEditText as comma-separated lists in matching
     * order, encodes the text, links the mentions, then sends, with or without an upload first.
     */
    private void commitForwardFinal() {

        String names = mEditText.getUserNameString();
        String comment = mEditText.getText().toString();
        String userIds = mEditText.getUserIdString();
        Log.e("commentnames", names);
        Log.e("commentnames", comment);
        Log.e("commentnames", userIds);

        // Encoding happens first, so the names must be looked up in encoded form, and the anchor
        // markup added later is not escaped again.
        comment = TextUtils.htmlEncode(comment);

        if (!StringUtils.isEmpty(names)) {
            String[] nameArr = names.split(",");
            // Each name's id is taken from the same index, so the id list needs at least as many
            // entries as the name list.
            String[] userIdArr = userIds.split(",");
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < nameArr.length; i++) {
                String encodedName = TextUtils.htmlEncode(nameArr[i]);
                if (comment.contains(encodedName)) {
                    // sb remembers names already linked, so a name mentioned twice is wrapped
                    // once. String.replace already covers every occurrence.
                    if (StringUtils.isEmpty(sb.toString()) || !sb.toString().contains(nameArr[i])) {
                        sb.append(nameArr[i]).append(",");
                        String userId = userIdArr[i];
                        // Drops the first and last characters of the stored name; for example,
                        // "@Ann " gives "Ann" for the click handler.
                        String authorName = nameArr[i].substring(1, nameArr[i].length() - 1);

                        // 把@的用户名替换成可点击的作者链接
                        comment = comment.replace(encodedName, "<a id='" + TextUtils.htmlEncode(userId) + "' onclick=\"androidIntent.intentAuthorInfo('" +
                                escapeJsArgument(userId) + "','" + escapeJsArgument(authorName) + "')\">" + encodedName + "</a>");

                        Log.e("comment", comment);
                    }
                }
            }
        }

        // The upload comes first, and both requests use the returned path. finalComment exists
        // because the callback can only capture an effectively final variable. If the picked file
        // no longer exists, the map is left empty.
        if (mImageUri != null) {
            HashMap<String, File> files = new HashMap<>();
            File file = new File(FileUtil.getRealPathFromUri(mActivity, mImageUri));
            if (file.exists()) {
                files.put("file", file);
            }
            UploadUtil uploadUtil = new UploadUtil(mActivity);
            String finalComment = comment;
            uploadUtil.getPicPath(files, new UploadUtil.PathCallBack() {
                @Override
                public void success(String result) {
                    if (mIsForward.isChecked()) {
                        commitForward(result, finalComment);
                    }
                    commitCommentFinal(result, finalComment);
                }

                // A failed upload sends neither the forward nor the comment; it closes the loading
                // state and shows a toast.
                @Override
                public void failure(String failure) {
                    mActivity.cancel();
                    ToastUtil.show("发布失败!");
                }
            });
        } else {
            // Without an image both requests send an empty file path. The forward is started
            // before the comment, and the two run independently.
            if (mIsForward.isChecked()) {
                commitForward("", comment);
            }
            commitCommentFinal("", comment);
        }
    }

    private static String escapeJsArgument(String value) {
        StringBuilder sb = new StringBuilder();
        for (char c : value.toCharArray()) {
            if (c == '\\' || c == '\'' || c == '"') {
                sb.append('\\').append(c);
            } else if (c < 0x20 || c == '<' || c == '>' || c == '&' || c == 0x2028 || c == 0x2029) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return TextUtils.htmlEncode(sb.toString());
    }

    /**
     * The text is trimmed before the check, so input that is only whitespace counts as empty; the
     * field gets an error and focus.
     */
    private boolean isCorrect() {
        if (StringUtil.isEmpty(mEditText.getText().toString().trim())) {
            mEditText.setError("内容不能为空!");
            mEditText.requestFocus();
            return false;
        }
        return true;
    }


    /**
     * filePath is added only for a non-empty upload path, and relayUsers only when the list has
     * entries, as a JSON array. Both success and failure set the forward flag and send message 1,
     * so the activity refreshes either way. A status other than 200 shows the server's message.
     */
    private void commitForward(String file, String comment) {
        HashMap<String, String> map = new HashMap<>();
        map.put("contentId", "" + contentId);
        map.put("comment", comment);
        if (!StringUtil.isEmpty(file))
            map.put("filePath", BottomeUtil.pinJieImage(file));
        map.put("contentStyle", "" + fileType);
        if (relayUsers.size() > 0) {
            Gson gson = new Gson();
            String thirdRelayUsers = gson.toJson(relayUsers);
            map.put("relayUsers", thirdRelayUsers.trim());
            Log.i("follow", "relayUsers = " + thirdRelayUsers.trim());
        }
        Log.i("follow", "contentId = " + contentId);
        // This logs the raw edit text, not the encoded comment that is actually sent.
        Log.i("follow", "comment = " + mEditText.getText().toString().trim());
        Log.i("follow", "filePath = " + file);
        Log.i("follow", "contentStyle = " + fileType);
        HttpProxy httpProxy = new HttpProxy();
        httpProxy.commitForward(map, new ResponsJsonObjectData<BaseNullEntity>() {
            @Override
            public void success(BaseNullEntity bean) {
                success.setSuccessForward(true);
                mActivity.sendMessage(1, success);
                if (bean.getStatus() == 200) {
                    //成功
                } else
                    ToastUtil.show(bean.getMessage());
            }

            @Override
            public void failure(String err) {
                success.setSuccessForward(true);
                mActivity.sendMessage(1, success);
                ToastUtil.show("网络不给力!");
            }
        });
    }

    /**
     * Allows one image: with one attached, this shows a toast and returns. The picker shows images
     * only, and its result comes back through onActivityResult under REQUEST_CODE_CHOOSE.
     */
    private void selectPic() {
        if (mImageUri != null) {
            Toast.makeText(mActivity, "最多选择一张图片", Toast.LENGTH_SHORT).show();
            return;
        }
        Matisse.from(mActivity)
                .choose(MimeType.ofImage())
                .countable(true)
                .showSingleMediaType(true)
                .maxSelectable(1)
                .gridExpectedSize(mActivity.getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new Glide4Engine())
                .forResult(REQUEST_CODE_CHOOSE);
    }

    /**
     * Hides both rows and then shows exactly one. Input mode also focuses the text field. The
     * comment icon is marked selected in both modes.
     */
    private void initPresenterView(int type) {
        mComment.setSelected(true);
        hideBottomView();
        if (type == TYPE_BEHAVIOR) {
            mUserBehavior.setVisibility(View.VISIBLE);
        } else {
            mEditText.requestFocus();
            mUserAction.setVisibility(View.VISIBLE);
        }
    }

    private void hideBottomView() {
        mUserBehavior.setVisibility(View.GONE);
        mUserAction.setVisibility(View.GONE);
    }

    /**
     * The tapped view's top-left corner in window coordinates is where the like burst starts.
     */
    private void anaimateZan(View view) {
        int[] endLocation = new int[2];
        view.getLocationInWindow(endLocation);
        mAnimationView.launch(endLocation[0], endLocation[1]);
    }

    /**
     * Toggles the keyboard, so the same button both opens and closes it. A missing
     * InputMethodManager leaves nothing to do.
     */
    public static void toggleSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            //此方法会根据条件判断决定隐藏还是显示
            imm.toggleSoftInput(0, 0);
        }
    }


    /**
     * 监听软键盘的弹出和收起，切换底部栏
     */
    private void initBottomView() {
        mEditText.setHint("回复用户" + userName);
        SoftKeyBoardListener.setListener(mActivity, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                isSoftKeyboardPop = true;
                initPresenterView(TYPE_ACTION);
            }

            @Override
            public void keyBoardHide(int height) {
                // The input row stays while a draft exists (an image, or non-blank text) or while
                // the emoticon panel is open. Only an empty draft with the panel closed goes back
                // to the behaviour row.
                isSoftKeyboardPop = false;
                String s = mEditText.getText().toString().trim();
                if (mImageUri == null && StringUtils.isEmpty(s) && !isClick)
                    initPresenterView(TYPE_BEHAVIOR);
                else
                    initPresenterView(TYPE_ACTION);
            }
        });
    }

    /**
     * Sets the images for the like burst: emoji pictures, digit images listed so that the index
     * matches the digit 0 to 9, and three level words.
     */
    private void initAnimation() {
        BitmapProvider.Builder builder = new BitmapProvider.Builder(mActivity);
        builder.setDrawableArray(new int[]{
                R.mipmap.emoji_1,
                R.mipmap.emoji_2,
                R.mipmap.emoji_8,
                R.mipmap.emoji_10,
                R.mipmap.emoji_11,
                R.mipmap.emoji_18,
                R.mipmap.emoji_21,
                R.mipmap.emoji_24,
                R.mipmap.emoji_28
        });
        builder.setNumberDrawableArray(new int[]{
                R.mipmap.multi_digg_num_0,
                R.mipmap.multi_digg_num_1,
                R.mipmap.multi_digg_num_2,
                R.mipmap.multi_digg_num_3,
                R.mipmap.multi_digg_num_4,
                R.mipmap.multi_digg_num_5,
                R.mipmap.multi_digg_num_6,
                R.mipmap.multi_digg_num_7,
                R.mipmap.multi_digg_num_8,
                R.mipmap.multi_digg_num_9,
        });
        builder.setLevelDrawableArray(new int[]{
                R.mipmap.multi_digg_word_level_1,
                R.mipmap.multi_digg_word_level_2,
                R.mipmap.multi_digg_word_level_3,
        });
        BitmapProvider.Provider provider = builder
                .build();
        mAnimationView.setProvider(provider);
    }

    /**
     * Implemented by the host screen for actions this class can't perform itself: sharing and
     * starting a call.
     */
    public interface OnClickListener {
        void clickShared();

        void callCallBack();
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Stores the count and puts it in the label; a count of zero hides the label.
     */
    public void setAgreeNumber(int agreeNumber) {
        this.agreeWithCount = agreeNumber;
        if (agreeNumber == 0)
            mAgreeNumber.setVisibility(View.GONE);
        else {
            mAgreeNumber.setVisibility(View.GONE);
            mAgreeNumber.setText("" + agreeNumber);
        }
    }

    /**
     * Zero hides the comment count; any other value shows it as text.
     */
    public void setCommentNumber(int commentNumber) {
        this.commentCount = commentNumber;
        if (commentNumber == 0)
            mFollowNumber.setVisibility(View.GONE);
        else {
            mFollowNumber.setVisibility(View.VISIBLE);
            mFollowNumber.setText("" + commentNumber);
        }
    }

    /**
     * A null row changes nothing. Otherwise this copies the row's forwarders into relayUsers,
     * takes its id and file type, and sets the agree and collect flags and icons from the server's
     * 1/other values.
     */
    public void setContentBehavior(Rows bean) {
        if (bean != null) {
            List<RelayUserList> relayUserLists = bean.getRelayUserList();
            if (relayUserLists != null) {
                for (int i = 0; i < relayUserLists.size(); i++) {
                    RelayUserList relayUserList = relayUserLists.get(i);
                    relayUsers.add(new ForwardCommitEntity("" + relayUserList.getId(), "" + relayUserList.getNickName(),
                            "" + relayUserList.getRelayComment(), "" + relayUserList.getRelayFilePath(), "" + relayUserList.getRelayId()));
                }
            }
            contentId = bean.getId();
            fileType = bean.getFileType();
            if (bean.getIsAgreeByMe() == 1) {
                isAgree = true;
                mAgree.setSelected(true);
            } else {
                isAgree = false;
                mAgree.setSelected(false);
            }
            if (bean.getIsCollection() == 1) {
                isCollect = true;
                mFollow.setSelected(true);
            } else {
                isCollect = false;
                mFollow.setSelected(false);
            }
        }
        if (bean == null)
            return;
        // The counters are refreshed only when the row carries behaviour data; otherwise the
        // earlier counts and labels stay.
        if (bean.getContentBehavior() != null) {
            ContentBehavior contentBehavior = bean.getContentBehavior();
            agreeWithCount = contentBehavior.getAgreeWithCount();
            commentCount = contentBehavior.getCommentCount();

            if (agreeWithCount == 0)
                mAgreeNumber.setVisibility(View.GONE);
            else {
                mAgreeNumber.setVisibility(View.GONE);
                mAgreeNumber.setText("" + agreeWithCount);
            }
            if (commentCount == 0)
                mFollowNumber.setVisibility(View.GONE);
            else {
                mFollowNumber.setVisibility(View.VISIBLE);
                mFollowNumber.setText("" + commentCount);
            }
        }
        // A missing content relay keeps the previous coreContentId, which starts as "0".
        if (bean.getContentRelay() != null)
            coreContentId = bean.getContentRelay().getCoreContentId();
        if (!StringUtil.isEmpty(bean.getVideoCover()))
            operType = "2";
        else
            operType = "1";
    }

    /**
     * Must be called by the host activity. An OK result with REQUEST_CODE_CHOOSE takes the first
     * picked URI and previews it, using def_bg as both fallback and error image. A mention result
     * (code 1100) is read only when the result code is not RESULT_OK.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("forward", "onActivityResult");

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_CHOOSE) {
                mImageUri = Matisse.obtainResult(data).get(0);
                RequestOptions options = new RequestOptions()
                        .fallback(R.mipmap.def_bg)
                        .error(R.mipmap.def_bg);
                Glide.with(App.getInstance().getApplicationContext())
                        .load(mImageUri)
                        .apply(options)
                        .transition(DrawableTransitionOptions.withCrossFade()) //渐变
                        .into(mImageView);
                mImageLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // The extras give the chosen user's id and name. A non-empty name is inserted as an @
            // span that keeps the id, and getUserNameString and getUserIdString read it back when
            // sending.
            if (requestCode == 1100) {
                if (data != null) {
                    String userid = data.getStringExtra("userId");// 需要的userId
                    String name = data.getStringExtra("name");// 选择的名字
                    if (!StringUtils.isEmpty(name))
                        mEditText.addAtSpan(MASK_STR, name, userid);
                }
            }
        }
    }


}
