package com.talrinor.maframe;

/**
 * 在主线程上分发带类型的结果：成功 onSuccess，短信 onSMS，业务校验失败 onVerifyFailure，
 * 内部错误 onInternalVerifyFailure，其余 onFailure，最后 onFinish。
 */
public abstract class TypedResultHandler<T, M, C> implements TypedResultNotifier<T, M, C> {

    @Override
    public final boolean notifyStart() {
        return onStart();
    }

    @Override
    public void callback(final Result<T> result) {
        ResultHandler.runOnMain(new Runnable() {
            @Override
            public void run() {
                try {
                    dispatch(result);
                } finally {
                    onFinish();
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void dispatch(Result<T> result) {
        if (result == null) {
            onFailure(Result.ERROR_FAIL, "");
            return;
        }
        M message = (M) result.message;
        C control = (C) result.ctrl;
        if (result.code == Result.ERROR_VERIFY && result.isInternalError()) {
            onInternalVerifyFailure(result.message);
        } else if (result.code == Result.OK) {
            onSuccess(result.obj, message, control);
        } else if (result.code == Result.SMS) {
            onSMS(result.obj, message, control);
        } else if (result.code == Result.ERROR_VERIFY) {
            onVerifyFailure(message, control);
        } else {
            onFailure(result.code, message, control);
        }
    }

    protected boolean onStart() {
        return true;
    }

    protected void onSuccess(T data, M message, C control) {
    }

    protected void onSMS(T data, M message, C control) {
        onSuccess(data, message, control);
    }

    protected void onVerifyFailure(M message, C control) {
    }

    protected void onInternalVerifyFailure(String message) {
        onFailure(Result.ERROR_VERIFY, message);
    }

    protected void onFailure(int code, M message, C control) {
        onFailure(code, message == null ? "" : message.toString());
    }

    protected void onFailure(int code, String message) {
    }

    protected void onFinish() {
    }
}
