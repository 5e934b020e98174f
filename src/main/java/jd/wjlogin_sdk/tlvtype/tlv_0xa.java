package jd.wjlogin_sdk.tlvtype;

/**
 * 应答包体中的 0xa 元素：A2（原始字节的 URL 安全 Base64）。
 */
public class tlv_0xa {

	private String a2;

	public String getA2() {
		return a2;
	}

	public void setA2(String a2) {
		this.a2 = a2;
	}
}
