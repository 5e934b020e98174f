/*
 * Holds constants and static helpers shared by the tracking SDK: event type codes, preference file
 * and key names, upload retry and timeout settings, default report intervals and batch sizes,
 * server URLs, and parameter keys. The helpers write a debug log, make a seconds-based timestamp
 * string, and parse positive longs with a fallback. They also store and load campaign and ad
 * fields of a MparmInfo in one private SharedPreferences file. mPageParamSave and adsInfoSave each
 * write a different set of keys to that file, and getMpageParam reads both sets back.
 */
package com.weltetia.jdma.entrance;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.weltetia.jdma.domain.MparmInfo;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MaCommonUtil {
	
	public static final String SDK_VERSION = "1.3";
	
	public static final String CLICKTYPE = "cl";	//点击
	public static final String PVTYPE =  "pv";		//浏览量
	public static final String CETYPE = "ce";		//公共事件
	public static final String ORDERTYPE = "order";	//下单转化     
	public static final String SERVERTYPE = "sr";	//电商类型
	
	public static final String PROPERTYTYPE = "property";	//属性日志

	public static final String ERRORTYPE = "er";	//错误统计日志
	
	public static final String SHOWTYPE = "show";	//广告上报日志
	
	public static final String SAVE_COMMON_DATA_PREFRENCE = "save_common_data_prefrence";	//推广相关公共ma参数
	public static final String COMMON_DATA_M_UTMSOURCE = "common_data_m_utmsource";			//推广来源
	public static final String COMMON_DATA_M_UTMCAMPAIN= "common_data_m_utmcampain";		//推广内容
	public static final String COMMON_DATA_M_UTMMEDIUM = "common_data_m_utmmedium";			//媒介方式
	public static final String COMMON_DATA_M_UTMTERM   = "common_data_m_utmterm";			//关键字
	public static final String COMMON_DATA_M_UTMTIME   = "common_data_m_utmtime";			//推广启动时间点
	public static final String COMMON_DATA_M_ADK   = "common_data_m_adk";					//广告监播key
	public static final String COMMON_DATA_M_ADS   = "common_data_m_ads";					//广告监播sources
	
	public static final String COMMON_DATA_SESSION_PREFRENCE = "common_data_sessioin";		//session总管命名
	public static final String COMMON_DATA_FIRST_SESSION_TIME_PREFRENCE = "common_data_first_session_time";		//本次session的起始时间
	public static final String COMMON_DATA_CUR_SESSION_TIME_PREFRENCE   = "common_data_cur_sessioin_time";		//本次session最新时间，最后退出的时间，用于判定session时长
	public static final String COMMON_DATA_LAST_SESSION_TIME_PREFRENCE  = "common_data_last_sessioin_time";		//上次session同一时间，用于判断session是否生成
	
	public static final int RETRY_NUM = 3;				//上传失败后重发次数
	public static final int CONN_TIMEOUT = 30 * 1000;	//请求超时时间，默认30s
	public static final int POST_TIMEOUT = 30 * 1000;	//写入超时时间，默认30s
	public static final String UTF8 = "utf-8";
	
	public static final Long DEFULT_WIFI_INTER				= 30L;
	public static final Long DEFULT_WIFI_REPORT_SIZE		= 20L;
	public static final Long DEFULT_UNWIFI_INTER			= 60L;
	public static final Long DEFULT_UNWIFIREPORT_SIZE		= 10L;
	
	public static final String STRATEGY_URL_LIST[] = {
		"http://policy.tracker.example/m/sys/v1",		//sys.db数据
		"http://policy.tracker.example/m/log/v1",		//statistic、exception公用策略
	};
	
	public static final String REPORT_URL_LIST[] = {
		"http://report.tracker.example/m/sys/v1",			//用于上报统计及错误信息， 
		"http://report.tracker.example/m/log/v1",			//用于上报日志
	};
	
	public static final String TABLE_NAME_LIST[] = {
		"exception",							//用于上报统计及错误信息， 
		"statistic",							//用于上报日志
	};
	
	public static final String M_TO_APP_PRE_SESSION_PRMAN_KEY = "psn";
	public static final String M_TO_APP_PRE_SEQ_PRMAN_KEY = "psq";
	public static final String M_TO_APP_PRE_APP_KEY = "pap";
	public static final String M_TO_APP_CURRENT_URL_PRMAN_KEY = "ref";
	public static final String M_TO_APP_UTM_SOURCE_PRMAN_KEY = "usc";
	public static final String M_TO_APP_UTM_CAMPAIN_PRMAN_KEY = "ucp";
	public static final String M_TO_APP_UTM_MEDIUM_PRMAN_KEY = "umd";
	public static final String M_TO_APP_UTM_TERM_PRMAN_KEY = "utr";
	public static final String M_TO_APP_ADS_KEY = "ads";				//广告监播sources
	public static final String M_TO_APP_ADK_KEY = "adk";				//广告监播key
	public static final String M_TO_APP_RESAVER_EXT = "ext";
	
	
	public static String utm_info;

	private MaCommonUtil()
	{
	}

	/**
	 * Divides the current epoch milliseconds by 1000 and prints six decimals, so the last three
	 * digits are always zero: 1234567 ms gives "1234.567000".
	 */
	public static final String getCurrentMicrosecond(){
		
	        return "" + String.format("%.6f", (System.currentTimeMillis()+0.0)/1000);   
	}
	
	/**
	 * Starts false, so MaCommonUtilLog prints nothing until setDebugMode(true) is called; being
	 * atomic, a change made on one thread is seen by the others.
	 */
	private static AtomicBoolean LOGSWITCH = new AtomicBoolean(false);
	
	public static void MaCommonUtilLog(String Tag, String content)
	{
		if(LOGSWITCH.get())
		{
			Log.d(Tag, content);
		}
	}
	
	/**
	 * The pattern also matches an empty or all-space string, because it allows zero digits.
	 */
	private static boolean isNumeric(String str){
		String s = str.trim();
		Pattern pattern = Pattern.compile("[0-9]*");
		Matcher isNum = pattern.matcher(s);
		if( !isNum.matches() )
		{
			return false; 
		}
		return true; 
	}
	
	/**
	 * Returns the parsed value, or defaultParam when the result is zero. For example, "45" with
	 * default 30 gives 45, while "0", "" or "abc" give 30. A string of digits too long for a long
	 * makes parseLong throw; that is caught, so the result is also 30.
	 */
	public static final Long parseLongPositive(String str, Long defaultParam){
		Long tmp = 0L;
		if(isNumeric(str))
		{
			try{
				tmp = Long.parseLong(str);
   		    } catch (Exception e) {
		       		e.printStackTrace();
   		    }
			if(tmp < 0)
			{
				tmp = 0L;
			}
		}
		// Zero covers both an explicit "0" and a failed parse. With a null default the method
		// returns 0.
		if(0L == tmp && null != defaultParam)
		{
			tmp = defaultParam;
		}
		return tmp;
	}
	
	/**
	 * 数据存储
	 */
	protected static void mPageParamSave(Context ctx, MparmInfo mparam)
	{
		// Writes only the five campaign fields; adsInfoSave writes the two ad fields to the same
		// file. commit() writes synchronously before returning.
		SharedPreferences sp = ctx.getSharedPreferences(SAVE_COMMON_DATA_PREFRENCE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(COMMON_DATA_M_UTMSOURCE, mparam.mUtmSource);
		editor.putString(COMMON_DATA_M_UTMCAMPAIN, mparam.mUtmCampain);
		editor.putString(COMMON_DATA_M_UTMMEDIUM, mparam.mUtmMedium);
		editor.putString(COMMON_DATA_M_UTMTERM, mparam.mUtmTerm);
		editor.putString(COMMON_DATA_M_UTMTIME, mparam.mUtmTime);
		editor.commit();
	}
	
	/**
	 * Builds a new MparmInfo from the shared file, filling in every field that either save method
	 * writes. A key that was never saved comes back as an empty string, not null.
	 */
	protected static MparmInfo getMpageParam(Context ctx)
	{
		MparmInfo mparam = new MparmInfo();
		String utmTemp;
		
		SharedPreferences sp = ctx.getSharedPreferences(SAVE_COMMON_DATA_PREFRENCE, Context.MODE_PRIVATE);
		
		utmTemp = sp.getString(COMMON_DATA_M_UTMSOURCE, "");
		mparam.mUtmSource = utmTemp;
		
		utmTemp = sp.getString(COMMON_DATA_M_UTMCAMPAIN, "");
		mparam.mUtmCampain = utmTemp;

		utmTemp = sp.getString(COMMON_DATA_M_UTMMEDIUM, "");
		mparam.mUtmMedium = utmTemp;

		utmTemp = sp.getString(COMMON_DATA_M_UTMTERM, "");
		mparam.mUtmTerm = utmTemp;
		
		utmTemp = sp.getString(COMMON_DATA_M_UTMTIME, "");
		mparam.mUtmTime = utmTemp;
		
		// The ad keys are written by adsInfoSave, not by mPageParamSave, so they stay empty until
		// that method has run.
		utmTemp = sp.getString(COMMON_DATA_M_ADK, "");
		mparam.mAdk = utmTemp;
		
		utmTemp = sp.getString(COMMON_DATA_M_ADS, "");
		mparam.mAds = utmTemp;
		
		return mparam;
	}
	
	/**
	 * Updates only the ad key and source, leaving any stored campaign fields unchanged.
	 */
	protected static void adsInfoSave(Context ctx, MparmInfo smparam)
	{
		SharedPreferences sp = ctx.getSharedPreferences(MaCommonUtil.SAVE_COMMON_DATA_PREFRENCE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(MaCommonUtil.COMMON_DATA_M_ADS, smparam.mAds);
		editor.putString(MaCommonUtil.COMMON_DATA_M_ADK, smparam.mAdk);
		editor.commit();
	}
	
	/**
	 * Turns MaCommonUtilLog output on or off for the whole process.
	 */
	public static void setDebugMode(boolean isDebug)
	{
		LOGSWITCH.getAndSet(isDebug);
	}
}
