package com.fennovel.sdk.widget;

import android.os.Bundle;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.fennovel.sdk.utils.LogUtils;

/**
 * AudioRecordView 的听写回调：结果交给 AudioRecordView.handleResult2，出错时在提示文字里显示原因。
 */
class RecognizerListenerImpl implements RecognizerListener {

    private final AudioRecordView view;

    RecognizerListenerImpl(AudioRecordView view) {
        this.view = view;
    }

    @Override
    public void onVolumeChanged(int volume, byte[] data) {
        LogUtils.d(AudioRecordView.TAG_NAME, "------ onVolumeChanged(): " + volume);
    }

    @Override
    public void onBeginOfSpeech() {
        LogUtils.d(AudioRecordView.TAG_NAME, "------ onBeginOfSpeech() ------");
    }

    @Override
    public void onEndOfSpeech() {
        LogUtils.d(AudioRecordView.TAG_NAME, "------ onEndOfSpeech() ------");
    }

    @Override
    public void onResult(RecognizerResult results, boolean isLast) {
        LogUtils.d(AudioRecordView.TAG_NAME, "------ onResult(), isLast: " + isLast);
        view.handleResult2(results);
    }

    @Override
    public void onError(SpeechError error) {
        LogUtils.e(AudioRecordView.TAG_NAME, "------ onError(): " + error.getPlainDescription(true));
        if (view.tipsText != null) {
            view.tipsText.setText(error.getPlainDescription(false));
        }
    }

    @Override
    public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        LogUtils.d(AudioRecordView.TAG_NAME, "------ onEvent(): " + eventType);
    }
}
