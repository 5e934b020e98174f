/*
 * A CommException for parse failures; it sets no extra string, so getExtra returns null.
 */
package main.home.parser;

public class CommParseException extends CommException {
	
	private static final long serialVersionUID = 1L;
	
	public CommParseException(String message) {
		super(message);
	}
	
}
