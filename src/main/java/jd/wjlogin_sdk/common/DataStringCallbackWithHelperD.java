/*
 * Bridges a string HTTP result to WJLoginHelper.handleUrlResponse, passing the result first, then
 * the captured value and data callback.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnDataCallback;
import jd.wjlogin_sdk.util.http.StringResultListener;

final class DataStringCallbackWithHelperD implements StringResultListener {

    final WJLoginHelper helper;
    final String value;
    final OnDataCallback callback;

    DataStringCallbackWithHelperD(WJLoginHelper helper, String value, OnDataCallback callback) {
        this.helper = helper;
        this.value = value;
        this.callback = callback;
    }

    @Override
    public final void onResult(String result) {
        WJLoginHelper.handleUrlResponse(helper, result, value, callback);
    }
}
