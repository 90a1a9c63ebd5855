/*
 * Extends MessageListener and lets the base handling run first, then mirrors each event to an
 * optional UI Handler as a Message whose what is PRINT or SPEECH_FINISH.
 */
package com.galmera.dailynews.listener;

import android.os.Handler;
import android.os.Message;

/**
 * 把合成事件转给界面 Handler：每条日志作为 PRINT，朗读结束再发一条 SPEECH_FINISH
 */
public class UiMessageListener extends MessageListener {

    private Handler mainHandler;

    public UiMessageListener(Handler mainHandler) {
        this.mainHandler = mainHandler;
    }

    @Override
    public void onSpeechFinish(String utteranceId) {
        super.onSpeechFinish(utteranceId);
        // A null handler is allowed: the base handling still runs and nothing is posted.
        if (mainHandler != null) {
            mainHandler.sendMessage(Message.obtain(mainHandler, SPEECH_FINISH, utteranceId));
        }
    }

    @Override
    protected void sendMessage(String msg, boolean isError) {
        super.sendMessage(msg, isError);
        if (mainHandler != null) {
            // The log text rides in msg.obj, as the finished utterance id does for SPEECH_FINISH.
            mainHandler.sendMessage(Message.obtain(mainHandler, PRINT, msg));
        }
    }
}
