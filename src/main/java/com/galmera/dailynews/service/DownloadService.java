/*
 * Each start command runs its own DownloadTask, which saves to the path DownloadUtil gives for the
 * name extra. The listener stops the service with that command's startId, so the service stays up
 * until the newest outstanding command has finished.
 */
package com.galmera.dailynews.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.ellalin.BaseUtils.CacheManager;
import com.ellalin.BaseUtils.DownloadUtil;
import com.ellalin.ui.SplashActivity;
import com.galmera.dailynews.resume.DownloadListener;
import com.galmera.dailynews.resume.DownloadTask;

/**
 * 后台下载启动页广告视频（extras：downloadUrl、name），下载目录见 DownloadUtil；
 * 没下完的接着下，下完后把路径记到 SplashActivity.splashADVideo，下次启动播放
 */
public class DownloadService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered; the service works only through start commands.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final String path = DownloadUtil.get().getFilePath(intent.getStringExtra("name"));
        DownloadListener listener = new DownloadListener() {
            @Override
            public void onProgress(int progress) {
                Log.d(SplashActivity.splashAD, path + " " + progress + "%");
            }

            @Override
            public void onSuccess() {
                // A fresh finish and a file that was already complete both record the path.
                done(true);
            }

            @Override
            public void onDownloaded() {
                done(true);
            }

            @Override
            public void onNetWork() {
                // Every other outcome leaves the stored path as it was and only stops the service.
                done(false);
            }

            @Override
            public void onFailed() {
                done(false);
            }

            @Override
            public void onPaused() {
                done(false);
            }

            @Override
            public void onCanceled() {
                done(false);
            }

            private void done(boolean complete) {
                if (complete) {
                    CacheManager.getInstance().saveNewByPageFlag(SplashActivity.splashADVideo, path);
                }
                // stopSelf(startId) stops the service only if no newer start command has arrived
                // since this one.
                stopSelf(startId);
            }
        };
        new DownloadTask(listener, this).execute(intent.getStringExtra("downloadUrl"), path);
        // Not restarted after its process is killed; a partial file is still resumed the next time
        // the service is started.
        return START_NOT_STICKY;
    }
}
