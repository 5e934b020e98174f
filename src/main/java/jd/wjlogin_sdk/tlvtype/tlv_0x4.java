package jd.wjlogin_sdk.tlvtype;

import java.io.Serializable;

/**
 * 请求中的设备 GUID 元素：版本、终端类型、系统版本、GUID 长度、GUID 十六进制串，及前四项的十六进制串。
 */
public class tlv_0x4 implements Serializable {

	private static final long serialVersionUID = 1L;

	private short wGuidVer;

	private short cTerminalType;

	private short cOSVer;

	private short wNextFieldLen;

	private String strHexGuid;

	private String strHexVer;

	public short getwGuidVer() {
		return wGuidVer;
	}

	public void setwGuidVer(short wGuidVer) {
		this.wGuidVer = wGuidVer;
	}

	public short getcTerminalType() {
		return cTerminalType;
	}

	public void setcTerminalType(short cTerminalType) {
		this.cTerminalType = cTerminalType;
	}

	public short getcOSVer() {
		return cOSVer;
	}

	public void setcOSVer(short cOSVer) {
		this.cOSVer = cOSVer;
	}

	public short getwNextFieldLen() {
		return wNextFieldLen;
	}

	public void setwNextFieldLen(short wNextFieldLen) {
		this.wNextFieldLen = wNextFieldLen;
	}

	public String getStrHexGuid() {
		return strHexGuid;
	}

	public void setstrHexGuid(String strHexGuid) {
		this.strHexGuid = strHexGuid;
	}

	public String getStrHexVer() {
		return strHexVer;
	}

	public void setStrHexVer(String strHexVer) {
		this.strHexVer = strHexVer;
	}
}
