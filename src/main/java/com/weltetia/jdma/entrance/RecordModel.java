/*
 * Turns one analytics record into a JSON string and keeps that string together with a record id.
 * setRecordJsonData(context, info, map) chooses between two builders. When the common-info bean is
 * present, MergeAllData calls generatorJson and then lays the map on top. Otherwise
 * ArrayMapToString builds a thin object from the session data, the network type and the map.
 * generatorJson reads session, seq, utm and reserve data from JDMaManager, and it uses
 * withTheField and isClickType to decide which keys each log type gets. A JSONException is printed
 * and never passed to the caller.
 */
package com.weltetia.jdma.entrance;

import android.content.Context;

import com.weltetia.jdma.domain.CommonInfoModel;
import com.weltetia.jdma.domain.MaReportCommonInfo;
import com.weltetia.jdma.domain.MparmInfo;
import com.weltetia.jdma.domain.SessionParamInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 记录数据模型，保存组装好的Json数据
 */

public class RecordModel {
    private final static String LOG_TAG = RecordModel.class.getSimpleName();
    /**
     * Starts as an empty string and changes only through setId.
     */
    private String id = "";
    private String recordJsonData = "";      // 组装好的Json字段

    public RecordModel() {

    }

    /**
     * 将HashMap存储的数据转化成jsonobject对象
     *
     * @param context   web数据需要从JDMaManager中获取一些公共数据，因此需要传入context对象
     * @param recordMap 需要组装成josn对象的数据
     * @return String 字符串类型的Json数据
     */
    public static String ArrayMapToString(Context context,
                                          HashMap<String, String> recordMap) {
        // Assigned only after the whole object is built, so a JSONException part-way returns ""
        // rather than partial JSON.
        String jsonString = "";
        try {
            JSONObject jsonProxy = new JSONObject();
            // session、seq字段添加 begin
            SessionParamInfo tmpSessionParamInfo = JDMaManager
                    .getCurSession(context);
            // With no current session the result holds only nty plus the map entries.
            if (tmpSessionParamInfo != null) {
                jsonProxy.put("vts", tmpSessionParamInfo.curSession);
                jsonProxy.put("seq", JDMaManager.getCurSeq());
                jsonProxy.put("ctm", System.currentTimeMillis());
            }
            // 网络类型
            jsonProxy.put("nty", NetUtils.getNetworkType(context));
            String key = "";
            String val = null;
            // The map must be non-null, because a null map throws NullPointerException, which the
            // JSONException handler does not catch. Entries are written after vts/seq/ctm/nty, so
            // a map key with the same name replaces that value, and a null value removes the key.
            Iterator<Map.Entry<String, String>> iter = recordMap.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, String> entry = iter.next();
                key = entry.getKey();
                val = (String) entry.getValue();
                jsonProxy.put(key, val);
            }
            jsonString = jsonProxy.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonString;
    }

