/*
 * Holds the SDK's shared constants: client identifiers, entry-source tags, server URLs, broadcast
 * action names, service order codes and send timeouts. Most fields are static final, but the URLs,
 * intent actions, host name and timeouts are plain static fields, so any code can reassign them at
 * runtime and every later reader in the process sees the new value.
 */
package com.jd.mobiledd.sdk.config;

/**
 * 存储一些固定值；
 */

public class Constant {
	/**
	 * Identifiers describing this client: app id, platform and protocol version.
	 */
	public static final String APPID = "daojia";
	public static final String CLIENT_TYPE = "android";
	public static final String PRO_VERSION = "4.1";

	/** 会话来源标识 */
	public static final String JIMI_SOURCE = "app_im";

	/** 留言来源 */
	public static final String JIMI_SOURCE_ABSENT = "app_im_absent";

	/** 左扫右扫入口 */
	public static final String JD_ENTRY = "jddj_app_fwfk";

	/** 首页消息跳转入口 */
	public static final String RECENT_ENTRY = "app_sdk_jd_daojia";

	/** 订单入口 */
	public static final String ORDER_ENTRY = "sdk_order";

	/** 京东 VenderId */
	public static final String JD_VENDERID = "1";

	// 上传下载文件的服务器地址
	public static String DEFAULT_HTTP_URL = "http://192.168.200.79";
	/**
	 * Not final, so this server address can be changed at runtime, for example to point uploads or
	 * SOA calls at another environment.
	 */
	public static String DEFAULT_SOA_URL = "http://192.168.200.81:8056";

	public static final String TOTAL_FILE_IMAGE = "1";

	/**
	 * Service command code that marks the same account logging in on another device;
	 * YOU_PUNTED_BY_ANOTHER is the matching user message.
	 */
	public static final int SERVICE_COMMOND_LOGIN_AT_ANOTHER_DEVICE = 5;//重复登录
	
    public static final String YOU_PUNTED_BY_ANOTHER = "您的账户已在其它终端登录，请重新登录";

	/** 注销 */
	public static final String ACTION_BROADCAST_START_LOGOUT = "com.jd.start.jd.im.dd.logout";

	/** 主动询问 */
	public static final String ACTION_BROADCAST_START_IM_ASK = "com.jd.start.jd.im.dd.ask";

	/** 主动询问 , 回馈与客服中心 */
	public static final String ACTION_BROADCAST_SERVICE_AND_FEEDBACK_ASK = "com.jd.start.dd.customer.service.mgr";

	/** JIMI */
	public static final String ACTION_BROADCAST_START_JIMI = "android.intent.action.pdj.jimi";

	/** 入口询问 */
	public static final String ACTION_BROADCAST_ENTRY_ASK = "com.jd.start.dd.entryask";

	/** 全局问广播 */
	public static final String ACTION_BROADCAST_GLOBAL_ASK = "com.jd.start.dd.globalask";

	/** 启动IM广播 */
	public static final String ACTION_BROADCAST_START_IM = "com.jd.start.jd.im.dd";

	/** 观察者观察sdk的广播 */
	public static final String ACTION_BROADCAST_OBSERVER_LOGIN_SUCCESS = "com.weltetia.action.user.login.in";

	/** 接收socket数据广播Action */
	public static final String ACTION_BROADCAST_PACKET_RECEIVE = "jd.im.sdk.packet.receive.daojia";

	/** 向socket发送数据广播Action */
	public static final String ACTION_BROADCAST_PACKET_SEND = "jd.im.sdk.packet.send.dajia";

	/** 获取离线消息条数 */
	public static final String ACTION_BROADCAST_APP_GET_UNREAD_MSG_COUNT = "com.jd.IM_JIMI_GET_UNREAD_MSG_COUNT_DAOJIA";

	/** 登录成功后，获取离线消息条数 */
	public static final String ACTION_BROADCAST_LOGIN_SUCCESS_GET_UNREAD_MSG_COUNT = "com.jd.IM_JIMI_LOGIN_SUCCESS_GET_UNREAD_MSG_COUNT";

