/*
 * A static entry point for an analytics logger that builds on JDMaAssist. Lifecycle hooks
 * (onCreateProcess, onResume, onPause) and the send methods each add a record and then call the
 * inherited report. Process-wide state is shared by all of them: a cached session record kept in
 * SharedPreferences, a per-session sequence counter, and m-class parameters that setMParam parses
 * from JSON. When checkAndUpdateVts detects silence, it starts a new session and resets the
 * sequence. formatMUrlV3 writes the same session, sequence and m-parameters into a WebView user
 * agent between marker strings.
 */
package com.weltetia.jdma.entrance;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.weltetia.jdma.domain.CommonInfoModel;
import com.weltetia.jdma.domain.MaInitCommonInfo;
import com.weltetia.jdma.domain.MaReportCommonInfo;
import com.weltetia.jdma.domain.MparmInfo;
import com.weltetia.jdma.domain.SessionParamInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * The private constructor leaves only static use; the silence, strategy, record and report calls
 * used below are inherited from JDMaAssist.
 */
public class JDMaManager extends JDMaAssist {
    private final static String LOG_TAG = JDMaManager.class.getSimpleName();
    /**
     * Cached session record, loaded lazily from preferences by getMSession and getCurSession with
     * double-checked locking on msBlock. incSessionInfo replaces it. It is volatile so a record
     * built under the lock is seen fully by readers outside it.
     */
    private static volatile SessionParamInfo sessionParamInfo = null;
    /**
     * Sequence counter for the current session, starting at 1. incCurSeq raises it and reSetCurSeq
     * puts it back to 1 when a new session starts.
     */
    private static AtomicInteger sSeq = new AtomicInteger(1);
    /**
     * Cached m-class parameters, loaded lazily by getMparam under mpBlock and reassigned by
     * setMParam.
     */
    private static volatile MparmInfo sMparam = null;
    /**
     * Set from the "ext" key by setMParam and set to null when a parsed object lacks that key. It
     * stays unchanged when classPram is null or is not valid JSON.
     */
    private static volatile String mExt = null;
    /**
     * Session value taken from the "psn" key, with the same null and unchanged rules as mExt.
     */
    private static volatile String sMSession = null;
    /**
     * Sequence value taken from the "psq" key, with the same null and unchanged rules as mExt.
     */
    private static volatile String sMSeq = null;
    /**
     * Empty arrays used only as lock objects: msBlock guards sessionParamInfo and mpBlock guards
     * sMparam.
     */
    private static final byte[] msBlock = new byte[0];
    private static final byte[] mpBlock = new byte[0];

    private JDMaManager() {
    }

    /**
     * 初始化log模块，App 的生命周期内，只在APPlication 中调用一次
     *
     * @param context context
     */
    public static void onCreateProcess(Context context, MaInitCommonInfo maInitCommonInfo) {
        // First persists the init fields and restores the stored silence point, and only then sets
        // the uuid and reports, so later reads of those preferences see this launch's values.
        initSessionInfo(context, maInitCommonInfo);
        CommonInfoModel.getInstance(context.getApplicationContext()).setUuid(maInitCommonInfo.uuid);
        // Marks silence as reached, then refreshes the strategy and reports at once, the same
        // steps onResume takes after silence.
        setReachSilence(true);
        refreshStrategy(context.getApplicationContext());
        report(context.getApplicationContext(), true, 1, 0);
    }

