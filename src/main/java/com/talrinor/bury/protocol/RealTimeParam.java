/*
 * Account request parameters with an app status and a creation-time string.
 */
package com.talrinor.bury.protocol;

public class RealTimeParam extends AccountParam {
	public	String appStatus;
	public String createTime;
}
