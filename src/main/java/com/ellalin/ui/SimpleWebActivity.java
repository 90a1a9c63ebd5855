/*
 * Hosts a WebView that shows a page whose URL, title and share data come from intent extras, or
 * from the saved-state bundle after recreation, and adds an isLogin flag to the URL before
 * loading. Its WebViewClient sends payment-app and dialer links to other apps, offers a map-app
 * chooser for links that contain "map", and reloads every other link in place, with an optional
 * Referer header. Three JavaScript bridges let the page start sharing, login, scanning and hiding
 * the back control. A page file input is stored as a pending callback, passes through a
 * storage-then-camera permission chain and a photo popup, and is answered in onActivityResult. A
 * broadcast receiver reloads a cached payment URL while a payment-notes page is showing.
 */
package com.ellalin.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.ccb.llbt.ccbgovpaylibrary.SDKWebViewActivity;
import android.ccb.llbt.ccbgovpaylibrary.utils.PayResultCallback;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ellalin.BaseUtils.CacheManager;
import com.ellalin.BaseUtils.FileUtil;
import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.BaseUtils.PermissionUtils;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.BaseUtils.UiNavigateUtil;
import com.ellalin.BaseUtils.WebViewIntent;
import com.ellalin.widget.SimpleDialog;
import com.galmera.dailynews.App;
import com.galmera.dailynews.R;
import com.galmera.dailynews.MainActivity;
import com.galmera.dailynews.content.NewDetailActivity;
import com.galmera.dailynews.interfaces.JavascriptJumpInterface;
import com.galmera.dailynews.util.StringUtils;
import com.galmera.dailynews.video.NewsPlayerActivity;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 使用webview加载url。
 * 1.加载Activity的title通过TITLE传递。
 * 2.url通过URL传递。
 */
public class SimpleWebActivity extends BasicActivity implements WebViewIntent.ScanInterface, PayResultCallback {
    /**
     * shareWebView sends messages with what 10 from the JavaScript bridge thread. This handler is
     * created during activity construction on the main thread, so showSharedDlg runs on the UI
     * thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 10) {
                showSharedDlg();
            }
        }

    };
    /**
     * Set to true while the map chooser dialog is open, and back to false by each of its three
     * buttons. While it is true, further map links are dropped, so a burst of map navigations
     * opens only one dialog.
     */
    private boolean checkClick = false;
    private String type;
    private String contentId;
    private String shareTitle;
    private String shareUrl;
    private String shareImgUrl;
    /**
     * 1 shows the share button and the close button; any other value hides both and shows the back
     * control. Extras and the saved bundle both default it to 1.
     */
    private int isShareClose;
    /**
     * When non-empty, in-place navigations are reissued with this value as a Referer header. When
     * empty, a plain loadUrl is used.
     */
    private String referer = "";

