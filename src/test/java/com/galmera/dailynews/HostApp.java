package com.galmera.dailynews;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.tencent.smtt.sdk.TbsHandlerThread;

import java.io.File;

/**
 * The app as the host starts it: a device sets the apk's path and its native library folder before
 * App runs (Fresco's SoLoader reads both), and its VM calls itself Dalvik (Retrofit reads that to
 * answer calls on the main thread); under Robolectric they are set here, then App runs whole.
 */
public class HostApp extends App {

    @Override
    protected void attachBaseContext(Context base) {
        ApplicationInfo info = base.getApplicationInfo();
        info.sourceDir = new File("target/resources.ap_").getAbsolutePath();
        info.nativeLibraryDir = new File("target").getAbsolutePath();
        System.setProperty("java.vm.name", "Dalvik");
        super.attachBaseContext(base);
    }

    /**
     * Robolectric ends the app after each test, then drops the preferences' pending writes. The X5 SDK's own
     * thread outlives the app, so its queued work runs out first: a write of it left pending would never end,
     * and would hold the SDK's lock that every later App's X5 start waits on.
     */
    @Override
    public void onTerminate() {
        shadowOf(TbsHandlerThread.getInstance().getLooper()).idle();
        super.onTerminate();
    }
}
