/*
 * A serializable local message that carries a numeric code, a text message and an optional map of
 * extra data. The constants give the code values for the login, cancel-login and logout actions,
 * for login results and connection events, and for network availability. All fields are public and
 * mutable, so any holder can change them after construction.
 */
package com.jd.mobiledd.sdk.message;

import java.io.Serializable;
import java.util.HashMap;

public class LocalMessage implements Serializable {
	
	private static final long serialVersionUID = 1L;

	/**
	 * 部分action的code
	 */
	/** 登錄 **/
	public static final int LOGIN_ACTION = 1;
	/** 取消登錄 **/
	public static final int CANCEL_LOGIN_ACTION = 2;
	/** 登出 **/
	public static final int LOGOUT_ACTION = 3;
	
	/**
	 * 部分返回結果消息的code
	 */
	public static final int LOGIN_SUCCESS = 200;// 登录完毕

	public static final int LOGIN_FAILED_PIN_OR_PWD_WRONG = 201;// 登录失败,密码或者用户名错误


	public static final int LOGIN_FAILED_TIME_OUT = 202;// 登录过程失败，连接超时

	public static final int REQUEST_SERVER_INFO_ERROR = 203;// 登录过程失败，访问服务器信息失败


	public static final int THE_SOCKET_CLOSED = 204;// socket连接被关闭


	public static final int NO_SERVER_TO_CONNECT = 205;// 无服务器可联


	public static final int ON_LINE_INTERUPT = 208;// 端线的通知


	public static final int OTHER_PLACE_LOGIN = 209;// 他处登录的通知


	public static final int NETWORK_SLOW = 210;//网络慢
	
	public static final int DO_RELOGIN = 1000;// 客户端自动登录

	
	/** network available */
	public static final int NETWORK_AVAILABLE = 500;
	/** network unavailable */
	public static final int NETWORK_UNAVAILABLE = 501;
	
	/**
	 * Starts at -1, which matches none of the code constants, so a message made with the
	 * no-argument constructor has no action or result until code is assigned.
	 */
	public int code = -1;

	public String msg = null;
	
	public String pin = null;
	
	public String pwd = null;
	
	public String msgid = null;
	
	public int msg_status;
	public HashMap<String, Object> dataMap = null;
	
	public long _id;

	public LocalMessage(){
		
	}
	/**
	 * Keeps the given map reference as is; pin, pwd, msgid, msg_status and _id keep their default
	 * values.
	 */
	public LocalMessage(int code, String msg, HashMap<String, Object> dataMap) {
		this.code = code;
		this.msg = msg;
		this.dataMap = dataMap;
	}
	@Override
	public String toString() {

		// Only code, msg and dataMap are printed, so pin, pwd, msgid, msg_status and _id never
		// show up in this text.
		return "LocalMessage [code=" + code + ", msg=" + msg
				+ ", dataMap=" + dataMap + "]";
	}

}
