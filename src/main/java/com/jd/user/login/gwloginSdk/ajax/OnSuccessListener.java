/*
 * Callback whose implementers must handle both string and byte-array results.
 */
package com.jd.user.login.gwloginSdk.ajax;

public interface OnSuccessListener {
	public void onSuccess(String result);
	public void onSuccess(byte[] result);
}
