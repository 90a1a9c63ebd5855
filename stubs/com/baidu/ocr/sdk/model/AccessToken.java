package com.baidu.ocr.sdk.model;

/**
 * Stand-in for Baidu OCR's AccessToken (not served): the token the OCR cloud grants for the app's
 * key. The cloud is not reachable, so the stand-in grants none.
 */
public class AccessToken {

    private final String accessToken;

    public AccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
