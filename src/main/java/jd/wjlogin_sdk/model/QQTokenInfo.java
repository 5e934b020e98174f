package jd.wjlogin_sdk.model;

/**
 * QQ 授权后的 access token 与 openid。
 */
public class QQTokenInfo {

	private String accessToken;

	private String openid;

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}
}
