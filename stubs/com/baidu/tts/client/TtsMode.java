package com.baidu.tts.client;

/**
 * Stand-in for Baidu TTS's TtsMode (not served): how the engine synthesizes; MIX uses the offline
 * model and the cloud together.
 */
public enum TtsMode {
    MIX
}
