package jd.loginsdk.model;

/**
 * 本地或网络错误：错误码与提示。
 */
public class AppErrorResult {

	private int errorCode;

	private String errorMsg;

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
}
