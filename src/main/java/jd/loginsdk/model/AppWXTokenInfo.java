package jd.loginsdk.model;

/**
 * 微信授权后的 code。
 */
public class AppWXTokenInfo {

	private String code;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
