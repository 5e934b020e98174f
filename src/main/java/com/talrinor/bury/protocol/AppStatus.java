/*
 * String constants for four app states: closed, open, foreground and background.
 */
package com.talrinor.bury.protocol;

public class AppStatus {
	public static final String CLOSE	="close";
	public static final String OPEN		="open";
	public static final String FRONT	="front";
	public static final String BACK		="back";
}
