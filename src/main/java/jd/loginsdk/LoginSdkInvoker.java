/*
 * Builds the configured login SDK entry point. getClientInfo lazily creates one shared ClientInfo
 * with a fixed app id, name and uuid, and later refills an empty uuid from the telephony device
 * id. getWJLoginHelper asks WJLoginFactory for a helper on every call, then sets environment 1 and
 * turns logging off. Both methods are synchronized on the class.
 */
package jd.loginsdk;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import jd.app.JDApplication;
import jd.utils.StatisticsReportUtil;
import jd.wjlogin_sdk.common.WJLoginFactory;
import jd.wjlogin_sdk.common.WJLoginHelper;
import jd.wjlogin_sdk.model.ClientInfo;

/**
 * 用于初始化登录SDK
 *
 */
class LoginSdkInvoker {
    public final static short APP_ID = 121;//分配的appid
    private static ClientInfo clientInfo = null;

    public synchronized static ClientInfo getClientInfo(){
        if (clientInfo == null) {
            clientInfo = new ClientInfo();
            clientInfo.setDwAppID(APP_ID);
            clientInfo.setAppName("jdapp");
            clientInfo.setUuid(StatisticsReportUtil.getUUIDMD5());
        }else if (!isValidUUID(clientInfo.getUuid())) {
            // If getDeviceId also yields an empty string, the uuid stays empty and this branch
            // runs again on the next call.
            clientInfo.setUuid(getDeviceId());
        }
        return clientInfo;
    }

    private static boolean isValidUUID(String deivceUUID) {
        return !TextUtils.isEmpty(deivceUUID)?true:false;
    }

    private static String getDeviceId() {
        String deviceId;
        try{
            TelephonyManager telephonyManager = (TelephonyManager)JDApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = telephonyManager.getDeviceId();
            if (deviceId == null) {
                deviceId = "";
            }
        }catch (Exception e){
            deviceId = "";
        }
        return deviceId;
    }

    public synchronized static WJLoginHelper getWJLoginHelper() {
        WJLoginHelper mWJLoginHelper = WJLoginFactory.createInstance(JDApplication.getInstance(),
                getClientInfo());
        //设置sdk的环境 开发测试环境:0 正式线上环境:1
        mWJLoginHelper.setDevelop(1);
        //设置是否需要debug模式
        mWJLoginHelper.enableLog(false);
        return mWJLoginHelper;
    }

}
