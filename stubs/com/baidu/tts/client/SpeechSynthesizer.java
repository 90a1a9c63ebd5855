package com.baidu.tts.client;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.baidu.tts.chainofresponsibility.logger.LoggerProxy;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * Stand-in for Baidu TTS's SpeechSynthesizer (not served; a speech engine). It makes no sound:
 * speak queues the text, and each utterance in turn goes through the listener's callbacks in the
 * engine's order, on the main thread (synthesis start, synthesis finish, speech start, progress
 * to the text's length, speech finish). pause holds the queue between callbacks while an utterance
 * is in progress (with none, nothing is held), resume goes on, stop drops what is left.
 */
public class SpeechSynthesizer {

    public static final String PARAM_SPEAKER = "speaker";
    public static final String PARAM_VOLUME = "volume";
    public static final String PARAM_SPEED = "speed";
    public static final String PARAM_PITCH = "pitch";
    public static final String PARAM_MIX_MODE = "mix_mode";
    public static final String MIX_MODE_DEFAULT = "default";
    public static final String PARAM_TTS_TEXT_MODEL_FILE = "text_model_file";
    public static final String PARAM_TTS_SPEECH_MODEL_FILE = "speech_model_file";

    /** speak before initTts. */
    public static final int ERROR_NOT_INITIALIZED = -1;
    /** speak with no text. */
    public static final int ERROR_EMPTY_TEXT = -2;

    private static final String TAG = "SpeechSynthesizer";
    private static final int STEPS = 5;

    private static SpeechSynthesizer instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<>();
    private final LinkedList<String[]> queue = new LinkedList<>();
    private SpeechSynthesizerListener listener;
    private String appId;
    private String apiKey;
    private String secretKey;
    private TtsMode mode;
    private int nextUtterance;
    /** The next callback of the utterance at the head of the queue, 0 to STEPS - 1. */
    private int step;
    private boolean paused;
    private boolean stepPosted;

    private final Runnable stepRunnable = new Runnable() {
        @Override
        public void run() {
            stepPosted = false;
            nextStep();
        }
    };

    public static synchronized SpeechSynthesizer getInstance() {
        if (instance == null) {
            instance = new SpeechSynthesizer();
        }
        return instance;
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        this.listener = listener;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setApiKey(String apiKey, String secretKey) {
        this.apiKey = apiKey;
        this.secretKey = secretKey;
    }

    public void setParam(String key, String value) {
        params.put(key, value);
    }

    /** Readies the engine in this mode; 0 when done. */
    public int initTts(TtsMode mode) {
        this.mode = mode;
        return 0;
    }

    /** Queues the text as the next utterance; 0 when queued, else ERROR_NOT_INITIALIZED or ERROR_EMPTY_TEXT. */
    public synchronized int speak(String text) {
        if (mode == null) {
            return ERROR_NOT_INITIALIZED;
        }
        if (text == null || text.isEmpty()) {
            return ERROR_EMPTY_TEXT;
        }
        final String[] utterance = {String.valueOf(nextUtterance++), text};
        handler.post(new Runnable() {
            @Override
            public void run() {
                queue.add(utterance);
                postStep();
            }
        });
        return 0;
    }

    public int pause() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                paused = !queue.isEmpty();
            }
        });
        return 0;
    }

    public int resume() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                paused = false;
                postStep();
            }
        });
        return 0;
    }

    /** Drops the utterances not yet finished. */
    public int stop() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                queue.clear();
                step = 0;
                paused = false;
            }
        });
        return 0;
    }

    /** Stops, forgets the listener and the set-up; the next getInstance makes a new engine. */
    public void release() {
        stop();
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener = null;
            }
        });
        mode = null;
        synchronized (SpeechSynthesizer.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    private void postStep() {
        if (!stepPosted && !paused && !queue.isEmpty()) {
            stepPosted = true;
            handler.post(stepRunnable);
        }
    }

    private void nextStep() {
        if (paused || queue.isEmpty()) {
            return;
        }
        String[] utterance = queue.getFirst();
        String id = utterance[0];
        if (LoggerProxy.isPrintable()) {
            Log.d(TAG, "utterance " + id + " step " + step);
        }
        if (listener != null) {
            switch (step) {
                case 0:
                    listener.onSynthesizeStart(id);
                    break;
                case 1:
                    listener.onSynthesizeFinish(id);
                    break;
                case 2:
                    listener.onSpeechStart(id);
                    break;
                case 3:
                    listener.onSpeechProgressChanged(id, utterance[1].length());
                    break;
                default:
                    listener.onSpeechFinish(id);
                    break;
            }
        }
        step++;
        if (step == STEPS) {
            step = 0;
            queue.removeFirst();
        }
        postStep();
    }
}
