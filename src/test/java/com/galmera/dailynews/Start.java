package com.galmera.dailynews;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellalin.ui.WelcomeActivity;
import com.galmera.dailynews.server.StandInServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: the host's part of launching the app, run with {@code mvn -B test -Dtest=Start}.
 * The stand-in server is started and the JVM's proxy pointed at it before Robolectric creates the
 * app from the manifest (HostApp, then App); the launcher is started, and each activity the code
 * starts is built from the Intent it started; the main looper runs the frames, the answers and the
 * splash timer. Each screen reached is drawn to target/screens/N-Activity.png with a line on the
 * console telling what it shows. The first launch shows the guide pages: the start turns to the
 * last one and taps its button, as a user does once.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    private static final File SCREENS = new File("target/screens");

    private static StandInServer server;

    private int screens;

    /**
     * Before the app is created, so every request it makes, http and https, goes to the stand-in.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(0);
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", String.valueOf(server.getPort()));
        }
        System.out.println("stand-in server on 127.0.0.1:" + server.getPort() + ", set as the http and https proxy");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        while (activity != null) {
            frames(activity);
            if (activity instanceof WelcomeActivity && !activity.isFinishing()) {
                screen(activity);
                ViewPager pages = activity.findViewById(R.id.view_pager);
                pages.setCurrentItem(pages.getAdapter().getCount() - 1, false);
                frames(activity);
                screen(activity);
                activity.findViewById(R.id.btn_enter).performClick();
            } else if (!activity.isFinishing()) {
                screen(activity);
            }
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null && !activity.isFinishing()) {
                // the splash timer: 3 s, or 5 s with five cached ads
                ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
                next = shadowOf(activity).getNextStartedActivity();
            }
            activity = next == null || next.getComponent() == null ? null
                    : Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    /**
     * Runs the main looper frame by frame, drawing the window as a display does, until no http
     * call has been in flight for half a second (at most 30 s).
     */
    static void frames(Activity activity) throws InterruptedException {
        View root = activity.getWindow().getDecorView();
        Bitmap frame = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        long deadline = System.currentTimeMillis() + 30000;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < deadline && System.currentTimeMillis() - quietSince < 500) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            root.draw(new Canvas(frame));
            if (ServerRule.callInFlight()) {
                quietSince = System.currentTimeMillis();
            }
            Thread.sleep(20);
        }
    }

    private void screen(Activity activity) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        SCREENS.mkdirs();
        File png = new File(SCREENS, ++screens + "-" + activity.getClass().getSimpleName() + ".png");
        OutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        StringBuilder shown = new StringBuilder();
        describe(root, shown);
        System.out.println("screen " + screens + ", " + activity.getClass().getName() + " (" + png + "):" + shown);
    }

    /**
     * The texts on screen in drawing order, and the page each pager shows.
     */
    private static void describe(View view, StringBuilder shown) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof ViewPager && ((ViewPager) view).getAdapter() != null) {
            shown.append(" [page ").append(((ViewPager) view).getCurrentItem() + 1)
                    .append(" of ").append(((ViewPager) view).getAdapter().getCount()).append("]");
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            shown.append(" ").append(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), shown);
            }
        }
    }
}
