/*
 * Drives a speech recognizer through one shared helper. Construction creates the recognizer from
 * the global context and opens a private settings file. Each startListening call first pushes
 * language, endpoint, punctuation and recording parameters read from those settings, then starts
 * recognition. cancel and stopListening pass straight through to the recognizer.
 */
package com.fennovel.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.SpeechRecognizer;
import com.fennovel.sdk.JimiGlobalSetting;

public class SpeechRecognizerHelper {

    public static SpeechRecognizerHelper instance = null;
    private Context context;
    private int listenResult;
    private SpeechRecognizer recognizer;
    /**
     * Only logs the init code passed back when the recognizer is created; no state is changed.
     */
    private InitListener initListener = new InitListener() {
        @Override
        public void onInit(int code) {
            LogUtils.d("SpeechRecognizerUtil", "------ onInit() ------>");
            LogUtils.d("SpeechRecognizerUtil", "------ onInit().code: ------"
                    + code);
            LogUtils.d("SpeechRecognizerUtil", "<------ onInit() ------");
        }
    };
    private SharedPreferences settings;

    public static SpeechRecognizerHelper getInstance() {
        if (instance == null) {
            // Double-checked creation: only the first caller to find instance null under the lock
            // builds the helper.
            synchronized ("SpeechRecognizerUtil") {
                if (instance == null) {
                    instance = new SpeechRecognizerHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Public, so callers can also create separate helpers, each with its own recognizer, beside
     * the shared instance.
     */
    public SpeechRecognizerHelper() {

        context = JimiGlobalSetting.getInst().getContext();
        recognizer = SpeechRecognizer.createRecognizer(context, initListener);
        settings = context.getSharedPreferences("com.example.myvoice.setting",
                Context.MODE_PRIVATE);
    }

    public void applyParams() {
        LogUtils.d("SpeechRecognizerUtil", "------ setiFlyTekParam() ------>");
        recognizer.setParameter("params", null);
        recognizer.setParameter("engine_type",
                "cloud");
        recognizer.setParameter("result_type", "json");
        String lag = settings.getString("iat_language_preference", "mandarin");
        // Only the exact value en_us selects English; anything else, including the default
        // mandarin, selects Chinese and is passed on unchanged as the accent.
        if (lag.equals("en_us")) {
            // 设置语言
            recognizer.setParameter("language", "en_us");
        } else {
            // 设置语言
            recognizer.setParameter("language", "zh_cn");
            // 设置语言区域
            recognizer.setParameter("accent", lag);
        }

        // Endpoint, punctuation and dwa values are stored and passed as strings, defaulting to
        // 6000, 2000, 1 and 0 when the settings file has none.
        recognizer.setParameter("vad_bos", settings.getString(
                "iat_vadbos_preference", "6000"));
        recognizer.setParameter("vad_eos", settings.getString(
                "iat_vadeos_preference", "2000"));
        recognizer.setParameter("asr_ptt", settings.getString(
                "iat_punc_preference", "1"));
        recognizer.setParameter("audio_format", "wav");
        // The captured audio is written as wav to msc/iat.wav under external storage.
        recognizer.setParameter(
                "asr_audio_path",
                Environment.getExternalStorageDirectory()
                        + "/msc/iat.wav");
        recognizer.setParameter("asr_dwa", settings.getString(
                "iat_dwa_preference", "0"));
        LogUtils.d("SpeechRecognizerUtil", "<------ setiFlyTekParam() ------");
    }

    public int startListening(RecognizerListener listener) {
        // Parameters are reapplied before every start, so settings changed between sessions take
        // effect; the recognizer's return code is kept in listenResult and returned.
        applyParams();
        this.listenResult = this.recognizer.startListening(listener);
        return this.listenResult;
    }

    public void cancel() {
        // If the recognizer was never created, cancel and stopListening do nothing.
        if (this.recognizer != null) {
            this.recognizer.cancel();
        }
    }

    public void stopListening() {
        if (this.recognizer != null) {
            this.recognizer.stopListening();
        }
    }

}
