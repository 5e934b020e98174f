/*
 * Supplies device details to JavaScript in a WebView through a @JavascriptInterface method,
 * returning them as a JSON object string that is built once and cached in info.
 */
package core.pay;

import android.webkit.JavascriptInterface;

import base.app.BaseApplication;

import com.syralin.userinfocollect.UserInfoCollectManager;

import java.io.Serializable;

import jd.utils.ReadPropertyUtils;
import jd.utils.StatisticsReportUtil;

public class PayUserInfo implements Serializable {
	private String info = null;

	@JavascriptInterface
	public String GetJdAppSdkDeviceInfo() {
		// The string is built only on the first call, and later calls return the same text. Values
		// are joined in without escaping, resolution is written as height*width, osPlatform is
		// fixed to Android and startNo is always empty.
		if (null == info) {
			UserInfoCollectManager ui = new UserInfoCollectManager(BaseApplication.getBaseContext());
			info = "{";
			info += ("\"appId\":\"" + ui.getAppId() + "\",");
			info += ("\"clientVersion\":\"" + ui.getClientVersion() + "\",");
			info += ("\"deviceType\":\"" + ui.getsDeviceType() + "\",");
			info += ("\"osPlatform\":\"Android\",");
			info += ("\"osVersion\":\"" + ui.getOSVersion() + "\",");
			info += ("\"resolution\":\"" + ui.sScreenHeight + "*" + ui.sScreenWidth + "\",");
			info += ("\"channelInfo\":\"" + ReadPropertyUtils.getChannelId() + "\",");
			info += ("\"networkType\":\"" + ui.getNetType() + "\",");
			info += ("\"IP\":\"" + ui.getLocalIPAddress() + "\",");
			info += ("\"localIPs\":\"" + ui.LOCAL_IP + "\",");
			info += ("\"MacAddress\":\"" + StatisticsReportUtil.getMacAddress() + "\",");
			info += ("\"deviceId\":\"" + ui.getDeviceId() + "\",");
			info += ("\"UUID\":\"" + StatisticsReportUtil.getUUIDMD5() + "\",");
			info += ("\"startNo\":\"\"");
			info += ("}");
		}
		return info;
	}

}