	/** 应用界面回传离线消息条数 */
	public static final String ACTION_BROADCAST_APP_SEND_UNREAD_MSG_COUNT = "com.jd.IM_JIMI_SEND_UNREAD_MSG_COUNT_DAOJIA";

	/** 请求最新一条消息内容 */
	public static final String ACTION_BROADCAST_APP_REQUEST_LATEST_MSG = "com.jd.IM_JIMI_REQUEST_LATEST_MSG_DAOJIA";

	/** 应用界面回传最新的消息内容 */
	public static final String ACTION_BROADCAST_APP_RESPONSE_LATEST_MSG = "com.jd.IM_JIMI_RESPONSE_LATEST_MSG_DAOJIA";

	/** 清楚聊天记录 */
	public static final String ACTION_BROADCAST_CLEAR_CHAT_MSG = "com.jd.IM_JIMI_CLEAR_CHAT_MSG";

	/** 清楚缓存 */
	public static final String ACTION_BROADCAST_CLEAR_CACHE = "com.jd.IM_JIMI_CLEAR_CACHE";

	public static final String BINDER_PACKET_KEY = "jd_im_sdk_packet_key";

	/** 启动服务 */
	public static final int ORDER_START_SERVICE = 1;

	/** 服务注销 */
	public static final int ORDER_LOGOUT = 2;

	/** 账户鉴权 */
	public static final int ORDER_AUTH = 3;

	/** 输出消息 */
	public static final int ORDER_MSG_OUT = 4;

	/**
	 * Unlike the ORDER_ codes above, which run 1 to 4, this status code is 257.
	 */
	public static final int ORDER_AUTH_STATUS = 257;

	/** 与服务器的连接层检测极限值 */
	public static final int NOTIFY_MSG_TIMEOUT_MAX_BASELINE = 0;

	/**
	 * The array reference is final, but its elements can still be overwritten by any code.
	 */
	public static final String[] DEFAULT_TRACKERS = { "tracker1.example",
			"tracker3.example" };

	/**
	 * Intent actions and the update host are mutable statics, like the server URLs.
	 */
	public static String IM_INTENT_ACTION = "android.intent.action.im.daojia";

	public static String AURA_JIMI_INTENT_ACTION = "android.intent.action.jimi";

	public static String VERSION_UPDATE_SERVER_HOST = "chat.example";

	/**
	 * The default is in milliseconds, 1000 * 10 = 10000; the per-network values below are stored
	 * without that multiplier and grow for slower networks, from 7 for Wi-Fi up to 20 for 2G.
	 */
	public static int SEND_PACKET_TIMEOUT_DEFAULT = 1000 * 10; // 10秒

	public static int SEND_PACKET_TIMEOUT_VAL_2G = 20;

	public static int SEND_PACKET_TIMEOUT_VAL_3G = 15;

	public static int SEND_PACKET_TIMEOUT_VAL_4G = 10;

	public static int SEND_PACKET_TIMEOUT_VAL_WIFI = 7;

	/**
	 * Both products are computed in int and widened to long: HOUR_TIME is 3,600,000 ms, one hour,
	 * while HOUR_TIME_T is 900,000 ms, fifteen minutes.
	 */
	public static final long HOUR_TIME = 1000 * 60 * 60;
	public static final long HOUR_TIME_T = 1000 * 60 * 15;
	/**
	 * The _T variant uses a beta host; both end in '?' so query parameters can be appended
	 * directly.
	 */
	public static final String HTTP_CRASH_DOMIN = "http://gw.shop.example/client.action?";
	public static final String HTTP_CRASH_DOMIN_T = "http://beta.shop.example/client.action?";
	public static final String UPLOAD_EXCE_CLINTTYPE = "bundle_dongdong_sdk_daojia_";
	public static final String CLIENT_TRACKER_TYPE = "daojia_ddsdk_android";
	public static final String IMG_DEFAULT_HOSTNAME = "shopimg";
	// 语言
	public static final String LAN = "zh_CN";
	// 异常上传
	public static String UPLOAD_ECCEPTION_URL = "http://logs.shop.example/client/clientlog/netApiUTF8?";
}
