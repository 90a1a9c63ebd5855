/*
 * Base activity for the app's pages. onCreate colors the status bar from the theme.
 * dispatchTouchEvent watches for a right swipe from the left edge and finishes the page, reporting
 * drag distance to subclasses as it goes. It offers title-bar helpers that need R.id.back_can and
 * R.id.tv_title in the layout, a login gate, and a submit callback factory. It also manages three
 * separate dialogs kept in fields: the wait dialog, the progress dialog and the loading dialog.
 * Share and reply dialogs are created lazily and reused.
 */
package com.ellalin.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.BaseUtils.StatusBarUtil;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.BaseUtils.UiNavigateUtil;
import com.ellalin.http.HttpProxy;
import com.ellalin.http.ResponsStringData;
import com.galmera.dailynews.R;
import com.galmera.dailynews.dialog.LadingDialog;
import com.galmera.dailynews.dialog.ReplyDialog;
import com.galmera.dailynews.dialog.ShareDialog;
import com.galmera.dailynews.listener.CustomShareListener;
import com.galmera.dailynews.ui.ydmain.BizEntity.NewComents;
import com.umeng.socialize.UMShareListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 页面基类：网络代理、等待框、进度框、标题栏、右滑返回、分享和回复弹框
 */
public class BasicActivity extends AppCompatActivity {

    /**
     * 右滑返回从屏幕左边这么宽（dp）的区域内起手才算
     */
    private static final int SWIPE_EDGE_DP = 30;

    /**
     * Each page gets its own HttpProxy instance.
     */
    protected HttpProxy httpProxy = new HttpProxy();

    /**
     * 右滑返回开关；子类在 super.onCreate 之前置 false 即关闭
     */
    protected boolean isSwipe = true;

    /**
     * initPopDialog 的等待框
     */
    protected LadingDialog ladingDialog;

    /**
     * initProgressDialog / showProgress 的进度框
     */
    protected MaterialDialog dialog;

    /**
     * show(Context) 的加载框
     */
    private Dialog newDialog;

    /**
     * 当前主题的文字色（R.color.*），切换主题的页面随主题改写
     */
    protected int currThemeColor = R.color.colorPrimary_text;

    private ShareDialog shareDialog;

    /**
     * 最近一次分享的回调
     */
    protected UMShareListener mShareListener;

    private ReplyDialog replyDialog;

    /**
     * Down position of the current gesture, kept until its ACTION_UP.
     */
    private float swipeDownX, swipeDownY;

