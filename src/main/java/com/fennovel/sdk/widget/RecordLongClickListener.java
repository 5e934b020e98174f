package com.fennovel.sdk.widget;

import android.view.View;

/**
 * 长按 AudioRecordView 的话筒开始录音（松手由 AudioRecordView 停止）。
 */
class RecordLongClickListener implements View.OnLongClickListener {

    private final AudioRecordView view;

    RecordLongClickListener(AudioRecordView view) {
        this.view = view;
    }

    @Override
    public boolean onLongClick(View v) {
        view.startRecording();
        return true;
    }
}
