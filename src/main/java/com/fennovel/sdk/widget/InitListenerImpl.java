package com.fennovel.sdk.widget;

import com.iflytek.cloud.InitListener;
import com.fennovel.sdk.utils.LogUtils;

/**
 * AudioRecordView 的识别器初始化回调：初始化失败时在提示文字里说明。
 */
class InitListenerImpl implements InitListener {

    private final AudioRecordView view;

    InitListenerImpl(AudioRecordView view) {
        this.view = view;
    }

    @Override
    public void onInit(int code) {
        LogUtils.d(AudioRecordView.TAG_NAME, "------ onInit().code: ------" + code);
        if (code != 0 && view.tipsText != null) {
            view.tipsText.setText("语音初始化失败，错误码：" + code);
        }
    }
}
