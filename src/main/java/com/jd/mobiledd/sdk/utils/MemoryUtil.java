/*
 * Reads memory figures through ActivityManager and parses total RAM from /proc/meminfo. The
 * methods share no state and query fresh values on every call.
 */
package com.jd.mobiledd.sdk.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

/**
 * @describe 获取android内存大小
 */
public class MemoryUtil {
	/**
	 * 返回当前程序可用内存
	 * 
	 * @param context
	 *            应用程序上下文。
	 * @return 每个应用可用的堆内存，以字节为单位。
	 */
	public static int getHeapSize(Context context) {
		// getMemoryClass is in megabytes, so the multiplication below turns a class of 256 into
		// 268435456 bytes.
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// 手机厂商对每个应用分配内存有限制，超过则OOM
		return manager.getMemoryClass() * 1024 * 1024;
	}

	/**
	 * 获取当前可用内存，返回数据以KB为单位。
	 *
	 * @param mContext
	 *            可传入应用程序上下文。
	 * @return 当前可用内存。
	 */
	public static long getAvailableMem(Context mContext) {
		long MEM_UNUSED;
		ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		// mi.availMem; 当前系统的可用内存
		// 将获取的内存大小规格化
		MEM_UNUSED = mi.availMem/1024;
		// availMem >> 10 equals the division above for a non-negative byte count, so the log shows
		// the returned KB figure.
		android.util.Log.d("TAG", "系统剩余内存:" + (mi.availMem >> 10) + "k");
		android.util.Log.d("TAG", "系统是否处于低内存运行：" + mi.lowMemory);
		android.util.Log.d("TAG", "当系统剩余内存低于" + mi.threshold + "时就看成低内存运行");
		return MEM_UNUSED;
	}

	/**
	 * 查看系统是否存在低内存，如果系统存在低内存则返回TRUE，否则返回false
	 *
	 * @param mContext
	 *            应用程序上下文。
	 * @return 是否处于低内存。
	 */
	public static boolean isLowMemory(Context mContext) {
		ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		return mi.lowMemory;
	}

	/**
	 * 获取系统总内存,返回数据以KB为单位。
	 *
	 * @return 系统总内存。
	 */
	public static long getTotalMem() {
		String path = "/proc/meminfo";
		String content = null;
		long mTotal;
		FileReader fr = null;
		BufferedReader br = null;
		try {
			fr = new FileReader(path);
			// The second argument is the buffer size in characters; only the first line, which
			// holds the total, is read.
			br = new BufferedReader(fr, 8);
			String line;
			if ((line = br.readLine()) != null) {
				content = line;
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// 第一行形如 "MemTotal:  123456 kB"，只保留数字部分
		if (content != null) {
			// For "MemTotal:  3891204 kB", begin is the colon and end the first 'k', so the
			// trimmed substring is "3891204".
			int begin = content.indexOf(':');
			int end = content.indexOf('k');
			if (end > begin) {
				content = content.substring(begin + 1, end).trim();
			}
		}
		// If the file could not be read, content is still null and parseInt throws
		// NumberFormatException.
		mTotal = Integer.parseInt(content);
		return mTotal;
	}

}