    /**
     * Set on each ACTION_DOWN; a gesture starting away from the edge can't trigger the swipe.
     */
    private boolean swipeFromEdge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initWindow runs after super.onCreate so the activity's theme is in place when the
        // attribute is resolved.
        initWindow();
    }

    /**
     * 状态栏取主题色
     */
    protected void initWindow() {
        TypedValue themeColor = new TypedValue();
        // If the theme doesn't define the attribute, the status bar keeps its default color.
        if (getTheme().resolveAttribute(R.attr.main_theme_color, themeColor, true)) {
            StatusBarUtil.setColor(this, themeColor.data);
        }
    }

    /**
     * 按当前主题重设窗口颜色；切换主题的页面重载它
     */
    public void updateTheme() {
        initWindow();
    }

    /**
     * 用户数据变了；显示用户数据的页面重载它来重新加载
     */
    public void updateUserData() {
    }

    /**
     * 右滑返回的滑动监听：从左边缘起手后横向滑过的距离（px）
     */
    public void callBackScll(int scroll) {
    }

    public void setSwipeBackEnable(boolean enable) {
        isSwipe = enable;
    }

    /**
     * 从左边缘向右滑过三分之一屏宽（横向多于纵向）即关闭页面
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // isSwipe is checked on every event, so switching it off also stops a gesture already in
        // progress.
        if (isSwipe) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    swipeDownX = ev.getX();
                    swipeDownY = ev.getY();
                    // Coordinates are relative to the window. At density 3.0, the edge zone is
                    // 30*3 = 90 px.
                    swipeFromEdge = swipeDownX < SWIPE_EDGE_DP * getResources().getDisplayMetrics().density;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (swipeFromEdge) {
                        // The distance can be negative if the finger moves back left of its start.
                        callBackScll((int) (ev.getX() - swipeDownX));
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    float dx = ev.getX() - swipeDownX;
                    // On a 1080-px-wide window, the finger must travel more than 360 px right, and
                    // more horizontally than vertically.
                    if (swipeFromEdge && dx > getWindow().getDecorView().getWidth() / 3f
                            && dx > Math.abs(ev.getY() - swipeDownY)) {
                        finish();
                        // Returning true consumes the ACTION_UP, so views under the finger don't
                        // also get a click as the page closes.
                        return true;
                    }
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 标题栏返回键（R.id.back_can）关闭页面
     */
    protected void setBackClick() {
        // The layout must already contain back_can; call this only after setContentView.
        findViewById(R.id.back_can).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 标题栏标题（R.id.tv_title）
     */
    protected void setBizTitle(String title) {
        ((TextView) findViewById(R.id.tv_title)).setText(title);
    }

    /**
     * 要登录的页：未登录时去登录、关闭本页，返回 false；已登录时装上布局、标题栏返回键和标题，返回 true
     */
    protected boolean setLoginContentView(int layoutResID, String title) {
        // When this returns false, the page has already called finish(), so the caller's onCreate
        // must return at once without touching views.
        if (!LoginKeyUtil.isLogin()) {
            UiNavigateUtil.toastLoginActivity(this);
            finish();
            return false;
        }
        setContentView(layoutResID);
        setBackClick();
        setBizTitle(title);
        return true;
    }

    /**
     * 提交的回调：关掉等待框；返回 200 时先做 done（可为 null），提示 ok 并带 RESULT_OK 关闭本页，
     * 否则提示返回的消息；出错时提示 failed
     */
    protected ResponsStringData closeWhenDone(final String ok, final String failed, final Runnable done) {
        return new ResponsStringData() {
            @Override
            public void success(String json) {
                // The wait dialog is dismissed first, so every outcome below closes it.
                cancleDialog();
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // optInt gives 0 for a missing or non-numeric status, so such a response shows
                    // its message instead of closing the page.
                    if (jsonObject.optInt("status") == 200) {
                        if (done != null) {
                            done.run();
                        }
                        ToastUtil.show(ok);
                        // The result is set before finish so the caller's onActivityResult
                        // receives RESULT_OK. done runs before both steps.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        ToastUtil.show(jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    ToastUtil.show(failed);
                }
            }

            @Override
            public void failure(String error) {
                cancleDialog();
                ToastUtil.show(failed);
            }
        };
    }

    //共用的等待框
    protected void initPopDialog(String message) {
        // Each call builds a new dialog and replaces the field, so cancleDialog only reaches the
        // latest one.
        ladingDialog = new LadingDialog(this, R.style.progress_dialog, message);
        ladingDialog.setCanceledOnTouchOutside(false);
        ladingDialog.show();
    }

    //关闭等待框
    protected void cancleDialog() {
        if (ladingDialog != null && ladingDialog.isShowing()) {
            ladingDialog.dismiss();
        }
    }

    /**
     * 显示加载框，cancel() 关闭
     */
    public void show(Context context) {
        // The dialog is built with the passed context, not necessarily this activity. Each call
        // replaces newDialog, so cancel() reaches only the latest one.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.NewBaseDialog);
        builder.setView(LayoutInflater.from(context).inflate(R.layout.base_dialog_new, null));
        newDialog = builder.create();
        // Cancelable, so Back or an outside touch can also close it without cancel().
        newDialog.setCancelable(true);
        newDialog.show();
    }

    public void cancel() {
        if (newDialog != null) {
            newDialog.cancel();
        }
    }

    /**
     * 上传进度框（0~100），onProgress 里 dialog.setProgress
     */
    protected void initProgressDialog() {
        // A determinate bar with max 100 that the user can't dismiss. Progress must be pushed with
        // dialog.setProgress, for example from a CountingRequestBody listener.
        dialog = new MaterialDialog.Builder(this).title("正在上传").content("请稍等").progress(false, 100, true).cancelable(false).build();
    }

    /**
     * 显示进度框；没有 initProgressDialog 过时是转圈的等待框
     */
    protected void showProgress() {
        if (dialog == null) {
            // Fallback when no progress dialog exists yet: an indeterminate, cancelable spinner.
            // It then stays in the field and is reused by later calls.
            dialog = new MaterialDialog.Builder(this).content("请稍等").progress(true, 100).cancelable(true).build();
        }
        // The isShowing check keeps repeated calls from stacking show() on the same dialog.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * 关闭进度框，连同 initPopDialog 的等待框
     */
    protected void dismissProgress() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        cancleDialog();
    }

    /**
     * 分享弹框：url 不带图片
     */
    protected void initSharedDlg(String entityId, String sourceType, String title, String desc, String url) {
        // A new CustomShareListener is made for each share, and mShareListener always points to
        // the latest one.
        mShareListener = new CustomShareListener(this, entityId, sourceType, url);
        getShareDialog().setShareData(entityId, title, desc, url, sourceType, mShareListener);
        shareDialog.show();
    }

    /**
     * 分享弹框：不可分享到群聊（fileType 0），经下面可被重写的方法
     */
    protected void initSharedDlg(String entityId, String sourceType, String title, String desc, String imageUrl, String url) {
        // This goes through the public seven-argument overload, so a subclass override of that
        // overload also applies here.
        initSharedDlg(entityId, sourceType, title, desc, imageUrl, url, 0);
    }

    /**
     * fileType 非 0 时可分享到群聊
     */
    public void initSharedDlg(String entityId, String sourceType, String title, String desc, String imageUrl, String url, int fileType) {
        mShareListener = new CustomShareListener(this, entityId, sourceType, url);
        getShareDialog().setShareData(entityId, title, desc, url, imageUrl, sourceType, fileType, mShareListener);
        shareDialog.show();
    }

    /**
     * taskId 非空时分享/转发同时领取该任务
     */
    protected void initSharedDlg(String entityId, String sourceType, String title, String desc, String imageUrl, String url, String taskId, int fileType) {
        mShareListener = new CustomShareListener(this, entityId, sourceType, url);
        getShareDialog().setShareData(entityId, title, desc, url, imageUrl, sourceType, taskId, fileType, mShareListener);
        shareDialog.show();
    }

    /**
     * The dialog is created on first use and reused for every later share from this page.
     */
    private ShareDialog getShareDialog() {
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
        }
        return shareDialog;
    }

    /**
     * 分享弹框里显示转发（和可分享时的群聊）
     */
    protected void showShareLocal() {
        // Does nothing until a share dialog has been created by one of the initSharedDlg
        // overloads.
        if (shareDialog != null) {
            shareDialog.showShareLocal();
        }
    }

    /**
     * 评论的回复弹框，关闭时刷新评论列表
     */
    protected void showReplyDialog(NewComents.Rows rows, final BaseQuickAdapter adapter) {
        // One ReplyDialog fragment is kept per page, and its arguments are refreshed on each show.
        if (replyDialog == null) {
            replyDialog = new ReplyDialog();
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable(ReplyDialog.ARG_PARAM1, rows);
        // The isAdded check skips a second show while the dialog is already attached, which would
        // otherwise throw an IllegalStateException. Because of it, the new arguments are ignored
        // in that case.
        if (!replyDialog.isAdded()) {
            replyDialog.setArguments(bundle);
            replyDialog.show(getSupportFragmentManager(), "reply dialog");
            // The close listener is set after show; it refreshes the given adapter's rows when the
            // dialog reports closing.
            replyDialog.setClosListenser(new ReplyDialog.IClose() {
                @Override
                public void RefreshData() {
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }
}
