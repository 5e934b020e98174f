package jd.wjlogin_sdk.tlvtype;

/**
 * 国家/地区区号列表（JSON）。
 */
public class CountryCodeTlv {

	private String value;

	public String getValue() {
		return value;
	}
}
