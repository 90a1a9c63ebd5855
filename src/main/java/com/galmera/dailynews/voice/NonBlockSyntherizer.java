/*
 * Moves every engine call onto one HandlerThread. The constructor starts the thread and queues
 * INIT first, and the public methods queue SPEAK, PAUSE, RESUME or RELEASE behind it. They
 * therefore run strictly in call order and never before init has finished. Engine result codes are
 * discarded on that thread; callers learn about initialisation only through the main-handler
 * messages that init sends.
 */
package com.galmera.dailynews.voice;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

/**
 * 不阻塞界面的语音合成：初始化与每个操作都交给一个后台线程按顺序执行。
 * 操作只是排进队列，所以 speak、pause、resume 返回 0；引擎的结果经 UiMessageListener 报给界面。
 */
public class NonBlockSyntherizer extends MySyntherizer {

    private static final int INIT = 1;
    private static final int SPEAK = 2;
    private static final int PAUSE = 3;
    private static final int RESUME = 4;
    private static final int RELEASE = 5;

    private HandlerThread hThread;
    private Handler tHandler;

    public NonBlockSyntherizer(Context context, InitConfig initConfig, Handler mainHandler) {
        super(mainHandler);
        hThread = new HandlerThread("NonBlockSyntherizer-thread");
        hThread.start();
        tHandler = new Handler(hThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case INIT:
                        init((InitConfig) msg.obj);
                        break;
                    case SPEAK:
                        // The qualified super call reaches MySyntherizer's version; calling speak
                        // here would run this class's override and queue the message again instead
                        // of speaking.
                        NonBlockSyntherizer.super.speak((String) msg.obj);
                        break;
                    case PAUSE:
                        NonBlockSyntherizer.super.pause();
                        break;
                    case RESUME:
                        NonBlockSyntherizer.super.resume();
                        break;
                    case RELEASE:
                        NonBlockSyntherizer.super.release();
                        // Quitting the looper drops anything queued after RELEASE and makes later
                        // sends fail, so the object cannot be used once released.
                        hThread.quit();
                        break;
                    default:
                        break;
                }
            }
        };
        tHandler.sendMessage(tHandler.obtainMessage(INIT, initConfig));
    }

    @Override
    public int speak(String text) {
        tHandler.sendMessage(tHandler.obtainMessage(SPEAK, text));
        // 0 only means the request was queued; a speak after a failed init still returns 0 here.
        return 0;
    }

    @Override
    public int pause() {
        tHandler.sendEmptyMessage(PAUSE);
        return 0;
    }

    @Override
    public int resume() {
        tHandler.sendEmptyMessage(RESUME);
        return 0;
    }

    @Override
    public void release() {
        tHandler.sendEmptyMessage(RELEASE);
    }
}
