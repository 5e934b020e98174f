/*
 * Supplies an ErrorResultListener whose onError does nothing, so an error reported to it triggers
 * no callback and no helper call.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.util.http.ErrorResultListener;

final class EmptyErrorHandler implements ErrorResultListener {
    final WJLoginHelper helper;

    EmptyErrorHandler(WJLoginHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onError(ErrorResult result) {
        // errors are ignored here
    }
}
