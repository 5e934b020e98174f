/*
 * Shared SDK constants: fixed header names, algorithm and URL pieces, plus non-final public
 * statics that act as process-wide settings. Several of these are replaced with ConfigManager
 * values by JCSService's static initializer.
 */
package com.jd.jss.sdk.service.constant;


/**
 *  
 * JCS SDK 常量定义
 * 
 */
public class CommonConstants {

    /** 返回时间起始时间变量 */
    public static final String EXPIRES_TIME_START = "1900-01-01 00:00:00";

    /** HMAC_SHA1加密 */
    public static final String HMAC_SHA1_ALGORITHM = "HmacSHA1";

    /** 路径分割符号 */
    public static final char VIRGULE = '/';

    /** 无页面 */
    public static final int JSS_FOR_TIMLINE = 0x1;
    /** 个人云盘 */
    public static final int JSS_FOR_DONGDONG = 0x2;
    /**
     * The app-type flags are 1, 2 and 3, while APP_TYPE_INIT and APP_TYPE_VALUE start at 0, which
     * matches none of them.
     */
    public static final int JSS_FOR_OTHER = 0x3;


    //////////////////////////////////////////////////////////////////
    ///////////////// CS  HttpHeader 相关常量定义开始 ///////////////////
    //////////////////////////////////////////////////////////////////

    /** HTTP Header Date. */
    public static final String REST_HEADER_DATE = "Date";

    /** HTTP Header Prefix. */
    public static final String REST_HEADER_PREFIX = "";

    /** HTTP Header Prefix for META-DATA. */
    public static final String REST_METADATA_PREFIX = "";

    /** HTTP Header Alternate Date. */
    public static final String REST_METADATA_ALTERNATE_DATE = "x-jd-date";

    /** HTTP Header Last Modified. */
    public static final String REST_HEADER_LAST_MODIFIED = "Last-Modified";

    /** HTTP Header ETag. */
    public static final String REST_HEADER_ETAG = "ETag";

    public static String JSS_SDK_VERSION = "JSSSDK/2.0.7";
    public static String URL_PARAM_QUESTION_MARK = "?";
    /**
     * Replaced by ConfigManager.getTimeOut when JCSService loads; the fallback passed there is
     * TIME_OUT_DEFAULT ("10000"), not this 30000.
     */
    public static int SOCKET_TIME_OUT_INIT = 30000;
    public static int CONNECT_TIME_OUT_INIT = 10000;
    public static char SPACE = ' ';
    public static String FILE_PATH_DELIM = "/";
    public static boolean DEBUG_ENABLED = false;
    public static  int APP_TYPE_VALUE=0;


    /** 两者取其小 滚动下载执行一次读取KEY数量 */
    public static final long DEFAULT_OBJECT_LIST_CHUNK_SIZE = 1000;

    /**
     * File name of the preference store opened by ConfigManager.init; HOST_NAME, CONNECT_TIME_OUT,
     * SOCKET_TIME_OUT and APP_TYPE name entries in it.
     */
    public static String CONFIG_PATH="jss_config.properties";
    public static String HOST_NAME="HOST_NAME";
    public static String CONNECT_TIME_OUT="CONNECT_TIME_OUT";
    public static String DEFAULT_ENCODING = "UTF-8";
    public static String SOCKET_TIME_OUT="SOCKET_TIME_OUT";
    /**
     * ConfigManager parses these string defaults with Integer.valueOf, so they must stay decimal
     * integers.
     */
    public static String CONNECT_TIME_OUT_DEFAULT="10000";
    public static String TIME_OUT_DEFAULT="10000";
    /**
     * Fallback for ConfigManager.getHostName, then overwritten with that method's result when
     * JCSService loads.
     */
    public static String CS_DEFAULT_HOSTNAME = "172.17.55.82";
    /**
     * Equal to the service names of ServicePointEnum.PLATFORM and OUTLINKSERVICEPOINT.
     */
    public static String CS_SERVICE_PLATFORM_PREFIX = "platform";
    public static String CS_SERVICE_OUTLINK_PREFIX = "outLinkServicePoint";


    public static final String OUTLINK_HTTP = "http://";
    public static String OUTLINK_DOMAIN = "storage.example";
    public static final String APP_TYPE="APP_TYPE";
    /**
     * Expires has no leading '&' and the next two do, so the three join in numbered order after
     * URL_PARAM_QUESTION_MARK.
     */
    public static final String OUTLINK_URL_PARAM1_EXPIRES = "Expires=";
    public static final String OUTLINK_URL_PARAM2_ACCESSKEY = "&AccessKey=";
    public static final String OUTLINK_URL_PARAM3_SIGNATURE = "&Signature=";
    public static int APP_TYPE_INIT=0;

    public CommonConstants() {
    }

}
