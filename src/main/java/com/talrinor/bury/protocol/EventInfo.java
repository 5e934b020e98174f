/*
 * One tracked event: its id, creation time, page name, page time and label.
 */
package com.talrinor.bury.protocol;

public class EventInfo {
	public	String		eventId;
	public	String		createTime;
	public	String		pageName;
	public	String		pageTime;
	public	String		label;
}
