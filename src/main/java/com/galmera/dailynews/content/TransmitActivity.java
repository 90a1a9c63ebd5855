/*
 * Runs a screen that forwards one content item with an optional remark. getInstance puts
 * contentId, coverImage and title into the intent, and onCreate reads them back. onCreate then
 * fills the header, lifts the bottom bar above the soft keyboard, and fills the edit text from the
 * relay entries held in Common. releaseInfo sends the forward request: it shows the progress
 * indicator with show(this), and both callbacks close it with cancel(). The request also reads the
 * content style from Common, so that shared state must be set before it runs.
 */
package com.galmera.dailynews.content;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellalin.BaseUtils.GlideUtil;
import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.http.ResponsJsonObjectData;
import com.ellalin.ui.BasicActivity;
import com.galmera.dailynews.R;
import com.galmera.dailynews.entity.BaseNullEntity;
import com.galmera.dailynews.follow.Common;
import com.galmera.dailynews.im.jiguang.chat.pickerimage.utils.StringUtil;
import com.galmera.dailynews.ui.ydmain.BizEntity.RelayUserList;
import com.galmera.dailynews.util.EditPicUtil;
import com.galmera.dailynews.util.SoftKeyBoardListener;
import com.galmera.dailynews.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TransmitActivity extends BasicActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.rl_right)
    RelativeLayout rl_right;

    @BindView(R.id.mBottomView)
    RelativeLayout mBottomView;

    @BindView(R.id.mTitle)
    TextView mTitle;

    @BindView(R.id.mCover)
    ImageView mCover;

    @BindView(R.id.mEditText)
    EditText mEditText;

    /**
     * Initialised to empty, but onCreate overwrites it with getStringExtra, which gives null when
     * the caller passed no "contentId" extra.
     */
    private String contentId = "";
    private String coverImage = "";
    private String title = "";

    private String beforeString = "";
    /**
     * Set in initEditText to span the text present once the entries are attached: start 0, end the
     * trimmed length.
     */
    private int start = 0;
    private int end = 0;

    /**
     * Holds one EditPicUtil.Entity per relay user, built in initEditText and handed to
     * EditPicUtil.clickWatchEdit.
     */
    private List<EditPicUtil.Entity> mWatchEntitys = new ArrayList<>();

    /**
     * Starts the activity instead of returning an instance; the three extra keys must match the
     * ones read in onCreate and initView.
     */
    public static void getInstance(Context context, String contentId, String coverImage
            , String title) {
        Intent intent = new Intent(context, TransmitActivity.class);
        intent.putExtra("contentId", contentId);
        intent.putExtra("coverImage", coverImage);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * Click targets are bound by ButterKnife; the back and right-button branches only log the edit
     * text (back also logs its hint), and only mSoftKey changes state.
     */
    @OnClick({R.id.rl_back, R.id.rl_right,R.id.mSoftKey})
    void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.rl_back://返回
                Log.i("text", mEditText.getHint().toString());
                Log.i("text", mEditText.getText().toString());
                break;
            case R.id.rl_right:
                Log.i("text", mEditText.getText().toString());
                break;
            case R.id.mSoftKey:
                toggleSoftInput(view);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transmit);
        // Binding has to follow setContentView so the views exist, and it has to come before the
        // init calls, which dereference the bound fields.
        ButterKnife.bind(this);
        contentId = getIntent().getStringExtra("contentId");
        initView();
        initBottomView();
        initEditText();
    }

    /**
     * Does nothing when Common holds no relay users; otherwise copies each user into mWatchEntitys
     * and attaches them to the edit text.
     */
    private void initEditText() {
        List<RelayUserList> user_list = Common.getUser_list();
        if (user_list.size() > 0) {
            for (int i = 0; i < user_list.size(); i++) {
                String nickName = user_list.get(i).getNickName();
                String id = user_list.get(i).getId();
                String relayComment = user_list.get(i).getRelayComment();
                String relayFilePath = user_list.get(i).getRelayFilePath();
                // The Entity constructor takes the file path before the comment, the reverse of
                // the order in which they were read.
                mWatchEntitys.add(new EditPicUtil.Entity(nickName, id, relayFilePath, relayComment));
            }
            // Both callbacks are empty, so taps on a user or a picture inside the text have no
            // effect on this screen.
            EditPicUtil.clickWatchEdit(this, mEditText, mWatchEntitys, new EditPicUtil.ClickWatchPic() {
                @Override
                public void clickUser(String id, String name) {
                }

                @Override
                public void clickWatch(String filePath) {
                }
            });

            start = 0;
            // Measured after clickWatchEdit has run, so it counts whatever text the field then
            // holds, with spaces trimmed.
            end = mEditText.getText().toString().trim().length();

            // The watcher only logs each change phase and does not alter the text or the start/end
            // fields.
            mEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    Log.i("text", "beforeTextChanged = " + s + "  " + start + "  " + count
                            + "  " + after);
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    Log.i("text", "onTextChanged = " + s + "  " + start + "  " + before
                            + "  " + count);
                }

                @Override
                public void afterTextChanged(Editable s) {
                    Log.i("text", "afterTextChanged = " + s.toString());
                }
            });
        }
    }

    private void initView() {
        tv_title.setText("转发");

        coverImage = getIntent().getStringExtra("coverImage");
        title = getIntent().getStringExtra("title");

        mTitle.setText(title);

        // An empty or missing cover falls back to the logged-in user's photo, so the image view is
        // always given a source.
        if (StringUtil.isEmpty(coverImage)) {
            GlideUtil.with(LoginKeyUtil.getUserPhoto(), mCover);
        } else {
            GlideUtil.with(coverImage, mCover);
        }
    }

    private void initBottomView() {
        // The original bottom padding is captured once and reused for all four sides. With padding
        // 16 and a keyboard of 800, the bottom becomes 816 on show and returns to 16 on hide.
        final int padding = mBottomView.getPaddingBottom();
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                mBottomView.setPadding(padding,padding,padding,height+padding);
            }

            @Override
            public void keyBoardHide(int height) {
                mBottomView.setPadding(padding,padding,padding,padding);
            }
        });
    }

    /**
     * The remark is trimmed, and an empty one becomes the default forward text. filePath is always
     * sent empty, and the style number is turned into a string by concatenation.
     */
    private void releaseInfo() {
        show(this);
        String remark = mEditText.getText().toString().trim();
        if (StringUtils.isEmpty(remark)) {
            remark = "转发了";
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("contentId", contentId);
        map.put("comment", remark);
        map.put("filePath", "");
        map.put("contentStyle", "" + Common.getContentStyle());
        Log.i("follow", "contentId = " + contentId);
        Log.i("follow", "comment = " + remark);
        Log.i("follow", "filePath = ");
        Log.i("follow", "contentStyle = " + Common.getContentStyle());
        httpProxy.commitForward(map, new ResponsJsonObjectData<BaseNullEntity>() {
            @Override
            public void success(BaseNullEntity baseNullEntity) {
                cancel();
                // Only status 200 counts as success and closes the screen; any other status shows
                // the server's message and keeps the screen open.
                if (baseNullEntity.getStatus() == 200) {
                    ToastUtil.show("转发成功!");
                    TransmitActivity.this.finish();
                } else {
                    ToastUtil.show(baseNullEntity.getMessage());
                }
            }

            @Override
            public void failure(String msg) {
                // A transport failure also clears the progress indicator before the toast, so it
                // never stays on screen.
                cancel();
                ToastUtil.show("网络不给力!");
            }
        });
    }

    private void hideKeyboard() {
        InputMethodManager manager = ((InputMethodManager) this.getSystemService(Context
                .INPUT_METHOD_SERVICE));
        // The window token is taken from the focused view, so nothing happens when no view has
        // focus or the input method is inactive.
        if (manager.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                manager.hideSoftInputFromWindow(
                        getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 切换软键盘的显示与隐藏
     */
    public static void toggleSoftInput(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context
                .INPUT_METHOD_SERVICE);
        if (imm != null) {
            // With flags 0, 0 this shows the keyboard when it is hidden and hides it when it is
            // shown.
            imm.toggleSoftInput(0, 0);
        }
    }

}
