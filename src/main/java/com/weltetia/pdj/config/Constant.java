/*
 * Holds app-wide constants: storage paths under /pdj, integer result codes, and key strings, plus
 * three mutable static screen metrics.
 */
package com.weltetia.pdj.config;

public class Constant {

	public static float density;

	public static int width;

	public static int height;

	public static final String DIR = "/pdj";

	public static final String CACHE_DIR = DIR + "/images";

	public static final String LOG_DIR = DIR + "/logs";

	public static final String AVATAR_DIR = DIR + "/avatar/";


	/**
	 * Success is 0; every failure code is negative.
	 */
	public static final int NETWORK_ERROR = -3;

	public static final int RESULT_FAILURE = -1;

	public static final int RESULT_IOERROR = -2;

	public static final int RESULT_SUCCESS = 0;

	public static final String VENDER_ID = "VENDER_ID";
	
	public final static String GPS_CUR_LOCATION = "gps_cur_location";

	public static final boolean IS_CHECK_NEW_APK = true;

}
