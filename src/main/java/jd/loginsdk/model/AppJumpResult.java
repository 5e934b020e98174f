package jd.loginsdk.model;

import java.io.Serializable;

/**
 * 需要跳转（如账号验证）时的 token 与地址。
 */
public class AppJumpResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private String token;

	private String url;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
