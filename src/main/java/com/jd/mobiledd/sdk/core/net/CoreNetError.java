package com.jd.mobiledd.sdk.core.net;

/**
 * 连接错误的类别和说明。
 */
public class CoreNetError {

    public enum Condition {
        remote_server_timeout, remote_server_error, socket_error
    }

    private final Condition mCondition;
    private final String mMessage;

    public CoreNetError(Condition condition, String message) {
        mCondition = condition;
        mMessage = message;
    }

    public Condition getCondition() {
        return mCondition;
    }

    public String getMessage() {
        return mMessage;
    }

    @Override
    public String toString() {
        return mCondition + ": " + mMessage;
    }
}
