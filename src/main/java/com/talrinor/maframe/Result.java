package com.talrinor.maframe;

/**
 * 一次请求的结果：code 0 为成功，1 为业务校验失败（message 为服务端提示），-1 为请求失败
 * （网络或解析），2 为需要短信验证。obj 是按协议解析出的数据，ctrl 是控制信息。
 */
public class Result<T> {

    public static final int OK = 0;
    public static final int ERROR_VERIFY = 1;
    public static final int ERROR_FAIL = -1;
    public static final int SMS = 2;

    public int code = ERROR_FAIL;
    public String message = "";
    public T obj;
    public Object ctrl;
    /** 内部错误号，0 表示没有内部错误 */
    public int internalError = 0;

    public Result() {
    }

    public Result(int code, String message) {
        this.code = code;
        this.message = message == null ? "" : message;
    }

    /**
     * 标记为内部错误：之后按内部校验失败通知（onInternalVerifyFailure）。
     */
    public void setInternalError(int error) {
        internalError = error == 0 ? ERROR_VERIFY : error;
        code = ERROR_VERIFY;
        if (message == null || message.length() == 0) {
            message = error == 15 ? "支付结果查询超时" : "支付结果查询失败";
        }
    }

    public boolean isInternalError() {
        return internalError != 0;
    }
}
