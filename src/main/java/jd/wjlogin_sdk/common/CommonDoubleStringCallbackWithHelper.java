/*
 * Bridges a string HTTP result to WJLoginHelper.handleTicketResult, passing along the helper, two
 * captured strings and the caller's callback.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.util.http.StringResultListener;

final class CommonDoubleStringCallbackWithHelper implements StringResultListener {

    final WJLoginHelper helper;
    final String value1;
    final String value2;
    final OnCommonCallback callback;

    CommonDoubleStringCallbackWithHelper(WJLoginHelper helper, String value1, String value2,
                                         OnCommonCallback callback) {
        this.helper = helper;
        this.value1 = value1;
        this.value2 = value2;
        this.callback = callback;
    }

    @Override
    public final void onResult(String result) {
        // The server result is passed between value1 and value2, so the argument order differs
        // from the field order.
        WJLoginHelper.handleTicketResult(helper, value1, result, value2, callback);
    }
}
