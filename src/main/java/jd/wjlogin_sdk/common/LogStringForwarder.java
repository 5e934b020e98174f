/*
 * Passes each response string it receives directly to LoginConfig.update; that single call is the
 * whole of onResult.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.config.LoginConfig;
import jd.wjlogin_sdk.util.http.StringResultListener;

final class LogStringForwarder implements StringResultListener {
    final WJLoginHelper helper;

    LogStringForwarder(WJLoginHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onResult(String result) {
        LoginConfig.update(result);
    }
}
