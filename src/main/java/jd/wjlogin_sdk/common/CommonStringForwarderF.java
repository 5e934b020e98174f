/*
 * Forwards each response string to WJLoginHelper.access$15100 together with the string and
 * OnCommonCallback fixed when this listener was built, so the helper receives the reply and its
 * context in one call.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.util.http.StringResultListener;

final class CommonStringForwarderF implements StringResultListener {
    final WJLoginHelper helper;
    final String value;
    final OnCommonCallback callback;

    CommonStringForwarderF(WJLoginHelper helper, String value, OnCommonCallback callback) {
        this.helper = helper;
        this.value = value;
        this.callback = callback;
    }

    @Override
    public final void onResult(String result) {
        WJLoginHelper.access$15100(helper, result, value, callback);
    }
}