    /**
     * 将MaReportCommonInfo里的数据与map里的数据合并成json
     *
     * @param context            web数据需要从JDMaManager中获取一些公共数据，因此需要传入context对象
     * @param maReportCommonInfo 存储有报告数据的bean
     * @param recordMap          web数据
     * @return String 字符串类型的Json数据
     */
    public static String MergeAllData(Context context,
                                      MaReportCommonInfo maReportCommonInfo,
                                      HashMap<String, String> recordMap) {
        String jsonString = "";
        try {
            // generatorJson catches its own JSONException, so this may be an object that is only
            // partly filled.
            JSONObject jsonObject = generatorJson(context, maReportCommonInfo);
            // 把map里的参数加入到json数据
            if (recordMap != null) {
                String key = "";
                String val = null;
                Iterator<Map.Entry<String, String>> iter = recordMap.entrySet()
                        .iterator();
                while (iter.hasNext()) {
                    Map.Entry<String, String> entry = iter.next();
                    key = entry.getKey();
                    val = (String) entry.getValue();
                    // Map entries go in last, so web data overrides common fields; for example, a
                    // map entry typ=x replaces "cl".
                    jsonObject.put(key, val);
                }
            }
            jsonString = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonString;
    }

    /**
     * 将MaReportCommonInfo里的数据生成json
     *
     * @param context            web数据需要从JDMaManager中获取一些公共数据，因此需要传入context对象
     * @param maReportCommonInfo 存储有报告数据的bean
     * @return jsonObject 生成好的Json数据
     */
    public static JSONObject generatorJson(Context context,
                                           MaReportCommonInfo maReportCommonInfo) {
        // Returned even after a JSONException, holding whatever keys were added before the
        // failure.
        JSONObject jsonProxy = new JSONObject();
        try {
            // Only the seven listed LogType values produce a typ key; any other value, including
            // null, leaves typ out.
            if (!"".equals(maReportCommonInfo.bussinessType)) {
                if (maReportCommonInfo.bussinessType == JDMaManager.LogType.LOGCLICK) {
                    jsonProxy.put("typ", "cl");
                } else if (maReportCommonInfo.bussinessType == JDMaManager.LogType.LOGPV) {
                    jsonProxy.put("typ", "pv");
                } else if (maReportCommonInfo.bussinessType == JDMaManager.LogType.LOGPROPERTY) {
                    jsonProxy.put("typ", "property");
                } else if (maReportCommonInfo.bussinessType == JDMaManager.LogType.LOGORDER) {
                    jsonProxy.put("typ", "order");
                } else if (maReportCommonInfo.bussinessType == JDMaManager.LogType.LOGSHOW) {
                    jsonProxy.put("typ", "show");
                } else if (maReportCommonInfo.bussinessType == JDMaManager.LogType.LOGCE) {
                    jsonProxy.put("typ", "ce");
                }else if(maReportCommonInfo.bussinessType == JDMaManager.LogType.LOGERROR){
                    jsonProxy.put("typ", "er");
                }
            }
            // A non-empty pin is written both as-is and in the form returned by
            // CommonInfoModel.getEncryptLoginUserName, under pid.
            if (!"".equals(maReportCommonInfo.pin)) {
                jsonProxy.put("pin", maReportCommonInfo.pin);
                jsonProxy.put("pid", CommonInfoModel.getEncryptLoginUserName(maReportCommonInfo.pin));
            }
            if (!"".equals(maReportCommonInfo.curPage)) {
                jsonProxy.put("ctp", maReportCommonInfo.curPage);
            }
            // withTheField is false for click, error and ce logs, so those never carry ref.
            if (!"".equals(maReportCommonInfo.lastPage) && withTheField(maReportCommonInfo.bussinessType)) {
                jsonProxy.put("ref", maReportCommonInfo.lastPage);
            }
            // add session、seq begin
            SessionParamInfo tmpSessionParamInfo = JDMaManager
                    .getCurSession(context);
            // vts, seq and ctm go into every log type while a session exists, but fst, pst and vct
            // go only into types that pass withTheField.
            if (tmpSessionParamInfo != null) {
                jsonProxy.put("vts", tmpSessionParamInfo.curSession);
                jsonProxy.put("seq", JDMaManager.getCurSeq());
                jsonProxy.put("ctm", System.currentTimeMillis());
                if (withTheField(maReportCommonInfo.bussinessType)) {
                    jsonProxy.put("fst", tmpSessionParamInfo.firstSessionTime);
                    jsonProxy.put("pst", tmpSessionParamInfo.lastSessionTime);
                    jsonProxy.put("vct", tmpSessionParamInfo.curSessionTime);
                }
            }
            // add session、seq end
            if (!"".equals(maReportCommonInfo.loadTime) && withTheField(maReportCommonInfo.bussinessType)) {
                jsonProxy.put("ldt", maReportCommonInfo.loadTime);
            }
            // 新加入utm来源字段 begin
            MparmInfo mparmInfo = JDMaManager.getMparam(context);
            if (mparmInfo != null) {
                jsonProxy.put("utt", mparmInfo.mUtmTime);
                if (withTheField(maReportCommonInfo.bussinessType)) {
                    if (!"".equals(mparmInfo.mUtmSource)) {
                        jsonProxy.put("usc", mparmInfo.mUtmSource);
                    }
                    if (!"".equals(mparmInfo.mUtmCampain)) {
                        jsonProxy.put("ucp", mparmInfo.mUtmCampain);
                    }
                    if (!"".equals(mparmInfo.mUtmMedium)) {
                        jsonProxy.put("umd", mparmInfo.mUtmMedium);
                    }
                    if (!"".equals(mparmInfo.mUtmTerm)) {
                        jsonProxy.put("utr", mparmInfo.mUtmTerm);
                    }
                    if (!"".equals(mparmInfo.mAds)) {
                        jsonProxy.put("ads", mparmInfo.mAds);
                    }
                    if (!"".equals(mparmInfo.mAdk)) {
                        jsonProxy.put("adk", mparmInfo.mAdk);
                    }
                }
            }
            // 新加入utm来源字段 end
            if (!"".equals(maReportCommonInfo.lon) && withTheField(maReportCommonInfo.bussinessType)) {
                jsonProxy.put("lon", maReportCommonInfo.lon);   //经度
            }
            if (!"".equals(maReportCommonInfo.lat) && withTheField(maReportCommonInfo.bussinessType)) {
                jsonProxy.put("lat", maReportCommonInfo.lat);    //纬度
            }
            // 网络类型
            jsonProxy.put("nty", NetUtils.getNetworkType(context));
            if (!"".equals(maReportCommonInfo.uidCat) && withTheField(maReportCommonInfo.bussinessType)) {
                jsonProxy.put("uct", maReportCommonInfo.uidCat);
            }
            // par, sku, ord and shp have no type filter and appear whenever they are non-empty.
            if (!"".equals(maReportCommonInfo.interfParam)) {
                jsonProxy.put("par", maReportCommonInfo.interfParam);
            }
            if (!"".equals(maReportCommonInfo.referParam) && withTheField(maReportCommonInfo.bussinessType)) {
                jsonProxy.put("rpr", maReportCommonInfo.referParam);
            }
            if (!"".equals(maReportCommonInfo.skuId)) {
                jsonProxy.put("sku", maReportCommonInfo.skuId);
            }
            if (!"".equals(maReportCommonInfo.ordId)) {
                jsonProxy.put("ord", maReportCommonInfo.ordId);
            }
            if (!"".equals(maReportCommonInfo.shopId)) {
                jsonProxy.put("shp", maReportCommonInfo.shopId);
            }
            // cls, clp and tar appear only on LOGCLICK records.
            if (isClickType(maReportCommonInfo.bussinessType)) {
                if (!"".equals(maReportCommonInfo.clickId)) {
                    jsonProxy.put("cls", maReportCommonInfo.clickId);
                }
                if (!"".equals(maReportCommonInfo.clickParam)) {
                    jsonProxy.put("clp", maReportCommonInfo.clickParam);
                }
                if (!"".equals(maReportCommonInfo.targetPage)) {
                    jsonProxy.put("tar", maReportCommonInfo.targetPage);
                }
            }
            //add for session mode
            if (withTheField(maReportCommonInfo.bussinessType)) {
                String preSession = JDMaManager.getSMSession();
                String preSeq = JDMaManager.getSMSeq();
                if (preSession == null) {
                    preSession = "-1";
                }
                jsonProxy.put("psn", preSession);
                if (preSeq == null) {
                    preSeq = "-1";
                }
                jsonProxy.put("psq", preSeq);
            }
            // getReserveData is called twice, once for the null check and once for the value.
            if (null != JDMaManager.getReserveData()) {
                jsonProxy.put("ext",JDMaManager.getReserveData());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonProxy;
    }

    /**
     * 获取Json数据
     *
     * @return String类型的Json数据
     */

    public String getRecordJsonData() {
        return recordJsonData;
    }

    /**
     * 设置Json数据
     *
     * @param jsonData 需要记录的Json数据
     */

    public void setRecordJsonData(String jsonData) {
        // Stores the string as given, without parsing or checking it.
        recordJsonData = jsonData;
    }


    /**
     * 设置Json数据
     *
     * @param context
     * @param maReportCommonInfo
     * @param recordMap
     */

    public void setRecordJsonData(Context context,
                                  MaReportCommonInfo maReportCommonInfo,
                                  HashMap<String, String> recordMap) {
        // A non-null bean makes the map optional. Without a bean, ArrayMapToString needs a
        // non-null map.
        if (maReportCommonInfo != null) {
            recordJsonData = MergeAllData(context, maReportCommonInfo,
                    recordMap);
        } else {
            recordJsonData = ArrayMapToString(context, recordMap);
        }
    }

    /**
     * 获取ID
     *
     * @return String 记录ID
     */

    public String getId() {
        return id;
    }

    /**
     * 设置记录ID
     *
     * @param strId 记录ID
     */

    public void setId(String strId) {
        id = strId;
    }

    /**
     * 判断是否为点击日志
     *
     * @param type 上报类型
     * @return boolean
     */
    public static boolean isClickType(JDMaManager.LogType type) {
        boolean isClick = false;
        // A null type gives false here, since null equals no enum constant; the result is true
        // only for LOGCLICK.
        if (!"".equals(type) && type == JDMaManager.LogType.LOGCLICK) {
            isClick = true;
        }
        return isClick;
    }

    /**
     * Example: LOGPV returns true, so pv records get ref, fst/pst/vct, ldt, the utm and ad keys,
     * lon, lat, uct, rpr, psn and psq. Click, error and ce records get none of them, while null
     * and every other type get them all.
     */
    private final static boolean withTheField(JDMaManager.LogType type){
        if(type == JDMaManager.LogType.LOGCLICK || type == JDMaManager.LogType.LOGERROR || type == JDMaManager.LogType.LOGCE ){
            return false;
        }else{
            return true;
        }
    }
}
