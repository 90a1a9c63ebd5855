/*
 * Builds a full-screen popup comment composer with a text field that supports @-mentions, an emoji
 * panel, one optional picked image and a forward checkbox. When the send button is tapped, each
 * mention still present in the text becomes an HTML anchor whose onclick calls
 * androidIntent.intentAuthorInfo. The rewritten text, the forward flag and the image URI then go
 * to the CommentCallBack, and the popup closes. The image picker and the mention result are
 * delivered to the host Activity, which has to forward them to this window's onActivityResult.
 * That method ends by posting message 1000 to the handler, which makes the text field focusable
 * again and toggles the soft keyboard.
 */
package com.galmera.dailynews.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.ellalin.BaseUtils.FileUtil;
import com.ellalin.BaseUtils.Glide4Engine;
import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.BaseUtils.TDevice;
import com.ellalin.BaseUtils.ToastUtil;
import com.sj.emoji.EmojiBean;
import com.galmera.dailynews.App;
import com.galmera.dailynews.R;
import com.galmera.dailynews.content.PhotoBrowserActivity;
import com.galmera.dailynews.im.jiguang.chat.model.Constants;
import com.galmera.dailynews.im.jiguang.chat.utils.SimpleCommonUtils;
import com.galmera.dailynews.im.jiguang.chat.utils.keyboard.adpater.PageSetAdapter;
import com.galmera.dailynews.im.jiguang.chat.utils.keyboard.data.EmoticonEntity;
import com.galmera.dailynews.im.jiguang.chat.utils.keyboard.data.PageSetEntity;
import com.galmera.dailynews.im.jiguang.chat.utils.keyboard.interfaces.EmoticonClickListener;
import com.galmera.dailynews.im.jiguang.chat.utils.keyboard.widget.EmoticonsFuncView;
import com.galmera.dailynews.im.jiguang.chat.utils.keyboard.widget.EmoticonsIndicatorView;
import com.galmera.dailynews.im.jiguang.chat.utils.keyboard.widget.EmoticonsToolBarView;
import com.galmera.dailynews.im.jiguang.chat.utils.keyboard.widget.FuncLayout;
import com.galmera.dailynews.util.StringUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.util.ArrayList;

/**
 * Implements the FuncLayout, pager and toolbar listener interfaces so that the emoji pager, its
 * indicator and its toolbar stay in sync through this window.
 */
