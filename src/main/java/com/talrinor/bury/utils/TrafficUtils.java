/*
 * Returns traffic counters for the whole device, for mobile data and for one UID. At API level 8
 * and above it uses TrafficStats, divides bytes by 1024 and maps UNSUPPORTED to 0. Below that
 * level, it parses /proc/net/dev for the wlan0 and rmnet0 lines or reads /proc/uid_stat files. The
 * /proc paths return the file values without that division.
 */
package com.talrinor.bury.utils;

import android.net.TrafficStats;
import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TrafficUtils {

	/**
	 * Scans from the wlan0 entry for numbers bounded by spaces and takes the first match; receive
	 * bytes come first in the /proc/net/dev layout. Returns 0 when the interface is absent.
	 */
	private static long readWifiRxFromProc() {
		long tag = 0;
		int idx = 0;
		try {
			File file = new File("/proc/net/dev");
			String proc = readStreamToString(new FileInputStream(file));
			int start = proc.indexOf("wlan0:");
			if (start < 0)
				return tag;
			proc = proc.substring(start);
			Pattern p = Pattern.compile(" \\d+ ");
			Matcher matcher = p.matcher(proc);
			while (matcher.find()) {
				if (idx == 0) {
					tag = Long.parseLong(matcher.group().trim());
					break;
				}
				idx++;
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return tag;
	}

	/**
	 * Same scan as the wlan0 receive reader, but takes the ninth match (idx 8), the transmit-bytes
	 * column after eight receive columns.
	 */
	private static long readWifiTxFromProc() {
		long tag = 0;
		int idx = 0;
		try {
			File file = new File("/proc/net/dev");
			String proc = readStreamToString(new FileInputStream(file));
			int start = proc.indexOf("wlan0:");
			if (start < 0)
				return tag;
			proc = proc.substring(start);
			Pattern p = Pattern.compile(" \\d+ ");
			Matcher matcher = p.matcher(proc);
			while (matcher.find()) {
				if (idx == 8) {
					tag = Long.parseLong(matcher.group().trim());
					break;
				}
				idx++;
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return tag;
	}

	/**
	 * Same scan as the wlan0 receive reader, applied to the rmnet0 entry.
	 */
	private static long readMobileRxFromProc() {
		long tag = 0;
		int idx = 0;
		try {
			File file = new File("/proc/net/dev");
			String proc = readStreamToString(new FileInputStream(file));
			int start = proc.indexOf("rmnet0:");
			if (start < 0)
				return tag;
			proc = proc.substring(start);
			Pattern p = Pattern.compile(" \\d+ ");
			Matcher matcher = p.matcher(proc);
			while (matcher.find()) {
				if (idx == 0) {
					tag = Long.parseLong(matcher.group().trim());
					break;
				}
				idx++;
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return tag;
	}

	/**
	 * Same ninth-match transmit scan, applied to the rmnet0 entry.
	 */
	private static long readMobileTxFromProc() {
		long tag = 0;
		int idx = 0;
		try {
			File file = new File("/proc/net/dev");
			String proc = readStreamToString(new FileInputStream(file));
			int start = proc.indexOf("rmnet0:");
			if (start < 0)
				return tag;
			proc = proc.substring(start);
			Pattern p = Pattern.compile(" \\d+ ");
			Matcher matcher = p.matcher(proc);
			while (matcher.find()) {
				if (idx == 8) {
					tag = Long.parseLong(matcher.group().trim());
					break;
				}
				idx++;
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return tag;
	}

	/**
	 * Reads the UID's received TCP count as a single number; returns 0 when the file does not
	 * exist.
	 */
	private static long readUidRxFromProc(int uid) {
		long tag = 0;
		try {
			String path = "/proc/uid_stat/" + String.valueOf(uid) + "/tcp_rcv";
			File file = new File(path);
			if (file.exists()) {
				String proc = readStreamToString(new FileInputStream(file));
				tag = Long.parseLong(proc.trim());
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return tag;
	}

	/**
	 * Reads the UID's sent TCP count in the same way; returns 0 when the file does not exist.
	 */
	private static long readUidTxFromProc(int uid) {
		long tag = 0;
		try {
			String path = "/proc/uid_stat/" + String.valueOf(uid) + "/tcp_snd";
			File file = new File(path);
			if (file.exists()) {
				String proc = readStreamToString(new FileInputStream(file));
				tag = Long.parseLong(proc.trim());
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return tag;
	}

	/**
	 * Reads the whole stream into memory and decodes it with the platform charset; returns null on
	 * an IOException.
	 */
	private static String readStreamToString(FileInputStream is) {
		String string = null;
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			while ((len = is.read(buffer)) != -1) {
				baos.write(buffer, 0, len);
			}
			baos.close();
			is.close();
			string = baos.toString();
		} catch (IOException e) {
			e.getMessage();
		}
		return string;
	}

	/**
	 * 从2.2开始才有的方法用于判断是否支持流量统计
	 */
	private static boolean isSupport() {
		// FROYO is API level 8, and every public getter branches on this check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
			return true;
		else
			return false;
	}

	/**
	 * 获得总的接收流量，包含Mobile和WiFi等
	 */
	public static long getTotalRxBytes() {
		// Queries TrafficStats twice, once to compare with UNSUPPORTED and once for the value;
		// 2,097,152 bytes returns 2048.
		if (!isSupport())
			return readMobileRxFromProc() + readWifiRxFromProc();
		else
			return TrafficStats.getTotalRxBytes() == TrafficStats.UNSUPPORTED ? 0
					: (TrafficStats.getTotalRxBytes() / 1024);// 转为KB
	}

	/**
	 * 总的发送流量，包含Mobile和WiFi等
	 */
	public static long getTotalTxBytes() {
		if (!isSupport())
			return readMobileTxFromProc() + readWifiTxFromProc();
		else
			return TrafficStats.getTotalTxBytes() == TrafficStats.UNSUPPORTED ? 0
					: (TrafficStats.getTotalTxBytes() / 1024);
	}

	/**
	 * 手机移动网络接收的流量 2.2以上
	 */
	public static long getMobileRxBytes() {
		if (!isSupport())
			return readMobileRxFromProc();
		else
			return TrafficStats.getMobileRxBytes() == TrafficStats.UNSUPPORTED ? 0
					: (TrafficStats.getMobileRxBytes() / 1024);
	}

	/**
	 * 手机移动网络发送的流量 2.2以上
	 */
	public static long getMobileTxBytes() {
		if (!isSupport())
			return readMobileTxFromProc();
		else
			return TrafficStats.getMobileTxBytes() == TrafficStats.UNSUPPORTED ? 0
					: (TrafficStats.getMobileTxBytes() / 1024);
	}

	/**
	 * 根据Uid获取应用程序的接收数据量
	 * 
	 * @param uid
	 *            应用程序的 ApplicationInfo.uid
	 * @return KB
	 */
	public static long getUidRxBytes(int uid) {
		// Follows the same split; the /proc fallback counts only TCP traffic.
		if (!isSupport())
			return readUidRxFromProc(uid);
		else
			return TrafficStats.getUidRxBytes(uid) == TrafficStats.UNSUPPORTED ? 0
					: (TrafficStats.getUidRxBytes(uid) / 1024);
	}

	/**
	 * 根据Uid获取应用程序的发送数据量
	 * 
	 * @param uid
	 *            应用程序的 ApplicationInfo.uid
	 * @return KB
	 */
	public static long getUidTxBytes(int uid) {
		if (!isSupport())
			return readUidTxFromProc(uid);
		else
			return TrafficStats.getUidTxBytes(uid) == TrafficStats.UNSUPPORTED ? 0
					: (TrafficStats.getUidTxBytes(uid) / 1024);
	}
}
