package com.baidu.ocr.sdk.model;

/**
 * Stand-in for Baidu OCR's GeneralResult (not served): the text the OCR cloud read off an image,
 * as the cloud's JSON reply. The cloud is not reachable, so the stand-in makes none.
 */
public class GeneralResult {

    private final String jsonRes;

    public GeneralResult(String jsonRes) {
        this.jsonRes = jsonRes;
    }

    public String getJsonRes() {
        return jsonRes;
    }
}
