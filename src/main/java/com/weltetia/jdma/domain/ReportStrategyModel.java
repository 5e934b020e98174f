/*
 * Holds the upload policy for one business type: report intervals and batch sizes for each network
 * type, a silence period, a version and an on/off flag. The constructor either installs built-in
 * defaults or parses a given JSON string. Later calls to parse replace values from a server reply,
 * and callers read them through the getters and isNeedUpdate. The maps are concurrent and parse is
 * synchronized, but the getters read without taking that lock.
 */
package com.weltetia.jdma.domain;

import android.text.TextUtils;

import com.weltetia.jdma.entrance.MaCommonUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportStrategyModel {
	// 用于临时存放每个分类对应的拼接策略json串
	public volatile String reportStrategyStr;
	/**
	 * These four strings are the keys of both maps; lookups with any other network string fall
	 * back to mDefaultInterval or mDefaultReportSize.
	 */
	public static final String NETWORK_TYPE_WIFI = "wifi";
	public static final String NETWORK_TYPE_2G = "2g";
	public static final String NETWORK_TYPE_3G = "3g";
	public static final String NETWORK_TYPE_4G = "4g";

	// 数据拼接策略，根据接口获取，用于更新或上报动作的时候做判断
	private AtomicBoolean needUpload;
	// 拼接策略中的时间策略信息
	private Map<String, Long> perSecondMap;
	// 拼接策略中的上报数量策略信息
	private Map<String, Long> perCountMap;

	// 拼接策略的版本控制
	private String strVersion;
	// 每次上报上拼接策略有发生变化，用于记录策略变化影响数据库轮询的间隔时间
	public long mDefaultInterval;
	// 每次上报上拼接策略有发生变化，用于记录策略变化影响数据库轮询的数量大小
	public long mDefaultReportSize;

	private String defaultStrtegy;

	/**
	 * Silence period in seconds. It is 30 until a strategy reply carries spd, and other threads
	 * read it through the atomic.
	 */
	public AtomicInteger spd;

	/**
	 * An empty string applies the built-in defaults. A null string reaches parse, which returns at
	 * once, so both maps stay empty and every lookup falls back to the 30 and 20 set here.
	 */
	public ReportStrategyModel(String stategyInfo) {
		needUpload = new AtomicBoolean(true);
		perSecondMap = new ConcurrentHashMap<String, Long>();
		perCountMap = new ConcurrentHashMap<String, Long>();
		strVersion = "0.1";
		mDefaultInterval = 30;
		mDefaultReportSize = 20;
		reportStrategyStr = "";
		spd = new AtomicInteger(30);
		defaultStrtegy = stategyInfo;
		if ("".equals(stategyInfo)) {
			resetStrategyModel();
		} else {
			parse(stategyInfo);
		}
	}

	/**
	 * Called from the constructor. With no stored JSON it installs library defaults for all four
	 * network types; otherwise it reapplies the stored JSON. Both paths end with the flag set to
	 * true.
	 */
	private void resetStrategyModel() {
		if (TextUtils.isEmpty(defaultStrtegy)) {
			perSecondMap.put(NETWORK_TYPE_WIFI, MaCommonUtil.DEFULT_WIFI_INTER);
			perSecondMap.put(NETWORK_TYPE_4G,
					MaCommonUtil.DEFULT_UNWIFI_INTER);
			perSecondMap.put(NETWORK_TYPE_3G,
					MaCommonUtil.DEFULT_UNWIFI_INTER);
			perSecondMap.put(NETWORK_TYPE_2G,
					MaCommonUtil.DEFULT_UNWIFI_INTER);

			perCountMap.put(NETWORK_TYPE_WIFI,
					MaCommonUtil.DEFULT_WIFI_REPORT_SIZE);
			perCountMap.put(NETWORK_TYPE_4G,
					MaCommonUtil.DEFULT_UNWIFIREPORT_SIZE);
			perCountMap.put(NETWORK_TYPE_3G,
					MaCommonUtil.DEFULT_UNWIFIREPORT_SIZE);
			perCountMap.put(NETWORK_TYPE_2G,
					MaCommonUtil.DEFULT_UNWIFIREPORT_SIZE);
			mDefaultInterval = MaCommonUtil.DEFULT_UNWIFI_INTER;
			mDefaultReportSize = MaCommonUtil.DEFULT_UNWIFIREPORT_SIZE;
			strVersion = "0.1";
			reportStrategyStr = "";
		} else {
			// Re-parsing clears the flag when the stored reply has ret 0, but the call below sets
			// it back to true.
			parse(defaultStrtegy);
		}
		setNeedUpdate(true);
	}

	// 获得当前的分类容量策略
	public boolean isCountOverload(String type, long currentSize) {
		// A type missing from the map, or mapped to 0, is never overloaded. Otherwise the limit is
		// inclusive: a limit of 20 with currentSize 20 returns true.
		return perCountMap.containsKey(type) ? (0 == perCountMap.get(type) ? false
				: (currentSize >= perCountMap.get(type))) : false;
	}

	// 获得当前的分类最大存储数量
	public long getPerCountByConditionType(String type) {
		// The fallback is mDefaultReportSize, which parse lowers to the smallest configured size.
		return perCountMap.containsKey(type) ? perCountMap.get(type)
				: mDefaultReportSize;
	}

	// 获得上报时间间隔策略
	public long getPerSecondByConditionType(String type) {
		// The fallback is mDefaultInterval, which parse raises to the largest configured interval.
		return perSecondMap.containsKey(type) ? perSecondMap.get(type)
				: mDefaultInterval;
	}

	// 更新策略
	public synchronized boolean parse(String strInfo) {
		// Returns true for null or empty input without changing state. Returns false for
		// unparsable JSON, or for a ret other than 0 or 1. Any parsable reply, including one with
		// a rejected ret, is stored as defaultStrtegy.
		if (TextUtils.isEmpty(strInfo)) {
			return true;
		}
		boolean result = false;
		JSONObject jsonObj = null;
		try {
			jsonObj = new JSONObject(strInfo);
		} catch (JSONException e1) {
			e1.printStackTrace();
			return false;
		}
		// A reply without ret reads as 0 through optInt. ret 0 switches recording and reporting
		// off through the flag that JDMaAssist checks. ret 1 switches them on and may carry new
		// values.
		if (jsonObj.optInt("ret") == 0) {
			// 不用更新数据
			result = true;
			reportStrategyStr = strInfo;
			setNeedUpdate(false);
		} else if (jsonObj.optInt("ret") == 1) {
			setNeedUpdate(true);
			// 需要更新数据
			String strategyVersion = jsonObj.optString("v");// 读取版本号
			// Values are applied only when v parses as a float greater than the current version,
			// for example 0.2 over 0.1. An equal or lower v keeps the old values but still stores
			// the reply.
			if (!TextUtils.isEmpty(strategyVersion)) {
				// 版本号有更新才动这部分数据
				if (Float.parseFloat(strategyVersion) > Float
						.parseFloat(strVersion)) {
					strVersion = strategyVersion;// 记录当前版本

					if (perSecondMap == null) {
						perSecondMap = new HashMap<String, Long>();
					}
					String spdStr = jsonObj.optString("spd");
					MaCommonUtil.MaCommonUtilLog(
							"=======refreshStrategy====spd====", "=======refreshStrategy====spd===="+spdStr);
					if (!TextUtils.isEmpty(spdStr)) {
						spd.getAndSet(Integer.parseInt(spdStr));
					}
					// Seeds the WiFi entry with 1, so the fallback passed for WiFi below is 1.
					perSecondMap.put(NETWORK_TYPE_WIFI, 1l);
					String tempStr = "";
					Long tempTime = null;
					// 初始化各种网络类型的上报间隔策略
					tempStr = "".equals(jsonObj.optString("wifiInt")) ? "0"
							: jsonObj.optString("wifiInt");
					long tmp = MaCommonUtil.parseLongPositive(tempStr,
							perSecondMap.get(NETWORK_TYPE_WIFI));
					tempTime = Long.valueOf(tmp);
					perSecondMap.put(NETWORK_TYPE_WIFI, tempTime);
					// mDefaultInterval only grows. It ends as the largest of its previous value
					// and the four intervals.
					if (mDefaultInterval < tempTime) {
						mDefaultInterval = tempTime;
					}
					tempStr = "".equals(jsonObj.optString("g3Int")) ? "0"
							: jsonObj.optString("g3Int");
					tmp = MaCommonUtil.parseLongPositive(tempStr,
							perSecondMap.get(NETWORK_TYPE_3G));
					tempTime = Long.valueOf(tmp);
					// Keeps the resolved 3G value as text, so a missing g4Int gives 4G the same
					// interval as 3G.
					tempStr = tempTime + "";
					perSecondMap.put(NETWORK_TYPE_3G, tempTime);
					if (mDefaultInterval < tempTime) {
						mDefaultInterval = tempTime;
					}
					tempStr = "".equals(jsonObj.optString("g4Int")) ? tempStr
							: jsonObj.optString("g4Int");
					tmp = MaCommonUtil.parseLongPositive(tempStr,
							perSecondMap.get(NETWORK_TYPE_4G));
					tempTime = Long.valueOf(tmp);
					perSecondMap.put(NETWORK_TYPE_4G, tempTime);
					if (mDefaultInterval < tempTime) {
						mDefaultInterval = tempTime;
					}
					tempStr = "".equals(jsonObj.optString("g2Int")) ? "0"
							: jsonObj.optString("g2Int");
					tmp = MaCommonUtil.parseLongPositive(tempStr,
							perSecondMap.get(NETWORK_TYPE_2G));
					tempTime = Long.valueOf(tmp);
					perSecondMap.put(NETWORK_TYPE_2G, tempTime);
					if (mDefaultInterval < tempTime) {
						mDefaultInterval = tempTime;
					}
					if (perCountMap == null) {
						perCountMap = new HashMap<String, Long>();
					}
					tempStr = "";
					Long tempSize;
					// 初始化各种网络类型的上报大小策略
					tempStr = "".equals(jsonObj.optString("wifiSz")) ? "0"
							: jsonObj.optString("wifiSz");
					tmp = MaCommonUtil.parseLongPositive(tempStr,
							perCountMap.get(NETWORK_TYPE_WIFI));
					tempSize = Long.valueOf(tmp);
					perCountMap.put(NETWORK_TYPE_WIFI, tempSize);
					// The WiFi size resets the default, and the checks below only lower it. If
					// wifiSz 50, g3Sz 20 and g2Sz 10 resolve as written and g4Sz is absent, 4G
					// takes 20 and the default ends at 10.
					mDefaultReportSize = tempSize;
					// This first read of g3Sz only serves as the 4G fallback and uses the raw
					// string. 3G itself is read again below.
					tempStr = "".equals(jsonObj.optString("g3Sz")) ? "0"
							: jsonObj.optString("g3Sz");
					// 4G未配置时沿用3G的配置
					tempStr = "".equals(jsonObj.optString("g4Sz")) ? tempStr
							: jsonObj.optString("g4Sz");
					tmp = MaCommonUtil.parseLongPositive(tempStr,
							perCountMap.get(NETWORK_TYPE_4G));
					tempSize = Long.valueOf(tmp);
					perCountMap.put(NETWORK_TYPE_4G, tempSize);
					if (mDefaultReportSize > tempSize) {
						mDefaultReportSize = tempSize;
					}
					tempStr = "".equals(jsonObj.optString("g3Sz")) ? "0"
							: jsonObj.optString("g3Sz");
					tmp = MaCommonUtil.parseLongPositive(tempStr,
							perCountMap.get(NETWORK_TYPE_3G));
					tempSize = Long.valueOf(tmp);
					perCountMap.put(NETWORK_TYPE_3G, tempSize);
					if (mDefaultReportSize > tempSize) {
						mDefaultReportSize = tempSize;
					}
					tempStr = "".equals(jsonObj.optString("g2Sz")) ? "0"
							: jsonObj.optString("g2Sz");
					tmp = MaCommonUtil.parseLongPositive(tempStr,
							perCountMap.get(NETWORK_TYPE_2G));
					tempSize = Long.valueOf(tmp);
					perCountMap.put(NETWORK_TYPE_2G, tempSize);
					if (mDefaultReportSize > tempSize) {
						mDefaultReportSize = tempSize;
					}
				}
			}
			reportStrategyStr = strInfo;
			result = true;
		}
		defaultStrtegy = strInfo;
		return result;
	}

	/**
	 * This is the gate for JDMaAssist: false stops both recording and reporting for this business
	 * type.
	 */
	public boolean isNeedUpdate() {
		return needUpload.get();
	}

	public void setNeedUpdate(boolean needUpdate) {
		this.needUpload.getAndSet(needUpdate);
	}

	public String getStrVersion() {
		return strVersion;
	}

	/**
	 * Lowering the version lets the next ret 1 reply with a higher v be applied again.
	 */
	public void setStrVersion(String strVersion) {
		this.strVersion = strVersion;
	}
}
