/*
 * Checked exception that keeps its text in msg; printStackTrace prints only that text to standard
 * output.
 */
package com.jd.jss.sdk.service.multiBlock.transfer;


public class TransferException extends Exception {
	private static final long serialVersionUID = 1L;
	private String msg;
	
	public TransferException(String msg){
		this.msg=msg;
	}

	@Override
	public void printStackTrace() {
		System.out.println(msg);
	}
	
}
