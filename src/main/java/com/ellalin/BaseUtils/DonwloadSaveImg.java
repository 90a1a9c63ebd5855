/*
 * Downloads an image over HTTP on a new background thread and writes it into a fixed
 * external-storage directory, overwriting any file with the same name. Both public methods hand
 * the work to save. The three-argument form then asks the media scanner to index the file and
 * posts a toast with the outcome to the main thread. save returns the written file, or null on
 * failure.
 */
package com.ellalin.BaseUtils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 在后台下载图片，存到外部存储 daliynews 目录（底部栏图标按文件名从这里读）
 */
public class DonwloadSaveImg {
    private static final String TAG = "DonwloadSaveImg";

    private static File saveDir() {
        return new File(Environment.getExternalStorageDirectory(), "daliynews");
    }

    /**
     * 下载 url 存为 daliynews/name
     */
    public static void donwloadImg(final String url, final String name) {
        // Fire and forget: the caller learns nothing about success or failure.
        new Thread(new Runnable() {
            @Override
            public void run() {
                save(url, name);
            }
        }).start();
    }

    /**
     * 下载 url 存为 daliynews/name，完成后通知相册并提示保存结果
     */
    public static void donwloadImg(final String url, final String name, final Context context) {
        // Only the application context is captured by the thread, so the passed context is not
        // referenced after this line.
        final Context appContext = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File file = save(url, name);
                if (file != null) {
                    appContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                }
                // The toast has to be shown from the main looper, not from this worker thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(appContext, file != null ? "图片已保存至" + file.getAbsolutePath() : "图片保存失败",
                                Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();
    }

    /**
     * 下载到文件，失败时返回 null（不留下残缺文件）
     */
    private static File save(String url, String name) {
        File dir = saveDir();
        if (!dir.exists() && !dir.mkdirs()) {
            Log.e(TAG, "cannot create " + dir);
            return null;
        }
        File file = new File(dir, name);
        HttpURLConnection connection = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            connection = (HttpURLConnection) new URL(UriUtil.checkUri(url)).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            // Any non-200 response ends here, before the target file is opened, so nothing is
            // written.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.e(TAG, url + " -> " + connection.getResponseCode());
                return null;
            }
            in = connection.getInputStream();
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return file;
        } catch (IOException e) {
            Log.e(TAG, url + ": " + e.getMessage());
            // The output stream may already hold part of the image; deleting it keeps a truncated
            // file from looking like a finished download.
            file.delete();
            return null;
        } finally {
            // Closing happens after the result is decided, and closeQuietly keeps a failing close
            // from replacing that result with an exception.
            closeQuietly(in);
            closeQuietly(out);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
