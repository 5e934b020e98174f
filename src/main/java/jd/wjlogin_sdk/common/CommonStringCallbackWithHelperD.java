/*
 * Bridges a string HTTP result to WJLoginHelper.handleJumpResponse, passing the result first, then
 * the captured value and callback.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.util.http.StringResultListener;

final class CommonStringCallbackWithHelperD implements StringResultListener {

    final WJLoginHelper helper;
    final String value;
    final OnCommonCallback callback;

    CommonStringCallbackWithHelperD(WJLoginHelper helper, String value, OnCommonCallback callback) {
        this.helper = helper;
        this.value = value;
        this.callback = callback;
    }

    @Override
    public final void onResult(String result) {
        WJLoginHelper.handleJumpResponse(helper, result, value, callback);
    }
}
