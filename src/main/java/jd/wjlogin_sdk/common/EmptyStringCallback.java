/*
 * String listener for requests whose response body does not matter: it receives the result and
 * does nothing with it.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.util.http.StringResultListener;

final class EmptyStringCallback implements StringResultListener {

    final WJLoginHelper helper;

    EmptyStringCallback(WJLoginHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onResult(String result) {
        // The result is ignored.
    }
}