    /**
     * These keys serve for the intent extras and also for the saved-state bundle in
     * onSaveInstanceState.
     */
    public static final String TITLE = "title";
    public static final String URL = "url";
    protected WebView webView;//webview
    /**
     * Holds the bare URL without the isLogin suffix. This bare value is what gets saved and what
     * sharing falls back to.
     */
    protected String url;//需要加载的URL
    private View progressBar;
    private View view_share;
    private String titleText;
    ImageView image_right;
    ImageView img_close;
    private TextView tv;
    /**
     * Besides labelling the bar, a null title blocks the share dialog, and one specific title
     * value turns off the map chooser.
     */
    private String topbarTitle;
    LinearLayout iv_edit_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before the findViewById calls below, or they find nothing.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_web);
        //添加支付结果回调
        SDKWebViewActivity.setListener(this);
        progressBar = findViewById(R.id.progressBar);
        view_share = findViewById(R.id.view_share);
        image_right = findViewById(R.id.image_right);
        iv_edit_back = findViewById(R.id.iv_edit_back);
        img_close = findViewById(R.id.img_close);
        // Close leaves the screen at once, whatever the WebView history holds.
        img_close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        // Steps back one page. It then finishes if the WebView cannot go further back or the page
        // matches firstUrl. Otherwise it hides itself until the next in-place navigation shows it
        // again.
        iv_edit_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                webView.goBack();
                if ((webView != null && !webView.canGoBack()) || firstUrl.equals(webView.getUrl())) {
                    finish();
                } else {
                    iv_edit_back.setVisibility(View.GONE);
                }
            }
        });
        // Saved state wins over the intent. The keys mirror onSaveInstanceState, and isShareClose
        // falls back to 1 when it is absent.
        if (savedInstanceState != null) {
            Bundle bundle = savedInstanceState;
            titleText = bundle.getString(TITLE);
            url = bundle.getString(URL);
            setTopbarTitle(titleText);
            isShareClose = bundle.getInt("isShareClose", 1);
            shareTitle = bundle.getString("shareTitle");
            shareUrl = bundle.getString("shareUrl");
            shareImgUrl = bundle.getString("shareImgUrl");
            type = bundle.getString("type");
            contentId = bundle.getString("contentId");
            referer = bundle.getString("referer");

        } else {
            setTitleInfoAndUrl(getIntent());
        }
        // The WebViewIntent bridge is built with contentId, so contentId must be filled in by the
        // branch above before this call. This call also assigns webView, which loadUrl needs.
        initWebSeting(getIntent());
        // url must be non-null here. The flag joins with "&" when a query exists: "page?a=2"
        // becomes "page?a=2&isLogin=1", and "page" becomes "page?isLogin=0" when logged out.
        if (LoginKeyUtil.isLogin()) {
            if(url.contains("?")){
                loadUrl(url+"&isLogin=1");
            }else{
                loadUrl(url+"?isLogin=1");
            }
        } else {
            if(url.contains("?")){
                loadUrl(url+"&isLogin=0");
            }else{
                loadUrl(url+"?isLogin=0");
            }
        }
        // With sharing on, the right icon opens the share dialog directly. With sharing off, the
        // back control stands in for close.
        if (isShareClose == 1) {
            image_right.setVisibility(View.VISIBLE);
            view_share.setVisibility(View.VISIBLE);
            image_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showSharedDlg();
                }
            });

        } else {
            image_right.setVisibility(View.INVISIBLE);
            view_share.setVisibility(View.GONE);
            img_close.setVisibility(View.GONE);
            iv_edit_back.setVisibility(View.VISIBLE);
        }
        // The receiver must stay registered for as long as the activity lives. onDestroy
        // unregisters it, and the two calls must stay paired.
        IntentFilter intentFilter = new IntentFilter("com.ellalin.push.pay");
        registerReceiver(receiver, intentFilter);

    }

    /**
     * 决定分享弹窗显示的具体内容
     */
    private void showSharedDlg() {
        // The dialog appears only when both the title and the url are known. Title and description
        // both use shareTitle, falling back to topbarTitle, and the link uses shareUrl, falling
        // back to url. Which initSharedDlg overload is used depends only on whether shareImgUrl is
        // set.
        boolean isShowAllInfo = (topbarTitle != null) & (url != null);
        if (isShowAllInfo) {
            if (!StringUtils.isEmpty(shareImgUrl)) {
                initSharedDlg(contentId, type, StringUtils.isEmpty(shareTitle) ? topbarTitle : shareTitle,
                        StringUtils.isEmpty(shareTitle) ? topbarTitle : shareTitle,
                        shareImgUrl,
                        StringUtils.isEmpty(shareUrl) ? url : shareUrl);

            } else {
                initSharedDlg(contentId, type,
                        StringUtils.isEmpty(shareTitle) ? topbarTitle : shareTitle,
                        StringUtils.isEmpty(shareTitle) ? topbarTitle : shareTitle,
                        StringUtils.isEmpty(shareUrl) ? url : shareUrl);
            }
        }

    }

    /**
     * A video id opens the player screen and any other id opens the article screen. Both receive
     * the id under the extra key "ID".
     */
    public void startDetailActivity(String contentsId, boolean isVideo) {
        if (isVideo) {
            Intent intent = new Intent(this, NewsPlayerActivity.class);
            intent.putExtra("ID", contentsId);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, NewDetailActivity.class);
            intent.putExtra("ID", contentsId);
            startActivity(intent);
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * 初始化webview的设置
     */
    private void initWebSeting(Intent intent) {


        // Finds and configures the WebView, then installs the chrome client, the navigation client
        // and three JavaScript bridges. It must run before any loadUrl call.
        webView =  findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
         //设置字体
        settings.setDefaultFontSize(16);//字体默认大小

        // With LOAD_CACHE_ELSE_NETWORK, a cached copy is served even when it is stale, so a page
        // can show old content until onDestroy clears the cache.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        settings.setJavaScriptEnabled(true);
        // 设置支持Dom Storage.

        settings.setDomStorageEnabled(true);
        // The layout algorithm is set again a few lines below, and that later NARROW_COLUMNS call
        // is the one that takes effect.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setSavePassword(false);

        //将图片调整到适合webview的大小
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setLoadWithOverviewMode(true);

        // 设置支持缩放

        settings.setSupportZoom(true);

        // 设置内置的缩放控件。若为false，则该WebView不可缩放

        settings.setBuiltInZoomControls(true);

        // 隐藏原生的缩放控件

        settings.setDisplayZoomControls(false);

        // Lets page scripts open windows without a user gesture.
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        // Both file-chooser entry points only store their callback, each in its own field, and
        // then start the permission chain. Returning true in onShowFileChooser makes this activity
        // responsible for answering the callback exactly once. The WebView will not offer the file
        // input again until that callback is answered.
        webView.setWebChromeClient(new WebChromeClient() {

            // For Android 4.1+

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                uploadMessage = uploadMsg;
                openImageChooserActivity();
            }


            // For Android 5.0+

            public boolean onShowFileChooser(
                    WebView webView, ValueCallback<Uri[]> filePathCallback,
                    FileChooserParams fileChooserParams) {
                uploadMessageAboveL = filePathCallback;
                openImageChooserActivity();
                return true;
            }


        });
        // This method reissues every navigation it returns true for through view.loadUrl, so
        // redirects and link clicks all pass through the branches below.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    // Payment-app schemes are handed to an external app. Any failure, such as no
                    // app to resolve the intent or a bad intent URI, returns false so the WebView
                    // handles the URL itself.
                    if (url.startsWith("weixin://wap/pay?")) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                        return true;
                    } else if (url.startsWith("alipays://platformapi/startapp?")) {
                        // Clearing the component and adding BROWSABLE means the parsed intent can
                        // only reach activities that accept browsable links, not a class named
                        // inside the URL.
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory("android.intent.category.BROWSABLE");
                        intent.setComponent(null);
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    return false;
                }
                if (url.startsWith("tel:")) {
                    String phone = url.substring(url.lastIndexOf("/") + 1);
                    if (TextUtils.isEmpty(phone)) {
                        view.loadUrl(url);
                        return true;
                    } else {
                        Intent intent2 = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse(phone);
                        intent2.setData(data);
                        // Without CALL_PHONE, the permission is requested under code 1.
                        // onRequestPermissionsResult ignores that code, so a grant does not resume
                        // the dial, and the link has to be tapped again.
                        if (ActivityCompat.checkSelfPermission(SimpleWebActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                            try {
                                startActivity(intent2);
                            } catch (Exception e) {
                                return false;
                            }
                        } else {
                            ActivityCompat.requestPermissions(SimpleWebActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                            return true;
                        }
                    }
                } else if (url.contains("map")) {//来打开地图。
                    //超链接跳转到webview或者地图。
                    if (url.contains("yida_alipay")) {//支付交易界面
                        // The back control is shown here only when a Referer is sent, unlike the
                        // general branch below, which always shows it.
                        if (StringUtils.isEmpty(referer)) {
                            view.loadUrl(url);
                        } else {
                            Map<String, String> extraHeaders = new HashMap();
                            extraHeaders.put("Referer", referer);
                            view.loadUrl(url, extraHeaders);
                            iv_edit_back.setVisibility(View.VISIBLE);
                        }

                    } else {
                        //增加百度地图、高德地图选择
                        if (topbarTitle == null || !topbarTitle.equals("百度地图")) {
                            if (!checkClick) {
                                Log.e("url", url);

                                if (url.contains("rootmap?sourceApplication=mo") || url.contains("amap.com")) {
                                    view.loadUrl(url);
                                } else {
                                    showBottomDialog(url);
                                }

                            }


                        }
                    }
                } else {
                    // A general link loads in place. Because this adds history, the back control
                    // is made visible.
                    if (StringUtils.isEmpty(referer)) {
                        view.loadUrl(url);
                    } else {
                        Map<String, String> extraHeaders = new HashMap();
                        extraHeaders.put("Referer", referer);
                        view.loadUrl(url, extraHeaders);
                    }
                    iv_edit_back.setVisibility(View.VISIBLE);

                }
                // Reached on every path that does not return earlier, so the WebView never loads
                // the original request on its own.
                return true;
            }

            public void onPageStarted(WebView view, String pageUrl, Bitmap favicon) {
                super.onPageStarted(view, pageUrl, favicon);
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }

            // Hides the back control when the loaded page equals firstUrl. Since firstUrl starts
            // empty, this only happens after the loadUrl callback has filled it.
            public void onPageFinished(WebView view, String pageUrl) {
                super.onPageFinished(view, pageUrl);
                if (firstUrl.equals(webView.getUrl())) {
                    iv_edit_back.setVisibility(View.GONE);
                }

                if (progressBar != null) {
                    progressBar.setVisibility(View.INVISIBLE);
                }

            }
        });
        // Pages call these objects by the names jumpDetail, androidShare and androidIntent. Their
        // methods run on a WebView background thread, not on the UI thread.
        webView.addJavascriptInterface(new JavascriptJumpInterface(this), "jumpDetail");
        webView.addJavascriptInterface(new WebViewShareInterface(this), "androidShare");
        webView.addJavascriptInterface(new WebViewIntent(this, this, contentId), "androidIntent");

    }

    /**
     * Only the two file-chooser codes continue from here. Code 1 from the dialer and code 3 from
     * the scanner return early, so those actions do not resume after a grant.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE_PERMISSION_WEB_FILE && requestCode != REQUEST_CODE_PERMISSION_WEB_CAMERA) {
            return;
        }
        // A granted permission goes on to the next check and the chooser; a refused one answers
        // the page's file input with nothing, so it can be used again.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openImageChooserActivity();
        } else {
            answerFileInputWithNothing();
        }
    }

    /**
     * Answers the page's pending file input with no file, so the page can ask again.
     */
    private void answerFileInputWithNothing() {
        // Passing null tells the WebView the selection was cancelled. Both fields are cleared so
        // that a later file input can install a new callback. This runs on a refused permission,
        // on closing the popup, and on a non-OK picker result.
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(null);
            uploadMessage = null;
        }
        if (uploadMessageAboveL != null) {
            uploadMessageAboveL.onReceiveValue(null);
            uploadMessageAboveL = null;
        }
    }

    private void openImageChooserActivity() {
        // Below API 23 there are no runtime permissions, so both checks count as granted. Storage
        // is asked first, then camera. Each request returns here, and onRequestPermissionsResult
        // calls this method again to go on to the next step.
        int hasWriteStoragePermission = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M ? checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) : PackageManager.PERMISSION_GRANTED;
        if (hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_CODE_PERMISSION_WEB_FILE);
            return;
        }

        int hasCameraPermission = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M ? checkSelfPermission(Manifest.permission.CAMERA) : PackageManager.PERMISSION_GRANTED;
        if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    REQUEST_CODE_PERMISSION_WEB_CAMERA);
            return;
        }
        showPhotoDlg();
    }

    private void showPhotoDlg() {
        showPhotoDlg(this, ALBLUM_REQUEST, CAMERA_REQUEST);
    }

    private PopupWindow mPopWindow;
    private SimpleDialog photoDlg;
    private String mCurrentPhotoPath;

    /**
     * Shows a full-screen, focusable popup at the bottom of the window. Its close area answers the
     * file input with nothing, and its camera and album buttons start activities whose results
     * return to onActivityResult under the given request codes.
     */
    public void showPhotoDlg(final Activity context, final int albumRequestCode, final int
            cameraRequestCode) {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_picture_choose, null);
        mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        mPopWindow.setContentView(view);

        View close_view = view.findViewById(R.id.close_view);
        close_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answerFileInputWithNothing();
                mPopWindow.dismiss();
            }
        });
        view.findViewById(R.id.choose_camera).setOnClickListener(new View.OnClickListener() {//拍照
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                PermissionUtils.requestMultiPermissions(SimpleWebActivity.this, new PermissionUtils.PermissionGrant() {
                    @Override
                    public void onPermissionGranted(int requestCode) {
                    }
                });
                FILE_PATH = FileUtil.generatePhotoFilePath();
                Intent cameraIntent = new Intent();
                cameraIntent
                        .setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                cameraIntent.addCategory(Intent.CATEGORY_DEFAULT);
                Uri uri;
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(context,
                            App.fileProvider, new File(FILE_PATH));

                } else {
                    uri = Uri.fromFile(new File(FILE_PATH));
                }
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        uri);
                context.startActivityForResult(cameraIntent, cameraRequestCode);

            }
        });

        // Picks one image from the external media store. The chosen URI comes back as
        // data.getData().
        view.findViewById(R.id.choose_album).setOnClickListener(new View.OnClickListener() {//相册
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images
                        .Media.EXTERNAL_CONTENT_URI);
                context.startActivityForResult(photoPickerIntent, albumRequestCode);
            }
        });
        // image_right only serves as the anchor that provides a window token. Gravity.BOTTOM with
        // zero offsets places the full-screen popup over the window.
        mPopWindow.showAtLocation(image_right, Gravity.BOTTOM, 0, 0);

    }

    /**
     * Static, so the path is shared by every instance of this activity and outlives one of them
     * within the same process.
     */
    private static String FILE_PATH = null;
    /**
     * These request codes start the album and camera activities and are also the only chooser
     * codes that onActivityResult handles.
     */
    private static final int ALBLUM_REQUEST = 2499;
    private static final int CAMERA_REQUEST = 2500;

    /**
     * With the camera allowed, opens the scanner under request code 2, and onActivityResult reads
     * its result. Otherwise it requests the camera under code 3, which onRequestPermissionsResult
     * ignores, so the page must start the scan again.
     */
    @Override
    public void scanCallBack() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {

            Intent intent = new Intent(this, CaptureActivity.class);
			/*ZxingConfig是配置类  可以设置是否播放提示音  震动  设置扫描框颜色等
             * */
            ZxingConfig config = new ZxingConfig();
            config.setPlayBeep(true);//是否播放扫描声音

            config.setShake(true);//是否震动
            config.setDecodeBarCode(true);//是否扫描条形码

            config.setReactColor(R.color.green_zxing);//设置扫描框四个角的颜色

            config.setFrameLineColor(R.color.item_white);//设置扫描框边框颜色
            config.setScanLineColor(R.color.green_zxing);//设置扫描线的颜色
            config.setFullScreenScan(false);//是否全屏扫描  设为false则只会在扫描框中扫描
            intent.putExtra("zxingConfig", config);

            startActivityForResult(intent, 2);

        } else {
            //进行权限请求
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    3);

        }

    }

    @Override
    public void cancleActivity() {
        finish();
    }

    /**
     * An empty name is ignored so that it cannot blank the bar. tv is assigned in setTopbarTitle,
     * which onCreate always calls first.
     */
    @Override
    public void setTitle(String name) {
        if (!StringUtils.isEmpty(name)) {
            tv.setText(name);
        }
    }

    /**
     * Each payment result message from the SDK is shown as a toast.
     */
    @Override
    public void getSDKResult(String messageInfo) {
        com.ellalin.BaseUtils.ToastUtil.show(messageInfo);
    }

    /**
     * Each pending callback is held until it is answered once and is then set back to null. The
     * single-Uri one comes from the older openFileChooser and the array one from
     * onShowFileChooser.
     */
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //扫描二维码/条形码回传
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String content = data.getStringExtra("codedContent");
                Log.i("content", "content = " + content);
                if (StringUtils.isEmpty(content)) {
                    com.ellalin.BaseUtils.ToastUtil.show("扫描数据为空");
                    return;
                }
                // The user id is everything after "?id=" to the end of the string. For
                // "...shareBusinessCard.html?id=42" it is "42", and any later parameters stay
                // attached to it.
                if (content.contains("shareBusinessCard.html?id=")) {//作者主页
                    String userId = content.substring(content.indexOf("?id=") + 4, content.length());
                    Log.i("userId", userId);
                    UiNavigateUtil.startAuthorActivity(this, userId, "", "follow");
                } else {
                    // For content from that origin, the signed-in user id is appended with "?" or
                    // "&" depending on whether a query exists. The result opens in a new instance
                    // of this screen with sharing off.
                    if (MainActivity.isSameOrigin(content, "http://news.example:8082")) {
                        if (!content.contains("?")) {
                            content = content + "?userid=" + LoginKeyUtil.getBizUserId();
                        } else {
                            content = content + "&userid=" + LoginKeyUtil.getBizUserId();
                        }
                    }
                    Intent intent = new Intent(this, SimpleWebActivity.class);
                    intent.putExtra(SimpleWebActivity.URL, content);
                    intent.putExtra("isShareClose", 0);
                    startActivity(intent);
                }

            }
        }


        // Every code other than the two chooser codes stops here, including the scanner's code 2
        // after its branch above.
        switch (requestCode) {
            case ALBLUM_REQUEST:
            case CAMERA_REQUEST:
                break;
            default:
                return;
        }

        // A cancelled or failed picker answers the pending input with nothing.
        if (requestCode == ALBLUM_REQUEST || requestCode == CAMERA_REQUEST) {
            if (resultCode != RESULT_OK) {
                answerFileInputWithNothing();

            }
        }

        if (requestCode == ALBLUM_REQUEST || requestCode == CAMERA_REQUEST) {

            if (resultCode == RESULT_OK) {

                Uri result = null;
                switch (requestCode) {
                    case ALBLUM_REQUEST:
                        if (data != null) {
                            result = data.getData();
                        }
                        break;
                    case CAMERA_REQUEST:
                        // A camera result is read from FILE_PATH, not from the returned intent,
                        // because EXTRA_OUTPUT wrote the photo there. The media-scan broadcast
                        // lets the new file appear in the gallery.
                        if (!TextUtils.isEmpty(FILE_PATH)) {
                            File file = new File(FILE_PATH);
                            Uri uri = Uri.fromFile(file);
                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                            result = Uri.fromFile(file);
                        }
                        break;
                    default:
                        result = null;
                        break;
                }

                // Whichever callback is pending receives the result. The array form wraps the
                // single URI, and each callback is cleared after it is answered.
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(result);
                    uploadMessage = null;
                }

                if (uploadMessageAboveL != null) {
                    uploadMessageAboveL.onReceiveValue(new Uri[]{result});
                    uploadMessageAboveL = null;
                }
            }
        }
    }

    /**
     * Stops with a toast if the chosen app is not installed. Otherwise it takes the text after the
     * first "=" in the link, URL-decodes it as UTF-8, and opens the app's scheme URI with that
     * text as the address or keyword. For "...?q=a%20b" the text is "a b".
     */
    private void goToMap(String url, String mapType) {

        if ("baidu".equals(mapType)) {
            if (!isInstalled("com.baidu.BaiduMap")) {
                ToastUtil.show("请先安装百度地图客户端");
                return;
            }
        } else if ("gaode".equals(mapType)) {
            if (!isInstalled("com.autonavi.minimap")) {
                ToastUtil.show("请先安装高德地图客户端");
                return;
            }
        }

        String encodedAddress = url.substring(url.indexOf("=") + 1, url.length());
        String address = "";
        try {
            address = URLDecoder.decode(encodedAddress, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // A link such as "...?sourceApplication=mo" decodes to "mo", and it is dropped here
        // instead of being searched as an address.
        if ("mo".equals(address)) {
            return;
        }

        Intent intent = new Intent();
        Uri uri = null;

        if ("baidu".equals(mapType)) {
            uri = Uri.parse("baidumap://map/geocoder?src=andr.baidu.openAPIdemo&address=" + address);
        } else if ("gaode".equals(mapType)) {
            uri = Uri.parse("androidamap://poi?sourceApplication=softname&keywords=" + address +
                    "&dev=0");

        }
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * 判断地图客户端是否安装
     *
     * @param packageName client package name
     * @return
     */
    private boolean isInstalled(String packageName) {
        // Walks the installed-package list with flags 0, comparing package names exactly. It
        // returns false when the list is null or has no match.
        PackageManager packageManager = getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Only these two codes resume the chooser chain in onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_PERMISSION_WEB_FILE = 1012;
    private static final int REQUEST_CODE_PERMISSION_WEB_CAMERA = 1013;


    /**
     * Exposed to pages as androidShare. Its methods are called on a WebView background thread.
     */
    public class WebViewShareInterface {
        private Context context;

        public WebViewShareInterface(Context context) {
            this.context = context;
        }

        /**
         * Expects JSON with the keys title, icon, descript and shareUrl. A missing key throws
         * JSONException, which is caught, and then no dialog appears. For shareUrl "p?x=1" the
         * stored link becomes "p?x=1&title=T&icon=I&descript=D", with the values appended
         * unencoded.
         */
        @JavascriptInterface
        public void shareWebView(String str) {
            try {
                JSONObject subJo = new JSONObject(str);
                //分享参数
                String shareTitle = subJo.getString("title");//分享标题
                String sharePic = subJo.getString("icon");//分享缩略图
                String shareDes = subJo.getString("descript");//分享描述
                String shareUrl = subJo.getString("shareUrl");//分享连接
                if (!StringUtils.isEmpty(shareUrl)) {
                    if (shareUrl.contains("?")) {
                        shareUrl = shareUrl + "&title=" + shareTitle + "&icon=" + sharePic + "&descript=" + shareDes;
                    } else {
                        shareUrl = shareUrl + "?title=" + shareTitle + "&icon=" + sharePic + "&descript=" + shareDes;
                    }

                    // Only the link is stored on the activity. The JSON title and picture reach
                    // the share dialog only inside this link, and the dialog still appears when
                    // shareUrl is empty.
                    SimpleWebActivity.this.shareUrl = shareUrl;
                }
                android.os.Message m = android.os.Message.obtain();
                m.what = 10;
                handler.sendMessage(m);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @JavascriptInterface
        public void loginWebView() {
            UiNavigateUtil.startUserCenterActivity(SimpleWebActivity.this);
        }

        @JavascriptInterface
        public void swipeBackEnable() {
            setSwipeBackEnable(false);
        }

        /**
         * Views must be changed on the UI thread, and this bridge call arrives on another thread,
         * hence runOnUiThread.
         */
        @JavascriptInterface
        public void hiddenTurnBackAction() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    iv_edit_back.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Also assigns tv, which setTitle depends on.
     */
    public void setTopbarTitle(String topbarTitle) {
        this.topbarTitle = topbarTitle;
        tv = (TextView) findViewById(com.ellalin.hddlove.R.id.title);
        tv.setText(topbarTitle);
    }

    /**
     * After starting the load, asks the page's returnCurrentUrl function for a value and stores it
     * in firstUrl. The back control and onPageFinished compare that value with the current URL.
     */
    private void loadUrl(String url) {
        webView.setVisibility(View.VISIBLE);
        webView.loadUrl(url);
        webView.evaluateJavascript("javascript:returnCurrentUrl()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                Log.e("javascript", value);
                firstUrl = value;
            }
        });
    }

    /**
     * CookieManager is one shared instance, so this clears cookies for every WebView in the app.
     * The receiver is unregistered here to match the register call in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.clearCache(true);
        // These three names are bridge objects that older platform WebViews expose themselves, and
        // they are removed by name.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        unregisterReceiver(receiver);
    }

    /**
     * Only the fields are refreshed from the new intent. Nothing here reloads the WebView or
     * changes the share button.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        setTitleInfoAndUrl(intent);
        super.onNewIntent(intent);
    }

    /**
     * Starts empty, so the comparisons against firstUrl fail until the loadUrl callback sets it.
     */
    private String firstUrl = "";

    /**
     * Copies every extra into the fields, with isShareClose defaulting to 1. Swipe-back is turned
     * off when the URL contains one particular login page.
     */
    private void setTitleInfoAndUrl(Intent intent) {
        String title = intent.getStringExtra(TITLE);
        titleText = title;
        //必须带标题跟url
        url = intent.getStringExtra(URL);
        setTopbarTitle(title);
        isShareClose = intent.getIntExtra("isShareClose", 1);
        shareTitle = intent.getStringExtra("shareTitle");
        shareUrl = intent.getStringExtra("shareUrl");
        shareImgUrl = intent.getStringExtra("shareImgUrl");
        type = intent.getStringExtra("type");
        contentId = intent.getStringExtra("contentId");
        referer = intent.getStringExtra("referer");
        //该页面禁用滑动返回
        if (url != null && url.contains("http://scbm.cltt.org/pscw/login.html")) {
            setSwipeBackEnable(false);
        }
    }

    /**
     * Steps back through WebView history first and leaves the screen only when there is none.
     */
    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Both are required by WebViewIntent.ScanInterface and have nothing to do on this screen.
     */
    @Override
    public void createVoteCallBack() {

    }

    @Override
    public void smallVideoCallBack() {

    }

    /**
     * Sets checkClick before showing the dialog so that repeated map links are ignored. Each of
     * the three buttons dismisses the dialog and clears the flag, and the two app buttons first
     * call goToMap with "baidu" or "gaode".
     */
    private void showBottomDialog(final String url) {
        checkClick = true;
        final Dialog dialog = new Dialog(this, R.style.DialogThemeDitu);
        View view = View.inflate(this, R.layout.dialog_custom_layout, null);
        dialog.setContentView(view);
        //获取当前Activity所在的窗体
        Window dialogWindow = dialog.getWindow();
        //设置Dialog从窗体底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.main_menu_animStyle);
        //宽度充满全屏，高度包裹内容
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
        view.findViewById(R.id.tv_take_baidu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //百度地图
                goToMap(url, "baidu");
                dialog.dismiss();
                checkClick = false;
            }
        });
        view.findViewById(R.id.tv_take_gaode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //高德地图
                goToMap(url, "gaode");
                dialog.dismiss();
                checkClick = false;
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                checkClick = false;
            }
        });

    }

    /**
     * The keys mirror the restore branch in onCreate. firstUrl and the WebView history are not
     * saved here.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

        outState.putString(TITLE, titleText);
        outState.putString(URL, url);
        outState.putString("type", type);
        outState.putString("contentId", contentId);
        outState.putString("shareImgUrl", shareImgUrl);
        outState.putString("shareUrl", shareUrl);
        outState.putString("shareTitle", shareTitle);
        outState.putInt("isShareClose", isShareClose);
        outState.putString("referer", referer);
        super.onSaveInstanceState(outState);


    }

    /**
     * On the "com.ellalin.push.pay" broadcast, reads a cached URL keyed by "pay" plus the user id.
     * It loads that URL only when the user is logged in and the current page path contains the
     * payment-notes page.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String url = CacheManager.getInstance().readNewByPageFlag("pay" + LoginKeyUtil.getBizUserId());
            if (!StringUtils.isEmpty(url)) {
                if (LoginKeyUtil.isLogin()) {
                    if (webView.getUrl().contains("/h5/paymentNotes.html")) {
                        webView.loadUrl(url);
                    }
                }
            }
        }
    };
    /**
     * One payment checkout prefix is opened externally with CLEAR_TOP. Other http, https and the
     * two map schemes load in place, and every other scheme, or any exception, is swallowed by
     * returning true without loading.
     */
    private WebViewClient client = new WebViewClient() {
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                if (url.startsWith("https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb")) {
                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
                if (!url.startsWith("http://") && !url.startsWith("https://") && !url.startsWith("baidumap://") && !url.startsWith("amapuri://")) {
                    return true;
                }
            } catch (Exception e) {
                return true;
            }
            view.loadUrl(url);
            return true;
        }

        public void onPageStarted(WebView view, String pageUrl, Bitmap favicon) {
            super.onPageStarted(view, pageUrl, favicon);
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        public void onPageFinished(WebView view, String pageUrl) {
            super.onPageFinished(view, pageUrl);
            if (progressBar != null) {
                progressBar.setVisibility(View.INVISIBLE);
            }
        }

        // The base implementation cancels the load, so a page with a certificate error does not
        // show.
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }
    };
}
