package com.baidu.ocr.sdk.model;

import java.io.File;

/**
 * Stand-in for Baidu OCR's IDCardParams (not served): an ID-card recognition request: the image,
 * which side of the card it shows ("front" or "back"), whether to detect its direction, and the
 * compression quality to send it at.
 */
public class IDCardParams {

    private File imageFile;
    private String idCardSide;
    private boolean detectDirection;
    private int imageQuality;

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    public void setIdCardSide(String idCardSide) {
        this.idCardSide = idCardSide;
    }

    public void setDetectDirection(boolean detectDirection) {
        this.detectDirection = detectDirection;
    }

    public void setImageQuality(int imageQuality) {
        this.imageQuality = imageQuality;
    }
}
