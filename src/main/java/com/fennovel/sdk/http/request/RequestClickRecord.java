/*
 * Builds the click-tracking request for /app/clickRecord. The constructor resolves the URL and
 * cookie from JimiGlobalSetting. setArgs takes a click type string and optional content, and
 * putUrlSubjoins passes both along with the source. The nested RecordType enum pairs constants
 * with the click type strings listed on the clickType field.
 */
package com.fennovel.sdk.http.request;

import android.text.TextUtils;

import com.fennovel.sdk.JimiGlobalSetting;
import com.fennovel.sdk.http.base.TBaseProtocol;
import com.fennovel.sdk.utils.LogUtils;

import java.lang.reflect.Type;

public class RequestClickRecord extends TBaseProtocol {

    private static final String TAG = "RequestClickRecord";

    /**
     * clickType	String	是	声纹识别-语音识别开始：voice_start
     * 声纹识别-语音转文字：voice_start
     * 声纹识别-文字编辑：voice_edit
     * 声纹识别-消息发出：voice_send
     * 问题前缀选项点击：prefix_select
     * 机器人答案反馈：answer_feedback
     * 机器人答案图片选择：answer_image
     */
    public String clickType;
    public String content;

    public RequestClickRecord(Type type) {
        super(type);
        LogUtils.i(TAG, "------ RequestClickRecord() ------>");
        // The host is mDomainName when set, or getDomain() as the fallback.
        if (!TextUtils.isEmpty(JimiGlobalSetting.getInst().mDomainName)) {
            mUrl = "https://" + JimiGlobalSetting.getInst().mDomainName + "/app/clickRecord";
        } else {
            mUrl = "https://" + JimiGlobalSetting.getInst().getDomain() + "/app/clickRecord";
        }
        mCookie = "";
        // A cached mCookie is used first and getCookie(pin) only when it is empty; with no pin,
        // the cookie stays empty and the error is only logged.
        if (!TextUtils.isEmpty(JimiGlobalSetting.getInst().ipcTransferObject.pin)) {
            if (!TextUtils.isEmpty(JimiGlobalSetting.getInst().mCookie)) {
                mCookie = JimiGlobalSetting.getInst().mCookie;
            } else {
                mCookie = JimiGlobalSetting.getInst().getCookie(JimiGlobalSetting.getInst().ipcTransferObject.pin);
            }
        } else {
            LogUtils.e(TAG, "------ RequestClickRecord() ------", new NullPointerException());
        }
        LogUtils.i(TAG, "------ RequestClickRecord(),mCookie set=" + !TextUtils.isEmpty(mCookie));
        LogUtils.i(TAG, "<------ RequestClickRecord() ------");
    }

    @Override
    public void setArgs(Object... objects) {
        // The first argument becomes clickType, and the second, if present, becomes content; both
        // must be Strings. Passing a RecordType constant itself would fail the cast, so pass its
        // type field.
        if (objects != null && objects.length >= 1) {
            clickType = (String) objects[0];
            if (objects.length > 1) {
                content = (String) objects[1];
            }
        }
    }

    @Override
    public void putUrlSubjoins() {
        putUrlSubjoin("source", JimiGlobalSetting.getInst().ipcTransferObject.source);
        putUrlSubjoin("clickType", clickType);
        // content is passed even when it was never set, in which case it is null.
        putUrlSubjoin("content", content);
    }

    /**
     * 声纹识别-语音识别开始：voice_start
     * 声纹识别-语音转文字：voice_start
     * 声纹识别-文字编辑：voice_edit
     * 声纹识别-消息发出：voice_send
     * 问题前缀选项点击：prefix_select
     * 机器人答案反馈：answer_feedback
     * 机器人答案图片选择：answer_image
     */
    public enum RecordType {
        VOICE_START("voice_start"),
        VOICE_TRANSLATE("voice_start"),
        VOICE_EDIT("voice_edit"),
        VOICE_SEND("voice_send"),
        PREFIX_SELECT("prefix_select"),
        ANSWER_FEEDBACK("answer_feedback"),
        ANSWER_IMAGE("answer_image");

        /**
         * Each constant keeps its string in the public type field. toString wraps that string as
         * RecordType{type='...'}, so toString does not give the bare string.
         */
        RecordType(String type) {
            this.type = type;
        }

        public String type;

        @Override
        public String toString() {
            return "RecordType{" +
                    "type='" + type + '\'' +
                    '}';
        }
    }
}
