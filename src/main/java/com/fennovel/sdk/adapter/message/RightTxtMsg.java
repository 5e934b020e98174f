/*
 * Chat message that holds a plain text string, with its side flag taken from AppUtils.isLeftSide()
 * when it is built.
 */
package com.fennovel.sdk.adapter.message;

import android.text.TextUtils;

import com.fennovel.sdk.utils.AppUtils;

/**
 * 右侧显示信息的文字数据模型
 */
public class RightTxtMsg extends BaseMsg {
    public String text; //右侧显示的文本消息

    public RightTxtMsg(int msgType, String rightTxtMsg) {
        super(msgType,AppUtils.isLeftSide());
        // Null or empty text is skipped, so text stays null in that case.
        if (!TextUtils.isEmpty(rightTxtMsg))
            this.text = rightTxtMsg;
    }

    @Override
    public String toString() {
        return "RightMsg{" +
                "rightTxtMsg='" + text + '\'' +
                '}';
    }
}
