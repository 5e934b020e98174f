package com.jd.mobiledd.sdk.json.lowjson;

import com.dodola.rocoo.Hack;

/**
 * Unchecked, so callers need not declare it. This class is separate from org.json.JSONException.
 */
public class JSONException extends RuntimeException {

	private static final long	serialVersionUID	= 1L;

	public JSONException() {
		super();
		Class<Hack> hackClass = Hack.class;
	}

	public JSONException(String message) {
		super(message);
		Class<Hack> hackClass = Hack.class;
	}

	public JSONException(String message, Throwable cause) {
		super(message, cause);
		Class<Hack> hackClass = Hack.class;
	}

}
