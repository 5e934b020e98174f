package jd.wjlogin_sdk.common;

/**
 * SDK 的环境：0 为开发测试环境，1 为正式线上环境。
 */
public final class DevelopType {

	private static int debugModel = 0;

	private DevelopType() {
	}

	public static int getDebugModel() {
		return debugModel;
	}

	public static void setDebugModel(int mode) {
		debugModel = mode;
	}
}
