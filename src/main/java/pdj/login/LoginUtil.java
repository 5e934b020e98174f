/*
 * Lazily builds one shared ClientInfo describing this device and app, and one WJLoginHelper from
 * the login SDK configured with it. Both getters are synchronized, so concurrent first calls
 * create a single instance. getWJLoginHelper calls getClientInfo itself, so callers need no
 * particular order.
 */
package pdj.login;

import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import com.weltetia.pdj.app.BaseApplication;
import com.weltetia.pdj.utils.StatisticsReportUtil;

import jd.wjlogin_sdk.common.WJLoginHelper;
import jd.wjlogin_sdk.model.ClientInfo;

public class LoginUtil {

	private static WJLoginHelper helper;
	private static ClientInfo clientInfo;
	public static synchronized ClientInfo getClientInfo(){
		if(clientInfo==null){
			clientInfo=new ClientInfo();
			clientInfo.setDwAppID((short)100);
			clientInfo.setClientType("android");
			clientInfo.setOsVer(Build.VERSION.RELEASE);
			clientInfo.setDwAppClientVer(StatisticsReportUtil.getSoftwareVersionName());
			WindowManager wm=(WindowManager)BaseApplication.getInstance_2().getSystemService("window");
			Display display = wm.getDefaultDisplay();
			// The screen is recorded as height*width, for example 1920*1080 for a display
			// reporting width 1080 and height 1920.
			clientInfo.setScreen(display.getHeight()+"*"+display.getWidth());
			clientInfo.setAppName("jdapp");
			clientInfo.setArea("");
			clientInfo.setUuid(StatisticsReportUtil.getUUID());
			clientInfo.setDwGetSig(1);
		}
		return clientInfo;
	}
	public static synchronized WJLoginHelper getWJLoginHelper(){
		if(helper==null){
			helper=new WJLoginHelper(BaseApplication.getInstance_2().getBaseContext(),getClientInfo());
			// Development mode is switched off and a GUID is created only once, when the helper is
			// first built.
			helper.SetDevleop(false);
			helper.createGuid();

		}
		return helper;
	}
	
	
}
