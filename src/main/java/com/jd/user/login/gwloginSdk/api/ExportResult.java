/*
 * Result carrier shared by the SDK's response types: a success flag, an int code, a message and a
 * free-form string payload. It also holds a large table of int code constants for callers to
 * compare against. Subclasses such as AppRegResult and GetLoginTokenResult add their own fields.
 * No method keeps success and resultCode in step, so callers must set and check each one.
 */
package com.jd.user.login.gwloginSdk.api;


import java.io.Serializable;

public class ExportResult implements Serializable {
	/**
	 * FAILED equals resultCode's default of 0, so an instance built without a code reads as
	 * FAILED.
	 */
	public static final int EXCEPTION = -1;
	public static final int FAILED = 0;
	public static final int SUCCESS = 1;

	/**
	 * 系统繁忙
	 */
	public final static int USERNAME_SYSTEM_BUSY = 100;
	/**
	 * 非法请求警告
	 */
	public final static int USERNAME_SYSTEM_INVALIDREQUESTWARN = 101;
	/**
	 * 未取得可用的登录认证
	 */
	public final static int USERNAME_SYSTEM_NOLOGINAUTHCOOKIE = 102;
	/**
	 * IP在黑名单之内
	 */
	public final static int USERNAME_LOGIN_BLACKIP = 105;
	/**
	 * 用户名为空
	 */
	public final static int USERNAME_LOGIN_USERBLANK = 106;
	/**
	 * 用户名不存在
	 */
	public final static int USERNAME_LOGIN_USERNAMENOTEXIST = 107;
	/**
	 * 用户在黑名单内
	 */
	public final static int USERNAME_LOGIN_BLACKUSER = 108;
	/**
	 * 用户未通过审核
	 */
	public final static int USERNAME_LOGIN_ERPNOTVERIFY = 110;
	/**
	 * ERP用户注册类型被禁止
	 */
	public final static int USERNAME_LOGIN_ERPREGTYPEFOBID = 111;
	/**
	 * IP段为空
	 */
	public final static int USERNAME_LOGIN_IPBLANK = 112;
	/**
	 * 账户被锁定需要重置密码
	 */
	public final static int USERNAME_NEED_RESET_PWD = 113;

	/**
	 * 无效的请求参数
	 */
	public static final int ARGUMENT_IS_EMPTY = 302;

	/**
	 * 密码为空
	 */
	public static final int PWD_LOGIN_PWDBLANK = 201;
	/**
	 * 用户已锁定
	 */
	public static final int PWD_LOGIN_USERLOCKED = 203;
	/**
	 * 密码不匹配
	 */
	public static final int PWD_LOGIN_USERPWDNOTMATCH = 204;
	/**
	 * 用户还剩2次尝试机会锁定
	 */
	public static final int PWD_LOGIN_USERLOCKEDREMAIN_2 = 205;
	/**
	 * 用户还剩1次尝试机会锁定
	 */
	public static final int PWD_LOGIN_USERLOCKEDREMAIN_1 = 206;

	/**
	 * 验证码错误次数超限，关闭图片验证码
	 */
	public static final int IMCODENOSHOW = -11;

    public static final int MOBILE_LOGIN_CAN_REG = -21;


	/**
	 * 验证码为空
	 */
	public static final int EMPTYAUTHCODE_LOGIN_AUTCODEBLANK = 301;
	/**
	 * 验证码不对
	 */
	public static final int EMPTYAUTHCODE_LOGIN_AUTHCODEINVALID = 302;

	/**
	 * 请求参数不全
	 */
	public static final int REQJUMPPARAM = -12;
	/**
	 * U4 令牌错误
	 */
	public static final int U4_TOKEN_ERROR = -13;
	/**
	 * U2 令牌错误
	 */
	public static final int U2_TOKEN_ERROR = -14;
	/**
	 * jump令牌错误
	 */
	public static final int JUMP_TOKEN_ERROR = -15;
	/**
	 * CDE 令牌错误
	 */
	public static final int CDE_TOKEN_ERROR = -16;

    /**
     * NT 令牌错误
     */
    public static final int NT_TOKEN_ERROR = -17;

