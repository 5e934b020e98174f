package jd.wjlogin_sdk.model;

/**
 * 微信授权后的 code。
 */
public class WXTokenInfo {

	private String code;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
