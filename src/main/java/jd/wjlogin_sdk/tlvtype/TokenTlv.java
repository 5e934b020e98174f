package jd.wjlogin_sdk.tlvtype;

import jd.wjlogin_sdk.util.ByteUtil;

/**
 * token（原始字节）。
 */
public class TokenTlv {

	private byte[] token;

	public byte[] getTokenBytes() {
		return token;
	}

	public void setToken(byte[] token) {
		this.token = token;
	}

	/**
	 * token 的十六进制串，没有时为 ""。
	 */
	public String getValue() {
		return token == null ? "" : ByteUtil.parseByte2HexStr(token);
	}
}
