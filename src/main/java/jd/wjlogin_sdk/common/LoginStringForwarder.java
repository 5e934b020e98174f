/*
 * Relays each response string to WJLoginHelper.access$12900 along with the two strings and the
 * OnLoginCallback captured at construction.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnLoginCallback;
import jd.wjlogin_sdk.util.http.StringResultListener;

final class LoginStringForwarder implements StringResultListener {
    final WJLoginHelper helper;
    final String value;
    final String extra;
    final OnLoginCallback callback;

    LoginStringForwarder(WJLoginHelper helper, String value, String extra, OnLoginCallback callback) {
        this.helper = helper;
        this.value = value;
        this.extra = extra;
        this.callback = callback;
    }

    @Override
    public final void onResult(String result) {
        // The arguments go in the order response, value, extra, callback; since value and extra
        // are both Strings, swapping them would compile but pass the wrong data.
        WJLoginHelper.access$12900(helper, result, value, extra, callback);
    }
}
