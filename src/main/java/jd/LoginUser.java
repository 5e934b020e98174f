package jd;

import java.io.Serializable;

/**
 * 当前登录用户：登录时由 LoginHelper.initLoginData 建立，个人资料接口返回后补全昵称、头像等。
 */
public class LoginUser implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 手机号码登录 */
	public static final int LOGIN_TYPE_BY_PHONE = 0;

	/** 京东通行证登录 */
	public static final int LOGIN_TYPE_BY_JD = 1;

	/** 到家的 pin（服务端 cookie 中的 o2o_app_mobile_pin） */
	public String pin;

	/** 京东账号的 pin（登录 SDK 返回） */
	public String jdPin;

	public String mobileNum;

	/** 登录时输入的账号 */
	public String account;

	/** LOGIN_TYPE_BY_PHONE 或 LOGIN_TYPE_BY_JD */
	public int loginType;

	private String nickName;
	private String userName;
	private String userImg;
	private String gender;
	private String birthday;
	private int vipStatus;
	private String vipUrl;
	private String securityUrl;
	private String mobileUrl;

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserImg() {
		return userImg;
	}

	public void setUserImg(String userImg) {
		this.userImg = userImg;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public int getVipStatus() {
		return vipStatus;
	}

	public void setVipStatus(int vipStatus) {
		this.vipStatus = vipStatus;
	}

	public String getVipUrl() {
		return vipUrl;
	}

	public void setVipUrl(String vipUrl) {
		this.vipUrl = vipUrl;
	}

	public String getSecurityUrl() {
		return securityUrl;
	}

	public void setSecurityUrl(String securityUrl) {
		this.securityUrl = securityUrl;
	}

	public String getMobileUrl() {
		return mobileUrl;
	}

	public void setMobileUrl(String mobileUrl) {
		this.mobileUrl = mobileUrl;
	}
}
