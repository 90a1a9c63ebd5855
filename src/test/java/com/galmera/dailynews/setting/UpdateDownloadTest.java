/*
 * Follows an app update from the settings screen through UpdateService's download to handing the
 * package's address to a browser. The installed version is forced to 0 so the server's offer
 * counts as newer, and the service is created and bound. Tapping the version row must raise the
 * update popup, whose start button asks for the service; the test then delivers that start command
 * itself, using the recorded intent. Once the progress text reads 100% and a toast appears, the
 * test keeps running the main looper until an ACTION_VIEW intent with the package's address is
 * started.
 */
package com.galmera.dailynews.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;

import com.galmera.dailynews.R;
import com.galmera.dailynews.ServerRule;
import com.galmera.dailynews.service.UpdateService;

import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdateDownloadTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void anOlderAppDownloadsTheUpdateAndHandsThePackageToTheBrowser() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the installed app is older than the version the server offers
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
        // The service is created but not started, so it runs its download only from the start
        // command delivered below with the activity's intent.
        ServiceController<UpdateService> service = Robolectric.buildService(UpdateService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UpdateService.class), service.get().onBind(new Intent()));
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        activity.findViewById(R.id.more_version).performClick();
        // The offer is answered asynchronously, and the popup shows only once it has arrived.
        ServerRule.waitUntil(() -> shadowOf(app).getLatestPopupWindow() != null);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.update_start).performClick();
        // Robolectric records started services without running them; passing the recorded intent
        // to startCommand makes the service act on its extras.
        service.withIntent(shadowOf(activity).getNextStartedService()).startCommand(0, 1);

        final TextView progress = activity.findViewById(R.id.version);
        // Both conditions are needed: the progress reaches 100% before the check that follows the
        // download raises its toast.
        ServerRule.waitUntil(() -> "100%".equals(progress.getText().toString()) && ShadowToast.getTextOfLatestToast() != null);
        // the placeholder package is no installable APK: the app fetches it once more, then opens its address
        assertEquals("校验解析包，请稍等", ShadowToast.getTextOfLatestToast());
        ServerRule.waitUntil(() -> {
            // Advancing the main looper by 100 ms on each poll lets delayed main-thread work run
            // between checks.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return shadowOf(app).peekNextStartedActivity() != null;
        });
        // peek only looked at the intent; getNextStartedActivity takes it so its action and
        // address can be checked.
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://media.example:8064/files/dailynews-1.0.apk", browser.getDataString());
    }
}
