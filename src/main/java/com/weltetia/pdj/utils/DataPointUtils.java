/*
 * Holds one lazily created JDMaCore for reporting analytics events, built from the application's
 * device, version and channel fields and the current login pin. getInstance must run before
 * clickView records anything, because the recording methods only read mCore and never create it.
 * destroy clears both the factory instance and mCore, so the next getInstance builds a fresh one.
 * clickView turns a ClickViewPoint into a string map through copyProp2Map, which reads each name
 * in CLICK_VIEW_PROPS from the object by reflection.
 */
package com.weltetia.pdj.utils;

import com.weltetia.jdma.JDMaFactory;
import com.weltetia.jdma.record.JDMaCore;
import com.weltetia.pdj.app.BaseApplication;
import com.weltetia.pdj.domain.ClickViewPoint;
import com.weltetia.pdj.domain.OpenOrFinishActivityFragmentPoint;
import com.weltetia.pdj.domain.SuccessOrderPoint;
import com.nostra13.universalimageloader.utils.L;

import java.lang.reflect.Field;
import java.util.HashMap;

import pdj.login.LoginHelper;
import pdj.login.data.LoginUser;

public abstract class DataPointUtils {
    public static final String TAG = "DataPointUtils";

    private static final String PROJ_ID = "4";

    private static JDMaCore mCore;

    public static final String[] OPEN_OR_FINISH_ACTIVITY_FRAGMENT_PROPS = new String[]{"a", "b"};
    public static final String[] CLICK_VIEW_PROPS = new String[]{"type", "uid", "click_ts", "lon", "lat", "net_type", "page_name", "page_param", "event_id", "event_func", "event_param", "next_page_name", "next_page_param"};
    public static final String[] SUCCESS_ORDER_PROPS = new String[]{"a", "b"};

    private static int type=0;


    /**
     * 获取数据上报类
     * @return
     */
    public static JDMaCore getInstance(){
        if(mCore == null){

            BaseApplication context = BaseApplication.getInstance_2();
            LoginUser loginUser = LoginHelper.getCurLoginUser();
            // With no logged-in user the reporting id is the literal visitor, and because mCore is
            // cached this id stays fixed until destroy is called, even after a login.
            String userId = (loginUser == null ? "visitor" : loginUser.pin);
            
            String device = context.deviceid;
            String appName = context.version;
            String appChannel = context.channel;
            String appBuildVersion = context.versionCode+"";
            String appVersionName = context.version;
            String s = "";
            mCore = JDMaFactory.getJDMaInstance(type, context, PROJ_ID, userId, device, appName, appChannel, appBuildVersion, appVersionName, s);
            mCore.init(context);
        }
        return mCore;
    }

    /**
     * 释放资源
     */
    public static void destroy(){
        JDMaFactory.clearInstance();
        mCore = null;
    }

    /**
     * 记录打开或者关闭Activity或者Fragment的数据
     */
    public static void openOrFinishActivityFragment(OpenOrFinishActivityFragmentPoint data) {
        if (mCore == null) L.d(TAG, "mCore is null");
    }

    /**
     * 模块点击事件
     */
    public static void clickView(ClickViewPoint data) {
        if (mCore != null) {
            mCore.reqRecord(copyProp2Map(data, CLICK_VIEW_PROPS), data.uid, Integer.parseInt("1"));
        }else {
            L.d(TAG, "mCore is null");
        }
    }

    /**
     * 下单成功
     */
    public static void successOrder(SuccessOrderPoint data) {
        if (mCore == null) L.d(TAG, "mCore is null");
    }

    public static HashMap<String, String> copyProp2Map(Object obj, String[] props) {
        if (obj == null || props == null) {
            L.d(TAG, "the obj is null or keys is null");
            return null;
        }
        HashMap<String, String> map = new HashMap<String, String>();
        for (String prop : props) {
            try {
                // getDeclaredField sees only fields declared on the object's own class, not
                // inherited ones; a missing name throws NoSuchFieldException, which is logged, and
                // that key is left out of the map instead of failing the whole copy.
                Field field = obj.getClass().getDeclaredField(prop);
                boolean flag = field != null;
                if (flag) {
                    // A null field value becomes the string null through concatenation; a field
                    // that reflection may not read throws IllegalAccessException, which the last
                    // catch logs and skips.
                    map.put(prop, field.get(obj) + "");
                }
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
                L.e("copyProp2Map is NoSuchFieldException", e);
            } catch (SecurityException e) {
                e.printStackTrace();
                L.e("copyProp2Map is SecurityException", e);
            } catch (Exception e) {
                e.printStackTrace();
                L.e("copyProp2Map is Exception", e);
            }
        }

        L.d(TAG, map);
        return map;
    }
}
