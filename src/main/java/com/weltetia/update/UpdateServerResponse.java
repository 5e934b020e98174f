/*
 * Holds the update check's response fields, filled from the server reply. It is Serializable so
 * showDialog can pass it in a Bundle under the UPDATE_APK key.
 */
package com.weltetia.update;

import java.io.Serializable;

@SuppressWarnings("serial")
public class UpdateServerResponse implements Serializable{
	public static final String UPDATE_APK = "UPDATE_APK";
	private static final long serialVersionUID = 8295291396862495122L;
	public int code;
	public String msgCode;
	public String msg;
	public UpdateData data;
	public static class UpdateData implements Serializable{
		private static final long serialVersionUID = 4349382825127781432L;
		public int fileStorage;
		public int updateStatus;
		public String versionName;
		public String downloadClientUrl;
		public boolean updatable;
		public String versionDesc;
		public boolean forbidden;
	}
	public boolean isOk(){
		// Success is judged by the string msgCode, not the int code; a null msgCode gives false.
		return "0".equals(msgCode);
	}
}
