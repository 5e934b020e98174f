/*
 * Mutable holder for the fields of one report: the log type plus public strings that default to
 * empty, with a logger that prints most of them.
 */
package com.weltetia.jdma.domain;

import com.weltetia.jdma.entrance.JDMaManager;
import com.weltetia.jdma.entrance.MaCommonUtil;

/**
 * 该类用于记录上报参数的通用变量
 * 
 */
public class MaReportCommonInfo {
	/**
	 * Starts null; printInfo calls toString on it, so it must be set before logging.
	 */
	public JDMaManager.LogType bussinessType;
	public String curPage = "";
	public String lastPage = "";
	public String pin = "";
	public String loadTime = "";
	public String lon = "";
	public String lat = "";
	public String uidCat = "";
	public String interfParam = "";
	public String referParam = "";
	public String skuId = "";
	public String ordId = "";
	public String shopId = "";
	public String clickId = "";
	public String clickParam = "";
	public String targetPage = "";
	public String eid = "";
	public String ela = "";
	public String eli = "";
	public String edc = "";

	public MaReportCommonInfo() {
	}

	/**
	 * eid, ela, eli and edc are left out of the logged line.
	 */
	public void printInfo(String purpose) {
		MaCommonUtil.MaCommonUtilLog(purpose, "[bussinessType:" + bussinessType.toString() + "]"
				+ " [curPage:" + curPage + "]" + " [lastPage:" + lastPage + "]" + " [pin:" + pin
				+ "]" + " [loadTime:" + loadTime + "]" + " [lon:" + lon + "]" + " [lat:" + lat + "]"
				+ " [uidCat:" + uidCat + "]" + " [interfParam:" + interfParam + "]"
				+ " [referParam:" + referParam + "]" + " [skuId:" + skuId + "]" + " [ordId:" + ordId
				+ "]" + " [shopId:" + shopId + "]" + " [clickId:" + clickId + "]" + " [clickParam:"
				+ clickParam + "]" + " [targetPage:" + targetPage + "]");
	}
}
