/*
 * Saves a bitmap as a full-quality JPEG on a new thread, in a DailyNews folder under the public
 * Pictures directory. It then asks the media scanner to index the file and reports the outcome
 * through the callback interface. Each path reports exactly once: a success, or a failure when the
 * folder cannot be created, the compression fails, or writing throws.
 */
package com.galmera.dailynews.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片保存到相册目录
 */
public class FileUtils {

    public interface SaveResultCallback {
        void onSavedSuccess();

        void onSavedFailed();
    }

    /**
     * 在后台线程把图片存为 Pictures/DailyNews 下的 jpg，并通知媒体库；结果在该后台线程回调
     */
    public static void savePhoto(final Context context, final Bitmap bitmap, final SaveResultCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "DailyNews");
                // A folder that already exists is reused. A failed mkdirs ends the save before any
                // file is opened.
                if (!dir.exists() && !dir.mkdirs()) {
                    callback.onSavedFailed();
                    return;
                }
                // The file is named with the current time in milliseconds.
                File file = new File(dir, System.currentTimeMillis() + ".jpg");
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(file);
                    // compress returns false when the bitmap cannot be encoded. That is reported
                    // as a failure, and the stream is still closed in finally.
                    if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                        callback.onSavedFailed();
                        return;
                    }
                    out.flush();
                } catch (IOException e) {
                    callback.onSavedFailed();
                    return;
                } finally {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            // 已写完，关闭失败不影响结果
                            e.printStackTrace();
                        }
                    }
                }
                // The scan broadcast makes the new file appear in gallery apps. It is sent only
                // after the stream has been closed.
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                callback.onSavedSuccess();
            }
        }).start();
    }
}
