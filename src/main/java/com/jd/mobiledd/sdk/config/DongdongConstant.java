/*
 * Holds the SDK's shared settings as static members of one class: notification and command codes,
 * action strings, storage keys, server hosts and ports, URL paths, time intervals and user-facing
 * messages. The only logic is class initialization, which fills two server lists and builds the
 * version-check URL from host and port fields declared above them. Most members are final, but
 * several are plain statics that any code can reassign at run time; a reassignment reaches later
 * reads of that field but not values already derived from it during initialization.
 */
package com.jd.mobiledd.sdk.config;

import com.jd.mobiledd.sdk.http.protocol.EntityServerInfo;

import java.util.ArrayList;

/**
 * Every member is static, so the public no-argument constructor makes instances that carry no
 * state of their own.
 */
public class DongdongConstant {
	/********* CONSTANT_NAME_VALUE ***********/
	public static final String SHARED_PREFERENCE_NAME = "jd_im_sdk_client_preferences";// 偏好存储
	/**
	 * Connection notices run 100 to 103 and login notices 113 to 115, leaving a gap between the
	 * groups, while 1000 stands apart; these values must stay distinct if callers switch on them.
	 */
	public static final int NOTIFY_CONNECT_SUCCESS = 100;// 连接服务器成功
	public static final int NOTIFY_CONNECT_FAILED = 101;// 网络连接失败
	public static final int NOTIFY_RECONNECTING = 102;// 服务器连接断开，正在重新连接
	public static final int NOTIFY_NETWORK_DISCONNECTED = 103;// 网络状态断开
	public static final int NOTIFY_LOGIN_SUCCESS = 113;
	public static final int NOTIFY_LOGIN_FAILED = 114;
	public static final int NOTIFY_RELOGIN = 115;// 被踢
	public static final int NOTIFY_SERVER_TRACKER = 1000;// 从服务器获取域名
	/**
	 * Compared against a numeric code in an HTTP response; the value 3 is fixed by the responding
	 * side, so changing it here breaks the match.
	 */
	public static final int HTTP_RESPONSE_ERROR_CODE_3_NOT_AUTH = 3;// 身份验证失败
	public static final String LOGIN_FIALED = "登录失败,请检查网络...";
	public static final String SERVICE_HANDLE_EXCEPTION_PLEASE_WAIT_AND_TRY_AGIN = "客服处理异常，请稍候重试";
	public static final String YOU_PUNTED_BY_ANOTHER = "您的账号已在异地登录";

	public static final String FIND_NEW_VERSION = "发现新的版本";
	public static final String DOWNLOADING_PLS_WAIT_MOMENT = "等待下载中，请稍后...";
	public static final String DOWNLOADED_TIPS = "已下载 : ";
	public static final String DOWNLOAD_APK_FAIL = "京东咚咚安装包下载失败:";
	public static final String DOWNLOADING_DIALOG_TITLE = "正在下载京东咚咚安装包";
	public static final String UPDATE_NOTICE = "您当前的京东咚咚已是最新版本";
	public static final String INSTALL_VERSION_NOW = "安装";
	public static final String UPDATE_VERSION_CANCEL = "取消";
	public static final String UPDATE_VERSION_NEXT = "稍候更新";
	public static final String UPDATE_VERSION_NOW = "立即更新";
	/**
	 * The broadcast actions below include matched pairs, GET and SEND for the unread count and
	 * REQUEST and RESPONSE for the latest message, so the two sides of each pair must change
	 * together.
	 */
	public static final String ACTION_BROADCAST_START_IM = "com.jd.start.jd.im.dd";

