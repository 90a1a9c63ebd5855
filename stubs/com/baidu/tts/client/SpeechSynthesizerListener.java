package com.baidu.tts.client;

/**
 * Stand-in for Baidu TTS's SpeechSynthesizerListener (not served): the steps of each utterance,
 * synthesis then playback, named by its utterance id.
 */
public interface SpeechSynthesizerListener {
    void onSynthesizeStart(String utteranceId);

    void onSynthesizeDataArrived(String utteranceId, byte[] audio, int progress);

    void onSynthesizeFinish(String utteranceId);

    void onSpeechStart(String utteranceId);

    void onSpeechProgressChanged(String utteranceId, int progress);

    void onSpeechFinish(String utteranceId);

    void onError(String utteranceId, SpeechError error);
}
