/*
 * Runs compress on a new background thread and posts the outcome through a Handler bound to the
 * main Looper, so the listener runs on the UI thread whichever thread called. A path comes back on
 * success, and the prefixed IOException message comes back on failure.
 */
package com.galmera.dailynews.im.jiguang.chat.utils.photovideo.takevideo.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩：按质量压到 200K 以内，存为新文件
 */
public class FileUtils {

    /**
     * 200 KB, compared both with the source file length and with the encoded JPEG bytes.
     */
    private static final int MAX_SIZE = 200 * 1024;

    public interface OnFileCompressListener {
        void onFileSuccess(String uri);

        void onFileFail(String msg);
    }

    /**
     * 后台线程压缩，结果在主线程回调；原图已在 200K 以内时直接返回原路径
     */
    public static void compresFileByQuality(final String path, final OnFileCompressListener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String out = null;
                String msg = null;
                try {
                    out = compress(path);
                } catch (IOException e) {
                    msg = "图片压缩失败：" + e.getMessage();
                }
                final String result = out;
                final String error = msg;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            listener.onFileSuccess(result);
                        } else {
                            listener.onFileFail(error);
                        }
                    }
                });
            }
        }).start();
    }

    private static String compress(String path) throws IOException {
        File src = new File(path);
        if (!src.exists()) {
            throw new IOException("文件不存在");
        }
        // Small files come back unchanged, without being decoded.
        if (src.length() <= MAX_SIZE) {
            return path;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            throw new IOException("不是图片");
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality drops 90, 80, and so on, and stops at 10 even if the output is still too large.
        // For example, 350 KB at 90, 260 KB at 80 and 190 KB at 70 stops at 70. reset clears each
        // earlier attempt, so only the last encoding is kept.
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        while (baos.size() > MAX_SIZE && quality > 10) {
            baos.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        // Frees the bitmap's pixels once encoding is done; the encoded bytes stay in baos.
        bitmap.recycle();
        // Output goes under the external storage root, which needs write access there; the file is
        // always JPEG and is named by the current time in milliseconds.
        File dir = new File(Environment.getExternalStorageDirectory(), "DailyNews/compress");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("无法创建目录");
        }
        File dest = new File(dir, System.currentTimeMillis() + ".jpg");
        FileOutputStream fos = new FileOutputStream(dest);
        try {
            baos.writeTo(fos);
        } finally {
            fos.close();
        }
        return dest.getAbsolutePath();
    }
}
