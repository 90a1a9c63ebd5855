package com.baidu.tts.client;

/**
 * Stand-in for Baidu TTS's SpeechError (not served): a synthesis error, its code and what it means.
 */
public class SpeechError {
    public int code;
    public String description;

    public SpeechError(int code, String description) {
        this.code = code;
        this.description = description;
    }
}
