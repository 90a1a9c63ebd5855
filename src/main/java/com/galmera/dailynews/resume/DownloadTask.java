/*
 * Runs the download on an AsyncTask background thread. It checks the network and the server size
 * first, asks for a byte range from the end of the local file, and writes the stream into the file
 * at that offset. Rising percentages go out through onProgress, and the final status code maps to
 * one DownloadListener method on the main thread. pauseDownload and cancelDownload only set flags
 * that the copy loop reads.
 */
package com.galmera.dailynews.resume;

import android.content.Context;
import android.os.AsyncTask;

import com.galmera.dailynews.util.APKInfoUtil;
import com.galmera.dailynews.util.NetWorkUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 断点续传下载。execute(下载地址, 保存路径, 加载方式)：保存路径已有部分内容时从其末尾接着下载，
 * 已与服务端大小相同时不再下载。可暂停（保留已下的部分）或取消（删除已下的部分）。
 */
public class DownloadTask extends AsyncTask<String, Integer, Integer> {

    /**
     * Status codes returned by doInBackground; onPostExecute maps each one to a listener method,
     * and any other value goes to onFailed.
     */
    private static final int TYPE_SUCCESS = 0;
    private static final int TYPE_FAILED = 1;
    private static final int TYPE_PAUSED = 2;
    private static final int TYPE_CANCELED = 3;
    private static final int TYPE_DOWNLOADED = 4;
    private static final int TYPE_NETWORK = 5;

    private DownloadListener listener;
    private Context context;
    /**
     * volatile because they are set from the calling thread and read on the background thread
     * inside the copy loop.
     */
    private volatile boolean isCanceled = false;
    private volatile boolean isPaused = false;
    /**
     * Starts below 0 so that a first report of 0% still reaches the listener.
     */
    private int lastProgress = -1;

    public DownloadTask(DownloadListener listener, Context context) {
        this.listener = listener;
        // Keeps the application context, so a running task does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    @Override
    protected Integer doInBackground(String... params) {
        if (NetWorkUtil.getNetStatus(context) == NetWorkUtil.NetworkType.NONE) {
            return TYPE_NETWORK;
        }
        String downloadUrl = params[0];
        File file = new File(params[1]);
        long downloadedLength = file.exists() ? file.length() : 0;
        // A size of 0 is treated as failure, because progress and completeness are both measured
        // against it.
        long contentLength = APKInfoUtil.getContentLength(downloadUrl);
        if (contentLength == 0) {
            return TYPE_FAILED;
        }
        // Example: a 5,000,000-byte local file and a 5,000,000-byte server size end here with
        // TYPE_DOWNLOADED, with no connection opened.
        if (contentLength == downloadedLength) {
            return TYPE_DOWNLOADED;
        }
        // A local file longer than the server's is stale and is dropped, so the download starts
        // from byte 0.
        if (downloadedLength > contentLength) {
            file.delete();
            downloadedLength = 0;
        }
        HttpURLConnection connection = null;
        InputStream is = null;
        RandomAccessFile savedFile = null;
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            connection = (HttpURLConnection) new URL(downloadUrl).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(30000);
            // Asks for the bytes without compression, so the count received can be compared with
            // contentLength.
            connection.setRequestProperty("Accept-Encoding", "identity");
            // Asks for everything from downloadedLength on: a server that can resume answers 206,
            // and one that cannot sends the whole file with 200.
            connection.setRequestProperty("Range", "bytes=" + downloadedLength + "-");
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                // 服务端不支持续传，从头下载
                downloadedLength = 0;
            } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                return TYPE_FAILED;
            }
            is = connection.getInputStream();
            savedFile = new RandomAccessFile(file, "rw");
            // Cuts the file to the resume point (0 after a 200), so no old bytes remain past what
            // is written now.
            savedFile.setLength(downloadedLength);
            savedFile.seek(downloadedLength);
            byte[] b = new byte[8192];
            long total = downloadedLength;
            int len;
            while ((len = is.read(b)) != -1) {
                // The flags are checked after each read, so a pause or cancel takes effect once
                // the next chunk arrives, and that chunk is not written.
                if (isCanceled) {
                    return TYPE_CANCELED;
                }
                if (isPaused) {
                    return TYPE_PAUSED;
                }
                savedFile.write(b, 0, len);
                total += len;
                // The percentage is computed in long, so large files do not overflow; for example,
                // 2,500,000 of 10,000,000 bytes gives 25.
                publishProgress((int) (total * 100 / contentLength));
            }
            // A stream that ends early fails but keeps the partial file, so the next run resumes
            // from it.
            return total == contentLength ? TYPE_SUCCESS : TYPE_FAILED;
        } catch (IOException e) {
            return TYPE_FAILED;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (savedFile != null) {
                    savedFile.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (connection != null) {
                connection.disconnect();
            }
            // Only a cancel removes the file, and only after the streams are closed; a pause keeps
            // it for resuming.
            if (isCanceled) {
                file.delete();
            }
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        int progress = values[0];
        // Only percentages higher than the last one reach the listener; repeats such as several
        // reports of 25 are dropped.
        if (progress > lastProgress) {
            listener.onProgress(progress);
            lastProgress = progress;
        }
    }

    @Override
    protected void onPostExecute(Integer status) {
        switch (status) {
            case TYPE_SUCCESS:
                listener.onSuccess();
                break;
            case TYPE_DOWNLOADED:
                listener.onDownloaded();
                break;
            case TYPE_NETWORK:
                listener.onNetWork();
                break;
            case TYPE_PAUSED:
                listener.onPaused();
                break;
            case TYPE_CANCELED:
                listener.onCanceled();
                break;
            default:
                listener.onFailed();
                break;
        }
    }

    /**
     * Only sets the flag; the task stops at its next loop check with TYPE_PAUSED.
     */
    public void pauseDownload() {
        isPaused = true;
    }

    /**
     * Only sets the flag; the task stops at its next loop check and deletes the partial file.
     */
    public void cancelDownload() {
        isCanceled = true;
    }
}
