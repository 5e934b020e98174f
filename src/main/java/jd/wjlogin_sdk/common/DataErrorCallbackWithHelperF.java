/*
 * Error listener for data requests that passes the ErrorResult to the OnDataCallback when one is
 * present.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnDataCallback;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.util.http.ErrorResultListener;

final class DataErrorCallbackWithHelperF implements ErrorResultListener {

    final WJLoginHelper helper;
    final OnDataCallback callback;

    DataErrorCallbackWithHelperF(WJLoginHelper helper, OnDataCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public final void onError(ErrorResult errorResult) {
        if (null != callback) {
            callback.onErrorHandleInner(errorResult);
        }
        // Reports through reportFailureDataF with codes -1, 11, 1, even when no callback was
        // given.
        WJLoginHelper.reportFailureDataF(helper, (byte) -1, (short) 11,
                (short) 1);
    }
}
