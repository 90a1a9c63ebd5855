/*
 * When the app's notifications are off, shows a two-button dialog. One button opens this app's
 * page in system settings, and the other records a do-not-remind choice through Common.ignoreNoti.
 * Nothing is shown while notifications are enabled.
 */
package com.galmera.dailynews.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.app.AlertDialog;

import com.galmera.dailynews.follow.Common;

/**
 * 通知权限：未开启时提示用户去系统设置打开，"不再提醒"后不再询问
 */
public class NotificationSetUtil {

    /**
     * The dialog is built with the passed context, so that context must be able to host a window,
     * typically an Activity.
     */
    public static void OpenNotificationSetting(final Context context) {
        if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("开启通知")
                .setMessage("打开通知，及时收到新闻推送和消息")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        context.startActivity(getSettingIntent(context));
                    }
                })
                .setNegativeButton("不再提醒", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Common.ignoreNoti(context);
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * From Android 8.0 (API 26) the app's own notification settings screen exists and takes the
     * package as an extra; older releases fall back to the app details screen, addressed by a
     * package URI.
     */
    private static Intent getSettingIntent(Context context) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        // NEW_TASK lets startActivity succeed even when the context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
