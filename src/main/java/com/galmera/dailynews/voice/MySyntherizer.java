/*
 * Wraps the SDK's SpeechSynthesizer. init configures it from an InitConfig and keeps it only if
 * initialisation returns 0. speak, pause and resume forward to it, or return ERROR_NOT_INIT while
 * none is kept. Progress is reported to the main thread as Messages whose obj is a text, through
 * the handler given at construction.
 */
package com.galmera.dailynews.voice;

import android.os.Handler;
import android.os.Message;

import com.baidu.tts.client.SpeechSynthesizer;
import com.galmera.dailynews.interfaces.MainHandlerConstant;

import java.util.Map;

/**
 * 语音合成：初始化引擎并朗读、暂停、继续、释放。各方法返回引擎的结果码，0 为成功。
 */
public class MySyntherizer implements MainHandlerConstant {

    /** 引擎尚未初始化成功时各方法返回的结果码 */
    private static final int ERROR_NOT_INIT = -1;

    protected Handler mainHandler;
    protected SpeechSynthesizer mSpeechSynthesizer;

    protected MySyntherizer(Handler mainHandler) {
        this.mainHandler = mainHandler;
    }

    protected boolean init(InitConfig config) {
        SpeechSynthesizer synthesizer = SpeechSynthesizer.getInstance();
        // The listener, credentials and every extra parameter are applied before initTts, the
        // parameters in the map's iteration order, so all are in effect when the engine starts.
        synthesizer.setSpeechSynthesizerListener(config.getListener());
        synthesizer.setAppId(config.getAppId());
        synthesizer.setApiKey(config.getAppKey(), config.getSecretKey());
        if (config.getParams() != null) {
            for (Map.Entry<String, String> e : config.getParams().entrySet()) {
                synthesizer.setParam(e.getKey(), e.getValue());
            }
        }
        int result = synthesizer.initTts(config.getTtsMode());
        // On failure the field is left as it was, so after a failed first init every later call
        // returns ERROR_NOT_INIT.
        if (result != 0) {
            sendToUiThread(PRINT, "合成引擎初始化失败，错误码：" + result);
            return false;
        }
        mSpeechSynthesizer = synthesizer;
        sendToUiThread(INIT_SUCCESS, "合成引擎初始化成功");
        return true;
    }

    public int speak(String text) {
        return mSpeechSynthesizer == null ? ERROR_NOT_INIT : mSpeechSynthesizer.speak(text);
    }

    public int pause() {
        return mSpeechSynthesizer == null ? ERROR_NOT_INIT : mSpeechSynthesizer.pause();
    }

    public int resume() {
        return mSpeechSynthesizer == null ? ERROR_NOT_INIT : mSpeechSynthesizer.resume();
    }

    public void release() {
        if (mSpeechSynthesizer != null) {
            // Any speech is stopped before release. Clearing the field makes a second release a
            // no-op and makes later calls return ERROR_NOT_INIT.
            mSpeechSynthesizer.stop();
            mSpeechSynthesizer.release();
            mSpeechSynthesizer = null;
        }
    }

    protected void sendToUiThread(int what, String message) {
        // With a null handler, messages are dropped without notice.
        if (mainHandler != null) {
            mainHandler.sendMessage(Message.obtain(mainHandler, what, message));
        }
    }
}
