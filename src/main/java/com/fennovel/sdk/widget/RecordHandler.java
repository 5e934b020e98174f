package com.fennovel.sdk.widget;

import android.os.Handler;
import android.os.Message;

/**
 * 错开启动 AudioRecordView 的第二、三圈波纹：546 启动第二圈，819 启动第三圈。
 */
class RecordHandler extends Handler {

    static final int MSG_START_WAVE2 = 546;
    static final int MSG_START_WAVE3 = 819;

    private final AudioRecordView view;

    RecordHandler(AudioRecordView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_START_WAVE2:
                view.waveView2.startAnimation(view.waveAnimation2);
                break;
            case MSG_START_WAVE3:
                view.waveView3.startAnimation(view.waveAnimation3);
                break;
            default:
                super.handleMessage(msg);
        }
    }
}
