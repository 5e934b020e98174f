package jd.wjlogin_sdk.model;

/**
 * 本地或网络错误：错误码（如 -100 网络不可用、-101 超时、-102 程序出错）和提示。
 */
public class ErrorResult {

	private int errorCode;

	private String errorMsg;

	public ErrorResult() {
	}

	public ErrorResult(int errorCode, String errorMsg) {
		this.errorCode = errorCode;
		this.errorMsg = errorMsg;
	}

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
