/*
 * Parses a string into a new IepClick by running the inherited parse and copying its base fields
 * onto the fresh instance.
 */
package com.jd.mobiledd.sdk.message.iep.receive;

import com.jd.mobiledd.sdk.message.IepBaseMessage;

public class IepClick extends IepBaseMessage {
	private static final long serialVersionUID = 1L;
	private static final String TAG = IepClick.class.getSimpleName();

	public IepClick() {

	}

	@Override
	public IepBaseMessage parse(String str) {
		IepClick msg = new IepClick();
		msg.copyBaseField(msg, super.parse(str));
		return msg;

	}

}
