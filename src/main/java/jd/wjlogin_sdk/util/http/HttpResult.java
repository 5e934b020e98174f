package jd.wjlogin_sdk.util.http;

import jd.wjlogin_sdk.model.ErrorResult;

/**
 * 一次请求的结果：应答串或错误；finished 为 true 表示以错误结束。
 */
public class HttpResult {

	private String response;

	private ErrorResult error;

	private boolean finished;

	public void setResult(String response) {
		this.response = response;
		this.error = null;
	}

	public void setResult(ErrorResult error) {
		this.error = error;
		this.response = null;
	}

	public String getResponse() {
		return response;
	}

	public ErrorResult getError() {
		return error;
	}

	public boolean isFinished() {
		return finished;
	}

	public void setFinished(boolean finished) {
		this.finished = finished;
	}
}
