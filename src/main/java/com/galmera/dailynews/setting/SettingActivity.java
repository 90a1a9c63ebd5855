/*
 * Drives the app's settings screen: it binds to UpdateService on creation, asks the server whether
 * a newer version exists, and lets the user clear caches, pick a font size, toggle a tips flag,
 * open several related screens and log out. Download progress arrives through the service binder's
 * ProgressNum listener and is forwarded as what=100 messages to handler, which draws it in the
 * version text and progressBar. Completion leads to onSettingCheckUpdate, which checks the
 * downloaded APK and launches the system installer. The shared isDown flag stops a second version
 * check while a check or download is running. On Android O and later the install may first detour
 * through the unknown-sources settings screen and resume in onActivityResult.
 */
package com.galmera.dailynews.setting;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.ellalin.BaseUtils.CacheManager;
import com.ellalin.BaseUtils.DateUtil;
import com.ellalin.BaseUtils.Logger;
import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.BaseUtils.PreferenceHelper;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.BaseUtils.UiNavigateUtil;
import com.ellalin.BaseUtils.VersionUtil;
import com.ellalin.http.HttpProxy;
import com.ellalin.http.ResponsStringData;
import com.ellalin.ui.BasicActivity;
import com.umeng.socialize.utils.ContextUtil;
import com.galmera.dailynews.App;
import com.galmera.dailynews.R;
import com.galmera.dailynews.entity.tabBean;
import com.galmera.dailynews.service.UpdateService;
import com.galmera.dailynews.util.APKInfoUtil;
import com.galmera.dailynews.util.DataCleanManager;
import com.galmera.dailynews.util.StringUtils;

import derson.com.multipletheme.colorUi.util.ColorUiUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:设置界面
 * 1.清除缓存
 * 2.检查更新
 * 3.关于我们
 * 4.退出
 */
public class SettingActivity extends BasicActivity {


    private static final String TAG = "SettingActivity";

    private MaterialDialog fontDialog;
    private MaterialDialog clearDlg;
    private MaterialDialog clearDlg2;
    private MaterialDialog versionDialog;
    private MaterialDialog logDialog;

    /**
     * Labels for large, medium and small; their order fixes the indexes 0, 1 and 2 that
     * showShowFontDlg preselects from the stored font size name.
     */
    private String[] fonts = {"大", "中", "小"};
    private TextView font_size, cache_size, version_flg;
    private TextView version;
    private CheckBox ck_box;
    /**
     * Assigned in onServiceConnected; the activity uses it only there, to register the progress
     * listener with the service.
     */
    private UpdateService.DownloadBinder binder;
    /**
     * True when the launching intent carried the extra flag; initView then shows the new-version
     * marker and onCreate starts the download at once. onSettingCheckUpdate sets it back to false
     * after each install attempt.
     */
    private boolean isUpdate;
    private String downloadUri;
    /**
     * lineView and progressBar swap visibility: progress messages hide the line and show the bar,
     * and the complete callback restores the line.
     */
    View lineView;
    ProgressBar progressBar;
    /**
     * One intent serves both bindService in onCreate and every startService call; the download URL
     * and load type are put on it as extras just before starting.
     */
    private Intent updateIntent;
    /**
     * Busy flag for the version row: while true a click only shows a wait toast.
     * checkVersion(true) and download progress set it; a negative check, a failed request, closing
     * the update popup or progress reaching 100 clear it.
     */
    private boolean isDown = false;

