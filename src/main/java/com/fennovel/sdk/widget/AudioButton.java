/*
 * Turns a press-and-hold button into a speech-input control. Pressing starts recognition through
 * the shared SpeechRecognizerHelper singleton. Releasing stops it after a short delay, and
 * dragging the finger up past a fixed Y offset cancels it. Touch handling keeps the last Y
 * position, so the cancel-zone callback fires only when the finger crosses the threshold, not on
 * every move. Recognizer callbacks reach the inner listener, which passes end-of-speech, error
 * text and parsed result text to the one registered AudioButtonTouchListener.
 */
package com.fennovel.sdk.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Button;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.fennovel.sdk.utils.LogUtils;
import com.fennovel.sdk.utils.SpeechRecognizerHelper;
import com.fennovel.sdk.utils.voiceUtils.JsonParser;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @describe:按住通讯内容输入按钮
 */
public class AudioButton extends Button {
    /**
     * 松开后延时停止识别的时间
     */
    private final long delayMillis = 5;

    /**
     * Y轴位置判断，用于计算是否高于取消的临界值
     */
    private float lastTouchY = 0;

    /**
     * 是否已经取消
     */
    private boolean cancelled = false;

    /**
     * 是否已经开始取消状态
     */
    private boolean inCancelZone = false;

    /**
     * 取消的临界值
     */
    private final float cancelThreshold = -200;

    /**
     * 声明一个Timer
     */
    private Timer timer = null;

    private boolean listening = false;

    private int count = 0;

    private int sequence = 0;

    private Context context = null;

    public AudioButton(Context context) {
        super(context);
        this.context = context;
    }

    public AudioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public AudioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * 回到默认状态
     */
    public void resetState() {
        // Clears the per-gesture state so the next press starts outside the cancel zone.
        // inCancelZone is not reset here; every release or cancel event clears it instead.
        lastTouchY = 0;
        cancelled = false;
        listening = false;
    }

    /**
     * 触屏对应动作事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        LogUtils.i("AudioButton", "------ onTouchEvent() ------>");
        //按下
        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            LogUtils.i("AudioButton", "------ onTouchEvent() ------ ACTION_DOWN");
            // Reset runs first so the cancelled flag and Y from the previous gesture are not
            // carried into this one.
            resetState();

            if (touchListener != null) {
                touchListener.onPressDown();
            }
            // Recognition begins on the press itself, before the first Y is recorded. Its results
            // come back through recognizerListener.
            startRecognition();

            // The touch-down Y is the baseline for the first ACTION_MOVE crossing test. Y is
            // relative to the button's top edge, so -200 or less means the finger is at least 200
            // pixels above the button.
            lastTouchY = event.getY();

            // 手指抬起或取消
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {

            LogUtils.i("AudioButton", "------ onTouchEvent() ------ MotionEvent.ACTION_UP = "
                    + (event.getAction() == MotionEvent.ACTION_UP));
            LogUtils.i("AudioButton", "------ onTouchEvent() ------ MotionEvent.ACTION_CANCEL = "
                    + (event.getAction() == MotionEvent.ACTION_CANCEL));

            // Ending the gesture always leaves the cancel zone, wherever the finger is released.
            inCancelZone = false;
            if (touchListener != null) {
                touchListener.onRelease();
                LogUtils.i("AudioButton", "------ onTouchEvent() ------ onChangeUi");
            }
            // 抬起位置高于临界值则视为取消
            if (event.getY() <= cancelThreshold) {
                // Example: releasing at Y = -250 sets cancelled to true, and releasing at Y = -150
                // sets it to false. Exactly -200 counts as cancelled.
                cancelled = true;
            }
            else {
                cancelled = false;
            }
            lastTouchY = event.getY();
            // 延时停止语音识别
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Posted on a new Handler tied to the calling thread's looper, so it runs
                    // delayMillis (5 ms) after this event returns. stopListening is called whether
                    // or not the release was in the cancel zone.
                    SpeechRecognizerHelper.getInstance().stopListening();
                }
            }, delayMillis);

            // 手指移动
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {

            LogUtils.i("AudioButton", "------ onTouchEvent() ------ ACTION_MOVE");
            // 高于最低临界值
            if (event.getY() <= cancelThreshold) {
                // 第一次进入更新界面
                if (lastTouchY > cancelThreshold) {
                    // Entered only when a move crosses from above the threshold to at or below it,
                    // e.g. previous Y = -180 and current Y = -210. Later moves inside the zone see
                    // lastTouchY <= -200 and skip this block.
                    inCancelZone = true;
                    if (touchListener != null) {
                        // The recognizer is cancelled as soon as the finger enters the zone.
                        // Moving back out only notifies the listener and does not start
                        // recognition again.
                        touchListener.onCancelStateChanged(true);
                        //取消语音识别
                        SpeechRecognizerHelper.getInstance().cancel();
                    }
                }
            } else if (lastTouchY <= cancelThreshold) {
                // Reverse crossing, e.g. from Y = -220 to Y = -150, reports that the finger has
                // left the cancel zone.
                inCancelZone = false;
                if (touchListener != null) {
                    touchListener.onCancelStateChanged(false);
                }
            }
            // Updated on every move, so each crossing in each direction is reported once.
            lastTouchY = event.getY();
        }

        LogUtils.i("AudioButton", "<------ onTouchEvent() ------");

        // Delegating to Button keeps its pressed-state and click behaviour. Its return value
        // decides whether this view receives the rest of the gesture.
        return super.onTouchEvent(event);
    }

    /*
     * 开始语音识别
     * */
    private void startRecognition() {
        SpeechRecognizerHelper.getInstance().startListening(recognizerListener);
        SpeechRecognizerHelper.getInstance().applyParams();
        // lastStartTime is static, so it holds the latest start from any AudioButton instance, not
        // only this one.
        lastStartTime = System.currentTimeMillis();
    }

