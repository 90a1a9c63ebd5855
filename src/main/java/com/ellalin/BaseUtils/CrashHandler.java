/*
 * Installs itself as the process-wide default uncaught-exception handler and remembers the handler
 * that was there before. On a crash it first writes a log file into the app's private crash
 * directory, with the time, app version, device, thread name and stack trace. It then passes the
 * exception on to the previous handler. init must be called before any crash, because
 * saveCrashInfo needs the context it stores.
 */
package com.ellalin.BaseUtils;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 未捕获异常的处理：把崩溃信息写到应用目录 crash/ 下，再交给系统原来的处理
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CrashHandler";
    private static CrashHandler instance;

    private Context context;
    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {
    }

    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Skipping when this handler is already installed keeps a second init from saving it as
        // its own predecessor, which would loop forever on a crash.
        if (current != this) {
            defaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        saveCrashInfo(thread, ex);
        // When no handler existed before init, the crash is only written to file here.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    private void saveCrashInfo(Thread thread, Throwable ex) {
        File dir = new File(context.getFilesDir(), "crash");
        if (!dir.exists() && !dir.mkdirs()) {
            Log.e(TAG, "cannot create " + dir, ex);
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.CHINA).format(new Date());
        // File names have one-second resolution, so two crashes in the same second write to the
        // same file, and the later one replaces the earlier.
        File file = new File(dir, "crash_" + time + ".log");
        PrintWriter writer = null;
        try {
            // Only the FileWriter constructor can raise the caught IOException; PrintWriter
            // records later write errors internally instead of throwing.
            writer = new PrintWriter(new FileWriter(file));
            writer.println("time: " + time);
            writer.println("version: " + VersionUtil.getLocalVersionName(context) + " (" + VersionUtil.getLocalVersion(context) + ")");
            writer.println("device: " + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE);
            writer.println("thread: " + thread.getName());
            ex.printStackTrace(writer);
        } catch (IOException e) {
            Log.e(TAG, "write crash log failed", e);
        } finally {
            if (writer != null) {
                writer.close();
            }
        }
    }
}
