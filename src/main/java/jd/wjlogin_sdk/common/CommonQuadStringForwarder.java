/*
 * Holds four strings and an OnCommonCallback fixed at construction. When onResult receives a
 * response string, it passes that string, all four values and the callback to
 * WJLoginHelper.access$12800 in a single call.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.util.http.StringResultListener;

final class CommonQuadStringForwarder implements StringResultListener {
    final WJLoginHelper helper;
    final String value1;
    final String value2;
    final String value3;
    final String value4;
    final OnCommonCallback callback;

    CommonQuadStringForwarder(WJLoginHelper helper, String value1, String value2, String value3, String value4, OnCommonCallback callback) {
        this.helper = helper;
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
        this.value4 = value4;
        this.callback = callback;
    }

    @Override
    public final void onResult(String result) {
        // The response comes first, then value1 to value4 in field order; since all are Strings,
        // swapping any two would still compile but hand the helper the wrong values.
        WJLoginHelper.access$12800(helper, result, value1, value2, value3, value4, callback);
    }
}
