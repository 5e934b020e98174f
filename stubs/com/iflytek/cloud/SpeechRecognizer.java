// Stand-in for the iFlytek speech SDK (com.iflytek.cloud), which no registry serves. There is no
// recognition engine here: a session starts and ends like the real one (onBeginOfSpeech, then on
// stop onEndOfSpeech), but it recognises nothing, so it ends with onError(NO_MATCH). Callbacks run
// on the main thread.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {

    public static final int SUCCESS = 0;
    /** Nothing was recognised in the session. */
    public static final int NO_MATCH = 1;
    /** startListening while a session is running. */
    public static final int BUSY = 2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> parameters = new HashMap<>();
    private RecognizerListener listener;

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, final InitListener initListener) {
        final SpeechRecognizer recognizer = new SpeechRecognizer();
        if (initListener != null) {
            recognizer.handler.post(new Runnable() {
                @Override
                public void run() {
                    initListener.onInit(SUCCESS);
                }
            });
        }
        return recognizer;
    }

    /**
     * A null value removes the parameter; "params" with null clears them all.
     */
    public boolean setParameter(String key, String value) {
        if ("params".equals(key) && value == null) {
            parameters.clear();
        } else if (value == null) {
            parameters.remove(key);
        } else {
            parameters.put(key, value);
        }
        return true;
    }

    public String getParameter(String key) {
        return parameters.get(key);
    }

    public boolean isListening() {
        return listener != null;
    }

    public int startListening(final RecognizerListener recognizerListener) {
        if (listener != null) {
            return BUSY;
        }
        listener = recognizerListener;
        if (recognizerListener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    recognizerListener.onBeginOfSpeech();
                }
            });
        }
        return SUCCESS;
    }

    public void stopListening() {
        final RecognizerListener current = listener;
        listener = null;
        if (current != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    current.onEndOfSpeech();
                    current.onError(new SpeechError(NO_MATCH, "没有识别到语音"));
                }
            });
        }
    }

    public void cancel() {
        listener = null;
    }
}
