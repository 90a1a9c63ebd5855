package com.baidu.ocr.ui.camera;

import android.content.Context;

/**
 * Stand-in for Baidu OCR UI's CameraNativeHelper (not served): sets up the native quality-control
 * model for the OCR camera. The native library is not there, so init answers through the callback
 * with error 10, the code the app reads as "the .so could not be loaded".
 */
public class CameraNativeHelper {

    public interface CameraNativeInitCallback {
        void onError(int errorCode, Throwable e);
    }

    public static void init(Context context, String license, CameraNativeInitCallback callback) {
        callback.onError(10, new UnsatisfiedLinkError("OCR quality-control native library not present"));
    }
}
