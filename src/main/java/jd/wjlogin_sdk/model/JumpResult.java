package jd.wjlogin_sdk.model;

/**
 * 需要跳转（如账号验证、申诉）时的 token 和地址。
 */
public class JumpResult {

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
