/*
 * Drives SimpleWebActivity under Robolectric. open() builds it from title, url and referer extras,
 * web() reaches the WebView's shadow, and follow() replays a link through the WebViewClient's
 * shouldOverrideUrlLoading as the WebView would. Tests then read what the page loaded, which
 * headers it sent, which activity or permission request it started, and which dialog or popup it
 * showed. The saved login state decides the isLogin query value and the userid added to scanned
 * pages. Paths that need a permission are run again, or resumed, after the permission is granted
 * on the application shadow.
 */
package com.ellalin.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.TextView;

import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.BaseUtils.WebViewIntent;
import com.galmera.dailynews.R;
import com.galmera.dailynews.usercenter.UserCenterActivity;
import com.yzq.zxinglibrary.android.CaptureActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class SimpleWebActivityTest {

    /**
     * setup() takes the activity through create, start and resume, and the controller is returned
     * so a test can recreate the activity.
     */
    private static ActivityController<SimpleWebActivity> open(String url, String referer) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimpleWebActivity.class);
        intent.putExtra("title", "医保缴费");
        intent.putExtra("url", url);
        intent.putExtra("referer", referer);
        return Robolectric.buildActivity(SimpleWebActivity.class, intent).setup();
    }

    private static ShadowWebView web(SimpleWebActivity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.webView));
    }

    /**
     * Returns the client's decision: true means the WebView does not load the URL itself.
     */
    private static boolean follow(SimpleWebActivity activity, String url) {
        WebView webView = activity.findViewById(R.id.webView);
        return shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
    }

    @Test
    public void showsThePageWithTheGuestsLoginStateAndTheShareIcon() {
        ActivityController<SimpleWebActivity> page = open("http://h5.news.example/html/hotnews/insurance.html", "");
        SimpleWebActivity activity = page.get();
        // As a guest, isLogin=0 is appended after ? because the URL has no query yet.
        assertEquals("http://h5.news.example/html/hotnews/insurance.html?isLogin=0", web(activity).getLastLoadedUrl());
        assertEquals("医保缴费", ((TextView) activity.findViewById(com.ellalin.hddlove.R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.image_right).getVisibility());
        // recreate() rebuilds the activity from the same intent, and the title must be shown again
        // afterwards.
        page.recreate();
        assertEquals("医保缴费", ((TextView) page.get().findViewById(com.ellalin.hddlove.R.id.title)).getText().toString());
    }

    @Test
    public void aUsersPageUrlWithAQueryGetsLoginOne() throws Exception {
        LoginKeyUtil.saveUserSpInfo(new JSONObject().put("id", "u2001"), "");
        SimpleWebActivity activity = open("http://h5.news.example/html/hotnews/insurance.html?id=sp3", "").get();
        // The URL already has a query, so isLogin=1 is joined with & instead.
        assertEquals("http://h5.news.example/html/hotnews/insurance.html?id=sp3&isLogin=1", web(activity).getLastLoadedUrl());
    }

    @Test
    public void aWeChatPayLinkIsHandedToTheWeChatApp() {
        SimpleWebActivity activity = open("http://h5.news.example/html/hotnews/insurance.html", "").get();
        // A link with a non-web pay scheme is taken over (true) and handed on as ACTION_VIEW with
        // the same URI.
        assertTrue(follow(activity, "weixin://wap/pay?prepayid=wx20261217&package=1"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("weixin://wap/pay?prepayid=wx20261217&package=1"), started.getData());
    }

    @Test
    public void aPayPageLoadsWithTheServicesReferer() {
        SimpleWebActivity activity = open("http://h5.news.example/html/hotnews/insurance.html", "http://pay.example/shop").get();
        follow(activity, "http://pay.example/yida_alipay/map/order?id=7");
        // The pay link is loaded in the WebView itself, with the referer extra sent as its Referer
        // header.
        assertEquals("http://pay.example/yida_alipay/map/order?id=7", web(activity).getLastLoadedUrl());
        assertEquals("http://pay.example/shop", web(activity).getLastAdditionalHttpHeaders().get("Referer"));
    }

    @Test
    public void aPhoneLinkOpensTheDialerOnceCallingIsAllowed() {
        SimpleWebActivity activity = open("http://h5.news.example/html/hotnews/tel.html", "").get();
        follow(activity, "tel:08136201234");
        // Without CALL_PHONE, a tel link only requests the permission, which Robolectric records
        // as a REQUEST_PERMISSIONS activity start.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Once the permission is granted, the same link starts ACTION_DIAL with the tel URI.
        follow(activity, "tel:08136201234");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, started.getAction());
        assertEquals(Uri.parse("tel:08136201234"), started.getData());
    }

    @Test
    public void aPageLinkWithTelInItsAddressOpensInThePage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        SimpleWebActivity activity = open("http://h5.news.example/html/hotnews/insurance.html", "").get();
        // The address contains tel but is not a tel: link, so it loads in the page and nothing is
        // started, even with calling allowed.
        follow(activity, "http://h5.news.example/html/hotnews/hotel-list.html");
        assertEquals("http://h5.news.example/html/hotnews/hotel-list.html", web(activity).getLastLoadedUrl());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void thePageAsksTheUserToLogIn() throws Exception {
        SimpleWebActivity activity = open("http://h5.news.example/html/hotnews/vote.html", "").get();
        Object share = web(activity).getJavascriptInterface("androidShare");
        // Called by reflection because the androidShare object's type is not referenced here;
        // loginWebView opens the user centre.
        share.getClass().getMethod("loginWebView").invoke(share);
        assertEquals(UserCenterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void thePageHidesTheBackButtonFromItsScriptThread() throws Exception {
        SimpleWebActivity activity = open("http://h5.news.example/html/hotnews/vote.html", "").get();
        final Object share = web(activity).getJavascriptInterface("androidShare");
        final Exception[] failure = new Exception[1];
        // The call runs off the main thread, as page scripts do; the main looper is idled
        // afterwards so any work the call posted has run before the check.
        Thread bridge = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    share.getClass().getMethod("hiddenTurnBackAction").invoke(share);
                } catch (Exception e) {
                    // The exception is kept and asserted on the test thread, because a throw
                    // inside run() would not fail the test.
                    failure[0] = e;
                }
            }
        });
        bridge.start();
        bridge.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(failure[0]);
        assertEquals(View.GONE, activity.findViewById(R.id.iv_edit_back).getVisibility());
    }

    @Test
    public void aPagesFileChooserGetsThePictureFromTheAlbum() {
        // Only CAMERA is granted, so the chooser asks for storage alone.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        SimpleWebActivity activity = open("http://h5.news.example/html/hotnews/feedback.html", "").get();
        final Uri[][] chosen = new Uri[1][];
        web(activity).getWebChromeClient().onShowFileChooser((WebView) activity.findViewById(R.id.webView),
                new ValueCallback<Uri[]>() {
                    @Override
                    public void onReceiveValue(Uri[] value) {
                        chosen[0] = value;
                    }
                }, null);
        // The chooser waits for the storage permission, which the user grants.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, asked.requestedPermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Delivering the result by hand resumes the chooser, which then shows the popup with the
        // album choice.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.choose_album).performClick();
        // The album pick is started for a result, as ACTION_PICK on external images.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        Uri picture = Uri.parse("content://media/external/images/media/7");
        // A URI returned with RESULT_OK reaches the page's callback as a one-element array.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        assertArrayEquals(new Uri[]{picture}, chosen[0]);
    }

    @Test
    public void aMapLinkOpensTheChosenMapAppAtTheAddress() {
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        // Installing the map package makes its choice available in the dialog.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(amap);
        SimpleWebActivity activity = open("http://h5.news.example/html/hotnews/guide.html", "").get();
        // The link with a percent-encoded address is taken over, and a dialog of map apps is
        // shown.
        assertTrue(follow(activity, "http://h5.news.example/map.html?address=%E8%8D%A3%E5%8E%BF%E5%A4%A7%E4%BD%9B"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_take_gaode).performClick();
        // The map app's URI carries the decoded address as its keywords value.
        assertEquals(Uri.parse("androidamap://poi?sourceApplication=softname&keywords=荣县大佛&dev=0"),
                shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void aPageScannedFromAPageOpensWithTheUsersId() throws Exception {
        LoginKeyUtil.saveUserSpInfo(new JSONObject().put("id", "u2001").put("userId", "u2001"), "");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        SimpleWebActivity activity = open("http://h5.news.example/html/hotnews/mine.html", "").get();
        ((WebViewIntent) web(activity).getJavascriptInterface("androidIntent")).intentScan();
        Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("codedContent", "http://news.example:8082/html/hotnews/vote.html?id=v7"));
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(SimpleWebActivity.class.getName(), page.getComponent().getClassName());
        // A scanned URL on the news host with port 8082 gets the saved userId appended, joined
        // with & because it already has a query.
        assertEquals("http://news.example:8082/html/hotnews/vote.html?id=v7&userid=u2001", page.getStringExtra(SimpleWebActivity.URL));

        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("codedContent", "http://shop.example/news.example:8082"));
        assertEquals("http://shop.example/news.example:8082", shadowOf(activity).getNextStartedActivity().getStringExtra(SimpleWebActivity.URL));
    }
}