    /**
     * NTKV 令牌错误
     */
    public static final int NTKV_TOKEN_ERROR = -18;

    /**
     * reg token 错误
     */
    public static final int REG_TOKEN_ERROR = -19;

    /**
     * APP未在授权表中
     */
    public static final int REG_APP_ERROR = -20;


	/**
	 * 短信验证码验证失败
	 */
	public final static int MCODE = -3;
	/**
	 * 验证码IP不在同一个C段
	 */
	public final static int RENUMIP = -4;
	/**
	 * 红码过期，功能撤销
	 */
	public final static int MOBILEF = -5;
	/**
	 * 两次会话间隔120秒，功能撤销
	 */
	public final static int REMOBILEEXP120 = -6;
	/**
	 * 60分钟内发送2次，限制24小时
	 */
	public final static int REMOBILESEND24 = -7;
	/**
	 * 60分钟内发送4次，限制48小时
	 */
	public final static int REMOBILESEND48 = -8;
	/**
	 * 时间限制验证码已经发送
	 */
	public final static int REEMINFO = -9;
	/**
	 * 在限制天数已经发送
	 */
	public final static int REMOBILESEND = -10;

	/**
	 * 用户不存在
	 */
	public final static int USER_NOT_EXIST = 501;
	/**
	 * 用户不在有效期
	 */
	public final static int USER_NOT_EFFECT = 503;
	/**
	 * 唯一性约束检查失败
	 */
	public final static int UNIQUE_CONSTRAINT = 504;
	/**
	 * 记录不存在
	 */
	public final static int RECORD_NOT_EXIST = 505;

	/**
	 * Token失效
	 */
	public final static int TOKEN_EXPIRY_O = 101;
	/**
	 * 敏感词验证不通过
	 */
	public final static int SENSITIVE_WORDS = 401;
	/**
	 * 其他服务验证失败
	 */
	public final static int VALIDATING_FAILED = 402;
	/**
	 * 非法字符
	 */
	public final static int ILLEGAL_WORDS = 403;

	/**
	 * 非法请求参数
	 */
	public final static int ILLEGAL_ARGUMENT = 301;
	/**
	 * 系统错误
	 */
	public final static int SYS_ERROR = 102;
	/**
	 * 关闭服务
	 */
	public final static int STOP_SERVICE = 303;

	/**
	 * DB错误
	 */
	public final static int DB_ERROR = 601;
	/**
	 * CACHE错误
	 */
	public final static int CACHE_ERROR = 602;


	private static final long serialVersionUID = 5715774861797146681L;
	private boolean success;
	private String resultMessage;
	/**
	 * Holds one of the constants above, but several names share a value: 101, 102, 301 and 302
	 * each have two. The number alone does not tell which was meant, and two names with one value
	 * cannot both be case labels in one switch.
	 */
	private int resultCode;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	/**
	 * A payload string kept apart from resultMessage; only the boolean constructor and setResult
	 * fill it.
	 */
	private String result;

	/**
	 * Leaves success false, resultCode 0 and all strings null.
	 */
	public ExportResult() {
	}

	/**
	 * Sets only the code, so success stays false even when the code is SUCCESS (1).
	 */
	public ExportResult(int resultCode) {
		super();
		this.resultCode = resultCode;
	}

	/**
	 * Goes through setResultInfo, so a subclass that overrides setResultCode or setResultMessage
	 * also sees values passed to this constructor.
	 */
	public ExportResult(int resultCode, String resultMessage) {
		super();
		setResultInfo(resultCode, resultMessage);
	}

	/**
	 * Sets only the flag and payload; resultCode stays 0, equal to FAILED, even when success is
	 * true.
	 */
	public ExportResult(boolean success, String result) {
		super();
		this.success = success;
		this.result = result;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getResultMessage() {
		return resultMessage;
	}

	public void setResultMessage(String resultMessage) {
		this.resultMessage = resultMessage;
	}

	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	/**
	 * Sets code and message together and leaves success unchanged.
	 */
	public void setResultInfo(int resultCode, String resultMessage) {
		setResultCode(resultCode);
		setResultMessage(resultMessage);
	}

}