	public static final String ACTION_BROADCAST_START_IM_ASK = "com.jd.start.jd.im.dd.ask";
	public static final String ACTION_BROADCAST_START_LOGOUT = "com.jd.start.jd.im.dd.logout";
	public static final String ACTION_BROADCAST_NEW_MSG_COMING = "jd.im.sdk.new.msg.coming";
	public static final String ACTION_BROADCAST_PACKET_RECEIVE = "jd.im.sdk.packet.receive";
	public static final String ACTION_BROADCAST_PACKET_SEND = "jd.im.sdk.packet.send";
	public static final String ACTION_BROADCAST_CLEAR_CHAT_MSG = "com.jd.IM_JIMI_CLEAR_CHAT_MSG";
	public static final String ACTION_BROADCAST_CLEAR_CACHE = "com.jd.IM_JIMI_CLEAR_CACHE";
	public static final String ACTION_BROADCAST_TRANSFER_TO_IM = "jd.im.sdk.transfer.to.im";
	public static final String ACTION_BROADCAST_TRANSFER_TO_JIMI = "jd.im.sdk.transfer.to.jimi";
	public static final String ACTION_BROADCAST_START_JIMI = "android.intent.action.pdj.jimi";
	public static final String ACTION_BROADCAST_APP_GET_UNREAD_MSG_COUNT = "com.jd.IM_JIMI_GET_UNREAD_MSG_COUNT_DAOJIA";
	public static final String ACTION_BROADCAST_APP_SEND_UNREAD_MSG_COUNT = "com.jd.IM_JIMI_SEND_UNREAD_MSG_COUNT_DAOJIA";
	public static final String ACTION_BROADCAST_APP_REQUEST_LATEST_MSG = "com.jd.IM_JIMI_REQUEST_LATEST_MSG_DAOJIA";
	public static final String ACTION_BROADCAST_APP_RESPONSE_LATEST_MSG = "com.jd.IM_JIMI_RESPONSE_LATEST_MSG_DAOJIA";
	public static final String ACTION_BROADCAST_START_IM_CUSTOMER_SERVICE_MANAGER = "com.jd.start.dd.customer.service.mgr";
	public static final String ACTION_INSTALL_JIMI = "com.jd.IM_JIMI_SEND_INSTALL_JIMI";
	public static final String ACTION_INSTALL_IM = "com.jd.IM_JIMI_SEND_INSTALL_IM";
	public static final String ACTION_BROADCAST_ENTRY_ASK = "com.jd.start.dd.entryask";
	public static final String ACTION_BROADCAST_SHOP_ASK = "com.jd.start.dd.shopask";
	public static final String ACTION_BROADCAST_PRODUCT_ASK = "com.jd.start.dd.productask";
	public static final String ACTION_BROADCAST_ORDER_ASK = "com.jd.start.dd.orderask";
	public static final String ACTION_BROADCAST_PRIVATEORDER_ASK = "com.jd.start.dd.privateorderask";
	public static final String ACTION_BROADCAST_GLOBAL_ASK = "com.jd.start.dd.globalask";
	public static final String ACTION_BROADCAST_SEND_ORDER_DETAIL = "com.weltetia.pdj.orderdetail";

	// ! jssSercretkey
	public static final String PK_jssSercretkey = "jssSercretkey";
	// ! jssAccessKey
	public static final String PK_jssAccessKey = "jssAccessKey";
	// ! jssFileBucketName
	public static final String PK_jssFileBucketName = "jssFileBucketName";
	// ! jssImgBucketName
	public static final String PK_jssImgBucketName = "jssImgBucketName";
	// ! jssTimeout
	public static final String PK_jssTimeout = "jssTimeout";
	// ! jssHostName
	public static final String PK_jssHostName = "jssHostName";

	public static final String PK_UPDATE_TIME = "update_time";

	public static final String PK_ORDER_LAUNCHED = "orderLaunched";
	public static final String PK_TIME = "time";
	public static final String PK_PIN = "pin";
	public static final String PK_HOST = "host";
	public static final String PK_HISTORY_LAUNCHED = "historyLaunched";
	public static final String PK_PORT = "port";
	public static final int HOUR_TIMES_T = 15;
	/**
	 * Despite the name, 1 * 60 * 1000L gives 60,000 ms, which is one minute.
	 */
	public static final long HOUR_TIME_T = 1 * 60 * 1000L;

	public static final int EGG_PAIN_TIME_10MIN = 10;
	/**
	 * 60 * 60 * 1000L gives 3,600,000 ms; the L suffix makes the product long.
	 */
	public static final long HOUR_TIME = 60 * 60 * 1000L;
	public static final int REQUEST_HOST_OUTTIME_30MINUTES = 30;
	public static final int SKILL_OUTTIME_24HOUR = 24;
	/**
	 * The only negative value among these limits, set against the positive 24 just above.
	 */
	public static final int SKILL_OUTTIME_NEGATIVE1HOUR = -1;

	/**
	 * Ends with '?', as do the other request paths below, so a caller can append the query string
	 * directly without adding a separator.
	 */
	public static final String REQUEST_HTTP_URL = "/mobile/api?";

