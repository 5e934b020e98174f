/*
 * Chat message that holds the text shown for an audio entry, with its side flag from
 * AppUtils.isLeftSide().
 */
package com.fennovel.sdk.adapter.message;

import com.fennovel.sdk.utils.AppUtils;

/**
 * 右侧音频显示文字消息模型
 */
public class RightAudioPopMsg extends BaseMsg{
    public String audioText; //右侧音频显示的文字消息

    public RightAudioPopMsg(int msgType, String rightTxtMsg){
        super( msgType,AppUtils.isLeftSide());
        // The text is stored exactly as passed, and null or empty values are kept as they are.
        this.audioText = rightTxtMsg;
    }

    @Override
    public String toString() {
        return "RightAudioPopMsg{" +
                "rightTxtMsg='" + audioText + '\'' +
                '}';
    }
}
