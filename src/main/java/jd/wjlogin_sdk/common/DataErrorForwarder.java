/*
 * On onError, calls WJLoginHelper.access$13200 with only the helper and the stored OnDataCallback.
 * The ErrorResult is not passed on, and no null check on the callback is made here.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnDataCallback;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.util.http.ErrorResultListener;

final class DataErrorForwarder implements ErrorResultListener {
    final WJLoginHelper helper;
    final OnDataCallback callback;

    DataErrorForwarder(WJLoginHelper helper, OnDataCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public final void onError(ErrorResult result) {
        WJLoginHelper.access$13200(helper, callback);
    }
}
