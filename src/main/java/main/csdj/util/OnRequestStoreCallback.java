/*
 * Reports a store request's progress by passing one of the four state constants below to onState.
 */
package main.csdj.util;

public interface OnRequestStoreCallback {
	public final static String REQUEST_START = "request_start";
	public final static String REQUEST_NET_ERROR = "request_net_error";
	public final static String REQUEST_PRASE_ERROR = "request_prase_error";
	public final static String REQUEST_SUCCESS = "request_success";
	void onState(String state);
}
