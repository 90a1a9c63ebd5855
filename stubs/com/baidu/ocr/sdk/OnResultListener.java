package com.baidu.ocr.sdk;

import com.baidu.ocr.sdk.exception.OCRError;

/**
 * Stand-in for Baidu OCR's OnResultListener (not served): where an OCR request answers, with its
 * result or its error.
 */
public interface OnResultListener<T> {
    void onResult(T result);

    void onError(OCRError error);
}
