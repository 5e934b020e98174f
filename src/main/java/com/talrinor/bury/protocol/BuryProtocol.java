/*
 * Its static block maps EventParam to the payDataFrontService bury URL with a Void response type,
 * so the mapping exists only once this class is initialised; load registers nothing.
 */
package com.talrinor.bury.protocol;

import com.talrinor.bury.CPUrl;
import com.talrinor.network.protocol.CPProtocol;
import com.talrinor.network.protocol.CPProtocolAction;
import com.talrinor.network.protocol.CPProtocolGroup;

public class BuryProtocol implements CPProtocol {

	static{
		CPProtocolGroup.addAction(EventParam.class, new CPProtocolAction(CPUrl.BuryURL("payDataFrontService")	, Void.class	));
	}

	@Override
	public void load(CPProtocolGroup protocolGroup) {

	}
}
