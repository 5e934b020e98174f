/*
 * Process entry point that wires up shared services when the app starts. attachBaseContext hands
 * the context to BaseApplication. onCreate then initialises BaseApplication, publishes itself as
 * the static instance, sets up preferences, update watching and the image loader, runs init(), and
 * finally starts the download helper with BaseApplication's handler. init() splits work by
 * process: networking is set up only in the main or guard process, and WeChat, Jimi and MTA only
 * in the main process. The current activity and the handler are held by BaseApplication and only
 * forwarded here, while the public static flags hold state shared across the process.
 */
package jd.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.SparseArray;
import android.view.View;

import base.app.BaseApplication;
import base.imageloader.open.FailReason;
import base.imageloader.open.ImageLoadingListener;
import base.utils.ApplicationTools;
import base.utils.log.DLog;

import com.jd.cpa.security.CpaConfig;
import com.fennovel.sdk.JimiGlobalSetting;
import com.weltetia.app.download.DownHelper;
import com.weltetia.pdj.business.R;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.stat.MtaSDkException;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;

import jd.LocationHelper;
import jd.LoginHelper;
import jd.MyInfoHelper;
import jd.RedDotResult;
import jd.VersionData;
import jd.ability.IAbility;
import jd.net.PDJRequestManager;
import jd.net.newnet.PDJRequestManagerNew;
import jd.test.TEST;
import jd.utils.SharedPreferencesProvider;

import update.AppUpdateWatcher;

/**
 * App entrance!
 */
public class JDApplication extends Application {

    private static final String TAG = JDApplication.class.getSimpleName();

    public static String testStr = "qweqweqwe";

    /**
     * Public statics live per process, so each of the app's processes keeps its own copy of these
     * values.
     */
    public static String pageSource;
    public static String pageLevel = "";
    public static RedDotResult.WelfareTab mWelfareTab;
    protected static JDApplication instance;
    public static boolean isRequstADV = false;
    public static boolean isFirstBallAnim = true;
    public static boolean isNeedBallAnim = false;
    public static boolean isGuideRun = false;

    public static boolean isShowDialog = false;
    public static int statusBarHeight = 0;
    public static boolean isShowHomeAnimatino = false;
    public static long mTimeBegin=0;

    public static final String APP_ID = "YOUR_WECHAT_APP_ID"; // 微信AppID

    /**
     * Returns null until onCreate has assigned instance.
     */
    public static JDApplication getInstance() {
        return instance;
    }

    /**
     * Runs before onCreate, so BaseApplication receives the base context, with its test flag
     * switched off, ahead of its init() call in onCreate.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        BaseApplication.attachBaseContext(base);
        BaseApplication.getInstance().setIstest(false);
    }

    public Activity getmCurrentActivity() {
        return  BaseApplication.getInstance().getmCurrentActivity();
    }

    public void setmCurrentActivity(Activity mCurrentActivity) {
        BaseApplication.getInstance().setmCurrentActivity(mCurrentActivity);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        BaseApplication.getInstance().init();
        instance = this;
        SharedPreferencesProvider.init("shared_name", "com.jd.android.provider.preference");
        AppUpdateWatcher.Init();

        // Every callback of this listener is empty, so load events are ignored; the
        // default_product drawable id is passed alongside it.
        JDDJImageLoader.getInstance().init(new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        }, R.drawable.default_product);
        // init() must follow the instance assignment above, because it calls instance.initConfig()
        // and passes instance to the request managers.
        init();
        DownHelper.init(this, getHanlder());
    }

    public Handler getHanlder() {
        return BaseApplication.getInstance().getHanlder();
    }

    private boolean isNeedReboot = false;
    public boolean isNeedReboot(){
        return  isNeedReboot;
    }
    public void setIsNeedReboot(boolean flag){
        this.isNeedReboot = flag;
    }

    private boolean isFromStartAct = false;
    public boolean isFromStartAct() {
        return isFromStartAct;
    }

    public void setIsFromStartAct(boolean isFromStartAct) {
        this.isFromStartAct = isFromStartAct;
    }

    /**
     * Called from onCreate, which runs once in each process of the app, so every step below is
     * either unconditional or gated by the process checks.
     */
    public void init() {
        // 测试代码
        if (TEST.CPA_TEST_EN) {
            CpaConfig.setTest(false, true);
        }
        TEST._Init();
        TEST.Prefs.getALL();

        // 在守护进程或主进程中初始化网络请求
        if ("com.weltetia.pdj:guard".equals(ApplicationTools.getCurProcessName(this)) || ApplicationTools.isMainProcess(this)) {
            PDJRequestManager.init(instance, new int[]{R.raw.peer});
            PDJRequestManagerNew.init(instance, new int[]{R.raw.peer});
        }

        // 其他需要初始化的配置
        DLog.d("MaCommonUtil", "----------------------");
        instance.initConfig();
        LocationHelper.getInstance().init();
        LoginHelper.getInstance().readData();
        MyInfoHelper.init();
        // sDatadir stays null until this line runs.
        sDatadir = instance.getApplicationInfo().dataDir;

        // 只有在主进程中才初始化
        if (ApplicationTools.isMainProcess(this)) {
            // 注册微信
            api = WXAPIFactory.createWXAPI(instance.getApplicationContext(), APP_ID);
            api.registerApp(APP_ID);
                    JimiGlobalSetting.getInst().init(this);
                                        // MTA统计初始化
            try {
                StatConfig.setDebugEnable(false);
                StatConfig.setAutoExceptionCaught(false);
                StatService.startStatService(this, null, "3.0.1");
            } catch (MtaSDkException e) {
                e.printStackTrace();
            }

        }

    }
    public static  String sDatadir;


    private IWXAPI api;

    private void initConfig() {
    }

    /**
     * Creates and registers the WeChat API on first use when init() did not, for example in a
     * non-main process where the main-process branch was skipped; later calls reuse the same
     * object.
     */
    public IWXAPI getWXApi() {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(instance.getApplicationContext(), APP_ID);
            api.registerApp(APP_ID);
        }
        return api;
    }

    public VersionData versionData = null;


    public boolean IS_VOIDE_FINAL = false;

    protected SparseArray<IAbility> abilities = new SparseArray<>();

    /**
     * SparseArray.get returns null for a key that has no entry.
     */
    public IAbility getAbilityByKey(int key) {
        return abilities.get(key);
    }

    public String appName;

}
