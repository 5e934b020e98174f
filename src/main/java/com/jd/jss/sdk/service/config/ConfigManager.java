/*
 * Holds SDK settings in an Android preference file. init writes host, connect timeout and app type
 * under keys from CommonConstants, and the getters read them back with constant fallbacks.
 * JCSService calls all four getters once when it loads.
 */
package com.jd.jss.sdk.service.config;

import android.content.Context;

import com.jd.jss.sdk.service.constant.CommonConstants;
import com.jd.jss.sdk.service.utils.LogUtils;
import com.jd.jss.sdk.service.utils.SharePreferenceUtil;

public class ConfigManager {

    private static ConfigManager config_for_android = new ConfigManager();
    /**
     * Null until init runs, so every getter needs init to be called first.
     */
    private SharePreferenceUtil sp;
    private Context context;
    private String TAG="JSS-SDK";
    public ConfigManager(){
    }
        /**
         * Each call builds a new store on the given context and overwrites the three stored
         * values; the timeout string is stored under the connect-timeout key.
         */
        public   void init(Context context,int appType,String host,String timeout){
            LogUtils.d(TAG,"ConfigManager appType:"+appType+", host:"+host+", timeout:"+timeout);
            this.context=context;
            sp=new SharePreferenceUtil(this.context, CommonConstants.CONFIG_PATH);
            sp.putString(CommonConstants.HOST_NAME, host);
            sp.putString(CommonConstants.CONNECT_TIME_OUT, timeout);
            sp.putInt(CommonConstants.APP_TYPE, appType);
        }


    public static ConfigManager getInstance() {
        return config_for_android;
    }

    public   String getHostName(){
        String result=sp.getString(CommonConstants.HOST_NAME,CommonConstants.CS_DEFAULT_HOSTNAME);
        LogUtils.d(TAG,"getHostName:"+result);
        return  result;
    }
    public  int getTimeOut(){
        String result =sp.getString(CommonConstants.SOCKET_TIME_OUT, CommonConstants.TIME_OUT_DEFAULT);

        // Integer.valueOf throws NumberFormatException on a non-numeric value such as "10s", while
        // "10000" gives 10000.
        return Integer.valueOf(result);
    }
    public  int getConnectTimeOut(){
        String result =sp.getString(CommonConstants.CONNECT_TIME_OUT,CommonConstants.CONNECT_TIME_OUT_DEFAULT);
        return  Integer.valueOf( result);
    }
    public  int getAppType(){
        int  result= sp.getInt(CommonConstants.APP_TYPE,CommonConstants.APP_TYPE_INIT);
        LogUtils.d(TAG, "ConfigManager() getAppType: " + result);
        return  result;
    }


}
