/*
 * DownloadTask ends each run with one of the six outcome methods, after any onProgress calls.
 */
package com.galmera.dailynews.resume;

/**
 * 断点续传下载的进度与结果
 */
public interface DownloadListener {

    void onProgress(int progress);

    void onSuccess();

    /** 文件此前已完整下载 */
    void onDownloaded();

    /** 没有网络 */
    void onNetWork();

    void onFailed();

    void onPaused();

    void onCanceled();
}
