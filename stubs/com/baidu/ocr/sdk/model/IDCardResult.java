package com.baidu.ocr.sdk.model;

/**
 * Stand-in for Baidu OCR's IDCardResult (not served): what the OCR cloud read off an ID card.
 * The cloud is not reachable, so the stand-in makes none.
 */
public class IDCardResult {

    private final String idNumber;

    public IDCardResult(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getIdNumber() {
        return idNumber;
    }
}
