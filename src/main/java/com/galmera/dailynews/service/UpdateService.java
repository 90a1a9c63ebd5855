/*
 * Runs an Android service that downloads an update package to external storage, checks it, and
 * reports progress and the result through notifications and a ProgressNum callback. onStartCommand
 * reads the URL and load type, then on a worker thread either reports a package that is already
 * complete (DOWNLOAD_OK) or starts a DownloadTask. wifiSwitchState can later restart or pause that
 * task. The task reports to the listener, which clears downloadTask and posts a code to
 * updateHandler. The handler checks the package version against the cached newVersionCode, then
 * notifies, retries after a second, or falls back to opening the URL.
 */
package com.galmera.dailynews.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.ellalin.BaseUtils.CacheManager;
import com.ellalin.BaseUtils.ToastUtil;
import com.galmera.dailynews.R;
import com.galmera.dailynews.interfaces.WifiSwitch_Interface;
import com.galmera.dailynews.resume.DownloadListener;
import com.galmera.dailynews.resume.DownloadTask;
import com.galmera.dailynews.util.APKInfoUtil;
import com.galmera.dailynews.util.StringUtils;
import com.galmera.dailynews.util.WifiSwitch_Presenter;

import java.io.File;

public class UpdateService extends Service implements WifiSwitch_Interface
{
    /**
     * Created on the first start command with this service as its WifiSwitch_Interface, released
     * on failure and in onDestroy, and recreated by the next start command.
     */
    private WifiSwitch_Presenter wifiSwitch_presenter;

    /**
     * Callback to the bound client: progress gets the same percentage shown in the notification,
     * complete gets the verified file, and isDown(false) is sent on failure or on a foreground
     * pause.
     */
    public interface ProgressNum
    {
        void progress(int progress);
        void complete(File file);
        void isDown(boolean isdown);
    }
    /**
     * Message codes posted to updateHandler by the listener and the length checks; the handler
     * switches on them.
     */
    private static final int DOWNLOAD_COMPLETE=0;
    private static final int DOWNLOAD_FAIL=1;
    private static final int DOWNLOAD_PAUSED=2;
    private static final int DOWNLOAD_OK=4;
    /**
     * apkName carries its own leading slash and is appended straight to the directory path, giving
     * .../YdDaliyNewsUpdate/dameirenshou.tmp for the partial download; apkNames has none, so code
     * adds "/" or uses the File(dir, name) constructor to reach the finished package.
     */
    public static String apkName = "/dameirenshou.tmp";
    public static String apkNames = "dameirenshou.apk";
    private String strUpdateUrl;
    /**
     * Every notify call here uses this one id, so each notification (wait, progress, success,
     * failure) replaces the previous one.
     */
    private int UPDATE_FLAG_ID=0;

    private ProgressNum progressNum;
    private int loadType;//任务标识，前台加载：0；后台加载：1

    private File updateDir=null;
    private File updateFile=null;
    private NotificationManager updateNotificationManager=null;
    private Notification updateNotification=null;
    private Intent updateIntent=null;
    private PendingIntent updatePendingIntent=null;

    /**
     * Non-null while a task is running; each listener callback other than onProgress resets it to
     * null, and the null checks on it keep a second task from starting.
     */
    private DownloadTask downloadTask;
    /**
     * Set from strUpdateUrl whenever a task starts; the browser fallback and the failure cleanup
     * read it, and it stays null until a first task starts.
     */
    private String downloadUrl;
    long completeSize=0;
    int fileSize=0;

