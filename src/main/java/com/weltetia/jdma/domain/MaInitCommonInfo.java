package com.weltetia.jdma.domain;

import com.weltetia.jdma.entrance.MaCommonUtil;

/**
 * 该类用于记录初始化参数的通用变量
 * 
 */
public class MaInitCommonInfo {
	public String uuid = "";
	public String siteId = "";
	// the plant of app
	public String osPlant = "";
	// the version of app
	public String appVersion = "";
	public String appVersionC = "";
	// the build of app
	public String appBuild = "";
	// offer the channel of app
	public String channelInfo = "";

	public MaInitCommonInfo() {
	}

	public void printInfo(String purpose) {
		MaCommonUtil.MaCommonUtilLog(purpose,
				"[siteId:" + siteId + "]" + " [osPlant:" + osPlant + "]" + " [appVersion:"
						+ appVersion + "]" + " [appVersionC:" + appVersionC + "]" + " [appBuild:"
						+ appBuild + "]" + " [channelInfo:" + channelInfo + "]");
	}
}
