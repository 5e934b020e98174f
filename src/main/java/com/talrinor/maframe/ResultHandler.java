package com.talrinor.maframe;

import android.os.Handler;
import android.os.Looper;

/**
 * 在主线程上分发结果：成功 onSuccess，业务校验失败 onVerifyFailure，其余 onFailure，
 * 最后 onFinish。
 */
public abstract class ResultHandler<T> implements ResultNotifier<T> {

    private static Handler sMainHandler;

    static void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
            return;
        }
        synchronized (ResultHandler.class) {
            if (sMainHandler == null) {
                sMainHandler = new Handler(Looper.getMainLooper());
            }
        }
        sMainHandler.post(r);
    }

    @Override
    public final boolean notifyStart() {
        return onStart();
    }

    @Override
    public void callback(final Result<T> result) {
        runOnMain(new Runnable() {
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

    private void dispatch(Result<T> result) {
        if (result == null) {
            onFailure(Result.ERROR_FAIL, "");
        } else if (result.code == Result.OK || result.code == Result.SMS) {
            onSuccess(result.obj, result.message);
        } else if (result.code == Result.ERROR_VERIFY) {
            onVerifyFailure(result.message);
        } else {
            onFailure(result.code, result.message);
        }
    }

    protected boolean onStart() {
        return true;
    }

    protected void onSuccess(T data, String message) {
    }

    protected void onFailure(int code, String message) {
    }

    protected void onVerifyFailure(String message) {
    }

    protected void onFinish() {
    }
}
