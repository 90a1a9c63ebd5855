/*
 * Listener for the Baidu TTS synthesizer that only writes to the log. The start and finish of
 * synthesis and of playback are logged at info level under the tag "MessageListener". Errors are
 * logged at error level with the error's description, its code and the utterance id. Audio data
 * and progress callbacks are ignored. Every message passes through the protected
 * sendMessage(String, boolean), which a subclass can override to send messages elsewhere.
 */
package com.galmera.dailynews.listener;

import android.util.Log;

import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.galmera.dailynews.interfaces.MainHandlerConstant;

/**
 * 此类作检查mssage值所用
 */
public class MessageListener implements SpeechSynthesizerListener,MainHandlerConstant {

    private static final String TAG = "MessageListener";

    @Override
    public void onSynthesizeStart(String utteranceId) {
        sendMessage("准备开始合成,序列号:" + utteranceId);
    }

    @Override
    public void onSynthesizeDataArrived(String s, byte[] bytes, int i) {
    }

    @Override
    public void onSynthesizeFinish(String utteranceId) {
        sendMessage("合成结束回调, 序列号:" + utteranceId);
    }

    @Override
    public void onSpeechStart(String utteranceId) {
        sendMessage("播放开始回调, 序列号:" + utteranceId);

    }

    @Override
    public void onSpeechProgressChanged(String utteranceId, int p1) {
        // 播放进度回调接口，分多次回调
    }

    @Override
    public void onSpeechFinish(String utteranceId) {
        sendMessage("播放结束回调, 序列号:" + utteranceId);
    }

    @Override
    public void onError(String utteranceId, SpeechError error) {
        sendErrorMessage("错误发生：" + error.description + "，错误编码："
                + error.code + "，序列号:" + utteranceId);
    }

    private void sendErrorMessage(String msg) {
        sendMessage(msg, true);
    }

    private void sendMessage(String msg) {
        sendMessage(msg, false);
    }

    /**
     * isError selects the log level: true goes to Log.e and false to Log.i.
     */
    protected void sendMessage(String msg, boolean isError) {
        if (isError) {
            Log.e(TAG, msg);
        } else {
            Log.i(TAG, msg);
        }
    }
}
