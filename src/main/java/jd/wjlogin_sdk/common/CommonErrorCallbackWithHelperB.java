/*
 * Error listener that only passes the ErrorResult to the caller's callback. Unlike the other
 * variants, it reports nothing back to WJLoginHelper, and a null callback makes the error
 * disappear silently.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.util.http.ErrorResultListener;

final class CommonErrorCallbackWithHelperB implements ErrorResultListener {

    final WJLoginHelper helper;
    final OnCommonCallback callback;

    CommonErrorCallbackWithHelperB(WJLoginHelper helper, OnCommonCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public final void onError(ErrorResult errorResult) {
        if (null != callback) {
            callback.onErrorHandleInner(errorResult);
        }
    }
}
