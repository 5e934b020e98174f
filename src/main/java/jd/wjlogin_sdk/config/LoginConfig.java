package jd.wjlogin_sdk.config;

import org.json.JSONObject;

import jd.wjlogin_sdk.common.AppContextHolder;
import jd.wjlogin_sdk.util.LogUtil;

/**
 * 登录服务下发的开关（是否开放 QQ、微信登录）与缓存时长，取到后 cacheSeconds 秒内不再取。
 */
public final class LoginConfig {

	/** 上次发起获取的时间（毫秒） */
	public static long lastFetchTime = 0L;

	/** 配置的缓存时长（秒） */
	public static int cacheSeconds = 3600;

	public static boolean openQQ = false;

	public static boolean openWX = false;

	private LoginConfig() {
	}

	public static void refresh() {
		lastFetchTime = System.currentTimeMillis();
	}

	/**
	 * 请求参数：appid、客户端类型与当前 pin。
	 */
	public static JSONObject buildParam(String pin) {
		JSONObject param = new JSONObject();
		try {
			param.put("appid", AppContextHolder.getClientInfo() == null ? 0 : AppContextHolder.getClientInfo().getDwAppID());
			param.put("client", "android");
			param.put("pin", pin == null ? "" : pin);
		} catch (Exception e) {
			LogUtil.error("buildParam " + e);
		}
		return param;
	}

	/**
	 * 读应答 JSON 中的 openQQ、openWX、cacheSeconds；缺的项保持原值，不是 JSON 时全不变。
	 */
	public static void update(String json) {
		try {
			JSONObject obj = new JSONObject(json);
			openQQ = obj.optBoolean("openQQ", openQQ);
			openWX = obj.optBoolean("openWX", openWX);
			cacheSeconds = obj.optInt("cacheSeconds", cacheSeconds);
		} catch (Exception e) {
			LogUtil.error("LoginConfig " + e);
		}
	}
}
