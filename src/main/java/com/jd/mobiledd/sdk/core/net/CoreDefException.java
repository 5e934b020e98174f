package com.jd.mobiledd.sdk.core.net;

/**
 * 建立或使用连接时的异常。
 */
public class CoreDefException extends Exception {

    private static final long serialVersionUID = 1L;
    private final CoreNetError mError;

    public CoreDefException(String message, CoreNetError error, Throwable cause) {
        super(message, cause);
        mError = error;
    }

    public CoreNetError getError() {
        return mError;
    }

    @Override
    public String toString() {
        return super.toString() + " (" + mError + ")";
    }
}
