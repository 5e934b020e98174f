// Stand-in for SAF (cn.salesuite.saf) http.rest RestException: a failed request of
// cn.salesuite.saf.http.rest.RestClient. errorCode is the HTTP status as text, or "retry" when no
// response came (connection failed or timed out; the request may be tried again).
package cn.salesuite.saf.http.rest;

public class RestException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private final String errorCode;

	public RestException(String errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public RestException(String errorCode, Throwable cause) {
		super(cause);
		this.errorCode = errorCode;
	}

	public String getErrorCode() {
		return errorCode;
	}
}
