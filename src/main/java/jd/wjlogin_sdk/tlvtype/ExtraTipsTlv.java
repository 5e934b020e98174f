package jd.wjlogin_sdk.tlvtype;

/**
 * 附加的跳转地址（如账号验证、申诉页）。
 */
public class ExtraTipsTlv {

	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
