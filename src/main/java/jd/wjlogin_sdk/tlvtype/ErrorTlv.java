package jd.wjlogin_sdk.tlvtype;

/**
 * 错误信息：错误版本、错误码、提示，以及给用户看的自定义提示。
 */
public class ErrorTlv {

	private short wErrorVer;

	private short wErrorCode;

	private String stError;

	private String stUError;

	public short getwErrorVer() {
		return wErrorVer;
	}

	public void setwErrorVer(short wErrorVer) {
		this.wErrorVer = wErrorVer;
	}

	public short getwErrorCode() {
		return wErrorCode;
	}

	public void setwErrorCode(short wErrorCode) {
		this.wErrorCode = wErrorCode;
	}

	public String getMessage() {
		return stError;
	}

	public void setStError(String stError) {
		this.stError = stError;
	}

	public void setStUError(String stUError) {
		this.stUError = stUError;
	}

	/**
	 * 自定义提示，没有时为 null。
	 */
	public String getCustomMessage() {
		return stUError == null || stUError.length() == 0 ? null : stUError;
	}
}
