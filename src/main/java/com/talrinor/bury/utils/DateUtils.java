/*
 * Formats dates into strings with three static SimpleDateFormat instances: full date-time, date
 * only, and time only.
 */
package com.talrinor.bury.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

	/**
	 * Each pattern is built at class load with the default locale and time zone, and those
	 * settings apply to every later call.
	 */
	private static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	
	/**
	 * 格式化日期对象－全
	 * @return yyyy-MM-dd HH:mm:ss
	 */
	public static String format(final Date date){
		return dateTimeFormat.format(date);
	}

	/**
	 * 格式化日期对象
	 * @return yyyy-MM-dd
	 */
	public static String formatDate(final Date date){
		return dateFormat.format(date);
	}

	/**
	 * 格式化日期对象  
	 * @return HH:mm:ss
	 */
	public static String formatTime(final Date date){
		return timeFormat.format(date);
	}
	
	/**
	 * Formats the current time with the full yyyy-MM-dd HH:mm:ss pattern.
	 */
	public static String getCurrentTime(){
		return DateUtils.format(new Date(System.currentTimeMillis()));
	}
}
