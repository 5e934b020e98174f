/*
 * Keeps per-network-type reporting limits: seconds between reports and the maximum record count
 * per report, keyed by "wifi", "4g", "3g" and "2g". The constructor seeds both maps with defaults.
 * parse then replaces them with values from a JSON strategy string, or restores the defaults when
 * the string is empty. The query methods read the maps and fall back to mDefaultInterval or 0 for
 * unknown types. The needUpload flag records whether the last parse asked for an update.
 */
package com.weltetia.jdma.model;

import android.text.TextUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportStrategyModel {
	public static final String NETWORK_TYPE_WIFI = "wifi";
	public static final String NETWORK_TYPE_4G = "4g";
	public static final String NETWORK_TYPE_3G = "3g";
	public static final String NETWORK_TYPE_2G = "2g";

	public static final String REPORT_TYPE = "bp.report";
	public static final String SEARCH_TYPE = "bp.search";
	
	public static final int DEFAULT_INTERVAL = 30;
	
	public static final String ST_HTTP_URL = "http://mercury.example/log.gif";
	
	public static final String EX_HTTP_REPORT_URL = "http://stat.example/exception_monitor/report";
	public static final String EX_HTTP_GETRULE_URL = "http://stat.example/exception_monitor/getRule";

	public static final String[] GETRULE_URL = {EX_HTTP_GETRULE_URL, ST_HTTP_URL};
	
	public String reportStrategyStr = "";
	/**
	 * Seconds returned by getPerSecondByConditionType for a type missing from perSecondMap.
	 */
	public long mDefaultInterval = 0;
	
	private HashMap<String, Long> perSecondMap;
	private HashMap<String, Long> perCountMap;
	private Long defaultWifiInter;
	private Long defaultWifiReportSize;
	private Long default4GInter;
	private Long default4GReportSize;
	private Long default3GInter;
	private Long default3GReportSize;
	private Long default2GInter;
	private Long default2GReportSize;
	/**
	 * Copy of the constructor's mDefaultInterval, so that parse("") can put it back.
	 */
	private Long defaultCommonInter;
	private boolean needUpload = false;
	/**
	 * All eight arguments are unboxed in the assignments and comparisons below, so none may be
	 * null.
	 */
	public ReportStrategyModel(Long wifiInter, Long wifiReportSize, Long unWifi4GInter
						, Long unWifi4GReportSize, Long unWifi3GInter, Long unWifi3GReportSize
						, Long unWifi2GInter, Long unWifi2GReportSize) {
		if(perSecondMap == null) {
			perSecondMap = new HashMap<String, Long>();
		}
		if(perCountMap == null) {
			perCountMap = new HashMap<String, Long>();
		}
		perSecondMap.clear();
		perCountMap.clear();
		defaultWifiInter = wifiInter;
		defaultWifiReportSize = wifiReportSize;
		default4GInter = unWifi4GInter;
		default4GReportSize = unWifi4GReportSize;
		default3GInter = unWifi3GInter;
		default3GReportSize = unWifi3GReportSize;
		default2GInter = unWifi2GInter;
		default2GReportSize = unWifi2GReportSize;
		perSecondMap.put(NETWORK_TYPE_WIFI, defaultWifiInter);
		perSecondMap.put(NETWORK_TYPE_4G, default4GInter);
		perSecondMap.put(NETWORK_TYPE_3G, default3GInter);
		perSecondMap.put(NETWORK_TYPE_2G, default2GInter);
		perCountMap.put(NETWORK_TYPE_WIFI, defaultWifiReportSize);
		// mDefaultInterval ends as the smallest of the four report sizes. For example, sizes 100,
		// 50, 80 and 20 give 20.
		mDefaultInterval = defaultWifiReportSize;
		perCountMap.put(NETWORK_TYPE_4G, default4GReportSize);
		if(mDefaultInterval > default4GReportSize)
			mDefaultInterval = default4GReportSize;
		perCountMap.put(NETWORK_TYPE_3G, default3GReportSize);
		if(mDefaultInterval > default3GReportSize)
			mDefaultInterval = default3GReportSize;
		perCountMap.put(NETWORK_TYPE_2G, default2GReportSize);
		if(mDefaultInterval > default2GReportSize)
			mDefaultInterval = default2GReportSize;
		
		defaultCommonInter = mDefaultInterval;
		this.reportStrategyStr = "";
		
		setNeedUpdate(true);
	}
	
	/**
	 * The count must be strictly greater than the stored limit: with a limit of 50, a count of 50
	 * gives false and 51 gives true. An unknown type never overloads.
	 */
	public boolean isCountOverload(String conditionType, long count) {
		boolean bOverload = false;
		if(perCountMap.containsKey(conditionType)) {
			bOverload = (count > perCountMap.get(conditionType));
		}
		return bOverload;
	}

	/**
	 * Returns 0 for a type that has no entry.
	 */
	public long getPerCountByConditionType(String conditionType) {
		long count = 0;
		if(perCountMap.containsKey(conditionType)) {
			count = perCountMap.get(conditionType);
		}
		return count;
	}
	
	public long getPerSecondByConditionType(String conditionType) {
		long second = mDefaultInterval;
		if(perSecondMap.containsKey(conditionType)) {
			second = perSecondMap.get(conditionType);
		}
		return second;
	}
	
	/**
	 * Returns false, with no state changed, for text that is not JSON or whose "ret" is neither 0
	 * nor 1. Only ret 1 changes the limits. Synchronized so that a parse's map writes and flag
	 * updates do not interleave with another parse.
	 */
	public synchronized boolean parse(String strInfo) {
		boolean isSucc = false;
		Long tmp = 0L;
		// Both null and "" take this branch, and reportStrategyStr is then set to that same value.
		if(TextUtils.isEmpty(strInfo)) {
			// no strategy given: fall back to the defaults from the constructor
			isSucc = true;
			setNeedUpdate(true);
			if(perSecondMap == null) {
				perSecondMap = new HashMap<String, Long>();
			}
			if(perCountMap == null) {
				perCountMap = new HashMap<String, Long>();
			}			
			perSecondMap.put(NETWORK_TYPE_WIFI, defaultWifiInter);
			perSecondMap.put(NETWORK_TYPE_4G, default4GInter);
			perSecondMap.put(NETWORK_TYPE_3G, default3GInter);
			perSecondMap.put(NETWORK_TYPE_2G, default2GInter);
			perCountMap.put(NETWORK_TYPE_WIFI, defaultWifiReportSize);
			perCountMap.put(NETWORK_TYPE_4G, default4GReportSize);
			perCountMap.put(NETWORK_TYPE_3G, default3GReportSize);
			perCountMap.put(NETWORK_TYPE_2G, default2GReportSize);
			this.reportStrategyStr = strInfo;
			this.mDefaultInterval = defaultCommonInter;
		}
		else {
			JSONObject jsonObj = null;
			try {
				jsonObj = new JSONObject(strInfo);
			} catch (JSONException e) {
				e.printStackTrace();
				return false;
			}
			
			// optInt gives 0 for a missing or non-numeric "ret", so such a response counts as "no
			// update needed" and leaves the maps as they were.
			if(jsonObj.optInt("ret") == 0)
			{
				isSucc = true;
				setNeedUpdate(false);
			}				
			else if(jsonObj.optInt("ret") == 1)
			{
				isSucc = true;
				setNeedUpdate(true);
				if(this.perSecondMap == null) {
					perSecondMap = new HashMap<String, Long>();
				}
				// optString returns "" for a missing key, which maps to 0 seconds. A non-numeric
				// value throws NumberFormatException out of parse.
				tmp = Long.parseLong(("".equals(jsonObj.optString("wifiInt")))?"0":jsonObj.optString("wifiInt"));
				perSecondMap.put(NETWORK_TYPE_WIFI, tmp);
				// mDefaultInterval only grows here. For example, from 20 with intervals 30, 60, 60
				// and 10, it becomes 60.
				if(this.mDefaultInterval < tmp)
					this.mDefaultInterval = tmp;
				
				tmp = Long.parseLong(("".equals(jsonObj.optString("g3Int")))?"0":jsonObj.optString("g3Int"));
				perSecondMap.put(NETWORK_TYPE_3G, tmp);
				if(this.mDefaultInterval < tmp)
					this.mDefaultInterval = tmp;
				
				// A missing g4Int copies the 3G value stored just above, so 3G must be parsed
				// before 4G.
				tmp = Long.parseLong(("".equals(jsonObj.optString("g4Int")))?""+perSecondMap.get(NETWORK_TYPE_3G):jsonObj.optString("g4Int"));
				perSecondMap.put(NETWORK_TYPE_4G, tmp);
				if(this.mDefaultInterval < tmp)
					this.mDefaultInterval = tmp;
				
				tmp = Long.parseLong(("".equals(jsonObj.optString("g2Int")))?"0":jsonObj.optString("g2Int"));
				perSecondMap.put(NETWORK_TYPE_2G, tmp);
				if(this.mDefaultInterval < tmp)
					this.mDefaultInterval = tmp;
				
				
				if(perCountMap == null) {
					perCountMap = new HashMap<String, Long>();
				}
				perCountMap.put(NETWORK_TYPE_WIFI, Long.parseLong(("".equals(jsonObj.optString("wifiSz")))?"0":jsonObj.optString("wifiSz")));
				perCountMap.put(NETWORK_TYPE_3G, Long.parseLong(("".equals(jsonObj.optString("g3Sz")))?"0":jsonObj.optString("g3Sz")));
				// As with the intervals, a missing g4Sz takes the 3G size put in the line above.
				perCountMap.put(NETWORK_TYPE_4G, Long.parseLong(("".equals(jsonObj.optString("g4Sz")))?perCountMap.get(NETWORK_TYPE_3G).toString():jsonObj.optString("g4Sz")));
				perCountMap.put(NETWORK_TYPE_2G, Long.parseLong(("".equals(jsonObj.optString("g2Sz")))?"0":jsonObj.optString("g2Sz")));
				this.reportStrategyStr = strInfo;
			}
		}	
		return isSucc;
	}

	public boolean isNeedUpdate() {
		return needUpload;
	}

	public void setNeedUpdate(boolean needUpload) {
		this.needUpload = needUpload;
	}
}
