package com.baidu.ocr.sdk.model;

import java.io.File;

/**
 * Stand-in for Baidu OCR's GeneralBasicParams (not served): a text recognition request: the image
 * and whether to detect its direction.
 */
public class GeneralBasicParams {

    private File imageFile;
    private boolean detectDirection;

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    public void setDetectDirection(boolean detectDirection) {
        this.detectDirection = detectDirection;
    }
}
