/*
 * Pairs a PromiseServerResp with a PushTime. The field and accessors named noPushTime hold a
 * PushTime, not a NonPushTime, so its nonPushTimeText is available too. Both fields start as null.
 */
package jd.data.common;


import jd.data.single.PromiseServerResp;

/**
 * 承诺送达时间
 */
public class PromiseServer {
	private PromiseServerResp promiseServerResp;
	private PushTime noPushTime;

	public PromiseServer() {
	}

	public PromiseServerResp getPromiseServerResp() {
		return promiseServerResp;
	}

	public void setPromiseServerResp(PromiseServerResp promiseServerResp) {
		this.promiseServerResp = promiseServerResp;
	}

	public PushTime getNoPushTime() {
		return noPushTime;
	}

	public void setNoPushTime(PushTime noPushTime) {
		this.noPushTime = noPushTime;
	}
}