public class CommentPopWindow extends PopupWindow implements FuncLayout.OnFuncChangeListener, EmoticonsFuncView.OnEmoticonsPageViewListener, EmoticonsToolBarView.OnToolBarItemClickListener {
    private ImageView mDelete;
    private MsgEditText edit_text;
    private ImageView img_comment;
    private RelativeLayout rl_img_comment;
    private ImageView mEmoji;
    private CommentCallBack commentCallBack;
    private Context context;
    private CheckBox mIsForward;
    /**
     * The same value is passed to Matisse in selectPic and checked in onActivityResult, so both
     * uses stay matched as long as this field is left unchanged.
     */
    public static int REQUEST_CODE_CHOOSE = 1001;
    /**
     * Null means no image is attached. While it is non-null, selectPic refuses a second pick, and
     * the URI is sent with the comment until mDelete clears it.
     */
    private Uri mImageUri = null;
    /**
     * True while the emoji panel is open; the mEmoji and edit_text click handlers flip it together
     * with the panel visibility and the icon.
     */
    private boolean isClick;
    /**
     * File path resolved from the picked URI in onActivityResult; tapping the preview opens the
     * photo browser only when this is non-empty.
     */
    private String imgPath;
    /**
     * Prefix passed to addAtSpan when a mention result arrives with request code 1100.
     */
    private static final String MASK_STR = "@";
    private FuncLayout mLyKvml;
    protected EmoticonsFuncView mEmoticonsFuncView;
    protected EmoticonsIndicatorView mEmoticonsIndicatorView;
    protected EmoticonsToolBarView mEmoticonsToolBarView;
    protected LayoutInflater mInflater;
    /**
     * Keys for the FuncLayout panels: toggleFuncView gives the emotion key 280dp of height and the
     * apps key 140dp.
     */
    public static final int FUNC_TYPE_EMOTION = -1;
    public static final int FUNC_TYPE_APPPS = -2;
    /**
     * Only message 1000 is handled; onActivityResult sends it after every result, so focus returns
     * to the text field once the picker has closed.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1000) {
                edit_text.setFocusable(true);
                edit_text.setFocusableInTouchMode(true);
                hideKeyboard();
            }
        }
    };

    /**
     * INVISIBLE keeps the checkbox's layout space. Nothing happens if the checkbox was not found
     * in the inflated layout.
     */
    public void setForward(boolean isForward) {
        if (mIsForward != null) {
            if (isForward) {
                mIsForward.setVisibility(View.VISIBLE);
            } else {
                mIsForward.setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * The other two constructors chain into this one, so initView runs exactly once for each
     * instance.
     */
    public CommentPopWindow(Context context, AttributeSet attrs, int defStyleAttr, String hint, View anchorView) {
        super(context, attrs, defStyleAttr);
        initView(context, hint, anchorView);
    }

    public void setCommentCallBack(CommentCallBack commentCallBack) {
        this.commentCallBack = commentCallBack;
    }

    public CommentPopWindow(Context context, String hint, View anchorView) {
        this(context, null, hint, anchorView);

    }

    public CommentPopWindow(Context context, AttributeSet attrs, String hint, View anchorView) {
        this(context, attrs, 0, hint, anchorView);
    }

    /**
     * Full-screen, focusable and INPUT_METHOD_NEEDED with ADJUST_RESIZE, so the keyboard resizes
     * the content instead of covering the input bar.
     */
    private void initView(Context context, String hint, View anchorView) {
        this.context = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = View.inflate(context, R.layout.popupwindow_input, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setInputMethodMode(INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setBackgroundDrawable(new BitmapDrawable());
        mLyKvml = (FuncLayout) view.findViewById(R.id.mLyKvml);
        View update_view = view.findViewById(R.id.update_view);
        edit_text = (MsgEditText) view.findViewById(R.id.edit_text);
        img_comment = (ImageView) view.findViewById(R.id.img_comment);
        mDelete = (ImageView) view.findViewById(R.id.mDelete);
        rl_img_comment = (RelativeLayout) view.findViewById(R.id.rl_img_comment);
        mIsForward = (CheckBox) view.findViewById(R.id.mIsForward);
        ImageView mSelectPic = (ImageView) view.findViewById(R.id.mSelectPic);
        ImageView mCall = (ImageView) view.findViewById(R.id.mCall);
        mEmoji = (ImageView) view.findViewById(R.id.mEmoji);
        edit_text.setHint(hint);
        // Must run before setAdapter, because setAdapter uses mEmoticonsToolBarView and
        // mEmoticonsFuncView, which this call assigns.
        initEmoticonFuncView();
        setAdapter(SimpleCommonUtils.getCommonAdapter1(context, emoticonClickListener));
        TextView btn_release = (TextView) view.findViewById(R.id.btn_release);
        // Tapping this area of the layout closes the popup without sending.
        update_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        btn_release.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Names and ids come back as parallel comma-separated lists, so entry i of the
                // names array belongs with entry i of the ids array.
                String commentnames = edit_text.getUserNameString();
                String comment = edit_text.getText().toString();
                String commentids = edit_text.getUserIdString();
                Log.e("commentnames", commentnames);
                Log.e("commentnames", comment);
                Log.e("commentnames", commentids);
                if (!StringUtils.isEmpty(commentnames)) {
                    String[] userName = commentnames.split(",");
                    String[] userid = commentids.split(",");
                    StringBuilder linkedNames = new StringBuilder();
                    for (int i = 0; i < userName.length; i++) {
                        String userId;
                        // Only mentions that still appear in the text are linked. A mention the
                        // user has since deleted from the text is skipped even though its span
                        // data remains.
                        if (comment.contains(userName[i])) {
                            // replace() rewrites every occurrence on the first pass, and the
                            // comma-joined linkedNames record makes later repeats of the same name
                            // skip that work.
                            if (StringUtils.isEmpty(linkedNames.toString()) || !linkedNames.toString().contains(userName[i])) {
                                linkedNames.append(userName[i]);
                                linkedNames.append(",");
                                userId = userid[i];
                                // Drops the first and last character of the mention; for a mention
                                // "@Ann " this gives "Ann" as the author name passed to the
                                // script.
                                String authorName = userName[i].substring(1, userName[i].length() - 1);
                                String mention = userName[i];
                                // The id attribute and the visible text are HTML-encoded. The two
                                // onclick arguments go through escapeJsInAttribute because they
                                // sit in a JavaScript string inside an HTML attribute.
                                comment = comment.replace(userName[i], "<a id='" + TextUtils.htmlEncode(userId) + "'" + " onclick=\"androidIntent.intentAuthorInfo('" + escapeJsInAttribute(userId) + "','" + escapeJsInAttribute(authorName) + "')\">" + TextUtils.htmlEncode(mention) + "</a>");
                                Log.e("comment", comment);
                            }
                        }
                    }
                }
                // setCommentCallBack must have been called before this point, since the callback
                // is used without a null check; the URI may be null.
                commentCallBack.sendCallBack(comment, mIsForward.isChecked(), mImageUri);
                CommentPopWindow.this.dismiss();
            }
        });

        mSelectPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectPic();
            }
        });

        mCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The mention button works only for a logged-in user; otherwise a toast asks the
                // user to log in.
                if (LoginKeyUtil.isLogin()) {
                    commentCallBack.callCallBack();
                } else {
                    ToastUtil.show("请登录！");
                }

            }
        });

        mEmoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Second tap: the panel is hidden, the smile icon comes back and the text field
                // becomes focusable again for typing.
                if (isClick) { //表情已点击
                    isClick = false;
                    mLyKvml.setVisibility(View.GONE);
                    mEmoji.setImageResource(R.mipmap.ic_smile_black);
                    edit_text.setFocusable(true);
                    edit_text.setFocusableInTouchMode(true);
                } else {
                    isClick = true;
                    mLyKvml.setVisibility(View.VISIBLE);
                    mEmoji.setImageResource(R.drawable.btn_voice_or_text_keyboard);
                    // First tap: the panel is shown at the emotion height and the icon changes to
                    // the keyboard image.
                    toggleFuncView(FUNC_TYPE_EMOTION);
                }
                // Runs in both branches; toggleSoftInput flips the keyboard's current state rather
                // than forcing it hidden.
                hideKeyboard();
            }
        });

        mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the URI lets selectPic accept a new pick and stops the image from being
                // sent.
                mImageUri = null;
                rl_img_comment.setVisibility(View.GONE);
            }
        });

        img_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the photo browser with a one-element array holding the local path and an
                // empty current URL.
                if (!StringUtils.isEmpty(imgPath)) {
                    Intent intent = new Intent(context, PhotoBrowserActivity.class);
                    intent.putExtra("imageUrls", new String[]{imgPath});
                    intent.putExtra("curImageUrl", "");
                    context.startActivity(intent);
                }

            }
        });

        // Registering a listener makes the container clickable, so taps on it are consumed here
        // and do nothing.
        rl_img_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // Tapping the text field closes the emoji panel and resets isClick and the icon, so the
        // next emoji tap opens the panel again.
        edit_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isClick = false;
                mLyKvml.setVisibility(View.GONE);
                mEmoji.setImageResource(R.mipmap.ic_smile_black);
            }
        });

        //        弹出键盘
        edit_text.post(new Runnable() {
            @Override
            public void run() {
                // Runs from a posted runnable so that the keyboard request comes after the text
                // field has been attached to the shown window.
                TDevice.showSoftKeyboard(edit_text);

            }
        });

    }

    /**
     * Escapes a value for a single-quoted JavaScript string that sits inside a double-quoted HTML
     * onclick attribute. The JavaScript escaping must come first and the HTML encoding last,
     * because the attribute is entity-decoded before the script runs. For example, O'Neil becomes
     * O\'Neil and then O\&#39;Neil. A null value yields an empty string.
     */
    private static String escapeJsInAttribute(String value) {
        if (value == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                // The backslash is escaped first in the same pass, so the escapes added for other
                // characters are not escaped a second time.
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                // Angle brackets become JavaScript unicode escapes, so the decoded attribute never
                // holds a literal < or >.
                case '<': sb.append("\\u003c"); break;
                case '>': sb.append("\\u003e"); break;
                default: sb.append(c);
            }
        }
        return TextUtils.htmlEncode(sb.toString());
    }

    /**
     * Toggles the soft input with HIDE_NOT_ALWAYS; the result depends on whether the keyboard is
     * open at the time of the call.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Acts as a toggle: the first call shows the popup centred horizontally, and a call while it
     * is showing dismisses it.
     */
    public void showPop(View parent) {
        if (!this.isShowing()) {
            this.showAtLocation(parent, Gravity.CENTER_HORIZONTAL, 0, 0);

        } else {
            this.dismiss();
        }
    }

    /**
     * Keeps the toolbar selection in step with the pager when swiping moves into another page set,
     * matching by uuid.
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

    @Override
    public void onFuncChange(int i) {

    }

    @Override
    public void onToolBarItemClick(PageSetEntity pageSetEntity) {
        mEmoticonsFuncView.setCurrentPageSet(pageSetEntity);
    }

    /*从相册选择图片*/
    private void selectPic() {
        // At most one image can be attached; the toast tells the user to delete the current one
        // first.
        if (mImageUri != null) {
            Toast.makeText(context, "最多选择一张图片", Toast.LENGTH_SHORT).show();
        } else {
            // The context must be an Activity because the cast would fail otherwise. The result
            // reaches that Activity with REQUEST_CODE_CHOOSE, and the Activity has to forward it
            // to this window.
            Matisse.from((Activity) context)
                    .choose(MimeType.ofImage())
                    .countable(true)
                    .showSingleMediaType(true)
                    .maxSelectable(1)
                    .gridExpectedSize(context.getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                    .thumbnailScale(0.85f)
                    .imageEngine(new Glide4Engine())
                    .forResult(REQUEST_CODE_CHOOSE);
        }

    }

    /**
     * Routes emoji-panel taps: the delete key removes text through SimpleCommonUtils.delClick,
     * big-image actions insert nothing, and other emojis insert their text at the cursor.
     */
    EmoticonClickListener emoticonClickListener = new EmoticonClickListener() {

        @Override
        public void onEmoticonClick(Object o, int actionType, boolean isDelBtn) {
            if (isDelBtn) {
                SimpleCommonUtils.delClick(edit_text);
            } else {
                if (o == null) {
                    return;
                }
                if (actionType == Constants.EMOTICON_CLICK_BIGIMAGE) {
                    if (o instanceof EmoticonEntity) {
                    }
                } else {
                    String content = null;
                    // EmojiBean supplies its emoji field and EmoticonEntity supplies getContent();
                    // any other type, or empty content, inserts nothing.
                    if (o instanceof EmojiBean) {
                        content = ((EmojiBean) o).emoji;
                    } else if (o instanceof EmoticonEntity) {
                        content = ((EmoticonEntity) o).getContent();
                    }

                    if (TextUtils.isEmpty(content)) {
                        return;
                    }

                    // Inserts at the selection start, so a tap places the emoji at the cursor
                    // instead of always at the end.
                    int startPosition = edit_text.getSelectionStart();
                    edit_text.getText().insert(startPosition, content);

                }
            }
        }
    };


    /*初始化表情面板*/
    protected void initEmoticonFuncView() {
        // The emoticon view is registered under FUNC_TYPE_EMOTION, which is the same key
        // toggleFuncView opens from the emoji button.
        View view = inflateFunc();
        mLyKvml.addFuncView(FUNC_TYPE_EMOTION, view);
        mEmoticonsFuncView = (EmoticonsFuncView) view.findViewById(R.id.view_epv);
        mEmoticonsIndicatorView = (EmoticonsIndicatorView) view.findViewById(R.id.view_eiv);
        mEmoticonsToolBarView = (EmoticonsToolBarView) view.findViewById(R.id.view_etv);
        mEmoticonsFuncView.setOnIndicatorListener(this);
        mEmoticonsToolBarView.setOnToolBarItemClickListener(this);
        mLyKvml.setOnFuncChangeListener(this);

    }

    /**
     * Overridable hook that returns the panel layout; initEmoticonFuncView expects it to hold
     * view_epv, view_eiv and view_etv.
     */
    protected View inflateFunc() {
        return mInflater.inflate(R.layout.view_func_emoticon, null);
    }

    /**
     * The height is set before toggling. At a density of 3.0, the 280dp emotion height becomes 840
     * pixels.
     */
    protected void toggleFuncView(int key) {
        if (key == FUNC_TYPE_APPPS) {
            mLyKvml.updateHeight(dip2px(App.getInstance().getApplicationContext(), 140));
        } else {
            mLyKvml.updateHeight(dip2px(App.getInstance().getApplicationContext(), 280));
        }
        mLyKvml.toggleFuncView(key, true, edit_text);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncation; for example, 140dp at a density
     * of 2.75 is 385.0 + 0.5, which truncates to 385.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /*设置表情adapter*/
    public void setAdapter(PageSetAdapter pageSetAdapter) {
        // Only the first page set gets a toolbar button, and a non-null list is assumed to hold at
        // least one entry. The pager still receives the whole adapter.
        if (pageSetAdapter != null) {
            ArrayList<PageSetEntity> pageSetEntities = pageSetAdapter.getPageSetEntityList(); //只添加第一组表情图标
            if (pageSetEntities != null) {
                mEmoticonsToolBarView.addToolItemView(pageSetEntities.get(0));
            }
        }
        mEmoticonsFuncView.setAdapter(pageSetAdapter);
    }


    /**
     * The host Activity has to call this from its own onActivityResult. Picker results are handled
     * only when resultCode is RESULT_OK, while the 1100 mention branch is reached only when it is
     * not.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("forward", "onActivityResult");
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_CHOOSE) {
                // Only the first returned URI is taken, matching maxSelectable(1). Glide shows
                // def_bg if the load fails or the URI is null.
                mImageUri = Matisse.obtainResult(data).get(0);
                RequestOptions options = new RequestOptions()
                        .fallback(R.mipmap.def_bg)
                        .error(R.mipmap.def_bg);
                Glide.with(App.getInstance().getApplicationContext())
                        .load(mImageUri)
                        .apply(options)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(img_comment);

                rl_img_comment.setVisibility(View.VISIBLE);
                imgPath = FileUtil.getRealPathFromUri(context, mImageUri);
            }

        } else if (requestCode == 1100 && data != null) {
            // A returned name is added as an @-span carrying its id; getUserNameString and
            // getUserIdString read these spans back when the comment is sent.
            String userId = data.getStringExtra("userId");
            String userName = data.getStringExtra("name");
            if (!StringUtils.isEmpty(userName)) {
                edit_text.addAtSpan(MASK_STR, userName, userId);
            }
        }
        // Sent after every result, whatever the code, so the handler restores focus even when the
        // picker was cancelled.
        Message msg = Message.obtain();
        msg.what = 1000;
        handler.sendMessage(msg);

    }

    /**
     * Only sendCallBack and callCallBack are invoked within this class.
     */
    public interface CommentCallBack {
        void sendCallBack(String comment, boolean isforward, Uri mImageUri);

        void callCallBack();

        void emojiCallBack();

        void picCallBack();
    }
}
