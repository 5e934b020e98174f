/*
 * Error listener that passes the ErrorResult to the callback when one is present.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.util.http.ErrorResultListener;

final class CommonErrorCallbackWithHelperF implements ErrorResultListener {

    final WJLoginHelper helper;
    final OnCommonCallback callback;

    CommonErrorCallbackWithHelperF(WJLoginHelper helper, OnCommonCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public final void onError(ErrorResult errorResult) {
        if (null != callback) {
            callback.onErrorHandleInner(errorResult);
        }
        // Reports through reportFailureCommonE with codes -1, 11, 3, whether or not a callback was
        // given.
        WJLoginHelper.reportFailureCommonE(helper, (byte) -1, (short) 11,
                (short) 3);

    }
}
