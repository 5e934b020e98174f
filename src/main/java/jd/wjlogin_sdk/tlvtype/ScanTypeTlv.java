package jd.wjlogin_sdk.tlvtype;

/**
 * 扫码类型与大小。
 */
public class ScanTypeTlv {

	private byte type;

	private int size;

	public byte getType() {
		return type;
	}

	public void setType(byte type) {
		this.type = type;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}
}