    private static long lastStartTime = 0;

    /**
     * Callbacks for the host UI. onPressDown, onRelease and onCancelStateChanged follow the touch
     * gesture, while the three methods ending in 2 relay events from recognizerListener.
     */
    public interface AudioButtonTouchListener {

        /**
         * 按钮按下
         */
        void onPressDown();

        /**
         * 用户操作完成了
         */
        void onRelease();

        /**
         * 录音状态改变(取消/恢复)
         */
        void onCancelStateChanged(boolean cancelState);

        void onEndOfSpeech2();

        void onError2(String errorText);

        void onResult2(String text);
    }

    /**
     * Only one listener is held, and setting a new one replaces the old. Passing null turns off
     * every callback, since each call site checks for null.
     */
    private AudioButtonTouchListener touchListener = null;

    public void setOnAudioButtonTouchedListener(AudioButtonTouchListener listener) {
        touchListener = listener;
    }

    /*
        * 语音识别
        * */
    private RecognizerListener recognizerListener = new RecognizerListener() {
        @Override
        public void onError(SpeechError speechError) {
            LogUtils.d("AudioButton", "------ onError() ------>");
            if (AudioButton.this == null || AudioButton.this.getContext() == null) {
                LogUtils.d("AudioButton", "<------ onError() ,this == null ------");
                return;
            }
            //识别错误，就取消
            SpeechRecognizerHelper.getInstance().cancel();
            if (speechError != null) {
                LogUtils.e("AudioButton", "<------ RecognizerListener.onError() ,error=" +
                        speechError.toString());
            }
            if (touchListener != null) {
                // The listener gets the error's plain description, while the full toString text
                // only goes to the log above.
                touchListener.onError2(speechError.getPlainDescription(true));
            }
            LogUtils.d("AudioButton", "<------ onError() ------");
        }

        @Override
        public void onResult(RecognizerResult recognizerResult, boolean isLast) {
            LogUtils.i("AudioButton", "------ RecognizerListener.onResult() ------>");

            if (AudioButton.this == null || AudioButton.this.getContext() == null) {
                LogUtils.e("AudioButton", "<------ RecognizerListener.onResult() ,this == null ------");
                return;
            }
            Log.i("AudioButton", "------ RecognizerListener.onResult() ------results:" +
                    recognizerResult.getResultString());
            // The final result is also logged. Both final and non-final results reach
            // handleResult2 and the listener.
            if (isLast) {
                Log.i("AudioButton", "------ RecognizerListener.onResult()," +
                        "isLast------results:" +
                        recognizerResult.getResultString());
                handleResult2(recognizerResult);
            } else {
                handleResult2(recognizerResult);
                LogUtils.d("AudioButton", "<------ RecognizerListener.onResult() ------");
            }
        }

        @Override
        public void onBeginOfSpeech() {
            LogUtils.d("AudioButton", "------ onBeginOfSpeech() ------>");

            if (AudioButton.this == null || AudioButton.this.getContext() == null) {
                LogUtils.d("AudioButton", "<------ onBeginOfSpeech() ,this == null ------");
                return;
            }
            LogUtils.d("AudioButton", "<------ onBeginOfSpeech() ------");
        }


        @Override
        public void onVolumeChanged(int volume, byte[] bytes) {
            LogUtils.d("AudioButton", "------ onVolumeChanged() ------>");
            if (AudioButton.this == null || AudioButton.this.getContext() == null) {
                LogUtils.d("AudioButton", "<------ onVolumeChanged() ,this == null ------");
                return;
            }
            // Volume and buffer length are only logged; nothing is passed to the listener.
            Log.i("AudioButton", "------ RecognizerListener.onVolumeChanged(),返回音频数据：volume=" +
                    volume);
            Log.i("AudioButton", "------ RecognizerListener.onVolumeChanged(),返回音频数据：data[]=" +
                    bytes.length);
            LogUtils.d("AudioButton", "<------ onVolumeChanged() ------");
        }

        @Override
        public void onEndOfSpeech() {
            LogUtils.d("AudioButton", "------ onEndOfSpeech() ------>");
            if (AudioButton.this == null || AudioButton.this.getContext() == null) {
                LogUtils.d("AudioButton", "<------ onEndOfSpeech() ,this == null ------");
                return;
            }
            if (touchListener != null) {
                // End of speech is only forwarded. It neither stops the recognizer nor touches
                // resultMap.
                touchListener.onEndOfSpeech2();
            }
            LogUtils.d("AudioButton", "<------ onEndOfSpeech() ------");
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {
            LogUtils.d("AudioButton", "------ onEvent() ------>");
            if (AudioButton.this == null || AudioButton.this.getContext() == null) {
                LogUtils.d("AudioButton", "<------ onEvent() ,this == null ------");
                return;
            }
            // Event type and arguments are only logged.
            LogUtils.i("AudioButton", "------ RecognizerListener.onEvent() ," +
                    "eventType=" + i + ",arg1=" + i1 + ",arg2=" + i2);
            LogUtils.d("AudioButton", "<------ onEvent() ------");
        }
    };

    // 识别结果，按sn保存
    private HashMap<String, String> resultMap = new LinkedHashMap<>();

    /**
     * Turns one recognizer result into text with JsonParser, reads the sn field from the same JSON
     * string, and reports the text to the listener.
     */
    private void handleResult2(RecognizerResult results) {
        LogUtils.d("AudioButton", "------ handleResult() ------>");
        String text = JsonParser.parseIatResult(results.getResultString());
        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            // On a parse failure sn stays null, and the text is still stored below under a null
            // key, which LinkedHashMap allows.
            LogUtils.e("AudioButton", "------ json 解析异常 getResultString=" +
                    results.getResultString() + ",e:" + e.toString());
        }
        // Clearing before each put leaves exactly one entry, so the loop yields only the current
        // result's text. For example, results with sn 1 and then sn 2 are reported as two separate
        // texts, not joined.
        resultMap.clear();
        resultMap.put(sn, text);
        StringBuffer resultBuffer = new StringBuffer();
        for (String key : resultMap.keySet()) {
            resultBuffer.append(resultMap.get(key));
        }
        Log.d("AudioButton", "------ handleResult resultBuffer：" + resultBuffer.toString());
        if (touchListener != null) {
            touchListener.onResult2(resultBuffer.toString());
        }
        LogUtils.d("AudioButton", "<------ handleResult() ------");
    }
}