    /**
     * Once bound, the connection registers the service's ProgressNum listener; its callbacks drive
     * isDown, the progress display and the install step.
     */
    ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast relies on the service returning an UpdateService.DownloadBinder; the
            // listener set on its service is the only path by which progress and completion reach
            // this activity.
            binder = (UpdateService.DownloadBinder) service;
            binder.gerService().setProgressNum(new UpdateService.ProgressNum() {
                @Override
                public void progress(int pregress) {

                    cancleDialog();
                    // Each progress tick marks a download as running, and a value of exactly 100
                    // clears the flag so the version row works again.
                    isDown = true;
                    if (pregress == 100) {
                        isDown = false;
                    }
                    // Progress is passed on as a what=100 message so the view changes happen in
                    // handler; a value of 42, for example, ends up as the text 42% and a bar at
                    // 42.
                    Message msg = Message.obtain();
                    msg.obj = pregress;
                    msg.what = 100;
                    handler.sendMessage(msg);
                }

                @Override
                public void complete(File file) {
                    cancleDialog();

                    try {
                        // Waits one second before touching the views and starting the install
                        // check; the thread that delivers complete is blocked for that time.
                        Thread.sleep(1000);
                        // Skipped while lineView is null; otherwise the text colour and the
                        // separator line are restored and the progress bar hidden.
                        if (lineView != null) {
                            version.setTextColor(version.getContext().getResources().getColor(R.color
                                    .color_sett_font_color));
                            lineView.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                        }

                        // From Android O, launching a package install needs the unknown-sources
                        // permission; without it the settings screen is opened and the install
                        // continues from onActivityResult instead of here.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

                            if (!isHasInstallPermissionWithO(SettingActivity.this)) {// 没权限
                                startInstallPermissionSettingActivity(SettingActivity.this);
                                return;
                            }
                        }
                        // Verification and install work on the fixed download path computed in
                        // onSettingCheckUpdate, not on the File passed to complete.
                        onSettingCheckUpdate();

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void isDown(boolean isDwon) {
                    // Lets the service set the busy flag directly, apart from the progress values.
                    isDown = isDwon;
                }
            });
        }


        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.e("onServiceDisconnected", name.toShortString());
        }
    };
    /**
     * Created during field initialisation on the main thread, so this Handler is tied to the main
     * looper and every view update below runs there even when messages are sent from other
     * threads.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // obj holds the boxed percentage from the progress callback and is read back
                // through toString.
                case 100:
                    Log.e("progress", msg.obj.toString());
                    version.setText(msg.obj.toString() + "%");
                    version.setTextColor(version.getContext().getResources().getColor(R.color
                            .red));
                    version.setTextSize(getResources().getDimensionPixelSize(R.dimen.textsiz_16px));
                    // Any exception here, such as a null progressBar or an obj whose text is not
                    // an integer, is swallowed, leaving the percentage text already set above.
                    try {
                        lineView.setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.setProgress(Integer.valueOf(msg.obj.toString()));
                    } catch (Exception e) {
                    }
                    break;
                // Sent by the size check in showUpdateDlgPop: arg1 0 means the local APK length
                // equals the remote content length and shows the explanation text; any other value
                // hides it.
                case 200://检查更新是否下载
                    if (tv_explain != null) {
                        if (msg.arg1 == 0) {
                            tv_explain.setVisibility(View.VISIBLE);
                        } else {
                            tv_explain.setVisibility(View.GONE);
                        }

                    }
                    break;

                default:
                    break;

            }
            super.handleMessage(msg);
        }
    };
    /**
     * The update popup most recently shown; showUpdateDlgPop creates a new one on each call and
     * each of its buttons dismisses it.
     */
    private PopupWindow mPopWindow;
    TextView tv_explain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        updateIntent = new Intent(this, UpdateService.class);
        // BIND_AUTO_CREATE creates the service if needed; the progress listener is registered only
        // once onServiceConnected runs, and the binding is released in onDestroy.
        bindService(updateIntent, serviceConnection, BIND_AUTO_CREATE);
        //获取intent
        isUpdate = getIntent().getBooleanExtra("flag", false);
        // Null when the extra is absent; it is used only when isUpdate is true.
        downloadUri = getIntent().getStringExtra("downloadUri");
        setBackClick();
        // initView must run before checkVersion and the refresh calls, since their callbacks and
        // setters write to the views it looks up.
        initView();
        checkVersion();

        // Shows the installed version name until download progress replaces it with a percentage.
        refreshVersionUI(VersionUtil.getLocalVersionName(this));
        refreshFontUi();
        // When opened with isUpdate set, the download of downloadUri starts at once, without the
        // update popup.
        if (isUpdate) {
            initPopDialog("下载中,请稍等...");
            // loadType is not put on the intent on this path, unlike the popup's start button,
            // which sets it to 0.
            updateIntent.putExtra("strUpdateUrl", downloadUri);
            startService(updateIntent);
        }
    }

    /**
     * 刷新字体大小
     */
    private void refreshFontUi() {
        // The label is read straight from the stored font size name, so it matches whatever
        // showShowFontDlg last saved.
        font_size.setText(PreferenceHelper.getFontSizeName());
    }

    /**
     * 刷新版本显示
     */
    private void refreshVersionUI(String localVersion) {
        version.setText(localVersion);
    }

    private void initView() {
        ck_box = findViewById(R.id.ck_box);
        cache_size = findViewById(R.id.cache_size);
        font_size = findViewById(R.id.font_size);
        version_flg = findViewById(R.id.version_flg);
        version = findViewById(R.id.version);
        // An update passed in by the launching intent marks the version row at once, before the
        // server check answers.
        if (isUpdate) {
            version_flg.setVisibility(View.VISIBLE);
        }
        // Whether the theme entry shows depends on DateUtil.isThanTarget against a fixed target
        // time; once that returns true the entry is hidden.
        if (DateUtil.isThanTarget("2019-10-10 00:00")) {
            findViewById(R.id.theme_setting).setVisibility(View.GONE);
        } else {
            findViewById(R.id.theme_setting).setVisibility(View.VISIBLE);
        }


        findViewById(R.id.setting_welcome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                UiNavigateUtil.startWelcomeFromInnerActivity(SettingActivity.this);
            }
        });
        findViewById(R.id.setting_yuyin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VoiceChooseActivity.getInstance(SettingActivity.this);
            }
        });


        //进入关于
        findViewById(R.id.setting_about).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                UiNavigateUtil.startAboutActivity(SettingActivity.this);
            }
        });
        //字体大小
        findViewById(R.id.setting_font).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                showShowFontDlg();
            }
        });
        //清除缓存
        findViewById(R.id.setting_clear).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                showClearDlg();
            }
        });
        //吾门
        findViewById(R.id.setting_women).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UiNavigateUtil.startWoMenActivity(SettingActivity.this);
            }
        });
        //检查版本
        findViewById(R.id.more_version).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // A click during a check or download only shows a wait toast, so a second check or
                // download cannot be started from here.
                if (isDown) {
                    ToastUtil.show("下载中,请耐心等待...");
                } else {
                    checkVersion(true);
                }

            }
        });

        // Logout is offered only to a logged-in user; the listener below is attached either way.
        if (LoginKeyUtil.isLogin()) {
            findViewById(R.id.more_logout).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.more_logout).setVisibility(View.GONE);
        }
        //退出
        findViewById(R.id.more_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLogoutDlg();
            }
        });
        try {
            // The appcache6 entry holds the size measured right after the last clear; if the
            // current total still equals it, the leftover is shown as 0K. For example, a stored
            // 12K with a current 12K shows 0K, while a current 40K shows 40K. Any exception leaves
            // the label as laid out.
            if (CacheManager.getInstance().readNewByPageFlag("appcache6").equals(DataCleanManager.getTotalCacheSize(this))) {
                cache_size.setText("0K");
            } else {
                cache_size.setText(DataCleanManager.getTotalCacheSize(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        lineView = findViewById(R.id.lineView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);


        findViewById(R.id.theme_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiNavigateUtil.startThemeSettingActivity(SettingActivity.this);
            }
        });

        //是否提示
        if (StringUtils.isEmpty(CacheManager.getInstance().readNewByPageFlag("tips6"))) {
            // An empty tips6 entry means tips are on, so the box starts checked; the listener
            // below writes empty for checked and 1 for unchecked, keeping box and entry in step.
            ck_box.setChecked(true);
        } else {
            ck_box.setChecked(false);
        }

        ck_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton pButtonView, boolean pIsChecked) {
                if (pIsChecked) {
                    // setChecked with the state the box already has does not fire the listener
                    // again, so this does not loop.
                    ck_box.setChecked(true);
                    CacheManager.getInstance().saveNewByPageFlag("tips6", "");
                } else {
                    ck_box.setChecked(false);
                    CacheManager.getInstance().saveNewByPageFlag("tips6", "1");
                }
            }

        });
    }

    /**
     * @desription:退出登录dlg
     */
    private void showLogoutDlg() {
        // Built once and reused; the isShowing check stops a second show while it is open.
        if (logDialog == null) {
            logDialog = new MaterialDialog.Builder(this)
                    .title("退出确认")
                    .content("退出当前账号，将不能同步更新，发布评论等")
                    .positiveText("确认退出")
                    .negativeText("取消")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                            logout();
                            // The JPush alias removal runs after logout has already called finish,
                            // with this activity as the context.
                            JPushInterface.deleteAlias(SettingActivity.this, 0);
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                        }
                    })
                    .build();
        }
        if (!logDialog.isShowing()) {
            logDialog.show();
        }
    }


    private void logout() {
        logoutFromServer();
    }

    @Override
    protected void onResume() {
        // The theme is reapplied on every resume, before super.onResume, so a choice made in the
        // theme settings screen shows when the user returns.
        updateTheme();
        super.onResume();
    }

    @Override
    public void updateTheme() {

        // 0 selects AppTheme, 1 blue, 2 green and 3 orange; any other value changes neither style
        // nor status bar and only reruns ColorUiUtil with the current theme.
        int themeType = PreferenceHelper.getInt("theme", 0);

        if (themeType == 0) {
            getApplication().setTheme(R.style.AppTheme);
            this.setTheme(R.style.AppTheme);
            try {
                // Status bar colouring needs Lollipop; on older releases currThemeColor is left
                // unchanged as well.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = this.getWindow();
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(this.getResources().getColor(R.color.colorPrimary));
                    currThemeColor = R.color.colorPrimary_text;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (themeType == 1) {
            getApplication().setTheme(R.style.AppTheme_blue);
            this.setTheme(R.style.AppTheme_blue);
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = this.getWindow();
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(this.getResources().getColor(R.color.color_theme_blue));
                    currThemeColor = R.color.color_theme_blue_text;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (themeType == 2) {
            getApplication().setTheme(R.style.AppTheme_green);
            this.setTheme(R.style.AppTheme_green);
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = this.getWindow();
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(this.getResources().getColor(R.color.color_theme_green));
                    currThemeColor = R.color.color_theme_green_text;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (themeType == 3) {
            getApplication().setTheme(R.style.AppTheme_orange);
            this.setTheme(R.style.AppTheme_orange);
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = this.getWindow();
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(this.getResources().getColor(R.color.color_theme_orange));
                    currThemeColor = R.color.color_theme_orange_text;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Repaints the existing view tree with the theme just set, since setTheme alone does not
        // restyle views that are already inflated.
        ColorUiUtil.changeTheme(getWindow().getDecorView(), getTheme());
    }


    /**
     * 退出
     */
    private void logoutFromServer() {
        ResponsStringData callback = new ResponsStringData() {

            @Override
            public void success(String t) {
                finish();
            }

            @Override
            public void failure(String message) {
            }
        };
        // The request is sent, local user data cleared and the activity finished without waiting
        // for the answer; success calls finish again and failure is ignored, so the local logout
        // happens even if the server call fails.
        httpProxy.logout(callback);
        LoginKeyUtil.clearUserSpInfo();
        finish();
    }

    /**
     * 检查版本
     */
    private void checkVersion() {
        // Silent check run on creation: it reads only data.state, showing the new-version marker
        // for 1 and hiding it otherwise; a malformed response or a failure leaves the marker as it
        // was.
        ResponsStringData callback = new ResponsStringData() {

            @Override
            public void success(String t) {
                Logger.d("checkVersion", t);
                try {
                    JSONObject jsonObject = new JSONObject(t);
                    JSONObject object = jsonObject.optJSONObject("data");
                    if (object != null) {
                        int state = object.optInt("state");
                        if (state == 1) {
                            version_flg.setVisibility(View.VISIBLE);
                        } else {
                            version_flg.setVisibility(View.GONE);
                        }
                    } else {
                        version_flg.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                }
            }

            @Override
            public void failure(String message) {
            }
        };

        httpProxy.checkVersion(callback);

    }

    /**
     * 检查版本
     */
    private void checkVersion(final boolean ispop) {
        // httpProxy may not be set yet at this point, so one is created on demand.
        if (httpProxy == null) {
            httpProxy = new HttpProxy();
        }
        // Marked busy before the request, so further clicks on the version row only toast until a
        // branch below clears the flag.
        isDown = true;
        ResponsStringData callback = new ResponsStringData() {

            @Override
            public void success(String t) {
                Logger.d(SettingActivity.TAG, t);
                try {
                    JSONObject jsonObject = new JSONObject(t);
                    JSONObject object = jsonObject.optJSONObject("data");
                    if (object != null) {
                        // flag 0 means no newer version and ends the busy state; flag 1 shows the
                        // marker and, when ispop is true, opens the update popup, leaving isDown
                        // true until the popup is closed or a download runs. Any other flag value
                        // changes nothing here.
                        int flag = object.optInt("flag");
                        if (flag == 0) {
                            isDown = false;
                            ToastUtil.show("暂无新版本");
                            version_flg.setVisibility(View.INVISIBLE);
                        } else if (flag == 1) {
                            version_flg.setVisibility(View.VISIBLE);

                            if (ispop) {
                                String downloadUrl = object.optString("downloadUrl");
                                String versionName = object.optString("versionName");
                                String descrp = object.optString("descrp");
                                showUpdateDlgPop(versionName, descrp, downloadUrl);
                            }
                        }
                    } else {
                        ToastUtil.show("暂无新版本");
                        isDown = false;
                        version_flg.setVisibility(View.INVISIBLE);
                    }
                } catch (JSONException e) {
                    isDown = false;
                }
                // The progress indicator is dismissed on every successful response, including a
                // malformed one caught above.
                dismissProgress();
            }

            @Override
            public void failure(String message) {
                dismissProgress();
                isDown = false;
            }
        };
        httpProxy.checkVersion(callback);
    }

    /**
     * 字体dlg
     */

    private void showShowFontDlg() {
        // A new font dialog is built on each click and stored in fontDialog, unlike the logout and
        // clear dialogs, which are reused.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.title("选择字体大小");
        builder.titleGravity(GravityEnum.CENTER);
        builder.titleColor(Color.parseColor("#000000"));
        builder.items(fonts);
        // With autoDismiss off, the dialog stays open on button clicks until the callbacks dismiss
        // it themselves.
        builder.autoDismiss(false);
        builder.widgetColor(Color.RED);
        builder.positiveText("确定");
        builder.negativeText("取消");
        builder.onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                if (null != materialDialog) {
                    materialDialog.dismiss();
                }
            }
        });
        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                materialDialog.dismiss();
            }
        });
        // The -1 initial choice is replaced right after build by setSelectedIndex from the stored
        // name.
        builder.itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
            @Override
            public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                // A non-empty choice updates the label and the stored font size together, so the
                // label matches what refreshFontUi later reads.
                if (!TextUtils.isEmpty(text)) {
                    font_size.setText(text);
                    saveFontSize2Sp((String) text);
                }
                return false;
            }
        });
        fontDialog = builder.build();
        String fontSizeName = PreferenceHelper.getFontSizeName();
        // Maps the stored name back to a fonts index: small is 2, large is 0, and medium or any
        // unknown name falls to 1.
        if ("小".equals(fontSizeName)) {
            fontDialog.setSelectedIndex(2);
        } else if ("大".equals(fontSizeName)) {
            fontDialog.setSelectedIndex(0);
        } else {
            fontDialog.setSelectedIndex(1);
        }
        fontDialog.show();
    }

    private void showUpdateDlgPop(String title, String message, final String downloadUri) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.popuplayout, null);
        // A full-screen focusable popup that covers the settings screen until it is dismissed.
        mPopWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                .MATCH_PARENT, true);
        mPopWindow.setContentView(inflate);
        RelativeLayout update_bg = (RelativeLayout) inflate.findViewById(R.id.rl_update_bg);
        TextView update_title = (TextView) inflate.findViewById(R.id.update_title);
        TextView update_desc = (TextView) inflate.findViewById(R.id.update_desc);
        TextView update_start = (TextView) inflate.findViewById(R.id.update_start);
        TextView update_web = (TextView) inflate.findViewById(R.id.update_web);
        ImageView update_close = (ImageView) inflate.findViewById(R.id.update_close);
        TextView update_later = (TextView) inflate.findViewById(R.id.update_later);
        // Kept in a field because the size-check thread below reports through handler, which shows
        // or hides it later.
        tv_explain = (TextView) inflate.findViewById(R.id.update_explain);
        // Each # in the server's description becomes a line break, and the scrolling movement lets
        // long release notes scroll inside the card.
        update_desc.setText(message.replaceAll("#", "\n"));
        update_desc.setMovementMethod(new ScrollingMovementMethod());
        //根据主题设置皮肤
        if (PreferenceHelper.getInt("theme", 0) == 0) {
            update_bg.setBackgroundResource(R.mipmap.system_upgrade_red);
            update_start.setBackgroundResource(R.drawable.shape_4_radius_bg_red);
            update_title.setTextColor(getResources().getColor(R.color.color_red));
            update_web.setTextColor(getResources().getColor(R.color.color_red));

        } else if (PreferenceHelper.getInt("theme", 0) == 1) {
            update_bg.setBackgroundResource(R.mipmap.system_upgrade_blue);
            update_start.setBackgroundResource(R.drawable.shape_4_radius_bg_blue);
            update_title.setTextColor(getResources().getColor(R.color.blue_day));
            update_web.setTextColor(getResources().getColor(R.color.blue_day));
        } else if (PreferenceHelper.getInt("theme", 0) == 2) {

            update_bg.setBackgroundResource(R.mipmap.system_upgrade_zi);
            update_start.setBackgroundResource(R.drawable.shape_4_radius_bg_purple);
            update_title.setTextColor(getResources().getColor(R.color.color_theme_green_text_day));
            update_web.setTextColor(getResources().getColor(R.color.color_theme_green_text_day));
        } else if (PreferenceHelper.getInt("theme", 0) == 3) {
            update_bg.setBackgroundResource(R.mipmap.system_upgrade_yellow);
            update_start.setBackgroundResource(R.drawable.shape_4_radius_bg_yellow);
            update_title.setTextColor(getResources().getColor(R.color.yellow));
            update_web.setTextColor(getResources().getColor(R.color.yellow));
        }


        //获取是否已经下载完全
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on a background thread and hands its result to handler as a what=200
                // message, because tv_explain may only be changed on the main thread.
                Message msg = Message.obtain();
                File apkPath = new File(Environment.getExternalStorageDirectory().getPath() + "/YdDaliyNewsUpdate");

                String strPath = apkPath.toString() + "/" + UpdateService.apkNames;
                // 如果没下载完 检查更新可显示提示
                File localFile = new File(strPath);
                // A missing local file counts as length 0. For example, a complete 8,000,000-byte
                // file against a remote length of 8,000,000 gives arg1 0, while a partial
                // 3,000,000-byte file gives arg1 1.
                long localLength = 0;
                if (localFile.exists()) {
                    localLength = localFile.length();
                }
                long contentLength = APKInfoUtil.getContentLength(downloadUri);
                msg.what = 200;
                if (contentLength == localLength) {
                    msg.arg1 = 0;
                } else {
                    msg.arg1 = 1;
                }
                handler.sendMessage(msg);
            }
        }).start();

        // 关闭
        update_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing or postponing ends the busy state set by checkVersion(true), so the
                // version row can be clicked again.
                isDown = false;
                mPopWindow.dismiss();
            }
        });
        //以后再说
        update_later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isDown = false;
                mPopWindow.dismiss();
            }
        });

        update_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the download in UpdateService with the URL from the server response;
                // isDown stays true, and the progress callbacks manage it from then on.
                mPopWindow.dismiss();
                updateIntent.putExtra("strUpdateUrl", downloadUri);
                updateIntent.putExtra("loadType", 0);
                startService(updateIntent);
                initPopDialog("下载中,请稍等...");
                mPopWindow.dismiss();
            }
        });

        update_web.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //隐式调用系统的浏览器
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                // Hands the same download URL to whatever activity handles ACTION_VIEW, so the APK
                // can be fetched outside the app.
                Uri content_url = Uri.parse(downloadUri);
                intent.setData(content_url);
                startActivity(intent);
                mPopWindow.dismiss();
            }
        });

        // more_version serves only as the anchor whose window places the popup, at the bottom with
        // zero offsets.
        mPopWindow.showAtLocation((View) findViewById(R.id.more_version), Gravity.BOTTOM, 0, 0);
    }

    /**
     * @desription:清除缓存dlg
     */

    private void showClearDlg() {
        // Built once and reused; confirming runs the actual clearing in showClearDlg2.
        if (clearDlg == null) {
            clearDlg = new MaterialDialog.Builder(this)
                    .title("提示")
                    .content("您确定要删除所有的缓存数据吗？所有的离线内容、图片、视频等均会被清除...")
                    .positiveText("确认")
                    .negativeText("取消")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {

                            showClearDlg2();
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                        }
                    })
                    .build();
        }

        if (!clearDlg.isShowing()) {
            clearDlg.show();
        }
    }


    /**
     * 删除文件
     *
     * @param file
     */
    private void deleteFile(File file) {
        // Depth-first: children are removed before their directory, since File.delete fails on a
        // non-empty directory.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                deleteFile(files[i]);
            }
            file.delete();
        } else if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Returns at once for a null, missing or non-directory argument, so a plain file passed here
     * is never deleted; otherwise it empties the tree bottom-up and removes dir last.
     */
    public static void deleteDirWihtFile(File dir) {
        if (dir == null || !dir.exists() || !dir.isDirectory())
            return;
        for (File file : dir.listFiles()) {
            if (file.isFile())
                file.delete();
            else if (file.isDirectory())
                deleteDirWihtFile(file);
        }
        dir.delete();
    }


    /**
     * 删除缓存文件弹窗
     */
    private void showClearDlg2() {

        // The update download folder and the QR code folder on external storage are removed first,
        // outside the try block, before the app caches and stored keys are cleared.
        File externalCacheDir = new File(Environment.getExternalStorageDirectory().getPath() + "/YdDaliyNewsUpdate");
        File apkPath = new File(externalCacheDir.toString() + UpdateService.apkName);
        deleteDirWihtFile(externalCacheDir);
        String qrPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/QRCodeUtil";
        File qrFile = new File(qrPath);
        if (qrFile.exists()) {
            deleteFile(qrFile);
        }
        // Becomes true only if every step in the try block finishes; it chooses the toast text and
        // whether the size label is reset.
        boolean cleared = false;
        try {
            DataCleanManager.clearAllCache(this);//清除离线数据
            //清除电话记录
            CacheManager.getInstance().saveNewByPageFlag(
                    "tel_history", ""
            );
            CacheManager.getInstance().saveNewByPageFlag(
                    "search_history1", ""
            );
            // recentService and the per-user feedback list are reset to empty lists; the feedback
            // key is built from the current business user id.
            PreferenceHelper.setList("recentService", new ArrayList<>());
            //清除评价信息
            PreferenceHelper.setList("feedback" + LoginKeyUtil.getBizUserId(),
                    new ArrayList<>());
            CacheManager.getInstance().saveNewByPageFlag(
                    "serviceMenu", ""
            );
            //清除启动页image
            CacheManager.getInstance().saveNewByPageFlag("splashAPPADVideo", "");

            CacheManager.getInstance().saveNewByPageFlag(
                    "splashAPPAD", ""
            );
            //清除App Tab信息
            String mainTabInfos = CacheManager.getInstance().readNewByPageFlag("##mianTab");
            tabBean mainTabInfoModel = new Gson().fromJson(mainTabInfos, tabBean.class);
            if (mainTabInfoModel != null) {
                int size = mainTabInfoModel.getData().size();
                for (int i = 0; i < size; i++) {
                    CacheManager.getInstance().saveNewByPageFlag(
                            "##columTab" + mainTabInfoModel.getData().get(i).getType(), ""
                    );
                }
                CacheManager.getInstance().saveNewByPageFlag(
                        "##mianTab", ""
                );
            }

            // Stores the size left after clearing, so initView later shows 0K while the total
            // still equals this residue.
            CacheManager.getInstance().saveNewByPageFlag("appcache6", DataCleanManager.getTotalCacheSize(this));
            cleared = true;

        } catch (Exception e) {
            Log.e(TAG, "clear cache", e);
        }
        final String doneText = cleared ? "清除完成" : "清除缓存失败";
        // Preferences are wiped wholesale only for a logged-out user, so a logged-in user's stored
        // data survives; this runs whether or not the clearing above succeeded.
        if (!LoginKeyUtil.isLogin()) {
            PreferenceHelper.clearAllCache();
        }
        if (cleared) {
            cache_size.setText("0K");
        }

        // Notice shown for about one second; it has no button texts set, and the timer below
        // closes it.
        if (clearDlg2 == null) {
            clearDlg2 = new MaterialDialog.Builder(this)
                    .title("提示")
                    .content("正在删除缓存。")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                        }
                    })
                    .build();
        }

        if (!clearDlg2.isShowing()) {
            clearDlg2.show();
        }

        // The TimerTask runs on the Timer's own thread after 1000 ms; it cancels the timer so that
        // thread ends, and posts the toast through version.post so it runs on the main thread.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                clearDlg2.dismiss();
                //更新ui
                version.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(doneText);
                    }
                });
            }
        }, 1000);

    }

    /**
     * 保存fontSize到Sp
     *
     * @param fontSizeName
     */
    private void saveFontSize2Sp(String fontSizeName) {
        System.out.println("========= " + fontSizeName);
        PreferenceHelper.setFontSize(fontSizeName);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private boolean isHasInstallPermissionWithO(Context context) {
        // A null context counts as having no permission.
        if (context == null) {
            return false;
        }
        // canRequestPackageInstalls exists only from API 26, hence the RequiresApi marker and the
        // version check at the call site in complete.
        return context.getPackageManager().canRequestPackageInstalls();
    }


    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        Uri packageURI = Uri.parse("package:" + getPackageName());
        intent.setData(packageURI);
        // The result comes back in onActivityResult under REQUEST_CODE_APP_INSTALL, which checks
        // the permission again and resumes the install.
        startActivityForResult(intent, REQUEST_CODE_APP_INSTALL);
    }

    /**
     * Request code for the unknown-sources settings screen; onActivityResult ignores all other
     * codes.
     */
    public static final int REQUEST_CODE_APP_INSTALL = 100;

    @Override
    protected void onDestroy() {
        if (serviceConnection == null) {
            return;
        }
        // Releases the binding made in onCreate.
        unbindService(serviceConnection);
        super.onDestroy();
    }
    /**
     * Last install URI built by onSettingCheckUpdate: a FileProvider content URI on Android N and
     * later, a plain file URI before that.
     */
    private Uri uri;

    public void onSettingCheckUpdate() {

        File apkPath = new File(Environment.getExternalStorageDirectory().getPath() + "/YdDaliyNewsUpdate");

        File newFile = new File(apkPath.toString() + UpdateService.apkName);
        File apkFile = new File(apkPath.toString() + "/" + UpdateService.apkNames);
        // The download may sit under UpdateService.apkName, appended to the folder path as is, or
        // already under apkNames; if the apkNames file is missing the other is renamed to it, and
        // a failed rename stops the install.
        if (!apkFile.exists()) {
            boolean renamed = newFile.renameTo(new File(apkPath, UpdateService.apkNames));
            if (renamed) {
                ToastUtil.show("成功");
            } else {
                ToastUtil.show("失败");
                isUpdate = false;
                return;
            }
        }
        // The APK is accepted only if its version code is non-zero, equals the newVersionCode
        // cache entry and isSignedAsThisApp passes. For example, code 120 with a stored 120 and
        // matching signers installs, while a stored 119 leads to the else branch.
        int code = APKInfoUtil.apkInfo(apkFile.getPath(), this);
        if (code != 0 && String.valueOf(code).equals(CacheManager.getInstance().readNewByPageFlag("newVersionCode"))
                && isSignedAsThisApp(apkFile)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK makes the installer start in its own task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // From Android N a file URI cannot be shared with another app, so a FileProvider URI
            // with a read grant is used instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(ContextUtil.getContext(), App.fileProvider, apkFile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(apkFile);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            // Every activity that can handle the install intent gets an explicit URI grant, on top
            // of the flag set on the intent.
            List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

            for (ResolveInfo resolveInfo : resInfoList) {
                grantUriPermission(resolveInfo.activityInfo.packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            startActivity(intent);
            isUpdate = false;
        } else {
            // A rejected APK is removed together with the whole download folder, so the next
            // attempt downloads afresh.
            deleteDirWihtFile(apkPath);
            Toast.makeText(this, "安装包错误，请重新下载", Toast.LENGTH_SHORT).show();
            isUpdate = false;
        }

    }

    /**
     * The archive must have this app's package name and exactly the installed app's set of
     * signatures; order and duplicates do not matter because both sides become HashSets. A missing
     * archive, an empty or null signature list, or any exception gives false.
     */
    private boolean isSignedAsThisApp(File apkFile) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getPath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed == null || installed.signatures == null) {
                return false;
            }
            if (!getPackageName().equals(archive.packageName)) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the install-permission request is handled: if the user granted it the install check
        // runs again, otherwise a toast asks them to enable it by hand.
        if (requestCode == REQUEST_CODE_APP_INSTALL) {

            if (isHasInstallPermissionWithO(this)) {
                onSettingCheckUpdate();
            } else {
                ToastUtil.show("请手动打开安装外部来源应用！");
            }
        }
    }

}
