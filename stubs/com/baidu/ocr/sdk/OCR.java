package com.baidu.ocr.sdk;

import android.content.Context;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.baidu.ocr.sdk.model.GeneralResult;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;

/**
 * Stand-in for Baidu OCR's OCR client (not served). Tokens and recognition come from Baidu's
 * cloud, which can't be had here: every request answers through its listener's onError, and as no
 * token is granted no licence is held.
 */
public class OCR {

    private static OCR instance;

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    /** The licence that comes with a granted token: none here. */
    public String getLicense() {
        return null;
    }

    public void initAccessToken(OnResultListener<AccessToken> listener, Context context) {
        listener.onError(new OCRError("OCR token service not reachable"));
    }

    public void recognizeIDCard(IDCardParams params, OnResultListener<IDCardResult> listener) {
        listener.onError(new OCRError("OCR recognition service not reachable"));
    }

    public void recognizeWebimage(GeneralBasicParams params, OnResultListener<GeneralResult> listener) {
        listener.onError(new OCRError("OCR recognition service not reachable"));
    }

    public void recognizeAccurateBasic(GeneralBasicParams params, OnResultListener<GeneralResult> listener) {
        listener.onError(new OCRError("OCR recognition service not reachable"));
    }

    /** Drops the client; the next getInstance makes a new one. */
    public void release() {
        synchronized (OCR.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }
}
