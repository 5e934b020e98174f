package jd.wjlogin_sdk.util.http;

/**
 * 请求成功时收到应答串。
 */
public interface StringResultListener {
	void onResult(String result);
}
