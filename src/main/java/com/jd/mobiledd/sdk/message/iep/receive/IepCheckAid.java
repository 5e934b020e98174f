/*
 * Parses a string into a new IepCheckAid by running the inherited parse and copying its base
 * fields onto the fresh instance.
 */
package com.jd.mobiledd.sdk.message.iep.receive;

import com.jd.mobiledd.sdk.message.IepBaseMessage;

public class IepCheckAid extends IepBaseMessage {
	private static final long serialVersionUID = 1L;
	private static final String TAG = IepCheckAid.class.getSimpleName();

	public IepCheckAid() {

	}

	@Override
	public IepBaseMessage parse(String str) {
		IepCheckAid msg = new IepCheckAid();
		msg.copyBaseField(msg, super.parse(str));
		return msg;

	}

}
