/*
 * Bridges a string HTTP result to WJLoginHelper.handlePicResult, passing the result first, then
 * the captured value and data callback.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnDataCallback;
import jd.wjlogin_sdk.util.http.StringResultListener;

final class DataStringCallbackWithHelper implements StringResultListener {

    final WJLoginHelper helper;
    final String value;
    final OnDataCallback callback;

    DataStringCallbackWithHelper(WJLoginHelper helper, String value, OnDataCallback callback) {
        this.helper = helper;
        this.value = value;
        this.callback = callback;
    }

    @Override
    public final void onResult(String result) {
        WJLoginHelper.handlePicResult(helper, result, value, callback);
    }
}
