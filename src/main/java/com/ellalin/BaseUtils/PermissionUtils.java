/*
 * Checks a fixed list of runtime permissions and requests only the ones not yet granted, all under
 * request code 100. The success callback fires at once when nothing is missing. Otherwise the
 * Activity must forward onRequestPermissionsResult to requestPermissionsResult, which calls back
 * only if every requested permission was granted.
 */
package com.ellalin.BaseUtils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 一次申请应用要用的各项运行时权限
 */
public class PermissionUtils {
    public static final int CODE_MULTI_PERMISSION = 100;

    private static final String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    public interface PermissionGrant {
        void onPermissionGranted(int requestCode);
    }

    /**
     * 申请还没有的权限；都已有时直接回调
     */
    public static void requestMultiPermissions(Activity activity, PermissionGrant grant) {
        List<String> denied = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            grant.onPermissionGranted(CODE_MULTI_PERMISSION);
        } else {
            ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), CODE_MULTI_PERMISSION);
        }
    }

    /**
     * 在 onRequestPermissionsResult 里调用：本工具发起的申请全部同意时回调
     */
    public static void requestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                int[] grantResults, PermissionGrant grant) {
        // Results for other request codes are ignored. An empty result array, which Android
        // delivers when the request is interrupted, counts as not granted.
        if (requestCode != CODE_MULTI_PERMISSION || grantResults.length == 0) {
            return;
        }
        for (int result : grantResults) {
            // A single refusal returns without any callback, so the caller hears only about full
            // success.
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        grant.onPermissionGranted(requestCode);
    }
}
