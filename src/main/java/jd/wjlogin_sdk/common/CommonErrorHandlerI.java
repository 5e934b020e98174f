/*
 * Handles a failed request by passing the ErrorResult to the stored OnCommonCallback, then calling
 * WJLoginHelper.access$16100 with the helper and the fixed values -1, 4 and 6.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.util.http.ErrorResultListener;

final class CommonErrorHandlerI implements ErrorResultListener {
    final WJLoginHelper helper;
    final OnCommonCallback callback;

    CommonErrorHandlerI(WJLoginHelper helper, OnCommonCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public final void onError(ErrorResult result) {
        // A null callback skips only the notification; the helper call still runs on every error.
        if (callback != null) {
            callback.onErrorHandleInner(result);
        }
        WJLoginHelper.access$16100(helper, (byte) -1, (short) 4, (short) 6);
    }
}
