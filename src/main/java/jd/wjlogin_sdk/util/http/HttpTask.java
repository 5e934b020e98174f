package jd.wjlogin_sdk.util.http;

/**
 * 一次 HTTP 请求：先 init，再在后台线程 execute，之后取结果。
 */
public interface HttpTask {
	void init(String url, String body);

	void execute();

	HttpResult getResult();
}