    @Override
    public void wifiSwitchState(int state)
    {
        // State 1 repeats the completion check and may start a download on a worker thread; states
        // 2 and 3 both pause a running task.
        switch (state)
        {
            case 1:
                new Thread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Looks for the renamed .apk, not the .tmp partial file; a missing file
                        // counts as length 0. If the length equals what getContentLength reports
                        // for the URL, e.g. 5,000,000 and 5,000,000, DOWNLOAD_OK is posted and no
                        // task starts.
                        File UpdateDir = new File(Environment.getExternalStorageDirectory().getPath() + "/YdDaliyNewsUpdate");
                        File updateFile = new File(UpdateDir.toString() + "/" + apkNames);
                        long fileSize=0;
                        if (updateFile.exists())
                        {
                            fileSize = updateFile.length();
                        }
                        if (APKInfoUtil.getContentLength(strUpdateUrl) == fileSize)
                        {
                            Message message = updateHandler.obtainMessage();
                            message.what = DOWNLOAD_OK;
                            updateHandler.sendMessage(message);
                            return;
                        }
                        //后台开启下载任务，供用户安装使用
                        if (downloadTask==null)
                        {
                            try
                            {
                                new Thread();
                                // Waits five seconds on this worker thread; startDownload
                                // re-checks downloadTask under its lock, since a task may have
                                // begun meanwhile.
                                Thread.sleep(5000);
                                startDownload(UpdateDir);
                            } catch (InterruptedException e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                }).start();
                break;
            case 2:
                //停止下载
                if (downloadTask!=null)
                {
                    // If the task then reports onPaused in foreground mode, the DOWNLOAD_PAUSED
                    // branch schedules a new task one second later.
                    downloadTask.pauseDownload();
                }
                break;
            case 3:
                //停止下载
                if (downloadTask != null)
                {
                    downloadTask.pauseDownload();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Needs to be set, e.g. through DownloadBinder, before the handler reaches its complete, fail
     * or pause branches, which call progressNum directly.
     */
    public void setProgressNum(ProgressNum progressNum) {
        this.progressNum = progressNum;
    }

    /**
     * 更新获取进度条稍实时UI操作
     * */
    private DownloadListener listener=new DownloadListener()
    {
        @Override
        public void onProgress(int progress)
        {
            // Background loads (loadType 1) get no progress notification and no progress callback.
            if (loadType==0)
            {
                sendNotify(progress);
            }
        }
        @Override
        public void onSuccess()
        {
            downloadTask=null;
            stopForeground(true);
            Message message = updateHandler.obtainMessage();
            message.what = DOWNLOAD_COMPLETE;
            updateHandler.sendMessage(message);
        }

        @Override
        public void onDownloaded()
        {
            downloadTask=null;
            stopForeground(true);
            Message message = updateHandler.obtainMessage();
            message.what = DOWNLOAD_OK;
            updateHandler.sendMessage(message);
        }
        // Only clears the task and shows a toast; no code is posted, so no notification or retry
        // follows.
        @Override
        public void onNetWork()
        {
            downloadTask=null;
            Toast.makeText(UpdateService.this,"当前没网,请检查网络",Toast.LENGTH_SHORT).show();
        }
        @Override
        public void onFailed()
        {
            downloadTask=null;
            stopForeground(true);
            Message message = updateHandler.obtainMessage();
            message.what = DOWNLOAD_FAIL;
            updateHandler.sendMessage(message);
            Toast.makeText(UpdateService.this,"下载失败",Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onPaused()
        {
            downloadTask=null;
            Message message = updateHandler.obtainMessage();
            message.what = DOWNLOAD_PAUSED;
            updateHandler.sendMessage(message);
        }

        @Override
        public void onCanceled()
        {
            downloadTask=null;
            stopForeground(true);
        }
    };

    /**
     * 通知栏：安装事件
     * */
    private Handler updateHandler=new Handler()
    {
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case DOWNLOAD_COMPLETE:
                    // Background loads stop here: the package stays on disk unchecked and nothing
                    // is shown.
                    if (loadType==1)
                    {
                        return;
                    }
                    // apkInfo's result is compared as text with the cached newVersionCode: 0 or a
                    // mismatch such as 12 against "13" discards the file, while 12 against "12"
                    // accepts it.
                    int apkInfo = APKInfoUtil.apkInfo(updateFile.getPath(), UpdateService.this);
                    if (apkInfo == 0 || !String.valueOf(apkInfo).equals(CacheManager.getInstance().readNewByPageFlag("newVersionCode")))
                    {
                        if (updateFile.exists())
                        {
                            updateFile.delete();
                        }
                        if (updateDir.exists())
                        {
                            updateDir.delete();
                        }

                        // The downloadinstall flag allows one automatic retry: when empty it
                        // becomes "1" and a new task starts after one second; a second bad package
                        // finds "1", clears it and hands downloadUrl to an ACTION_VIEW activity
                        // instead.
                        if (StringUtils.isEmpty(CacheManager.getInstance().readNewByPageFlag("downloadinstall")))
                        {
                            CacheManager.getInstance().saveNewByPageFlag("downloadinstall","1");
                            if (downloadTask != null)
                            {
                                downloadTask.pauseDownload();
                            }
                            Toast.makeText(UpdateService.this, "校验解析包，请稍等", Toast.LENGTH_SHORT).show();
                            //后台开启下载任务，供用户安装使用
                            if (downloadTask==null)
                            {
                                // Created inside handleMessage, so this Handler also uses the main
                                // looper; the new task writes to the same .tmp path as before.
                                Handler handler=new Handler();
                                handler.postDelayed(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        downloadUrl=strUpdateUrl;
                                        downloadTask=new DownloadTask(listener,UpdateService.this);
                                        downloadTask.execute(downloadUrl,updateDir.toString()+apkName,loadType+"");
                                    }
                                },1000);
                            }
                        }
                        else
                        {
                            if (downloadTask != null)
                            {
                                downloadTask.pauseDownload();
                            }
                            CacheManager.getInstance().saveNewByPageFlag("downloadinstall","");
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            intent.setData(Uri.parse(downloadUrl));
                            // a service starts an activity only in a new task
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }
                    else
                    {
                        // This path passes the .tmp file itself to the client; only the
                        // DOWNLOAD_OK branch renames it to the .apk name.
                        progressNum.complete(updateFile);
                        updatePendingIntent = PendingIntent.getActivity(UpdateService.this, 0, new Intent(), 0);
                        updateNotification = new Notification.Builder(UpdateService.this)
                                .setSmallIcon(R.mipmap.ic_launcher)
                                .setContentTitle("下载成功，点击开始安装")
                                .setTicker("下载成功，点击开始安装")
                                .setContentIntent(updatePendingIntent)
                                .getNotification();
                        updateNotificationManager.notify(UPDATE_FLAG_ID, updateNotification);
                    }
                    break;
                // Reached from the length checks and from onDownloaded; unlike the other branches
                // it does not return early for background loads.
                case DOWNLOAD_OK:
                    File updateFile2 = new File(updateDir.toString()+"/"+ apkNames);
                    // When the .apk is absent, the partial file is renamed to it in the same
                    // directory; the toast reports whether renameTo succeeded, and the version
                    // check below reads the .apk path either way.
                    if (!updateFile2.exists())
                    {
                        /**重命名文件*/
                        File file2 = new File(updateDir, apkNames);
                        boolean renamed = updateFile.renameTo(file2);
                        if (renamed)
                        {
                            ToastUtil.show("成功");
                        }
                        else
                        {
                            ToastUtil.show("失败");
                        }
                    }
                    int infor = APKInfoUtil.apkInfo(updateFile2.getPath(), UpdateService.this);
                    // A bad package here is deleted and fetched again after one second each time,
                    // without the downloadinstall limit the DOWNLOAD_COMPLETE branch applies.
                    if (infor==0||!String.valueOf(infor).equals(CacheManager.getInstance().readNewByPageFlag("newVersionCode")))
                    {
                        if (updateFile2.exists())
                        {
                            updateFile2.delete();
                        }
                        if (updateDir.exists())
                        {
                            updateDir.delete();
                        }
                        downloadTask=null;
                        Toast.makeText(UpdateService.this,"请稍等...",Toast.LENGTH_SHORT).show();
                        //后台开启下载任务，供用户安装使用
                        if (downloadTask==null)
                        {
                            Handler handler=new Handler();
                            handler.postDelayed(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    downloadUrl=strUpdateUrl;
                                    downloadTask=new DownloadTask(listener,UpdateService.this);
                                    downloadTask.execute(downloadUrl,updateDir.toString()+apkName,loadType+"");
                                }
                            },1000);
                        }
                    }
                    else
                    {
                        progressNum.complete(updateFile2);
                        updatePendingIntent = PendingIntent.getActivity(UpdateService.this, 0, new Intent(), 0);
                        updateNotification = new Notification.Builder(UpdateService.this)
                                .setSmallIcon(R.mipmap.ic_launcher)
                                .setContentTitle("下载成功，点击开始安装")
                                .setTicker("下载成功，点击开始安装")
                                .setContentIntent(updatePendingIntent)
                                .getNotification();
                        updateNotificationManager.notify(UPDATE_FLAG_ID, updateNotification);
                    }
                    break;
                case DOWNLOAD_FAIL:
                    // Background failures are silent; foreground ones get a failure notification
                    // reusing the last PendingIntent.
                    if (loadType==1)
                    {
                        return;
                    }
                    updateNotification = new Notification.Builder(UpdateService.this)
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setContentTitle("下载失败，请检查网络或重试")
                            .setTicker("下载失败，请检查网络或重试")
                            .setContentIntent(updatePendingIntent)
                            .getNotification();
                    updateNotificationManager.notify(UPDATE_FLAG_ID, updateNotification);
                    // A task that is still set is cancelled; otherwise, once any task has started
                    // (downloadUrl non-null), the .tmp file is deleted.
                    if (downloadTask != null)
                    {
                        downloadTask.cancelDownload();
                    }
                    else
                    {
                        if (downloadUrl != null)
                        {
                            if (updateFile.exists())
                            {
                                updateFile.delete();
                            }
                            stopForeground(true);
                        }
                    }
                    // The presenter is dropped here, and the next onStartCommand builds a new one.
                    if (wifiSwitch_presenter!=null)
                    {
                        wifiSwitch_presenter.onDestroy();
                        wifiSwitch_presenter=null;
                    }
                    progressNum.isDown(false);
                    break;
                // In foreground mode a reported pause is followed by a fresh task one second later
                // whenever none is running.
                case DOWNLOAD_PAUSED:
                    if (loadType==1)
                    {
                        return;
                    }
                    progressNum.isDown(false);
                    if (downloadTask==null)
                    {
                        Handler handler=new Handler();
                        handler.postDelayed(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                downloadUrl=strUpdateUrl;
                                downloadTask=new DownloadTask(listener,UpdateService.this);
                                downloadTask.execute(downloadUrl,updateDir.toString()+apkName,loadType+"");
                            }
                        },1000);
                    }
                    break;
            }
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // A null intent, as Android passes when restarting a sticky service, leaves every field
        // untouched.
        if (intent == null)
        {
            return super.onStartCommand(intent, flags, startId);
        }
        if (wifiSwitch_presenter==null)
        {
            wifiSwitch_presenter = new WifiSwitch_Presenter(UpdateService.this,UpdateService.this);
        }
        completeSize = 0;
        fileSize = 0;
        // URL and load type are overwritten on every start, even during a download, so a later
        // start changes the mode that the running task's callbacks and the handler read.
        strUpdateUrl = intent.getStringExtra("strUpdateUrl");
        loadType = intent.getIntExtra("loadType", 0);

