package jd.wjlogin_sdk.tlvtype;

/**
 * 地址。
 */
public class UrlTlv {

	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
