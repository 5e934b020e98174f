package jd;

import android.os.Build;

import com.jd.user.login.gwloginSdk.api.ClientInfo;
import com.jd.user.login.gwloginSdk.api.WLoginHelperApp;

import java.util.List;

import jd.app.JDApplication;
import jd.utils.StatisticsReportUtil;

/**
 * 京东账号登录（网关登录 SDK）的入口：一个进程共用一个 WLoginHelperApp。
 */
public class LoginUtil {

	/** 登录 SDK 分配给本应用的 appid */
	private static final short APP_ID = 121;

	private static WLoginHelperApp helper;

	private static ClientInfo clientInfo;

	/**
	 * Built once; screen is height*width, e.g. "1920*1080".
	 */
	public static synchronized ClientInfo getClientInfo() {
		if (clientInfo == null) {
			clientInfo = new ClientInfo();
			clientInfo.setDwAppID(APP_ID);
			clientInfo.setClient("android");
			clientInfo.setOsVersion(Build.VERSION.RELEASE);
			clientInfo.setClientVersion(StatisticsReportUtil.getSoftwareVersionName());
			clientInfo.setScreen(StatisticsReportUtil.getScreenHeight() + "*" + StatisticsReportUtil.getScreenWidth());
			clientInfo.setAppName("jdapp");
			clientInfo.setArea("");
			clientInfo.setUuid(StatisticsReportUtil.getUUIDMD5());
		}
		return clientInfo;
	}

	/**
	 * Created once with getClientInfo and set up before it is first returned.
	 */
	public static synchronized WLoginHelperApp getWJLoginHelper() {
		if (helper == null) {
			helper = new WLoginHelperApp(JDApplication.getInstance().getApplicationContext(), getClientInfo());
			helper.setDevelop(false);
			helper.createGuid();
		}
		return helper;
	}

	/**
	 * 从服务端返回的 Set-Cookie 列表中取出到家的 pin；没有时返回 null。
	 */
	public static String parsePinFromCookie(List<String> cookies) {
		return LoginHelper.parseValueFromCookie(cookies, "o2o_app_mobile_pin");
	}
}
