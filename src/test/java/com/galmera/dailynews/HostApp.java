package com.galmera.dailynews;

import android.content.Context;
import android.content.pm.ApplicationInfo;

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
}
