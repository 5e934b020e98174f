/*
 * Handles a failed request by passing the ErrorResult to the stored OnDataCallback, if set, then
 * calling WJLoginHelper.access$16300 with the helper and the fixed values -1, 4 and 7.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnDataCallback;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.util.http.ErrorResultListener;

final class DataErrorHandlerB implements ErrorResultListener {
    final WJLoginHelper helper;
    final OnDataCallback callback;

    DataErrorHandlerB(WJLoginHelper helper, OnDataCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public final void onError(ErrorResult result) {
        if (callback != null) {
            callback.onErrorHandleInner(result);
        }
        // Runs after the callback whether or not one was set, so the callback sees the error
        // first.
        WJLoginHelper.access$16300(helper, (byte) -1, (short) 4, (short) 7);
    }
}
