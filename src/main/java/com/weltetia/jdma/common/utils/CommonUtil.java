package com.weltetia.jdma.common.utils;

/**
 * 统计SDK公共工具
 */
public class CommonUtil {

	/**
	 * 当前时间，单位秒，保留六位小数(毫秒时钟，后三位总为0)，如 "1700000000.123000"
	 */
	public static String getCurrentMicrosecond() {
		return String.format(java.util.Locale.US, "%.6f", System.currentTimeMillis() / 1000.0);
	}
}
