/*
 * A process-wide singleton holding shared SDK state: the application context, the running
 * activities, screen metrics, session fields and the current IpcTransferObject. getInst creates
 * the instance lazily under a lock. init must run before any method that uses context, since it
 * stores the application context, starts the speech SDK's SpeechUtility with an app id from
 * resources, and reads display metrics. Persisted values (user name, head image URLs, cookies,
 * prefix flag, domain, signature digest) go through a PreferenceStore opened with one fixed store
 * name, most of them keyed by the pinAes passed in. JdJimiExit drops the singleton reference, so
 * the next getInst builds a fresh instance that has not been initialized.
 */
package com.fennovel.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.iflytek.cloud.Setting;
import com.iflytek.cloud.SpeechUtility;
import com.fennovel.sdk.activity.ActivityJimiChat;
import com.fennovel.sdk.utils.LogUtils;
import com.fennovel.sdk.utils.Md5Util2;
import com.fennovel.sdk.utils.PackageSignatureUtils;
import com.fennovel.sdk.utils.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

public class JimiGlobalSetting {

    private static final String TAG = JimiGlobalSetting.class.getSimpleName();
    private static JimiGlobalSetting instance;
    public Context context;

    /**
     * Activities registered through addActivity, in the order they were added; the scanning
     * methods walk it from the newest end.
     */
    private List<Activity> mRuningActivitys = new ArrayList<>();

    private static final Object syncObject = new Object();
    private boolean mIsInAuraInited = false;
    private boolean mIsInAura;

    public boolean mShowPrefix;
    public boolean mShowVoice;
    public boolean mNeedJdKf;
    public String mDomainName;
    public String mPinAes;
    public String mSatisfyStyle;
    public String mCookie;
    public int mEntryWay;

    public String[] mComponentList;
    public int mPrefixWordLimitA;
    public int mPrefixWordLimitB;

    public int mBottomLastedStyle = 0;
    public int mBottomStyle = 3;

    public IpcTransferObject ipcTransferObject;
    public String jimiImageUrl;
    public String userHeadUrl;

    public String mRecommendProductId = "";
    public boolean isSendRecommendProductId = false;
    public int mRecommendProductIndex = 0;

    private float mDensity;
    private int mScreenWidth;
    private int mScreenHeight;

    public String appOS;

    public void init(Context context) {

        // Keeps the application context rather than the caller's, so a passed Activity is not held
        // by this long-lived object.
        this.context = context.getApplicationContext();

        com.fennovel.sdk.utils.LogUtils.LOG = false;
        com.fennovel.sdk.utils.LogUtils.setNeedPrintToFile(false, Environment.getExternalStorageDirectory().getAbsolutePath(), true);
        String appId = "appid" + this.context.getResources().getString(R.string.app_id);

        LogUtils.i(TAG, "------ appId: ------"+appId);

        // 应用程序入口处调用,避免手机内存过小，杀死后台进程后通过历史intent进入Activity造成SpeechUtility对象为null
        // 注意：此接口在非主进程调用会返回null对象，如需在非主进程使用语音功能，请增加参数:E_SPEECH_UTILITY_NOTCARE_PROCESS("force_login=true")
        // 参数间使用;分隔。
        // 设置你申请的应用appid,请勿在'='与appid之间添加任务空字符或者转义
        // 注意： appid必须与下载的SDK保持一致，否则会出现10407错误

        LogUtils.i(TAG, "------ createUtility(), before ------");
        SpeechUtility.createUtility(JimiGlobalSetting.this.context, appId);

        LogUtils.i(TAG, "------ createUtility(), end ------");

        // 以下语句用于设置日志开关（默认开启），设置成false时关闭语音云SDK日志打印
        Setting.setShowLog(true);

        // Runs after context is set, because getDisplayData needs it for the window service.
        getDisplayData();
    }

    public Context getContext() {
        return context;
    }

