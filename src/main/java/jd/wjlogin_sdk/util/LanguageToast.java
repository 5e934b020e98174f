package jd.wjlogin_sdk.util;

/**
 * 错误码对应的提示语。
 */
public final class LanguageToast {

	private LanguageToast() {
	}

	public static String getToast(int code) {
		switch (code) {
			case -101:
				return "网络在开小差，检查后再试吧!";
			case -102:
				return "矮油，程序出错了!";
			case -103:
				return "请先安装京东App";
			case -100:
			default:
				return "网络请求失败，请检查您的网络设置!";
		}
	}
}
