/*
 * Relays each response string to WJLoginHelper.access$14300, adding the string and OnDataCallback
 * captured at construction, so the helper gets reply, context and callback together.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnDataCallback;
import jd.wjlogin_sdk.util.http.StringResultListener;

final class DataStringForwarderD implements StringResultListener {
    final WJLoginHelper helper;
    final String value;
    final OnDataCallback callback;

    DataStringForwarderD(WJLoginHelper helper, String value, OnDataCallback callback) {
        this.helper = helper;
        this.value = value;
        this.callback = callback;
    }

    @Override
    public final void onResult(String result) {
        WJLoginHelper.access$14300(helper, result, value, callback);
    }
}
