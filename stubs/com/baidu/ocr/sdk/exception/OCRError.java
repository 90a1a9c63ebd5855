package com.baidu.ocr.sdk.exception;

/**
 * Stand-in for Baidu OCR's OCRError (not served): why an OCR request failed.
 */
public class OCRError extends Exception {

    public OCRError(String message) {
        super(message);
    }
}
