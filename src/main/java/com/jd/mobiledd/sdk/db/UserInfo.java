/*
 * Stored login record; -1 and null mark fields that were not set.
 */
package com.jd.mobiledd.sdk.db;

public class UserInfo {
	
    public String host = null;
    public int port = -1;
    public String userPin = null;
    public String aid = null;
    
}
