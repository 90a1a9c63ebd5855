/*
 * Both static entry points build the same request, the image file with direction detection on, and
 * differ only in which OCR call they make. Success and failure both go to the same single
 * ServiceListener callback.
 */
package com.galmera.dailynews.service;

import android.content.Context;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.baidu.ocr.sdk.model.GeneralResult;

import java.io.File;

/**
 * 百度 OCR 文字识别：把图片文件交给 OCR，识别结果（json，words_result 为识别出的各行）回给调用方；
 * 识别失败时回的是错误信息
 */
public class RecognizeService {

    /**
     * Gets a String in either case, so the text itself is the only way to tell a JSON result from
     * an error message.
     */
    public interface ServiceListener {
        void onResult(String result);
    }

    /**
     * 网络图片文字识别（证件、截图等）
     */
    public static void recWebimage(Context ctx, String filePath, final ServiceListener listener) {
        OCR.getInstance(ctx).recognizeWebimage(params(filePath), resultListener(listener));
    }

    /**
     * 通用文字识别（高精度版）
     */
    public static void recAccurateBasic(Context ctx, String filePath, final ServiceListener listener) {
        OCR.getInstance(ctx).recognizeAccurateBasic(params(filePath), resultListener(listener));
    }

    private static GeneralBasicParams params(String filePath) {
        GeneralBasicParams param = new GeneralBasicParams();
        // Asks OCR to detect the image's orientation before it reads the text.
        param.setDetectDirection(true);
        param.setImageFile(new File(filePath));
        return param;
    }

    private static OnResultListener<GeneralResult> resultListener(final ServiceListener listener) {
        return new OnResultListener<GeneralResult>() {
            @Override
            public void onResult(GeneralResult result) {
                listener.onResult(result.getJsonRes());
            }

            @Override
            public void onError(OCRError error) {
                // Errors come through the same onResult as results, with the error message in
                // place of JSON.
                listener.onResult(error.getMessage());
            }
        };
    }
}
