/*
 * Base class with static helpers that build failure and jump results from TLV fields and hand them
 * to an OnCommonCallback.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.model.FailResult;
import jd.wjlogin_sdk.model.JumpResult;
import jd.wjlogin_sdk.tlvtype.ErrorTlv;
import jd.wjlogin_sdk.tlvtype.ExtraTipsTlv;
import jd.wjlogin_sdk.tlvtype.TokenTlv;
import jd.wjlogin_sdk.util.LanguageToast;
import jd.wjlogin_sdk.util.LogUtil;

public class WJLoginLiteBase {

    protected int loginType = 0;

    protected long timestamp = 0L;

    /**
     * Generic failure with reply code -2 and the localized message for toast id -100.
     */
    public static FailResult createFailResult() {
        FailResult failResult = new FailResult();
        failResult.setReplyCode((byte) -2);
        failResult.setMessage(LanguageToast.getToast(-100));
        return failResult;
    }

    /**
     * Either TLV may be null, and then its field stays unset, so both nulls give an empty
     * JumpResult. The token bytes are decoded with the platform default charset.
     */
    public static JumpResult createJumpResult(TokenTlv tokenTlv, ExtraTipsTlv tipsTlv) {
        JumpResult result = new JumpResult();
        if (tokenTlv != null) {
            result.setToken(new String(tokenTlv.getTokenBytes()));
        }

        if (tipsTlv != null) {
            result.setUrl(tipsTlv.getUrl());
        }
        return result;
    }

    /**
     * Prefers the error TLV's custom message over its plain message, and uses toast -100 when
     * there is no error TLV. A null result is ignored.
     */
    public static void fillFailResult(FailResult result, byte replyCode, ErrorTlv errorTlv) {
        if (result != null) {
            result.setReplyCode(replyCode);
            if (errorTlv != null) {
                if (errorTlv.getCustomMessage() != null) {
                    result.setMessage(errorTlv.getCustomMessage());
                } else {
                    result.setMessage(errorTlv.getMessage());
                }
            } else {
                result.setMessage(LanguageToast.getToast(-100));
            }
        }
    }

    public static void attachJumpResult(FailResult result, JumpResult jumpResult) {
        if (result != null) {
            result.setJumpResult(jumpResult);
        }
    }

    /**
     * Always attaches a jump result, even an empty one, before notifying. A null callback still
     * leaves the result modified.
     */
    public final void handleFail(OnCommonCallback callback, FailResult result, TokenTlv tokenTlv, ExtraTipsTlv tipsTlv) {
        JumpResult jumpResult = createJumpResult(tokenTlv, tipsTlv);
        attachJumpResult(result, jumpResult);
        if (null != callback) {
            callback.onFailHandleInner(result);
        }
    }

    protected WJLoginLiteBase() {
    }

    public void enableLog(boolean enable) {
        LogUtil.setEnabled(enable);
    }

    public void setDevelop(int mode) {
        DevelopType.setDebugModel(mode);
    }
}
