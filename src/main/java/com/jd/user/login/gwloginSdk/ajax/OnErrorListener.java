/*
 * Callback with one method, onError, taking a single string.
 */
package com.jd.user.login.gwloginSdk.ajax;

public interface OnErrorListener {
	public void onError(String action);
}
