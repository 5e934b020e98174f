// Stand-in for Tencent MTA's com.tencent.stat.MtaSDkException (statistics start-up failure).
package com.tencent.stat;

public class MtaSDkException extends Exception {

	private static final long serialVersionUID = 1L;

	public MtaSDkException(String message) {
		super(message);
	}
}
