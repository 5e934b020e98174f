package jd.wjlogin_sdk.tlvtype;

import java.io.Serializable;

/**
 * 第三方授权信息：access token、有效期、refresh token、openid、scope 与类型。
 */
public class ExtraTlv implements Serializable {

	private static final long serialVersionUID = 1L;

	private String accessToken;

	private int expireTime;

	private String refreshToken;

	private String openid;

	private String scope;

	private byte type;

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public int getExpireTime() {
		return expireTime;
	}

	public void setExpireTime(int expireTime) {
		this.expireTime = expireTime;
	}

	public String getRefreshToken() {
		return refreshToken;
	}

	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public String getScope() {
		return scope;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}

	public byte getType() {
		return type;
	}

	public void setType(byte type) {
		this.type = type;
	}
}