    public static JimiGlobalSetting getInst() {
        LogUtils.i(TAG, "------ getInst() ------>");

        try {
            // The null check sits inside the lock, so concurrent first calls create only one
            // instance, and every call takes the lock.
            synchronized (syncObject) {
                if (instance == null) {
                    instance = new JimiGlobalSetting();
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "------ getInst() ------", e);
        }

        LogUtils.i(TAG, "<------ getInst() ------");

        return instance;
    }

    public boolean hasMainActivity() {
        // Scans from the newest activity and returns true on the first ActivityJimiChat; an empty
        // list gives false.
        int len = mRuningActivitys.size();
        if (len > 0) {
            for (int i = len - 1; 0 <= i; i--) {
                Activity activity = mRuningActivitys.get(i);
                if (activity instanceof ActivityJimiChat) {
                    return true;
                }
            }
        }
        return false;
    }

    public void finishActivitys() {
        // Finishes every tracked activity, then empties the list in one step.
        for (Activity activity : mRuningActivitys) {
            activity.finish();
        }
        mRuningActivitys.clear();
    }

    public void finishActivitysExceptCacheUI() {
        int len = mRuningActivitys.size();
        if (len > 0) {
            // Walks backward so that remove(i) does not shift the indexes still to be visited;
            // ActivityJimiChat instances are neither finished nor removed.
            for (int i = len - 1; 0 <= i; i--) {
                Activity activity = mRuningActivitys.get(i);
                if (activity instanceof ActivityJimiChat) {
                } else {
                    activity.finish();
                    mRuningActivitys.remove(i);
                }
            }
        }
    }

    public void addActivity(Activity activity) {
        mRuningActivitys.add(activity);
    }

    public void removeActivity(Activity activity) {
        // Removes by object equality; an activity that is not in the list leaves it unchanged.
        mRuningActivitys.remove(activity);
    }

    public void getDisplayData() {
        DisplayMetrics metric = new DisplayMetrics();
        // Needs init to have set context; the metrics come from the default display.
        WindowManager wm = (WindowManager) context.getSystemService(
                Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metric);
        mScreenWidth = metric.widthPixels; // 屏幕宽度（像素）
        mScreenHeight = metric.heightPixels; // 屏幕高度（像素）
        mDensity = metric.density; // 屏幕密度（0.75 / 1.0 / 1.5）
    }

    public float getDensity() {
        return mDensity;
    }

    public int getScreenWidth() {
        return mScreenWidth;
    }

    public int getScreenHeight() {
        return mScreenHeight;
    }


    //退出整个交互sdk
    public void JdJimiExit() {
        LogUtils.e(TAG, "JdJimiExit() --->");
        // From here on, getInst returns a new instance that needs init again, while clear resets
        // session fields on this old one.
        instance = null;
        clear();
    }

    public void clear() {
        // Only the cookie, pinAes and transfer object are reset; context, activities and display
        // data are kept.
        this.mCookie = null;
        mPinAes = null;
        ipcTransferObject = null;
    }

    public String getUserName() {
        PreferenceStore mPreferenceStore = new PreferenceStore(context, "__COM_JD_JIMI_DAOJIA_SDK__");
        // Also writes the stored name into ipcTransferObject.pin, so ipcTransferObject must be set
        // before this call.
        ipcTransferObject.pin = mPreferenceStore.getName();
        return ipcTransferObject.pin;
    }


    public boolean putUserName(String userName) {
        boolean result = false;
        // A null or empty name is not stored and gives false; otherwise the name is saved and true
        // is returned.
        if (!TextUtils.isEmpty(userName)) {
            PreferenceStore mPreferenceStore = new PreferenceStore(context, "__COM_JD_JIMI_DAOJIA_SDK__");
            mPreferenceStore.setName(userName);
            result = true;
        }

        return result;
    }

    public boolean putUserHeadUrl(String pinAes, String userHeadUrl) {
        // The field takes the value even when it is empty, while storage then gets an empty string
        // under "userHeadUrl" plus pinAes (pin abc gives key userHeadUrlabc); both paths return
        // true.
        this.userHeadUrl = userHeadUrl;
        if (!TextUtils.isEmpty(userHeadUrl)) {
            PreferenceStore mPreferenceStore = new PreferenceStore(context, "__COM_JD_JIMI_DAOJIA_SDK__");
            mPreferenceStore.putString("userHeadUrl" + pinAes, userHeadUrl);
        }else{
            PreferenceStore mPreferenceStore = new PreferenceStore(context, "__COM_JD_JIMI_DAOJIA_SDK__");
            mPreferenceStore.putString("userHeadUrl" + pinAes, "");
        }
        return true;
    }

    public boolean putJimiHeadUrl(String pinAes, String jimiImageUrl) {
        // Follows the same pattern as putUserHeadUrl, with keys built from "jimiImageUrl" plus
        // pinAes.
        this.jimiImageUrl = jimiImageUrl;
        if (!TextUtils.isEmpty(jimiImageUrl)) {
            PreferenceStore mPreferenceStore = new PreferenceStore(context, "__COM_JD_JIMI_DAOJIA_SDK__");
            mPreferenceStore.putString("jimiImageUrl" + pinAes, jimiImageUrl);
        }else{
            PreferenceStore mPreferenceStore = new PreferenceStore(context, "__COM_JD_JIMI_DAOJIA_SDK__");
            mPreferenceStore.putString("jimiImageUrl" + pinAes, "");
        }
        return true;
    }


    public String getUserHeadUrl(String pinAes) {
        PreferenceStore mPreferenceStore = new PreferenceStore(context, "__COM_JD_JIMI_DAOJIA_SDK__");
        // Also caches the stored value in the userHeadUrl field.
        userHeadUrl = mPreferenceStore.getString("userHeadUrl" + pinAes);
        return userHeadUrl;
    }


    public boolean putCookie(String pinAes, String cookie) {
        // Stored under "mCookie_" plus pinAes (pin abc gives mCookie_abc); a null or empty cookie
        // is stored as an empty string, and the mCookie field is not changed.
        if (!TextUtils.isEmpty(cookie)) {
            PreferenceStore mPreferenceStore = new PreferenceStore(context, "__COM_JD_JIMI_DAOJIA_SDK__");
            mPreferenceStore.putString("mCookie_" + pinAes, cookie);
        }else{
            PreferenceStore mPreferenceStore = new PreferenceStore(context, "__COM_JD_JIMI_DAOJIA_SDK__");
            mPreferenceStore.putString("mCookie_" + pinAes, "");
        }
        return true;
    }

    public String getCookie(String pinAes) {
        String cookie = "";
        // Returns an empty string without reading storage when pinAes is null or empty.
        if (TextUtils.isEmpty(pinAes)) {
            return cookie;
        }
        PreferenceStore mPreferenceStore = new PreferenceStore(context, "__COM_JD_JIMI_DAOJIA_SDK__");
        cookie = mPreferenceStore.getString("mCookie_" + pinAes);
        return cookie;
    }

    public void putOldCookie(String pinAes, String cookie) {
        PreferenceStore mPreferenceStore = new PreferenceStore(context, "__COM_JD_JIMI_DAOJIA_SDK__");
        // Uses a separate "old-mCookie_" prefix, so it never overwrites the current cookie for the
        // same pinAes, and getCookie does not read it.
        mPreferenceStore.putString("old-mCookie_" + pinAes, cookie);
    }

    public void putIsPrefixFlag(String pinAes, boolean isPrefixFlag) {
        // Nothing is written for an empty pinAes, matching isPrefixFlag, which returns false in
        // that case.
        if (!TextUtils.isEmpty(pinAes)) {
            PreferenceStore mPreferenceStore = new PreferenceStore(context, "__COM_JD_JIMI_DAOJIA_SDK__");
            mPreferenceStore.putBoolean("isPrefix-" + pinAes, isPrefixFlag);
        }
    }

    public boolean isPrefixFlag(String pinAes) {
        boolean isPrefixFlag = false;
        if (TextUtils.isEmpty(pinAes)) {
            return isPrefixFlag;
        }
        PreferenceStore mPreferenceStore = new PreferenceStore(context, "__COM_JD_JIMI_DAOJIA_SDK__");
        isPrefixFlag = mPreferenceStore.getBoolean("isPrefix-" + pinAes);
        return isPrefixFlag;
    }

    public boolean putDomain(String domain) {
        // An empty domain is stored as an empty string, replacing any earlier value.
        if (!TextUtils.isEmpty(domain)) {
            PreferenceStore mPreferenceStore = new PreferenceStore(context, "__COM_JD_JIMI_DAOJIA_SDK__");
            mPreferenceStore.putString("domain", domain);
        }else{
            PreferenceStore mPreferenceStore = new PreferenceStore(context, "__COM_JD_JIMI_DAOJIA_SDK__");
            mPreferenceStore.putString("domain", "");
        }
        return true;
    }

    public String getDomain() {
        PreferenceStore mPreferenceStore = new PreferenceStore(context, "__COM_JD_JIMI_DAOJIA_SDK__");
        String domain = mPreferenceStore.getString("domain");
        return domain;
    }

    public void putSignatureInfoMD5() {
        try{
            PreferenceStore mPreferenceStore = new PreferenceStore(context, "__COM_JD_JIMI_DAOJIA_SDK__");
            // The signature string is hashed with Md5Util2 and stored only when both the string
            // and its hash are non-empty; any exception is logged and nothing is stored.
            String signatures = PackageSignatureUtils.getSignatures(context);
            if(!TextUtils.isEmpty(signatures)) {
                String signatureInfoMd5 = Md5Util2.getMD5(signatures);
                if(!TextUtils.isEmpty(signatureInfoMd5)) {
                    mPreferenceStore.putString("signatureInfoMd5", signatureInfoMd5);
                }
            }
        }catch(Exception e){
            LogUtils.e(TAG, "putSignatureInfoMD5--->" + e.toString());
        }
    }

    public String getSignatureInfoMD5() {
        PreferenceStore mPreferenceStore = new PreferenceStore(context, "__COM_JD_JIMI_DAOJIA_SDK__");
        String signatureInfoMd5 = mPreferenceStore.getString("signatureInfoMd5");
        return signatureInfoMd5;
    }

}
