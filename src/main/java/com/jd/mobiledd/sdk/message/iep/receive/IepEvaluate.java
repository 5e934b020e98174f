/*
 * Adds no fields and no parse override, so its parsing and contents all come from IepBaseMessage.
 */
package com.jd.mobiledd.sdk.message.iep.receive;

import com.jd.mobiledd.sdk.message.IepBaseMessage;

public class IepEvaluate extends IepBaseMessage {
	private static final long serialVersionUID = 1L;
	private static final String TAG = IepEvaluate.class.getSimpleName();

	public IepEvaluate() {

	}

}