    /**
     * 应用从后台到前台的时候调用 这个要在Activity resume 的时候调用
     *
     * @param ctx context
     */
    public static final void onResume(Context ctx) {
        try {
            // While the inherited firstVisit check holds, a resume neither refreshes the strategy
            // nor reports.
            if (firstVisit()) {
                return;
            }
            if (reachSilence()) {
                setReachSilence(true);
                refreshStrategy(ctx);
                try {
                    report(ctx.getApplicationContext(), true, 1, 0);
                } catch (Exception e) {
                    // Exceptions are swallowed: fillInStackTrace only refreshes the trace on the
                    // exception object and logs nothing, so a failing report never reaches the
                    // Activity.
                    e.fillInStackTrace();
                }
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * 当应用从前台进入后台 这个要在activity pause 的时候调用
     *
     * @param context context
     */
    public static final void onPause(final Context context) {
        // All background handling is done by the inherited handleOnPause.
        handleOnPause(context);
    }

    /**
     * click 事件打点,例如点击一个商品，一个tab
     *
     * @param context          context
     * @param maReportCommonInfo maReportCommonInfo
     * @param para             para
     */
    public static void sendClickData(Context context, MaReportCommonInfo maReportCommonInfo, HashMap<String, String> para) {
        // Runs before the record is added, so a click after silence is counted under the new
        // session with the sequence reset to 1.
        checkAndUpdateVts(context.getApplicationContext());
        // The last argument false marks this as a non-page record, unlike sendPagePv's true.
        addCurrentRecord(context.getApplicationContext(), maReportCommonInfo, para, LogType.LOGCLICK.ordinal(), false);
        if (context == null || null == maReportCommonInfo) {
            MaCommonUtil.MaCommonUtilLog(LOG_TAG, "null == context||null == maInitCommonInfo||null == maReportCommonInfo is null");
            return;
        }
        try {
            // The type is written onto the caller's object, so an instance reused later keeps
            // LOGCLICK until it is overwritten.
            maReportCommonInfo.bussinessType = LogType.LOGCLICK;
            report(context.getApplicationContext(), false, LogType.LOGCLICK.ordinal(), 0);
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * 发送页面PV数据
     *
     * @param context          context
     * @param maReportCommonInfo maReportCommonInfo
     * @param para             para
     */
    public static void sendPagePv(Context context, MaReportCommonInfo maReportCommonInfo, HashMap<String, String> para) {
        checkAndUpdateVts(context.getApplicationContext());
        // Start time for the two elapsed-time log lines below.
        long s = System.currentTimeMillis();
        // The true flag marks this record as a page view.
        addCurrentRecord(context.getApplicationContext(), maReportCommonInfo, para, LogType.LOGCLICK.ordinal(), true);
        MaCommonUtil.MaCommonUtilLog(LOG_TAG, "==================spend time-0-" + (System.currentTimeMillis() - s));
        if (context == null || null == maReportCommonInfo) {
            MaCommonUtil.MaCommonUtilLog(LOG_TAG, "null == context||null == maInitCommonInfo||null == maReportCommonInfo is null");
        } else {
            try {
                maReportCommonInfo.bussinessType = LogType.LOGPV;
                report(context.getApplicationContext(), false, LogType.LOGCLICK.ordinal(), 0);
            } catch (Exception e) {
                e.fillInStackTrace();
            }
        }
        MaCommonUtil.MaCommonUtilLog(LOG_TAG, "==================spend time-2-" + (System.currentTimeMillis() - s));
    }

    /**
     * 发送错误信息
     *
     * @param context          context
     * @param maReportCommonInfo maReportCommonInfo
     * @param para             para
     */
    public static void sendException(Context context, MaReportCommonInfo maReportCommonInfo, HashMap<String, String> para) {
        // An exception with an empty or null edc is dropped before anything is recorded. A null
        // maReportCommonInfo throws here.
        if (TextUtils.isEmpty(maReportCommonInfo.edc)) {
            return;
        }
        if (null == para) {
            para = new HashMap<String, String>();
        }
        // The caller's map is changed in place to carry typ "er" and the edc. A null map is first
        // replaced by a new one.
        para.put("typ", "er");
        para.put("edc", maReportCommonInfo.edc);
        addCurrentRecord(context.getApplicationContext(), maReportCommonInfo, para, 0, false);
        if (context == null) {
            MaCommonUtil.MaCommonUtilLog(LOG_TAG, "null == context||null == maInitCommonInfo||null == maReportCommonInfo is null");
            return;
        }
        try {
            // Uses the three-argument report overload, unlike the other send methods.
            report(context.getApplicationContext(), false, 0);
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * Send event data when custom event
     *
     * @param context          context
     * @param maReportCommonInfo maReportCommonInfo
     * @param para             para
     */
    public static void sendEvent(Context context, MaReportCommonInfo maReportCommonInfo, HashMap<String, String> para) {
        if (null == para) {
            para = new HashMap<String, String>();
        }
        // Null eid, ela and eli values are stored as empty strings, so the map never holds a null
        // for these keys. typ "sr" and lts "ce" are then added.
        para.put("eid", maReportCommonInfo.eid == null ? "" : maReportCommonInfo.eid);
        para.put("ela", maReportCommonInfo.ela == null ? "" : maReportCommonInfo.ela);
        para.put("eli", maReportCommonInfo.eli == null ? "" : maReportCommonInfo.eli);
        para.put("typ", "sr");
        para.put("lts", "ce");
        addCurrentRecord(context.getApplicationContext(), maReportCommonInfo, para, 1, false);
        if (context == null) {
            MaCommonUtil.MaCommonUtilLog(LOG_TAG, "null == context||null == maInitCommonInfo" + "");
            return;
        }
        try {
            report(context.getApplicationContext(), false, 1, 0);
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * 设置自定义参数
     *
     * @param context         context
     * @param classPram JSON字符串
     * @param isNeedUpdate 是否更新mUtmTime
     * @return String
     */
    protected static String setMParam(Context context, String classPram, boolean isNeedUpdate) {
        String psn = null;
        String psq = null;
        String utmSource = null;
        String utmCampain = null;
        String utmMedium = null;
        String utmTerm = null;
        String ref = null;
        String adk = null;
        String ads = null;
        boolean IsSussess = true;
        // The do-while(false) lets each break jump straight to return ref.
        do {
            // A null classPram returns "" and leaves all static state unchanged.
            if (classPram == null) {
                ref = "";
                break;
            }
            try {
                // Invalid JSON throws here, so IsSussess becomes false and the method returns null
                // without touching sMparam. Example: "{\"psn\":\"x\",\"usc\":\"s\"}" sets
                // sMSession to x, sMSeq and mExt to null, and utmSource to s. It then returns null
                // because "ref" is absent.
                JSONObject jsonobj = new JSONObject(classPram);
                if (jsonobj.has("psn")) {
                    psn = jsonobj.getString("psn");
                    sMSession = psn;
                } else {
                    sMSession = null;
                }
                if (jsonobj.has("psq")) {
                    psq = jsonobj.getString("psq");
                    sMSeq = psq;
                } else {
                    sMSeq = null;
                }
                if (jsonobj.has("usc")) {
                    utmSource = jsonobj.getString("usc");
                } else {
                    utmSource = null;
                }
                if (jsonobj.has("ucp")) {
                    utmCampain = jsonobj.getString("ucp");
                } else {
                    utmCampain = null;
                }
                if (jsonobj.has("umd")) {
                    utmMedium = jsonobj.getString("umd");
                } else {
                    utmMedium = null;
                }
                if (jsonobj.has("utr")) {
                    utmTerm = jsonobj.getString("utr");
                } else {
                    utmTerm = null;
                }
                if (jsonobj.has("ref")) {
                    ref = jsonobj.getString("ref");
                } else {
                    ref = null;
                }
                if (jsonobj.has("adk")) {
                    adk = jsonobj.getString("adk");
                } else {
                    adk = null;
                }
                if (jsonobj.has("ads")) {
                    ads = jsonobj.getString("ads");
                } else {
                    ads = null;
                }
                if (jsonobj.has("ext")) {
                    mExt = jsonobj.getString("ext");
                } else {
                    mExt = null;
                }
                MaCommonUtil.MaCommonUtilLog(LOG_TAG, "sMSession:" + sMSession + " sMSeq:" + sMSeq + " utmSource:" + utmSource + " utmCampain" + utmCampain + " utmMedium" + " utmTerm" + utmTerm + " refer:" + ref + " adk:" + adk + " ads" + ads);
            } catch (Exception e) {
                IsSussess = false;
            }
            if (!IsSussess) {
                break;
            }
            // Loads the cached or stored parameters before changing them, so fields not touched
            // below keep their earlier values.
            sMparam = getMparam(context.getApplicationContext());
            // The public overload always passes true, so each call stamps mUtmTime with the
            // current millis even when no utm key is given.
            if (isNeedUpdate) {
                sMparam.mUtmTime = String.valueOf(System.currentTimeMillis());
            }
            // If any one of the four utm keys is present, all four are overwritten together and
            // absent ones become null. In the example above, usc alone clears the other three. If
            // none is present, earlier values stay.
            if (checkNeedUpdateMPramaFiled(utmSource) || checkNeedUpdateMPramaFiled(utmCampain) || checkNeedUpdateMPramaFiled(utmMedium) || checkNeedUpdateMPramaFiled(utmTerm)) {
                sMparam.mUtmSource = utmSource;
                sMparam.mUtmCampain = utmCampain;
                sMparam.mUtmMedium = utmMedium;
                sMparam.mUtmTerm = utmTerm;
            }
            // Saved on every successful parse, so the new mUtmTime is kept even when no utm field
            // changed.
            MaCommonUtil.mPageParamSave(context.getApplicationContext(), sMparam);
            // Ad info is updated only when both adk and ads are present, and it is persisted
            // separately through adsInfoSave.
            if (checkNeedUpdateMPramaFiled(ads) && checkNeedUpdateMPramaFiled(adk)) {
                sMparam.mAdk = adk;
                sMparam.mAds = ads;
                MaCommonUtil.adsInfoSave(context.getApplicationContext(), sMparam);
            }
        } while (false);
        // Returns the "ref" value, "" for null input, and null when the key is missing or the JSON
        // is invalid.
        return ref;
    }

    /**
     * 设置自定义参数
     *
     * @param context         context
     * @param classPram JSON字符串
     * @return String
     */
    public static String setMParam(Context context, String classPram) {
        // Always refreshes mUtmTime.
        return setMParam(context, classPram, true);
    }

    /**
     * 获取额外定义参数
     *
     * @return String
     */
    protected static String getReserveData() {
        // Last "ext" value from setMParam, or null before any call or when the key was absent.
        return mExt;
    }

    /**
     * 获取会话ID
     *
     * @return String
     */
    protected static String getSMSession() {
        return sMSession;
    }

    /**
     * 获取当前页面访问序号
     *
     * @return String
     */
    protected static String getSMSeq() {
        return sMSeq;
    }

    /**
     * 初始化会话信息
     *
     * @param context          context
     * @param maInitCommonInfo maInitCommonInfo
     */
    private static synchronized void initSessionInfo(Context context, MaInitCommonInfo maInitCommonInfo) {
        // Persists six init fields to their own preferences file. commit writes synchronously
        // before the silence point is read.
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences("save_ma_init_commoninfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();//获取编辑器
        ed.putString("common_ma_init_appbuild", maInitCommonInfo.appBuild);
        ed.putString("common_ma_init_appversion", maInitCommonInfo.appVersion);
        ed.putString("common_ma_init_appversionc", maInitCommonInfo.appVersionC);
        ed.putString("common_ma_init_channelinfo", maInitCommonInfo.channelInfo);
        ed.putString("common_ma_init_osplant", maInitCommonInfo.osPlant);
        ed.putString("common_ma_init_siteid", maInitCommonInfo.siteId);
        ed.commit();//提交修改
        sp = context.getApplicationContext().getSharedPreferences("save_ma_init_accblocktime", Context.MODE_PRIVATE);
        // Defaults to 0 when no block time was ever stored, and the result is passed to the
        // inherited setSilencePoint.
        long accBlockTime = sp.getLong("common_ma_init_accblocktime", 0);
        setSilencePoint(accBlockTime);
    }

    /**
     * 递增会话信息
     *
     * @param context context
     */
    private static final void incSessionInfo(Context context) {
        // Replaces the cached record under the same lock the lazy loaders use, so they never
        // overwrite a newer session with stale stored values mid-update.
        synchronized (msBlock) {
            sessionParamInfo = getAndSetSessionParamInfo(context);
        }
    }

    /**
     * Scans the running processes for the entry whose pid matches this process. It returns null
     * when the list is null or nothing matches.
     */
    public static String getProcessName(Context cxt) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) cxt.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        if (runningAppProcesses == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningAppProcesses) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    /**
     * 获取会话ID
     *
     * @param context context
     * @return String
     */
    private static String getMSession(Context context, String uuid) {
        // Falls back to uuid + "|0" when no session record can be built (null context). For
        // example, uuid u with curSession 3 gives "u|3".
        String mSession = uuid + "|0";
        if (sessionParamInfo == null) {
            synchronized (msBlock) {
                if (sessionParamInfo == null) {
                    sessionParamInfo = initSessionInfo(context);
                }
            }
        }
        if (sessionParamInfo != null) {
            mSession = uuid + "|" + sessionParamInfo.curSession;
        }
        return mSession;
    }

    /**
     * 获取m类参数
     *
     * @param context context
     * @return MparmInfo
     */
    protected static MparmInfo getMparam(Context context) {
        // Double-checked lazy load: only the first caller reads storage, and later callers get the
        // cached instance.
        if (sMparam == null) {
            synchronized (mpBlock) {
                if (sMparam == null) {
                    sMparam = MaCommonUtil.getMpageParam(context);
                }
            }
        }
        return sMparam;
    }

    /**
     * 递增当前序列号
     */
    protected static void incCurSeq() {
        sSeq.incrementAndGet();
    }

    /**
     * 获取当前序列号
     *
     * @return int
     */
    protected static int getCurSeq() {
        return sSeq.get();
    }

    /**
     * 重置序列号为1，返回重置前的值
     *
     * @return int
     */
    private static int reSetCurSeq() {
        // getAndSet returns the old value, which checkAndUpdateVts ignores.
        return sSeq.getAndSet(1);
    }

    /**
     * 获取当前seesion参数
     *
     * @return SessionParamInfo
     */
    protected static SessionParamInfo getCurSession(Context context) {
        // Same lazy load as getMSession. It stays null only if the context is null and nothing has
        // been loaded yet.
        if (sessionParamInfo == null) {
            synchronized (msBlock) {
                if (sessionParamInfo == null) {
                    sessionParamInfo = initSessionInfo(context);
                }
            }
        }
        return sessionParamInfo;
    }

    /**
     * True for any non-null value, including the empty string.
     */
    private static boolean checkNeedUpdateMPramaFiled(String filed) {
        boolean result = true;
        if (filed == null) {
            result = false;
        }
        return result;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public static void formatMUrlV3(Activity activity, WebView wv_content, String ref, String pin, String uuid, String siteId, String mAppVersion) {
        WebSettings set = wv_content.getSettings();
        set.setJavaScriptEnabled(true);
        set.setJavaScriptCanOpenWindowsAutomatically(true);
        StringBuilder sb = new StringBuilder();
        String ua = set.getUserAgentString();
        // The markers bound a block inserted by an earlier call. When both are found, that block
        // is cut out and replaced, so repeat calls do not stack blocks. For example, "A @1@2 old
        // @3@4 B" keeps "A " and " B". If either marker is missing, the whole user agent is kept
        // and a new block is appended.
        int indexLeft = ua.indexOf("@1@2");
        int indexRight = ua.indexOf("@3@4");
        String filterStr1 = ua;
        String filterStr2 = "";
        if (indexLeft != -1 && indexRight != -1) {
            filterStr1 = ua.substring(0, indexLeft);
            filterStr2 = ua.substring(indexRight + "@3@4".length());
        }
        sb.append(filterStr1).append(" ");
        StringBuilder sbJQ = new StringBuilder();

        // If anything in the block throws, the user agent is still set to filterStr1 plus a space,
        // dropping the old block and its suffix.
        try {
            MparmInfo sMparam = JDMaManager.getMparam(activity.getApplicationContext());
            StringBuilder insertStr = new StringBuilder();
            insertStr.append("@1@2").append(" ");
            // psn holds uuid|session as built by getMSession.
            insertStr.append("psn").append("/").append(JDMaManager.getMSession(activity.getApplicationContext(), uuid)).append(";");
            // Appending the AtomicInteger writes its current value through toString.
            insertStr.append("psq").append("/").append(JDMaManager.sSeq).append(";");
            insertStr.append("usc").append("/").append(sMparam.mUtmSource).append(";");
            insertStr.append("ucp").append("/").append(sMparam.mUtmCampain).append(";");
            insertStr.append("umd").append("/").append(sMparam.mUtmMedium).append(";");
            insertStr.append("utr").append("/").append(sMparam.mUtmTerm).append(";");
            insertStr.append("ref").append("/").append(ref).append(";");
            insertStr.append("pin").append("/").append(pin).append(";");
            insertStr.append("pid").append("/").append(CommonInfoModel.getEncryptLoginUserName(pin)).append(";");
            insertStr.append("adk").append("/").append(sMparam.mAdk).append(";");
            insertStr.append("ads").append("/").append(sMparam.mAds).append(";");
            // pap joins siteId, app version and "Android" plus part of the OS release with |.
            sbJQ.append(siteId).append("|").append(mAppVersion).append("|").append("Android").append(CommonInfoModel.spilitSubString(Build.VERSION.RELEASE, 12));
            insertStr.append("pap").append("/").append(sbJQ.toString()).append(";");
            // ext is added only after setMParam has stored one.
            if (mExt != null) {
                insertStr.append("ext").append("/").append(mExt).append(";");
            }
            //插入m
            insertStr.append(" ").append("@3@4");
            sb.append(insertStr).append(" ").append(filterStr2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        set.setUserAgentString(sb.toString());
    }

    /**
     * 初始化Seesion数据
     *
     * @param context context
     */
    private static SessionParamInfo initSessionInfo(Context context) {
        // Reads the stored session values without changing them. Each key defaults to 0, and a
        // null context gives null.
        SessionParamInfo sessionParmInfo = null;
        do {
            if (null == context) {
                break;
            }
            sessionParmInfo = new SessionParamInfo();
            SharedPreferences sp = context.getSharedPreferences("save_common_data_prefrence", Context.MODE_PRIVATE);
            sessionParmInfo.curSession = sp.getLong("common_data_sessioin", 0);
            sessionParmInfo.firstSessionTime = sp.getLong("common_data_first_session_time", 0);
            sessionParmInfo.lastSessionTime = sp.getLong("common_data_last_sessioin_time", 0);
            sessionParmInfo.curSessionTime = sp.getLong("common_data_cur_sessioin_time", 0);
        } while (false);

        return sessionParmInfo;
    }

    /**
     * 更新Seesion数据
     *
     * @param context context
     */
    private static SessionParamInfo getAndSetSessionParamInfo(Context context) {
        // Starts a new session and persists it. Example: with stored counter 0 at time T, the
        // first, last and current times all become T and the counter becomes 1. A later call at T2
        // keeps first at T, sets last to T and current to T2, and raises the counter to 2.
        SessionParamInfo sessionParamInfo = null;
        do {
            if (null == context) {
                break;
            }
            long time = Long.valueOf(System.currentTimeMillis());
            sessionParamInfo = new SessionParamInfo();
            SharedPreferences sp = context.getSharedPreferences("save_common_data_prefrence", Context.MODE_PRIVATE);
            sessionParamInfo.curSessionTime = time;
            long curSession = sp.getLong("common_data_sessioin", 0);
            SharedPreferences.Editor ed = sp.edit();//获取编辑器
            if (curSession == 0) {
                sessionParamInfo.firstSessionTime = time;
                sessionParamInfo.lastSessionTime = time;
                ed.putLong("common_data_first_session_time", sessionParamInfo.firstSessionTime);//存入FirstSessionTime
                ed.putLong("common_data_last_sessioin_time", sessionParamInfo.lastSessionTime);
                ed.putLong("common_data_cur_sessioin_time", sessionParamInfo.curSessionTime);
            } else {
                sessionParamInfo.firstSessionTime = sp.getLong("common_data_first_session_time", time);
                sessionParamInfo.lastSessionTime = sp.getLong("common_data_cur_sessioin_time", time);
                ed.putLong("common_data_last_sessioin_time", sessionParamInfo.lastSessionTime);
            }
            sessionParamInfo.curSession = curSession + 1;
            MaCommonUtil.MaCommonUtilLog("MaCommonUtil", "sessionParamInfo.curSession  =" + sessionParamInfo.curSession);
            ed.putLong("common_data_sessioin", sessionParamInfo.curSession);//存入CurSessioin数据
            ed.putLong("common_data_cur_sessioin_time", sessionParamInfo.curSessionTime);
            // commit writes synchronously, so the new counter is stored before the record is
            // returned and cached.
            ed.commit();
        } while (false);
        return sessionParamInfo;
    }

    /**
     * 更新Seesion数据
     *
     * @param context context
     */
    private static final void checkAndUpdateVts(Context context) {
        // When the inherited reachSilenceIndirectly check holds, this clears the flag, starts a
        // new session and resets the sequence to 1. Only sendClickData and sendPagePv call it.
        if (reachSilenceIndirectly()) {
            setReachSilence(false);
            incSessionInfo(context.getApplicationContext());
            reSetCurSeq();
        }
    }

    /**
     * Ordinals are passed as int types, so reordering the constants changes those values. LOGPV is
     * 0 and LOGCLICK is 1, the same numbers sendException and sendEvent pass as literals.
     */
    public enum LogType {
        LOGPV, LOGCLICK, LOGCE, LOGERROR, LOGPROPERTY, LOGORDER, LOGSHOW;

        LogType() {
        }
    }
}