        // Directory, notification and download setup happen only when no task is running; a start
        // command during a download just updates the fields above.
        if (downloadTask==null)
        {
            /**下载路径*/
            updateDir = new File(Environment.getExternalStorageDirectory().getPath()+"/YdDaliyNewsUpdate");
            if (!updateDir.exists())
            {
                // mkdir creates only the last level, under the external storage root.
                updateDir.mkdir();
            }
            // Partial download path: directory plus "/dameirenshou.tmp".
            updateFile = new File(updateDir.toString()+apkName);

            /**第一次进的时候创建一个通知，然后开始下载*/
            updateNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            updateNotification = new Notification();
            updateIntent = new Intent();
            updatePendingIntent = PendingIntent.getActivity(this, 0, updateIntent, 0);
            updateNotification = new Notification.Builder(this)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle("请稍后")
                    .setTicker("请稍后")
                    .setContentIntent(updatePendingIntent)
                    .getNotification();
            updateNotificationManager.notify(UPDATE_FLAG_ID, updateNotification);

            new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    File UpdateDir = new File(Environment.getExternalStorageDirectory().getPath() + "/YdDaliyNewsUpdate");
                    // Same length check as wifiSwitchState state 1, but a mismatch starts the
                    // download at once instead of after a delay.
                    File updateFile = new File(UpdateDir.toString() + "/" + apkNames);
                    long fileSize=0;
                    if (updateFile.exists())
                    {
                        fileSize = updateFile.length();
                    }
                    if (APKInfoUtil.getContentLength(strUpdateUrl) == fileSize)
                    {
                        Message message = updateHandler.obtainMessage();
                        message.what = DOWNLOAD_OK;
                        updateHandler.sendMessage(message);
                    }
                    else
                    {
                        startDownload(UpdateDir);
                    }
                }
            }).start();

        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent)
    {
        // Each bind returns a new binder whose gerService hands the client this instance, e.g. to
        // call setProgressNum.
        return new DownloadBinder();
    }
    public class DownloadBinder extends Binder
    {
        public UpdateService gerService()
        {
            return UpdateService.this;
        }
    }
    /**
     * 通知栏显示下载进度
     * */
    private void sendNotify(int progress)
    {
        // Rebuilds the notification on each call and swaps in the notification_item layout:
        // progress 37 shows "37%" and fills the bar to 37 of 100.
        updateNotification = new Notification.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("")
                .setContentIntent(updatePendingIntent)
                .getNotification();

        // The client callback is optional here, unlike in the handler branches.
        if (progressNum!=null)
        {
            progressNum.progress(progress);
        }

        updateNotification.contentView = new RemoteViews(getPackageName(), R.layout.notification_item);
        updateNotification.contentView.setTextViewText(R.id.notificationTitle, progress + "%");
        updateNotification.contentView.setProgressBar(R.id.notificationProgress, 100, progress, false);
        updateNotificationManager.notify(UPDATE_FLAG_ID, updateNotification);
    }

    /** Starts the download into UpdateDir unless one is already under way. */
    private synchronized void startDownload(File UpdateDir)
    {
        if (downloadTask==null)
        {
            downloadUrl=strUpdateUrl;
            downloadTask=new DownloadTask(listener,UpdateService.this);
            downloadTask.execute(downloadUrl,UpdateDir.toString()+apkName,loadType+"");
        }
    }

    /**
     * Releases the presenter only; a running downloadTask is neither paused nor cancelled here.
     */
    @Override
    public void onDestroy()
    {
        if (wifiSwitch_presenter!=null)
        {
            wifiSwitch_presenter.onDestroy();
            wifiSwitch_presenter=null;
        }
        super.onDestroy();
    }
}