	/**
	 * Sits next to SERVICE_COMMOND_RELOGIN, declared further down as 6, so the two command codes
	 * are adjacent numbers.
	 */
	public static final int SERVICE_COMMOND_LOGIN_AT_ANOTHER_DEVICE = 5;

	public static final String SERVICE_MSG_KEY = "SERVICE_TO_CLINET_KEY";
	public static final String CLINENT_MSG_KEY = "CLIENT_TO_SERVICE_KEY";
	/**
	 * Flags stored as the strings "1" and "0" rather than booleans, so they must be compared as
	 * text; AutoImageDownLoad and NotAutoImageDownLoad below follow the same scheme.
	 */
	public static final String SHOW_JD = "1";
	public static final String NOT_SHOW_JD = "0";
	public static final String TOTAL_FILE_IMAGE = "1";
	/**
	 * In every pair from 10 to 47 the ONSTART code is even and its ONSTOP code is that value plus
	 * one; a new pair should keep this pattern and avoid the values already taken.
	 */
	public static final int ORDER_CHAT_EDIT_DIALOG_ONSTART = 44;
	public static final int ORDER_CHAT_EDIT_DIALOG_ONSTOP = 45;
	public static final int ORDER_GUIDE_DIALOG_ONSTART = 46;
	public static final int ORDER_GUIDE_DIALOG_ONSTOP = 47;

	public static final int ORDER_CHAT_DIALOG_ONSTART = 10;
	public static final int ORDER_CHAT_DIALOG_ONSTOP = 11;
	public static final int ORDER_CHAT_LIST_ONSTART = 12;
	public static final int ORDER_CHAT_LIST_ONSTOP = 13;
	public static final int ORDER_SETTING_ONSTART = 14;
	public static final int ORDER_SETTING_ONSTOP = 15;

	public static final int ORDER_ACTIVITYCAMREAREVIEW_ONSTART = 16;
	public static final int ORDER_ACTIVITYCAMREAREVIEW_ONSTOP = 17;
	public static final int ORDER_ACTIVITYIMAGEPREVIEW_ONSTART = 18;
	public static final int ORDER_ACTIVITYIMAGEPREVIEW_ONSTOP = 19;
	public static final int ORDER_HISTORYMSGACTIVITY_ONSTART = 20;
	public static final int ORDER_HISTORYMSGACTIVITY_ONSTOP = 21;
	public static final int ORDER_JDHISTORYMSGACTIVITY_ONSTART = 22;
	public static final int ORDER_JDHISTORYMSGACTIVITY_ONSTOP = 23;
	public static final int ORDER_JDWAITERINFOACTIVITY_ONSTART = 24;
	public static final int ORDER_JDWAITERINFOACTIVITY_ONSTOP = 25;
	public static final int ORDER_MYORDERACTIVITY_ONSTART = 26;
	public static final int ORDER_MYORDERACTIVITY_ONSTOP = 27;
	public static final int ORDER_POPWAITERINFOACTIVITY_ONSTART = 28;
	public static final int ORDER_POPWAITERINFOACTIVITY_ONSTOP = 29;
	public static final int ORDER_RECENTVIEWACTIVITY_ONSTART = 30;
	public static final int ORDER_RECENTVIEWACTIVITY_ONSTOP = 31;
	public static final int ORDER_SKILLACTIVITY_ONSTART = 32;
	public static final int ORDER_SKILLACTIVITY_ONSTOP = 33;
	public static final int ORDER_USERHISTORYACTIVITY_ONSTART = 34;
	public static final int ORDER_USERHISTORYACTIVITY_ONSTOP = 35;
	public static final int ORDER_USERINFOACTIVITY_ONSTART = 36;
	public static final int ORDER_USERINFOACTIVITY_ONSTOP = 37;
	public static final int ORDER_CHATFRIEND_DIALOG_ONSTART = 38;
	public static final int ORDER_CHATFRIEND_DIALOG_ONSTOP = 39;
	public static final int ORDER_ORDERLIST_DIALOG_ONSTART = 40;
	public static final int ORDER_ORDERLIST_DIALOG_ONSTOP = 41;
	public static final int ORDER_ACTIVITYPICTUREFALLERY_ONSTART = 42;
	public static final int ORDER_ACTIVITYPICTUREFALLERY_ONSTOP = 43;

