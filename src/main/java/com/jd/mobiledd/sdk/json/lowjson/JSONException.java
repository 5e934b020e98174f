/*
 * Unchecked exception that the JSON-to-bean mapping throws when a bean cannot be described or
 * created.
 */
package com.jd.mobiledd.sdk.json.lowjson;


public class JSONException extends RuntimeException {

	private static final long	serialVersionUID	= 1L;

	public JSONException() {
		super();
	}

	public JSONException(String message) {
		super(message);
	}

	public JSONException(String message, Throwable cause) {
		super(message, cause);
	}

}
