/*
 * Handles a failed login request by passing the ErrorResult to the stored OnLoginCallback, then
 * calling WJLoginHelper.access$12700 with the helper, the stored string and the fixed values -1, 2
 * and 6.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnLoginCallback;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.util.http.ErrorResultListener;

final class LoginErrorHandler implements ErrorResultListener {
    final WJLoginHelper helper;
    final OnLoginCallback callback;
    final String value;

    LoginErrorHandler(WJLoginHelper helper, OnLoginCallback callback, String value) {
        this.helper = helper;
        this.callback = callback;
        this.value = value;
    }

    @Override
    public final void onError(ErrorResult result) {
        // A null callback skips only the notification; the stored string still reaches the helper
        // call below.
        if (callback != null) {
            callback.onErrorHandleInner(result);
        }
        WJLoginHelper.access$12700(helper, value, (byte) -1, (short) 2, (short) 6);
    }
}