	public static final String Persistent_AskSkillWaiter = "ask_skill_waiter";

	/**
	 * These values, 0 to 4, sit below the 10 to 47 range used by the lifecycle codes above, so the
	 * two sets never share a value.
	 */
	public static final int ORDER_ = 0;
	public static final int ORDER_START_SERVICE = 1;
	public static final int ORDER_STOP_SERVICE = 2;
	public static final int ORDER_RECONNECT = 3;
	public static final int ORDER_LOGOUT = 4;

	public static final String BINDER_PACKET_KEY = "jd_im_sdk_packet_key";
	public static final String TO_SERVER = "im.im-service.example";

	/**
	 * Non-final, so it can be switched at run time, and every later read of the field sees the new
	 * value.
	 */
	public static boolean DEBUG_ENABLED = false;

	public static final String DEBUG_NETDATE_MONITOR = "*#*#jdpopsdk#*#*";

	public static final String CLIENT_VERSION = "1.0.0";

	public static final String PROTOCOL_VERSION = "1.0";

	public static final String CLIENT_PLATFORM = "dd_sdk_apk";

	/**
	 * "android_daojia_sdk_test"
	 */
	public static final String CLIENT_TRACKER_TYPE_T = "android_daojia_sdk_test";

	/**
	 * "android_daojia_sdk"
	 */
	public static final String CLIENT_TRACKER_TYPE = "android_daojia_sdk";

	public static final String CLIENT_TYPE = "android";

	public static final String USER_TYPE = "customer";

	public static final String HOST_TYPE = "android";

	public static final String AUTO_AUTH_TYPE = "auto";

	public static final String NORMAL_AUTH_TYPE = "normal";

	/**
	 * This and the next two action strings are non-final and can be reassigned at run time.
	 */
	public static String JD_DAOJIA_APPID = "daojia";

	public static String IM_INTENT_ACTION = "android.intent.action.im.daojia";

	public static String JIMI_INTENT_ACTION = "android.intent.action.jimi";

	public static final String MESSAGE_CHARSET = "utf-8";

	public static final int SOCKET_TIME_OUT = 30000;

	/**
	 * Non-final, as are the default host fields below, so they can be replaced at run time.
	 */
	public static String REQUEST_HTTP_DOMAIN = "http://chat12.im-service.example";

	public static String REQUEST_HTTP_DAOJIA = "http://10.28.163.39";

	public static String REQUEST_HTTP_DOMAIN_T = "http://192.168.200.83";

	public static String DEFAULT_SERVER_HOST = "chat12.im-service.example";

	public static String DEFAULT_SERVER_HOST_T = "192.168.200.83";

	public static final String SERVER_HOST = "ent.im-service.example";

	/**
	 * Differs from DEFAULT_SERVER_PORT (6280 against 6180), so SERVER_HOST and the default hosts
	 * are not interchangeable on port alone.
	 */
	public static final int SERVER_PORT = 6280;

	public static final int DEFAULT_SERVER_PORT = 6180;

	public static final int DEFAULT_SERVER_PORT_T = 6180;

	public static final String IMG_DEFAULT_HOSTNAME = "mallimg";
	/**
	 * The click keys fall into two prefixes, a_sl_ for the first three and a_sw_ for the rest.
	 */
	public static final String M_CLICK_S = "a_sl_s";
	public static final String M_CLICK_W = "a_sl_w";
	public static final String M_CLICK_JW = "a_sl_jw";
	public static final String M_CLICK_P = "a_sw_p";
	public static final String M_CLICK_SW_SOP = "a_sw_sop";
	public static final String M_CLICK_SW_VOP = "a_sw_vop";
	public static final String M_CLICK_R = "a_sw_r";
	public static final String M_CLICK_IV = "a_sw_iv";
	public static final String M_CLICK_V = "a_sw_v";
	public static final String M_CLICK_T = "a_sw_t";
	public static final String M_CLICK_SW_PD = "a_sw_pd";
	public static final String M_CLICK_SW_RV = "a_sw_rv";
	public static final String M_CLICK_SW_OL = "a_sw_ol";
	public static final String M_CLICK_SW_S = "a_sw_s";
	public static final String M_CLICK_VP = "a_sw_vp";
	public static final String AutoImageDownLoad = "1";
	public static final String NotAutoImageDownLoad = "0";

