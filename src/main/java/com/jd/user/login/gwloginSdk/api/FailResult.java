/*
 * Plain holder for a reply code, a message and dwLimitTime, which stays 0 unless set.
 */
package com.jd.user.login.gwloginSdk.api;


/**
 * 返回下失败结果
 */
public class FailResult {
	private int replyCode;
	private String Message;
	private int dwLimitTime;
	
	/**
	 * Takes the message first and the code second, the reverse of ExportResult(int, String).
	 */
	public FailResult(String message,int replyCode){
		super();
		this.Message = message;
		this.replyCode = replyCode;
	}
	
	public FailResult(){
		super();
	}
	
	public int getReplyCode() {
		return replyCode;
	}
	public void setReplyCode(int replyCode) {
		this.replyCode = replyCode;
	}
	public String getMessage() {
		return Message;
	}
	public void setMessage(String message) {
		Message = message;
	}

	public int getDwLimitTime() {
		return dwLimitTime;
	}

	public void setDwLimitTime(int dwLimitTime) {
		this.dwLimitTime = dwLimitTime;
	}
}
