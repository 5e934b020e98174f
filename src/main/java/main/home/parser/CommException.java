/*
 * An exception carrying a message and an optional extra string, which stays null when the
 * one-argument constructor is used.
 */
package main.home.parser;

public class CommException extends Exception {
	
	private static final long serialVersionUID = 1L;
	private String mExtra;
	
	public CommException(String message) {
		super(message);
	}
	
	public CommException(String message, String extra) {
		super(message);
		mExtra = extra;
	}

	public String getExtra() {
		return mExtra;
	}
	
}