	/**
	 * The reference is final, but the ArrayList stays mutable, so any code can add or remove
	 * entries after initialization.
	 */
	public static final ArrayList<EntityServerInfo> DEFAULT_SERVER_LIST = new ArrayList<EntityServerInfo>();
	static {
		// Reads DEFAULT_SERVER_HOST once, during class initialization; it is declared earlier in
		// the file, so it is already set here, and reassigning it later does not change this
		// entry.
		DEFAULT_SERVER_LIST.add(new EntityServerInfo(DEFAULT_SERVER_HOST, DEFAULT_SERVER_PORT));
	}

	public static final ArrayList<EntityServerInfo> DEFAULT_SERVER_LIST_T = new ArrayList<EntityServerInfo>();
	static {
		// Same as the block above for the _T host and port; DEFAULT_SERVER_PORT_T equals
		// DEFAULT_SERVER_PORT, so only the host differs between the two lists.
		DEFAULT_SERVER_LIST_T.add(new EntityServerInfo(DEFAULT_SERVER_HOST_T, DEFAULT_SERVER_PORT_T));
	}

	public static String JSS_CONFIG_FILE_NAME = "jd_im_sdk_jss_cfg";

	/**
	 * Ascending levels 0, 1, 6, 12 and 24, with SLEEP_NEVER as the zero case.
	 */
	public static final int SLEEP_NEVER = 0;

	public static final int SLEEP_ONE = 1;

	public static final int SLEEP_SIX = 6;

	public static final int SLEEP_TWE = 12;

	public static final int SLEEP_FOURTY = 24;

	public static final String REQUEST_SERVER_URL = "/clientRoute.action?";

	public static final String REQUEST_TRACKER_URL = "/domainList.action?";

	public static final String TRACKER_DOMAIN_T = "http://chat.im-service.example";

	public static final String TRACKER_DOMAIN = "http://chat.im-service.example";

	/**
	 * 30 * 60 * 1000 is computed in int as 1,800,000, well within range, then widened to long for
	 * the field.
	 */
	public static final long TRACKER_TIME_INTERVAL = 30 * 60 * 1000;

	public static final String HTTP_CRASH_DOMIN_T = "http://beta.m.mall-service.example/client.action?";

	public static final String HTTP_CRASH_DOMIN = "http://gw.m.mall-service.example/client.action?";

	/**
	 * Starts and ends with '/', so a file name can be appended directly.
	 */
	public static final String LOG_ADDRESS = "/log/daojia/";

	/**** 长连接 服务器维护心跳间隙 ******/
	public static final int KeepAliveInterval = 120000;

	/**** 长连接 服务器没有消息发过来的间隙 ******/
	public static final long ReceiveMessageInterval = 240000;

	public static final String JD_WAITER = "waiter-server.example";

	/**
	 * 3 * 60 * 1000 gives 180,000 ms, three minutes.
	 */
	public static final long NOTIFIER_TIME = 3 * 60 * 1000;

	public static String VERSION_UPDATE_SERVER_HOST = "chat12.im-service.example";

	/**
	 * Built once during class initialization from VERSION_UPDATE_SERVER_HOST, which is declared on
	 * the line above and already set; because that host field is non-final, the concatenation
	 * happens at run time, and reassigning the host later leaves this URL unchanged.
	 */
	public static final String CHECK_VERSION_URL = "http://" + VERSION_UPDATE_SERVER_HOST + "/clientApi/checkVersion2.action";

	/**
	 * A boxed Integer, unlike the int command codes; comparing it with an int unboxes it, but
	 * comparing two Integer objects with == tests identity, not value.
	 */
	public static final Integer SERVICE_COMMOND_RELOGIN = 6;

	public static final String DEVICE_ID = "DEVICE_ID";
	public static final String EMULATOR_DEVICE_ID = "EMULATOR_DEVICE_ID";
	public static final String JD_MALL_PACKAGENAME = "com.weltetia.app.mall";
	public static final int DOWNLOAD_APK_REQUEST_CODE = 15;
	public static boolean IS_NOTICE_UPLOAD = false;
	public static String JD_DAOJIA_ENTRY = "app_sdk_jd_daojia";
	/**
	 * Non-final shared state that any code can set; it starts false until something assigns it.
	 */
	public static boolean isLoginSuccess = false;
	public DongdongConstant() {
	}
}
