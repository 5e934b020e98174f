/*
 * Bridges a string HTTP result to WJLoginHelper.handleSimpleResult, passing the result first, then
 * the captured value and callback.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.util.http.StringResultListener;

final class CommonStringCallbackWithHelper implements StringResultListener {

    final WJLoginHelper helper;
    final String value;
    final OnCommonCallback callback;

    CommonStringCallbackWithHelper(WJLoginHelper helper, String value, OnCommonCallback callback) {
        this.helper = helper;
        this.value = value;
        this.callback = callback;
    }

    @Override
    public final void onResult(String result) {
        WJLoginHelper.handleSimpleResult(helper, result, value, callback);
    }
}
