package jd.loginsdk.model;

/**
 * 跳转 token 与要打开的地址。
 */
public class AppReqJumpTokenResp {

	private String url;

	private String token;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
