/*
 * Runs push-to-talk speech dictation inside a RelativeLayout, using a SpeechRecognizer whose
 * session is set up from saved preferences. Long presses on the record icon go to
 * RecordLongClickListener. The package-visible startRecording starts three pulsing wave animations
 * and then a listening session. While recording, onInterceptTouchEvent watches the gesture:
 * lifting the finger stops listening, while dragging above the panel or a cancelled gesture aborts
 * the session. Recognition results reach handleResult2, which passes their text to the registered
 * AudioRecordListener. The isRecording flag guards the touch handling, so stop or cancel only run
 * there while a session is active.
 */
package com.fennovel.sdk.widget;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechRecognizer;
import com.fennovel.sdk.R;
import com.fennovel.sdk.utils.LogUtils;
import com.fennovel.sdk.utils.voiceUtils.JsonParser;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AudioRecordView extends RelativeLayout {

    static final String TAG_NAME = AudioRecordView.class.getName();
    private SharedPreferences preferences;
    // 用HashMap存储听写结果
    private HashMap<String, String> resultMap = new LinkedHashMap<>();
    private Toast toast;// 提示Toast
    private boolean isRecording = false;// 判断是否正在录音
    private SpeechRecognizer recognizer;// 语音识别器::录音机
    private InitListener initListener = new InitListenerImpl(this);
    private RecognizerListener recognizerListener = new RecognizerListenerImpl(this);
    /**
     * Receives the delayed wave-start messages. stopWaveAnimation removes all of its pending
     * messages, so a late message cannot start a wave after recording has ended.
     */
    private Handler handler = new RecordHandler(this);
    /**
     * Null until setAudioRecordViewEventListener is called; while it is null, handleResult2 only
     * logs the text.
     */
    AudioRecordListener listener;
    ImageView waveView2;
    ImageView waveView3;
    TextView tipsText;
    /**
     * Return code of the last startListening call; 0 shows the begin tip, and any other value
     * shows the failure tip.
     */
    int resultCode = 0;
    private ImageView recordIcon;
    private ImageView waveView1;
    /**
     * One set per wave view, each built by getNewAnimationSet, so the three waves can start at
     * different times.
     */
    private AnimationSet waveAnimation1;
    AnimationSet waveAnimation2;
    AnimationSet waveAnimation3;

    public AudioRecordView(Context context) {
        super(context);
        LogUtils.d(TAG_NAME, "------ AudioRecordView(Context context) ------>");
        waveAnimation1 = getNewAnimationSet();
        waveAnimation2 = getNewAnimationSet();
        waveAnimation3 = getNewAnimationSet();
        initView2(context);
        LogUtils.d(TAG_NAME, "<------ AudioRecordView(Context context) ------");
    }

    public AudioRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LogUtils.d(TAG_NAME, "------ AudioRecordView(Context context, AttributeSet attrs) ------>");
        waveAnimation1 = getNewAnimationSet();
        waveAnimation2 = getNewAnimationSet();
        waveAnimation3 = getNewAnimationSet();
        initView2(context);
        LogUtils.d(TAG_NAME, "<------ AudioRecordView(Context context, AttributeSet attrs) ------");
    }

    /**
     * Turns one recognizer result into plain text with JsonParser and separately reads its "sn"
     * field from the same JSON string.
     */
    void handleResult2(RecognizerResult results) {
        LogUtils.d(TAG_NAME, "------ handleResult() ------>");
        String result = JsonParser.parseIatResult(results.getResultString());

        // sn stays null if the string is not valid JSON; the LinkedHashMap accepts a null key, so
        // the text is still delivered.
        String sn = null;
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The map is cleared before every put, so it holds one entry and the listener gets only
        // this result's text. For results sn 1 "hello" then sn 2 "world", onResult is called with
        // "hello" and then with "world".
        resultMap.clear();
        resultMap.put(sn, result);
        // 遍历HashMap 拼接resultBuffer
        StringBuffer resultBuffer = new StringBuffer();
        for (String key : resultMap.keySet()) {
            String value = resultMap.get(key);
            resultBuffer.append(value);
        }
        Log.d(TAG_NAME, "------ handleResult resultBuffer：" + resultBuffer.toString());
        if (listener != null) {
            listener.onResult(resultBuffer.toString());
        }
        LogUtils.d(TAG_NAME, "<------ handleResult() ------");
    }

    /**
     * Runs from both constructors, so the toast, recognizer and preferences exist before any touch
     * or long press reaches the view.
     */
    private void initView2(Context context) {
        LogUtils.d(TAG_NAME, "------ initView() ------>");
        waveAnimation1 = getNewAnimationSet();
        waveAnimation2 = getNewAnimationSet();
        waveAnimation3 = getNewAnimationSet();

        // 使用SpeechRecognizer对象，进行语音听写
        toast = Toast.makeText(getContext(), "", Toast.LENGTH_SHORT);
        // One Toast is reused by showTip, so a new tip replaces the text on screen instead of
        // queueing another toast.
        toast.setGravity(Gravity.CENTER, 0, 0);
        recognizer = SpeechRecognizer.createRecognizer(getContext(), initListener);
        // setRecognizerParams reads this private file each time recording starts, so changed
        // settings apply from the next session.
        preferences = getContext().getSharedPreferences("com.example.myvoice.setting",
                Activity.MODE_PRIVATE);
        LogUtils.d(TAG_NAME, "<------ initView() ------");
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        LogUtils.d(TAG_NAME, "------ onLayout() ------>");
        // The child views come from layout content placed inside this view, so they are looked up
        // after super.onLayout. The lookup and a new long click listener repeat on every layout
        // pass, and the fields stay null until the first pass.
        super.onLayout(changed, l, t, r, b);
        tipsText = (TextView) findViewById(R.id.chatting_bar_ext_audio_record_tips_tv);
        recordIcon = (ImageView) findViewById(R.id.chatting_bar_ext_audio_record_iv);
        waveView1 = (ImageView) findViewById(R.id.chatting_bar_ext_audio_record_wave1);
        waveView2 = (ImageView) findViewById(R.id.chatting_bar_ext_audio_record_wave2);
        waveView3 = (ImageView) findViewById(R.id.chatting_bar_ext_audio_record_wave3);

        recordIcon.setOnLongClickListener(new RecordLongClickListener(this));
        LogUtils.d(TAG_NAME, "<------ onLayout() ------");
    }

    /**
     * Sees every touch before the child views but returns the superclass decision, so the record
     * icon still gets its events and its long press. This method only observes the gesture to end
     * a recording.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        LogUtils.d(TAG_NAME, "------ onTouchEvent() ------>");

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                LogUtils.d(TAG_NAME, "------ MotionEvent.ACTION_DOWN ------");
            }
            break;
            case MotionEvent.ACTION_UP: {
                LogUtils.d(TAG_NAME, "------ MotionEvent.ACTION_UP ------");
                // Lifting the finger ends capture with stopListening rather than cancel, so the
                // session is finished instead of discarded.
                if (isRecording) {
                    stopRecording();
                }
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                LogUtils.d(TAG_NAME, "------ MotionEvent.ACTION_MOVE ------");

                if (isRecording) {
                    float y = ev.getRawY();
                    int location[] = new int[2];
                    getLocationInWindow(location);
                    float my = location[1];
                    LogUtils.d(TAG_NAME, "------ MotionEvent.ACTION_MOVE:,touchY: ------" + y);
                    LogUtils.d(TAG_NAME, "------ MotionEvent.ACTION_MOVE:,panelY: ------" + my);
                    // Compares the finger's raw Y with this view's top edge in its window. For
                    // example, with the panel top at 1500 and the finger at 1420, the finger has
                    // slid above the panel and the session is cancelled.
                    if (y < my) {
                        LogUtils.d(TAG_NAME, "------ MotionEvent.ACTION_MOVE out of boundary------");
                        cancelRecording();
                    }
                }
            }
            break;
            case MotionEvent.ACTION_CANCEL:
                LogUtils.d(TAG_NAME, "------ MotionEvent.ACTION_CANCEL ------");
                // A gesture cancelled by the system aborts the recording rather than finishing it.
                if (isRecording) {
                    cancelRecording();
                }
                break;
        }
        LogUtils.d(TAG_NAME, "<------ onTouchEvent() ------");
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Each wave grows from its centre to 2.3 times its size while fading from full to 10% opacity,
     * and both parts repeat without end. The set's 1800 ms duration is pushed down to its
     * children, so the fade, which has no duration of its own, lasts as long as the scale.
     */
    private android.view.animation.AnimationSet getNewAnimationSet() {
        android.view.animation.AnimationSet animationSet = new android.view.animation.AnimationSet(true);
        android.view.animation.ScaleAnimation anim1 = new android.view.animation.ScaleAnimation(1.0f, 2.3f, 1.0f, 2.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim1.setDuration(1800);
        anim1.setRepeatCount(Animation.INFINITE);

        android.view.animation.AlphaAnimation alphaAnim = new android.view.animation.AlphaAnimation(1.0f, 0.1f);
        alphaAnim.setRepeatCount(Animation.INFINITE);
        animationSet.setDuration(1800);
        animationSet.addAnimation(anim1);
        animationSet.addAnimation(alphaAnim);
        return animationSet;
    }

    private void startWaveAnimation() {
        waveView1.startAnimation(waveAnimation1);
        // Only the first wave starts directly. The messages 600 and 1200 ms later are for
        // RecordHandler, placing the three starts a third of the 1800 ms cycle apart.
        handler.sendEmptyMessageDelayed(RecordHandler.MSG_START_WAVE2, 600);
        handler.sendEmptyMessageDelayed(RecordHandler.MSG_START_WAVE3, 1200);
    }

    private void stopWaveAnimation() {
        handler.removeMessages(RecordHandler.MSG_START_WAVE2);
        handler.removeMessages(RecordHandler.MSG_START_WAVE3);
        // Passing null clears every pending callback and message, including the two removed above.
        handler.removeCallbacksAndMessages(null);
        waveView1.clearAnimation();
        waveView2.clearAnimation();
        waveView3.clearAnimation();
    }

    /**
     * setRecognizerParams must run before startListening because the parameters apply to the
     * session it opens. The return code only chooses the tip; isRecording and the waves are set
     * either way.
     */
    final void startRecording() {
        isRecording = true;
        startWaveAnimation();
        setRecognizerParams();
        resultCode = recognizer.startListening(recognizerListener);
        if (resultCode != 0) {
            showTip("小主，奴才这就给您叫程序猿去");
        } else {
            showTip(getContext().getString(R.string.text_begin));
        }
    }

    /**
     * Package-visible abort path used by the touch handling, which calls cancel on the recognizer
     * instead of stopListening.
     */
    final void cancelRecording() {
        isRecording = false;
        stopWaveAnimation();
        if (recognizer != null)
            recognizer.cancel();
    }

    /**
     * Ends capture through stopListening; only the touch handling above calls it, on ACTION_UP.
     */
    private void stopRecording() {
        isRecording = false;
        stopWaveAnimation();
        if (recognizer != null)
            recognizer.stopListening();
    }

    /**
     * 提示消息提醒。
     *
     * @param aMsg 需要提示的消息
     */
    private void showTip(String aMsg) {
        toast.setText(aMsg);
        toast.show();
    }

    /**
     * 语音听写 参数设置
     */
    private void setRecognizerParams() {
        // The null "params" value clears earlier settings first. The session then uses the cloud
        // engine with JSON results, which handleResult2 parses for "sn". vad_bos and vad_eos
        // default to "4000" and "1000", and asr_ptt defaults to "1".
        LogUtils.d(TAG_NAME, "------ setiFlyTekParam() ------>");
        // 清空参数
        recognizer.setParameter("params", null);
        // 设置听写引擎
        recognizer.setParameter("engine_type", "cloud");
        // 设置返回结果格式
        recognizer.setParameter("result_type", "json");

        // A stored "en_us" selects English with no accent. Any other value, including the default
        // "mandarin", selects zh_cn and is passed on as the accent.
        String lag = preferences.getString("iat_language_preference",
                "mandarin");
        if (lag.equals("en_us")) {
            // 设置语言
            recognizer.setParameter("language", "en_us");
        } else {
            // 设置语言
            recognizer.setParameter("language", "zh_cn");
            // 设置语言区域
            recognizer.setParameter("accent", lag);
        }
        // 设置语音前端点
        recognizer.setParameter("vad_bos", preferences.getString("iat_vadbos_preference", "4000"));
        // 设置语音后端点
        recognizer.setParameter("vad_eos", preferences.getString("iat_vadeos_preference", "1000"));
        // 设置标点符号
        recognizer.setParameter("asr_ptt", preferences.getString("iat_punc_preference", "1"));
        // 设置音频保存路径
        recognizer.setParameter("audio_format", "wav");
        // Every session writes its audio to the same iat.wav path on external storage, replacing
        // the previous recording.
        recognizer.setParameter("asr_audio_path", Environment.getExternalStorageDirectory() + "/msc/iat.wav");
        recognizer.setParameter("asr_dwa", preferences.getString("iat_dwa_preference", "0"));
        LogUtils.d(TAG_NAME, "<------ setiFlyTekParam() ------");
    }

    /**
     * Replaces any earlier listener; passing null stops delivery of results.
     */
    public void setAudioRecordViewEventListener(AudioRecordListener listener) {
        this.listener = listener;
    }


    /**
     * Of its four callbacks, only onResult is invoked in this class, with the recognized text as a
     * String.
     */
    public interface AudioRecordListener {

        void onStart(Object args);

        void onCancel(Object args);

        void onStop(Object args);

        void onResult(Object args);

    }
}
