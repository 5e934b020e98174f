package jd.wjlogin_sdk.util.http;

/**
 * 登录服务的地址。服务地址是一个设置：系统属性 "wjlogin.server"（如 "http://10.0.2.2:8080"），
 * 没有设置时为本机。
 */
public final class ServerUrls {

	private static final String DEFAULT_SERVER = "http://localhost:8080";

	private ServerUrls() {
	}

	public static String getServer() {
		String server = System.getProperty("wjlogin.server");
		return server == null || server.length() == 0 ? DEFAULT_SERVER : server;
	}

	/** 接口地址，如 getUrl("applogin_v2") 得 "<服务地址>/applogin_v2"。 */
	public static String getUrl(String name) {
		return getServer() + "/" + name;
	}
}
