/*
 * Hosts the app's bottom-tab main screen. onCreate does first-launch bookkeeping, may start the
 * guide screen, then shows a splash ad or a channel coupon page and runs the update check, and
 * finally builds five tabs with custom indicator views through DaojiaFragmentTabManger. Badge and
 * bubble changes arrive through notice() callbacks from the notice managers, the
 * "com.discover.notify" broadcast and the public onEvent methods; each finds its view inside
 * mTabItemViewArray by tag. Several steps wait on the static JDApplication.isGuideRun flag by
 * reposting themselves on a handler. onDestroy unregisters what onCreate registered and resets
 * shared static state in JDApplication, MyInfoHelper and LocationHelper.
 */
package pdj.main;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import jd.utils.ShowTools;
import base.utils.UiTools;

import com.example.appmain.R;
import com.igexin.sdk.PushManager;
import com.jd.cpa.security.CpaHelper;
import com.jd.cpa.security.OnDevRepCallback;
import com.jd.cpa.security.ResultType;
import com.tencent.bugly.beta.UpgradeInfo;

import core.myinfo.activity.MyInfoCouponActivity;
import core.myinfo.fragment.MyInfoFragment2;
import core.myorder.OrderFragment;
import core.shopcart.fragment.ShopCartFragment2;

import java.util.ArrayList;

import jd.AddressUpdate;
import jd.LocationHelper;
import jd.LoginHelper;
import jd.MyInfoHelper;
import jd.MyInfoShippingAddress;
import jd.NewUpdateServer;
import jd.RedDotResult;
import jd.SelectPageEvent;
import jd.VersionData;
import jd.andfixagent.ClassfixHelper;
import jd.app.BaseFragmentActivity;
import jd.app.DataCore;
import jd.app.JDApplication;
import jd.app.JDDJImageLoader;
import jd.app.Router;
import jd.channelcoupon.ChannelCouponActivity;
import jd.config.Config;
import jd.config.ConfigHelper;
import jd.config.ConfigManager;
import jd.config.KeepAliveConfig;
import jd.flashadv.AdvControl;
import jd.flashadv.AdvDialogFragment;
import jd.net.DJHttpDNSHelper;
import jd.notice.MulNoticeManager;
import jd.notice.NoticeIconListener;
import jd.notice.NoticeIconManager;
import jd.open.OpenRouter;
import jd.point.DataPointTools;
import jd.point.DataPointUpdata;
import jd.point.DataPointUtils;
import jd.push.PushHelper;
import jd.push.PushRegisterListener;
import jd.test.DLog;
import jd.test.DeskIconNotice;
import jd.test.TEST;
import jd.test.request.DesktopView;
import jd.ui.dialog.JDDJDialogFactory;
import jd.utils.CrashUtils;
import jd.utils.FileUtil;
import jd.utils.PersistentUtils;
import jd.utils.ReadPropertyUtils;
import jd.utils.SharePersistentUtils;
import jd.utils.StatisticsReportUtil;

import main.category.CategoryFragment;
import main.discover.DiscoverFragment;
import main.home.HomeFragment;
import main.home.utils.ArrowDirection;
import main.home.utils.BubbleLayout;
import main.home.utils.BubblePopupHelper;
import main.zxing.CaptureActivity;

import pdj.push.GTPushService;
import pdj.push.GTReceiverService;
import pdj.start.GuideActivity;

import update.AppUpdateWatcher;

/**
 * Implements NoticeIconListener so that every flag registered in onCreate calls back into
 * notice(flag, state) with the new dot state.
 */
public class MainActivity extends BaseFragmentActivity implements NoticeIconListener {
    /**
     * These tags serve as TabHost tab ids and are also set on each indicator's dot and badge
     * views, so later code finds a tab's badge by comparing getTag() with them; notice() compares
     * against the literal values of TAB_ORDER and TAB_MIME.
     */
    private static final String TAB_HOME = "home";
    private static final String TAB_CATE = "cate";
    private static final String TAB_DISCOVER = "discover";
    private static final String TAB_CART = "cart";
    private static final String TAB_ORDER = "order";
    private static final String TAB_MIME = "mime";
    /**
     * Request code for the guide screen; onActivityResult calls handleAdShow when it comes back.
     * The camera request also uses 101, but its answer arrives in onRequestPermissionsResult, a
     * separate callback.
     */
    private static final int REQUEST_GUIDE = 101;
    private AdvDialogFragment dialogFragment;
    private AdShowListener adShowListener;
    /**
     * Set by handleAdShow when the stored ad has flashAdType 1; onCreate then paints main_start
     * with the start background and switches the window to fullscreen.
     */
    private boolean showVideo;
    /**
     * Read before onCreate writes the preference, so it is false only on the first launch;
     * checkUpdate skips the update check while it is false.
     */
    private boolean isNotFirstInstall;
    /**
     * Tab used when a SelectPageEvent carries -1; updated from the "selectpage" intent extra and
     * from saved state.
     */
    private int selectpage = 0;
    private long lastClickExitTime = 0;
    public static final int TAB_COUNT = 5;
    private long EXIT_TIME_OUT = 2000;

    /**
     * Replacement text, icon and fragment for tab slot 1, swapped in by initView when the
     * persisted discover_tip value is "false".
     */
    private int tabFaxianTextIndex = R.string.main_faxian;
    private int tabFaxianImgIndex = R.drawable.com_weltetia_app_pdj_faxian;
    private Class discoverFragment = DiscoverFragment.class;
    /**
     * The text, icon, tag and fragment arrays are index-aligned: position i describes tab i, and
     * initView may overwrite slot 1 in all four together.
     */
    private int[] mTabItemTextArray = new int[]{R.string.main_home, R.string.main_cate, R.string.main_shop,
            R.string.main_order, R.string.main_mime}; //底部标签的名称
    /**
     * Registered with MulNoticeManager in onCreate and unregistered with the same array in
     * onDestroy; notice() maps both flags to the dot on the "mime" tab.
     */
    private int[] noticeFlags = new int[]{NoticeIconManager.FLAG_WALLET, NoticeIconManager.FLAG_MINE};
    private int[] mTabItemImgArray = new int[]{R.drawable.com_weltetia_app_pdj_home,
            R.drawable.com_weltetia_app_pdj_category, R.drawable.com_weltetia_app_pdj_cart,
            R.drawable.com_weltetia_app_pdj_order, R.drawable.com_weltetia_app_pdj_my}; //标签的图片

    private String[] mTextviewArray = new String[]{TAB_HOME, TAB_CATE, TAB_CART, TAB_ORDER, TAB_MIME}; //fragment加入时使用的tag

    private Class[] fragmentArray = new Class[]{HomeFragment.class, CategoryFragment.class, ShopCartFragment2.class,
            OrderFragment.class, MyInfoFragment2.class}; //存放fragment的数组
    /**
     * Built by initTabItemContent and null until initView runs; the badge loops in this class walk
     * it without a null check, so they expect initView to have run.
     */
    private View[] mTabItemViewArray;
    /**
     * Handles the "com.discover.notify" broadcast. While another tab is showing, it posts to the
     * application handler to refresh the discover badge from JDApplication.mWelfareTab and
     * schedule the bubble; while the discover tab is current it hides the badge instead.
     */
    public class DiscoverReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // getCurrentTabTag() can equal TAB_DISCOVER only when initView switched slot 1 to the
            // discover fragment.
            if (mTabManager != null && !TAB_DISCOVER.equals(mTabManager.getCurrentTabTag())) {
                JDApplication.getInstance().getHanlder().post(new Runnable() {
                    @Override
                    public void run() {
                        notifyDiscover(JDApplication.mWelfareTab);
                        // Only slot 1 can carry the discover tag, so at most one showDiscoverTip
                        // call is made per broadcast.
                        for (int i = 0; i < mTabItemViewArray.length; i++) {
                            View tabItemView = mTabItemViewArray[i];
                            // Writes the shared mTextView field, which notifyDiscover also writes
                            // and reads.
                            mTextView = (TextView) tabItemView.findViewById(R.id.home_discover_num);
                            if (mTextView != null && TAB_DISCOVER.equals(mTextView.getTag())) {
                                showDiscoverTip();
                            }

                        }
                    }
                });
            } else if (mTabItemViewArray != null) { //当前已在发现页时直接隐藏角标
                for (View tabItemView : mTabItemViewArray) {
                    TextView badge = (TextView) tabItemView.findViewById(R.id.home_discover_num);
                    if (badge != null && TAB_DISCOVER.equals(badge.getTag())) {
                        badge.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    private TextView mTextView;
    private DiscoverReceiver mReceiver;
    /**
     * Pending auto-dismiss runnable for the discover bubble; non-null while a dismissal is
     * scheduled, so repeated showDiscoverTip calls do not stack timers.
     */
    private Runnable callback;
    private PopupWindow popupWindow;
    BubbleLayout bubbleLayout;
    /**
     * Discover bubble content set by notifyDiscover: the text, the image URL and the display time
     * in seconds as a string.
     */
    private String mTipText;
    private String mTipImgUrl;
    private String mTipTime;
    /**
     * Written by mNetReciver: 0 means no usable network, 1 a non-WiFi network, 2 WiFi.
     */
    public static int networkStatus;
    private ConnectivityManager connectivityManager;
    private NetworkInfo info;
    private FragmentManager mFragmentManager;
    private DaojiaFragmentTabManger mTabManager;
    /**
     * Assigned only when showVideo is true; hidden after 1500 ms or when the ad image is
     * dismissed, whichever comes first.
     */
    private View main_start;
    private DesktopView floatView;
    /**
     * Only onStop assigns this, setting it to true; once set, the success callback in checkUpdate
     * shows no dialog.
     */
    private boolean isHomeState;

    /**
     * Startup work runs before super.onCreate so that the guide and ad decisions, and flags such
     * as showVideo, are settled before the layout is built; requestWindowFeature must also come
     * before setContentView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        DataPointUtils.Init(this);
        isNotFirstInstall = SharePersistentUtils.getBoolean(this,
                "is_not_first_install", false); //保存标记名和标记值的sharePreference方式，isNotFirstInstall为false就为第一次安装
        // On the first launch only, the flag is written and an app page view is recorded.
        if (!isNotFirstInstall) {
            SharePersistentUtils.saveBoolean(this, "is_not_first_install", true); //第一次安装时保存标记
            DataPointUtils.addPointPv("app", "app");
        }

        TEST._Init();

        TEST.Prefs.getALL();

        // mNetReciver is registered here and unregistered in onDestroy.
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION); //添加网络连接状态变化的action
        registerReceiver(mNetReciver, mFilter);  //注册mNetReceiver

        DJHttpDNSHelper.initHTTPDns();  //初始化HTTPDNS解析

        AppUpdateWatcher.curtime = System.currentTimeMillis();  //应用更新时间，当前系统时间


        //判断是否第一次进入引导页
        if (!SharePersistentUtils.getBoolean(this, "is_first", false)) {
            SharePersistentUtils.saveBoolean(this, "is_first", true);
            JDApplication.isGuideRun = true;
            Intent intent = new Intent(this, GuideActivity.class);
            // The result comes back through onActivityResult with REQUEST_GUIDE, which then calls
            // handleAdShow.
            startActivityForResult(intent, REQUEST_GUIDE);
        }

        final Intent it = getIntent(); //获取mainactivity的意图

        // For this channel id and a user who is not registered, the ad path and checkUpdate are
        // skipped and a coupon page opens instead.
        if (ReadPropertyUtils.getChannelId().equals("jddjapp_dt") && !LoginHelper.getInstance().isRegined()) {  //如果channelid为该id且未登录
            // Reposts itself every 100 ms on the main looper until isGuideRun is false, so the
            // coupon page opens only after the guide has finished.
            final Handler handler = new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (JDApplication.isGuideRun) {
                        handler.postDelayed(this, 100);
                    } else {
                        Intent intent = new Intent(MainActivity.this, ChannelCouponActivity.class);
                        intent.setClass(MainActivity.this, ChannelCouponActivity.class);
                        MainActivity.this.startActivity(intent);
                    }
                }
            });
        } else {
            // If the guide is running the ad is not handled here; onActivityResult calls
            // handleAdShow once the guide returns.
            boolean isShowAd = it.getBooleanExtra("isShowAd", false);  //获取意图中获取是否显示广告这个字段（isShowAd）的值
            if (isShowAd) {
                if (!JDApplication.isGuideRun) { //如果在引导页未运行，那么运行handleAdShow处理展示广告的请求
                    handleAdShow(isNotFirstInstall);
                }
            } else {
                // Even without an ad, the listener still gets showEnd(false) after 800 ms, and the
                // update check runs immediately.
                postDelay(false); //标志表示没广告
                checkUpdate(isNotFirstInstall); //判断版本更新
            }
        }

        if (it != null) {
            String from = it.getStringExtra("from"); //获取意图的from，标识来自哪个activity
            if (from != null && from.equals("NewStartActivity")) { //如果来自于NewStartActivity
                JDApplication.getInstance().setIsFromStartAct(true); //JDApplication设置一个从开始Activity中进入的flag表示
                // Blanking the extra stops a later read of the same intent from setting the flag
                // again.
                it.putExtra("from", ""); //清空from标识
            }
        }

        requestWindowFeature(Window.FEATURE_NO_TITLE); //修饰UI界面的，去除标题窗体的显示
        super.onCreate(savedInstanceState); //父类的onCreate
        DataPointTools.updateMd(this);
        // initView must run after setContentView because it looks up the tab host by id, and
        // cplControl's loop starts only once the tabs exist.
        setContentView(R.layout.pdj_activity_main);
        ConfigManager.reinit(); //再初始化

        initView();
        cplControl();

        // Every flag registered here is unregistered in onDestroy. notice() uses FLAG_ORDER for the
        // order dot and FLAG_COUPON_TIP for the coupon bubble.
        MulNoticeManager.INSTANCE.registerNotice(this, noticeFlags);//注册通知事件
        NoticeIconManager.INSTANCE.registerNotice(NoticeIconManager.FLAG_ORDER, this); //注册图标通知事件
        NoticeIconManager.INSTANCE.registerNotice(NoticeIconManager.FLAG_HOME_MSG, this);
        NoticeIconManager.INSTANCE.registerNotice(NoticeIconManager.FLAG_COUPON_TIP, this);

        DataCore.getInstance().isStarted = true;

        mReceiver = new DiscoverReceiver(); //接收者
        IntentFilter filter = new IntentFilter("com.discover.notify");
        registerReceiver(mReceiver, filter); //注册发现页广播接收器
        desktopStart();

        // Only the ad path run earlier in this method can have set showVideo by now.
        if (showVideo) {
            main_start = findViewById(R.id.main_start);
            main_start.setBackgroundResource(R.drawable.start_activity_bg);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // After 1500 ms the start background is removed and fullscreen cleared, unless main_start
        // was never assigned or is already hidden.
        JDApplication.getInstance().getHanlder().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (main_start != null && main_start.getVisibility() == View.VISIBLE) {
                    main_start.setVisibility(View.GONE);
                    main_start.setBackgroundResource(R.color.transparent);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            }
        }, 1500);
        // On Lollipop and later, the home tab (index 0) draws beneath a transparent status bar;
        // the tab change listener in initView repeats this choice for each tab.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (mTabManager != null && mTabManager.getCurrentTab() == 0) {
                View decorView = getWindow().getDecorView();
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
            try {
                // Reads the platform's status_bar_height dimension; if the lookup throws, 24 dp is
                // used, and if the id is 0, statusBarHeight keeps its previous value.
                int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
                if (resourceId > 0) {
                    JDApplication.statusBarHeight = getResources().getDimensionPixelSize(resourceId);
                }
            } catch (Exception e) {
                JDApplication.statusBarHeight = UiTools.dip2px(24);
            }
        }
        handlePushMD();

        // 按配置启动需要保活的服务
        keepAliveList();
    }

    /**
     * After 100 ms, starts each service named in the config's keep-alive entries by package and
     * action, skipping entries that lack either field. Each start has its own try block, so one
     * missing or refused service does not stop the loop. A null config skips the whole step.
     */
    private void keepAliveList() {
        JDApplication.getInstance().getHanlder().postDelayed(new Runnable() {
            @Override
            public void run() {
                Config config = ConfigHelper.getInstance().getConfig();
                if (config == null)
                    return;
                ArrayList<KeepAliveConfig> keepList = config.getKeepAlive();
                for (int i = 0; i < keepList.size(); i++) {
                    KeepAliveConfig alive = keepList.get(i);
                    if (alive == null ||
                            TextUtils.isEmpty(alive.pkg) ||
                            TextUtils.isEmpty(alive.actionName))
                        continue;
                    try {
                        Intent task = new Intent();
                        task.setPackage(alive.pkg);
                        task.setAction(alive.actionName);
                        // The started service receives this app's package name as "source".
                        task.putExtra("source", getApplication().getPackageName());
                        startService(task);
                    } catch (Exception e) {

                    }
                }
            }
        },100);
    }

    /**
     * Sets isNeedBallAnim and, 800 ms later, tells the listener whether an ad was shown. The
     * listener field is read when the runnable runs, so one set via setAdShowistener during the
     * delay still receives the call.
     */
    private void postDelay(final boolean hasAdv) {
        JDApplication.isNeedBallAnim = true;
        JDApplication.getInstance().getHanlder().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (adShowListener != null) {
                    adShowListener.showEnd(hasAdv);
                }
            }
        }, 800);
    }

    /**
     * Loads the saved ad description from the ad_data file. If it parses, the ad dialog is shown
     * and showEnd and the update check wait for its dismissal; otherwise both run at once.
     * flashAdType 0 loads a bitmap, 1 marks a video and loads its path, and any other type shows
     * the dialog with neither.
     */
    private void handleAdShow(final boolean isNotFirstInstall) {
        String ad_msg = FileUtil.getStringFromFile(this, "ad_data");
        DLog.i("gly_ad", "read : ad_data = " + ad_msg);
        AdvControl.advData = AdvControl.parse2Json(ad_msg);
        if (AdvControl.advData != null) {
            int flashAdType = AdvControl.advData.flashAdType;
            if (flashAdType == 0) {
                AdvControl.bitmap = FileUtil.getBitmapFromFile(this, "ad_bitmap", 1920 * 1080);
                DLog.i("gly_ad", "read : ad_bitmap = " + AdvControl.bitmap);
            } else if (flashAdType == 1) {
                showVideo = true;
                AdvControl.videoPath = FileUtil.getStringFromFile(this, "video_path");
                DLog.i("gly_ad", "read : video_path = " + AdvControl.videoPath);
            }
            dialogFragment = AdvDialogFragment.getInstance();
            dialogFragment.show(this);
            // On dismissal, loadAdData deletes the used ad files and prepares the next ad, then
            // showEnd(true) and the update check follow in that order.
            dialogFragment.setOnDismissListener(new AdvDialogFragment.OnDismissListener() {
                @Override
                public void dismiss() {
                    loadAdData();
                    postDelay(true);
                    checkUpdate(isNotFirstInstall);
                }

                @Override
                public void dissmissImage() {
                    if (main_start != null) {
                        main_start.setVisibility(View.GONE);
                        main_start.setBackgroundResource(R.color.transparent);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    }
                }
            });
        } else {
            postDelay(false);
            checkUpdate(isNotFirstInstall);
        }
    }

    /**
     * Deletes all four cached ad files so the same ad is not read again, then, if a shipping
     * address is known, constructs an AdvControl for its city; the instance is not kept, so only
     * its constructor's work matters.
     */
    private void loadAdData() {
        FileUtil.deleteFile(this, "ad_data");
        FileUtil.deleteFile(this, "ad_bitmap");
        FileUtil.deleteFile(this, "ad_video");
        FileUtil.deleteFile(this, "video_path");
        DLog.i("gly_ad", "ad_deleted");
        if (MyInfoHelper.getMyInfoShippingAddress() != null) {
            int city = MyInfoHelper.getMyInfoShippingAddress().getCityId();
            new AdvControl(this, city);
        }
    }

    /**
     * Does nothing on the first install. On success, the isBugly flag chooses which dialog to
     * show, and no dialog appears once isHomeState is true.
     */
    private void checkUpdate(boolean isNotFirst) {
        if (isNotFirst) {
            NewUpdateServer.checkUpdateCommon(new NewUpdateServer.UpdateListener() {
                @Override
                public void onSuccess(boolean isBugly, UpgradeInfo updateInfo, VersionData versionData) {
                    base.utils.log.DLog.i("checkUpdate", "首页检测");
                    if (!isHomeState) {
                        if (isBugly) {
                            NewUpdateServer.showBuglyUpdateDialog(MainActivity.this, updateInfo);
                        } else {
                            NewUpdateServer.showUpdateDialog(MainActivity.this, versionData);
                        }
                    }
                }

                @Override
                public void onFailed(String error) {
                    base.utils.log.DLog.i("checkUpdate", "首页检测失败");
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_GUIDE) {
            handleAdShow(isNotFirstInstall);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * dismissAllowingStateLoss is used because onStop can run after state has been saved, when a
     * plain fragment dismiss would throw.
     */
    @Override
    protected void onStop() {
        super.onStop();

        if (dialogFragment != null) {
            dialogFragment.dismissAllowingStateLoss();
        }
        isHomeState = true;
    }

    /*
	 * 初始化底部标签的图标
	 */
    public void initTabItemContent() {
        // Builds one indicator per tab from main_tab_item. Both the notice dot and the number
        // badge get the tab's tag from mTextviewArray, which is how notice(), notifyDiscover and
        // the receivers find them. The views of slots 1 and 4 are kept as anchors for the discover
        // and coupon bubbles.
        mTabItemViewArray = new View[TAB_COUNT];
        for (int i = 0; i < mTabItemViewArray.length; i++) {
            // With a null parent, the view's layout params are left to the tab widget that
            // receives it as an indicator.
            View tabItemView = getLayoutInflater().inflate(R.layout.main_tab_item,
                    null);
            if (i == 1) {
                mTabView = tabItemView;
            }
            if (i == 4) {
                mTabViewForCoupon = tabItemView;
            }

            TextView textView = (TextView) tabItemView.findViewById(R.id.tab_text);
            ImageView img = (ImageView) tabItemView.findViewById(R.id.iv_item_tab_home_notice);
            img.setTag(mTextviewArray[i]);
            TextView txt = (TextView) tabItemView.findViewById(R.id.home_discover_num);
            txt.setTag(mTextviewArray[i]);
            textView.setText(getResources().getString(mTabItemTextArray[i]));

            ImageView imageView = (ImageView) tabItemView
                    .findViewById(R.id.tab_img);
            imageView.setImageResource(mTabItemImgArray[i]);

            mTabItemViewArray[i] = tabItemView;
        }
    }

    /**
     *初始化底部标签内容和Fragment的界面
     */
    public void initView() {
        // A stored value of exactly "false" switches slot 1 of all four arrays from category to
        // discover before any tab exists. notifyDiscover writes this value, so a change takes
        // effect the next time initView runs.
        String discover = PersistentUtils.getTabDiscover(this, "discover_tip");
        if (!TextUtils.isEmpty(discover) && "false".equals(discover)) {
            mTabItemImgArray[1] = tabFaxianImgIndex;
            mTabItemTextArray[1] = tabFaxianTextIndex;
            fragmentArray[1] = discoverFragment;
            mTextviewArray[1] = TAB_DISCOVER;
        }
        mTabManager = (DaojiaFragmentTabManger) findViewById(R.id.daojia_tab_host);
        mFragmentManager = getSupportFragmentManager();
        // android.R.id.tabcontent is the container that receives the tab fragments.
        mTabManager.setup(this, mFragmentManager, android.R.id.tabcontent);
        initTabItemContent();
        mTabManager.addTab(mTabManager.newTabSpec(mTextviewArray[0])
                .setIndicator(mTabItemViewArray[0]), fragmentArray[0], null);
        mTabManager.addTab(mTabManager.newTabSpec(mTextviewArray[1])
                .setIndicator(mTabItemViewArray[1]), fragmentArray[1], null);
        mTabManager.addTab(mTabManager.newTabSpec(mTextviewArray[2])
                .setIndicator(mTabItemViewArray[2]), fragmentArray[2], null);
        mTabManager.addTab(mTabManager.newTabSpec(mTextviewArray[3])
                .setIndicator(mTabItemViewArray[3]), fragmentArray[3], null);
        mTabManager.addTab(mTabManager.newTabSpec(mTextviewArray[4])
                .setIndicator(mTabItemViewArray[4]), fragmentArray[4], null);


        // A "selectpage" extra other than -1 is stored in selectpage; no tab is switched here.
        int myselectpage = getIntent().getIntExtra("selectpage", -1);
        if (myselectpage != -1) {
            selectpage = myselectpage;
        }
        mTabManager.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // Tabs 1 to 3 get dark status-bar icons with a fullscreen layout; tabs 0 and 4 get
                // a transparent status bar with the content drawn beneath it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (mTabManager != null) {
                        if (mTabManager.getCurrentTab() == 1 || mTabManager.getCurrentTab() == 2
                                || mTabManager.getCurrentTab() == 3) {
                            View decorView = getWindow().getDecorView();
                            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                        } else {
                            View decorView = getWindow().getDecorView();
                            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                            getWindow().setStatusBarColor(Color.TRANSPARENT);
                        }
                    }
                }
                if (TAB_DISCOVER.equals(tabId)) {
                }
            }
        });
    }

    /**
     * Last unread count parsed by notifyDiscover; counts above 99 are shown as "99+".
     */
    private int mNum = 0;
    /**
     * Indicator of tab 1, used as the discover bubble's anchor; the coupon bubble uses tab 4's
     * indicator below.
     */
    View mTabView = null;
    View mTabViewForCoupon = null;
    BubbleLayout bubbleLayoutForCoupon;
    private PopupWindow popupWindowForCoupon;

    /**
     * After 50 ms, fills and shows the discover bubble above tab 1, or dismisses it when neither
     * text nor image is set. The bubble layout and popup are created once and reused. Example:
     * with mTipTime "5" the bubble auto-dismisses after 5000 ms; an empty or unparsable value
     * keeps the 3000 ms default.
     */
    private void showDiscoverTip() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                if (mTabView != null) {
                    if (TextUtils.isEmpty(mTipImgUrl) && TextUtils.isEmpty(mTipText)) {
                        if (popupWindow != null && popupWindow.isShowing()) {
                            if (!MainActivity.this.mContext.isFinishing()) {
                                popupWindow.dismiss();
                            }
                        }
                    } else {
                        if (bubbleLayout == null) {
                            bubbleLayout = (BubbleLayout) LayoutInflater.from(MainActivity.this).inflate(R.layout.layout_main_popup, null);
                        }

                        ImageView img = (ImageView) bubbleLayout.findViewById(R.id.disvocer_tip_img);
                        TextView text = (TextView) bubbleLayout.findViewById(R.id.discover_tip_text);
                        if (!TextUtils.isEmpty(mTipImgUrl)) {
                            img.setVisibility(View.VISIBLE);
                            JDDJImageLoader.getInstance().displayImage(mTipImgUrl, img);
                        } else {
                            img.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(mTipText)) {
                            text.setVisibility(View.VISIBLE);
                            text.setText(mTipText);
                        } else {
                            text.setVisibility(View.GONE);
                        }
                        if (popupWindow == null) {
                            popupWindow = BubblePopupHelper.create(MainActivity.this, bubbleLayout);
                        }
                        popupWindow.setOutsideTouchable(false);
                        mTabView.getLocationInWindow(location);
                        bubbleLayout.setArrowDirection(ArrowDirection.BOTTOM);
                        if (!isFinishing()) {
                            try {
                                // The popup sits 20 px right of the tab's left edge and two thirds
                                // of the tab's height above its top; example: a tab at y=1800 with
                                // height 150 gives y=1700. Exceptions from showing are swallowed.
                                popupWindow.showAtLocation(mTabView, Gravity.NO_GRAVITY, location[0] + 20,
                                        location[1] - mTabView.getHeight() * 2 / 3);
                            } catch (Exception e) {
                            }
                        }
                        long times = 3000;
                        if (!TextUtils.isEmpty(mTipTime)) {
                            try {
                                times = Long.parseLong(mTipTime) * 1000;
                            } catch (Exception e) {
                            }
                        }
                        // Only one auto-dismiss timer is pending at a time; the runnable clears
                        // callback when it fires so the next show can schedule another.
                        if (callback == null) {
                            callback = new Runnable() {
                                @Override
                                public void run() {
                                    callback = null;
                                    if (popupWindow != null && popupWindow.isShowing()) {
                                        if (!MainActivity.this.mContext.isFinishing()) {
                                            popupWindow.dismiss();
                                        }
                                    }
                                }
                            };
                            mHandler.postDelayed(callback, times);
                        }
                        // A tap logs the click with the latest feed text while mWelfareTab is
                        // still set, then switches to tab 1.
                        bubbleLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (JDApplication.mWelfareTab != null) {
                                    DataPointUtils.addClick(
                                            MainActivity.this.mContext,
                                            "home",
                                            "click_bubble",
                                            "msg",
                                            JDApplication.mWelfareTab.getLatestFeedText(),
                                            "pos",
                                            "2");
                                }
                                if (mTabManager != null) {
                                    mTabManager.setCurrentTab(1);
                                }
                            }
                        });
                    }
                }
            }
        }, 50);
    }

    /**
     * A true event hides the discover bubble and badge and drops the cached welfare data; false is
     * ignored.
     */
    public void onEvent(Boolean rs) {
        if (rs) {
            hidenDiscoverTip();
        }
    }

    /**
     * Resets callback so the next showDiscoverTip schedules its own dismiss timer. The badge loop
     * expects initView to have run.
     */
    private void hidenDiscoverTip() {
        if (!isFinishing() && popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            callback = null;
        }

        for (int i = 0; i < mTabItemViewArray.length; i++) {
            View tabItemView = mTabItemViewArray[i];
            mTextView = (TextView) tabItemView.findViewById(R.id.home_discover_num);
            if (mTextView != null && TAB_DISCOVER.equals(mTextView.getTag())) {
                mTextView.setVisibility(View.INVISIBLE);
            }
        }

        if (JDApplication.mWelfareTab != null) {
            JDApplication.mWelfareTab = null;
        }
    }

    /**
     * Push registration and intent routing run only after the guide has finished; until then this
     * re-checks isGuideRun every 200 ms. OpenRouter reads getIntent() at the moment the check
     * passes, so an intent replaced by onNewIntent in the meantime is the one routed.
     */
    @Override
    public void delayedInit() {
        if (!JDApplication.isGuideRun) {
            initXGPush();
            OpenRouter.toActivity(this, getIntent());
        } else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    delayedInit();
                }
            }, 200);
        }
    }

    /**
     * The intent extra takes priority over the bundle. onSaveInstanceState writes -1 into that
     * extra, so after a recreate the saved tab is used; example: saving while on tab 3 stores 3 in
     * the bundle and -1 in the intent, and restore selects tab 3.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        int myselectpage = -1;
        if (getIntent() != null) {
            myselectpage = getIntent().getIntExtra(
                    "selectpage", -1);
        }

        if (myselectpage == -1 && savedInstanceState != null) {
            myselectpage = savedInstanceState.getInt(
                    "selectpage", -1);
            if (myselectpage != -1) {
                selectpage = myselectpage;
                mTabManager.setCurrentTab(selectpage);
            }
        }
    }

    /**
     * The before() hook initializes the push SDK with this app's service classes, using the
     * application's base context.
     */
    private void initXGPush() {
        PushHelper.registerPush(new PushRegisterListener() {
            @Override
            public void before() {
                PushManager.getInstance().initialize(JDApplication.getInstance().getBaseContext(), GTPushService.class);
                PushManager.getInstance().registerPushIntentService(JDApplication.getInstance().getBaseContext(), GTReceiverService.class);
            }
        });
    }

    /**
     * Requests the current notice states each time the screen comes back, so dots changed while it
     * was away can be refreshed.
     */
    @Override
    protected void onResume() {
        MulNoticeManager.INSTANCE.requestNotice(this);//请求通知状态
        super.onResume();
    }

    /**
     * 切换页面
     *
     * @param selectPageEvent
     */
    public void onEvent(SelectPageEvent selectPageEvent) {
        // selectedPage -1 returns to the stored selectpage; any other value goes to setCurrentTab
        // unchanged. Expects initView to have run.
        if (null != selectPageEvent) {
            int select = selectPageEvent.selectedPage;
            if (select != -1) {
                mTabManager.setCurrentTab(select);
            } else {
                mTabManager.setCurrentTab(selectpage);
            }
        }
    }

    /**
     * A cleanApplication extra finishes the activity. Otherwise the new intent replaces
     * getIntent() before handleInent switches tabs, so later reads see it. A null intent is
     * ignored entirely, including the super call.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        if (intent != null) {
            super.onNewIntent(intent);
            if (intent.getBooleanExtra("cleanApplication", false)) {
                this.finish();
            } else {
                setIntent(intent);
                handleInent(intent);
            }
        }
    }

    protected void handleInent(Intent intent) {
        // A missing extra defaults to 0 here, so a new intent without selectpage selects the home
        // tab and only an explicit -1 leaves the tab alone; example: extra 2 selects slot 2, the
        // cart tab.
        int myselectpage = intent.getIntExtra("selectpage", 0);
        if (myselectpage != -1) {
            selectpage = myselectpage;
            if (null != mTabManager) {
                mTabManager.setCurrentTab(selectpage);
            }
        }

    }

    /**
     * Unregisters both receivers and every notice flag registered in onCreate, then resets static
     * application, address and location state so the next MainActivity starts from empty values.
     * Zeroing the cache timestamps makes the next launch request data again. If the class-fix
     * helper asks for it, the process is killed last, after all of these resets.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        JDApplication.isShowDialog = false;
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
        if (null != mNetReciver) {
            unregisterReceiver(mNetReciver);
        }
        DataPointUpdata.getHandle().exit();
        DataCore.getInstance().isStarted = false;

        MulNoticeManager.INSTANCE.unregisterNotice(this, noticeFlags);//注销通知事件
        NoticeIconManager.INSTANCE.unregisterNotice(NoticeIconManager.FLAG_HOME_MSG, this);
        NoticeIconManager.INSTANCE.unregisterNotice(NoticeIconManager.FLAG_ORDER, this);
        NoticeIconManager.INSTANCE.unregisterNotice(NoticeIconManager.FLAG_COUPON_TIP, this);

        if (floatView != null) {
            floatView.hide();
        }
        /**清除缓存时间，以便下次进入请求*/
        SharePersistentUtils.saveLong(MainActivity.this, "cacheTime", 0);
        SharePersistentUtils.saveLong(MainActivity.this, "lastTime", 0);

        JDApplication.getInstance().setmCurrentActivity(null);
        JDDJDialogFactory.clearDialog();
        JDApplication.isShowHomeAnimatino = false; //清除首页浮层数据flag
        JDApplication.pageSource = ""; //清除页面来源标识
        JDApplication.mTimeBegin = 0;

        //首页地址信息清空
        MyInfoHelper.mAddressText = null;
        MyInfoHelper.myInfoShippingAddress = null;
        JDApplication.mWelfareTab = null;

        LocationHelper.getInstance().myInfoShippingAddress = null;
        LocationHelper.getInstance().setmOnlister(null);
        LocationHelper.instance = null;
        if (ClassfixHelper.getInstance() != null && ClassfixHelper.getInstance().isNeedKillMyProcess()) {
            android.os.Process.killProcess(android.os.Process.myPid());    //结束当前进程
        }
    }

    @Override
    public void notice(int flag, boolean state) {
        // Stops at the first matching tab item. FLAG_ORDER and FLAG_WALLET/FLAG_MINE target
        // different tags, so each call changes at most one dot.
        for (int i = 0; i < mTabItemViewArray.length; i++) {
            View tabItemView = mTabItemViewArray[i];
            ImageView img = (ImageView) tabItemView.findViewById(R.id.iv_item_tab_home_notice);
            // A true state shows the dot; false hides it but keeps its space, since INVISIBLE is
            // used rather than GONE.
            if (img != null && flag == NoticeIconManager.FLAG_ORDER && ("order".equals(img.getTag()))) {
                if (state) {
                    img.setVisibility(View.VISIBLE);
                } else {
                    img.setVisibility(View.INVISIBLE);
                }
                break;
            }
            if (img != null && (flag == NoticeIconManager.FLAG_WALLET || flag == NoticeIconManager.FLAG_MINE) && ("mime".equals(img.getTag()))) {
                if (state) {
                    img.setVisibility(View.VISIBLE);
                } else {
                    img.setVisibility(View.INVISIBLE);
                }
                break;
            }
        }
        // FLAG_COUPON_TIP drives the coupon bubble above tab item 4, not a dot.
        if (flag == NoticeIconManager.FLAG_COUPON_TIP) {
            handleCouponTip(state);
        }
    }

    /**
     * Saves the current tab and writes -1 into the intent's selectpage extra so restore prefers
     * the bundle. super.onSaveInstanceState is called only when mTabManager exists.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (mTabManager != null) {
            int i = mTabManager.getCurrentTab();
            outState.putInt("selectpage", i);
            getIntent().putExtra("selectpage", -1);
            super.onSaveInstanceState(outState);

        }
    }

    /**
     * Back is always consumed. lastClickExitTime starts at 0, so the first press always shows the
     * toast; a second press within EXIT_TIME_OUT (2000 ms) finishes. Example: presses at 0 and
     * 1500 ms finish the activity, while presses at 0 and 2500 ms just show the toast again. Other
     * keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consume = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((System.currentTimeMillis() - lastClickExitTime) > EXIT_TIME_OUT) {
                ShowTools.toast("再按一次退出");
                lastClickExitTime = System.currentTimeMillis();
            } else {
                this.finish();
            }
        } else {
            consume = super.onKeyDown(keyCode, event);
        }
        return consume;
    }


    /**
     * Starts a main-thread polling loop: every LOOP_TIME (100 ms), message 0 runs checkState until
     * a shipping address appears or WAIT_TIME_MAX (100) ticks pass, which is about 10 seconds.
     */
    public void cplControl() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        checkState();
                        break;
                    default:
                        break;
                }
                super.handleMessage(msg);
            }

        };
        handler.sendEmptyMessageDelayed(0, LOOP_TIME);
    }

    //检查结果
    private void checkState() {
        //判断是否已经回调
        looptimer++;
        if (looptimer > WAIT_TIME_MAX) {
            handler.removeCallbacksAndMessages(null);
        } else {
            handler.sendEmptyMessageDelayed(0, LOOP_TIME);
            // Once an address exists, an ad is requested for its city if none is loaded, the
            // device is registered with CpaHelper using the device id hash, channel, union ids and
            // city, and the loop ends.
            MyInfoShippingAddress address = MyInfoHelper.getMyInfoShippingAddress();//获取城市id
            if (address != null) {
                int city = address.getCityId();
                if (AdvControl.advData == null) {
                    new AdvControl(MainActivity.this, city);
                }
                boolean b = CpaHelper.registerCpa(this, new OnDevRepCallback() {
                    @Override
                    public void onSuccess(String size) {
                        base.utils.log.DLog.d("CPA", size);
                    }

                    @Override
                    public void onError(ResultType resultType) {
                        base.utils.log.DLog.d("CPA", "ResultType = " + resultType);
                    }

                    @Override
                    public void onFail(ResultType resultType) {
                        base.utils.log.DLog.d("CPA", "ResultType = " + resultType);
                    }
                }, StatisticsReportUtil.getUUIDMD5(), ReadPropertyUtils.getChannelId(), ReadPropertyUtils.getUnionId(), ReadPropertyUtils.getSubUnionId(), Integer.toString(city));
                if (b) {
                    base.utils.log.DLog.d("CPA", "cpa = ok");
                } else {
                    base.utils.log.DLog.d("CPA", "cpa = false");
                }
                // 101 exceeds WAIT_TIME_MAX, so any call that still arrives stops at once instead
                // of registering again.
                looptimer = 101;
                handler.removeCallbacksAndMessages(null);
            }
        }
    }

    private final int LOOP_TIME = 100;
    private final int WAIT_TIME_MAX = 100;
    private int looptimer = 0;
    private Handler handler = null;


    public void onEventMainThread(AddressUpdate update) {
        if (update.isSuccess()) {

        }
    }


    /**
     * An open notice runs desktopStart; a close hides the float view when one exists.
     */
    public void onEventMainThread(DeskIconNotice update) {
        if (update.isOpen) {
            desktopStart();
        } else {
            if (floatView != null) {
                floatView.hide();
            }
        }
    }

    private void desktopStart() {
    }

    /**
     * On each connectivity change, re-initializes HTTP DNS on the activity handler when a network
     * is available and records its type in networkStatus: type name "WIFI" gives 2, any other
     * available type 1, and no network 0.
     */
    private BroadcastReceiver mNetReciver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                info = connectivityManager.getActiveNetworkInfo();
                if (info != null && info.isAvailable()) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            DJHttpDNSHelper.initHTTPDns();
                        }
                    });
                    if (info.getTypeName().equals("WIFI")) {
                        networkStatus = 2;
                    } else {
                        networkStatus = 1;
                    }

                } else {
                    networkStatus = 0;
                }
            }
        }

    };

    /**
     * Copies a welfare tab's fields into the bubble state and updates the discover badge. Text and
     * image are reset first, but mTipTime keeps its previous value when the new one is empty. A
     * null tab resets the count and text and hides whichever badge mTextView last referred to.
     */
    private void notifyDiscover(final RedDotResult.WelfareTab welfareTab) {
        if (welfareTab != null) {
            mTipText = null;
            mTipImgUrl = null;
            mNum = 0;
            // Persists the hide value that initView reads as discover_tip the next time it runs.
            if (!TextUtils.isEmpty(welfareTab.getHide())) {
                PersistentUtils.saveTabDiscover(MainActivity.this,
                        "discover_tip",
                        welfareTab.getHide());
            }
            if (!TextUtils.isEmpty(welfareTab.getLatestFeedText())) {
                mTipText = welfareTab.getLatestFeedText();
            }
            if (!TextUtils.isEmpty(welfareTab.getPublisherImgUrl())) {
                mTipImgUrl = welfareTab.getPublisherImgUrl();
            }
            if (!TextUtils.isEmpty(welfareTab.getTimes())) {
                mTipTime = welfareTab.getTimes();
            }
            for (int i = 0; i < mTabItemViewArray.length; i++) {
                View tabItemView = mTabItemViewArray[i];
                mTextView = (TextView) tabItemView.findViewById(R.id.home_discover_num);
                if (mTextView != null && TAB_DISCOVER.equals(mTextView.getTag())) {
                    // Example: "5" shows 5, "150" shows "99+", and "0" or an unparsable string
                    // hides the badge because mNum was reset to 0 above.
                    if (!TextUtils.isEmpty(welfareTab.getUnReadFeedNum())) {
                        try {
                            mNum = Integer.parseInt(welfareTab.getUnReadFeedNum());
                        } catch (Exception e) {
                        }
                        if (mNum > 0) {
                            mTextView.setVisibility(View.VISIBLE);
                            mTextView.setText(mNum > 99 ? "99+" : (mNum + ""));
                        } else {
                            mTextView.setVisibility(View.INVISIBLE);
                        }

                    } else {
                        mTextView.setVisibility(View.INVISIBLE);
                    }
                }

            }
        } else {
            mNum = 0;
            mTipText = null;
            mTipImgUrl = null;
            if (mTextView != null) {
                mTextView.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void handleCouponTip(boolean state) {
        if (state) {
            showCouponTip();
        } else {
            hidenCouponTip();
        }

    }

    private void hidenCouponTip() {
        if (!isFinishing() && popupWindowForCoupon != null && popupWindowForCoupon.isShowing()) {
            popupWindowForCoupon.dismiss();
        }
    }

    /**
     * After 50 ms, reads the tip from the couponTipForOut preference. Empty hides the bubble;
     * otherwise it shows above tab 4, 40 px right of the tab's left edge and two thirds of the tab
     * height above its top. Unlike the discover bubble it has no auto-dismiss timer, so it stays
     * until hidden or dismissed.
     */
    private void showCouponTip() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String strTip = SharePersistentUtils.getStringWithValue(MainActivity.this, "couponTipForOut", "");
                int[] location = new int[2];
                if (TextUtils.isEmpty(strTip)) {
                    hidenCouponTip();
                } else {
                    // The coupon bubble has its own layout and popup instances, so it can be shown
                    // alongside the discover bubble.
                    if (bubbleLayoutForCoupon == null) {
                        bubbleLayoutForCoupon = (BubbleLayout) LayoutInflater.from(MainActivity.this).inflate(R.layout.layout_main_popup, null);
                        bubbleLayoutForCoupon.setFromRightDirection(true);
                    }
                    TextView text = (TextView) bubbleLayoutForCoupon.findViewById(R.id.discover_tip_text);

                    if (!TextUtils.isEmpty(strTip)) {
                        text.setVisibility(View.VISIBLE);
                        text.setText(strTip);
                    } else {
                        text.setVisibility(View.GONE);
                    }
                    bubbleLayoutForCoupon.setArrowPosition(UiTools.dip2px(32));
                    if (popupWindowForCoupon == null) {
                        popupWindowForCoupon = BubblePopupHelper.create(MainActivity.this, bubbleLayoutForCoupon);
                    }
                    popupWindowForCoupon.setOutsideTouchable(false);
                    mTabViewForCoupon.getLocationInWindow(location);
                    bubbleLayoutForCoupon.setArrowDirection(ArrowDirection.BOTTOM);
                    if (!isFinishing()) {
                        try {
                            popupWindowForCoupon.showAtLocation(mTabViewForCoupon, Gravity.NO_GRAVITY, location[0] + 40,
                                    location[1] - mTabViewForCoupon.getHeight() * 2 / 3);
                        } catch (Exception e) {
                        }
                    }
                    bubbleLayoutForCoupon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A tap opens the coupon screen and logs a bubble click.
                            Router.getInstance().open(MyInfoCouponActivity.class, MainActivity.this);
                            DataPointUtils.getClickPvMap(MainActivity.this.mContext, "", "type", "bubble");
                        }
                    });


                }
            }
        }, 50);

    }

    /**
     * Callback for the end of the splash ad phase; postDelay calls showEnd with whether an ad was
     * shown.
     */
    public interface AdShowListener {
        void showEnd(boolean hasAdv);
    }

    public void setAdShowistener(AdShowListener adShowListener) {
        this.adShowListener = adShowListener;
    }

    /**
     * Picks the check by the app's targetSdkVersion: 23 and above uses ContextCompat, anything
     * lower uses PermissionChecker, which also reflects app-op state. If the package lookup fails,
     * targetSdkVersion stays 0 and the PermissionChecker path is taken.
     */
    public boolean selfPermissionGranted(Context context, String permission) {
        boolean result = false;

        int targetSdkVersion = 0;
        try {
            final PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            targetSdkVersion = info.applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (targetSdkVersion >= Build.VERSION_CODES.M) {
            // targetSdkVersion >= 23, 使用Context的自检方法
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                result = context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
                base.utils.log.DLog.e("XZQ", "result-- " + result);
            }
            result = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
            base.utils.log.DLog.e("XZQ", "result- " + result);
        } else {
            // targetSdkVersion < 23 ， 使用PermissionChecker.checkSelfPermission方法
            result = PermissionChecker.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
            base.utils.log.DLog.e("XZQ", "result= " + result);
        }

        return result;
    }

    /**
     * Opens the scanner when camera permission is held. After an earlier refusal it shows a dialog
     * leading to this app's settings page; otherwise it requests the permission with code 101,
     * answered in onRequestPermissionsResult.
     */
    public void getRuntimeRight() {
        if (selfPermissionGranted(this, Manifest.permission.CAMERA)) {
            base.utils.log.DLog.e("XZQ", "1269");
            jumpScanPage();
        } else {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                //如果之前权限已经申请过但用户并没有同意，第二次申请需要向用户解释为什么这个一个权限
                base.utils.log.DLog.e("XZQ", "554");
                JDDJDialogFactory.createDialog(this).setMsg("扫一扫无法使用您的相机功能，请前往设置里检查是否开启相机权限").setSecondOnClickListener("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", getPackageName(), null));
                        startActivity(intent);
                    }
                }).show();

            } else {
                base.utils.log.DLog.e("XZQ", "557");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 101);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // An empty result array, which the platform delivers when the request is interrupted,
            // counts as a denial and shows the settings dialog.
            case 101:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    base.utils.log.DLog.e("XZQ", "1290");
                    jumpScanPage();
                } else {
                    base.utils.log.DLog.e("XZQ", "1293");
                    JDDJDialogFactory.createDialog(this).setMsg("扫一扫无法使用您的相机功能，请前往设置里检查是否开启相机权限").setSecondOnClickListener("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", getPackageName(), null));
                            startActivity(intent);
                        }
                    }).show();
                }
                break;
            default:
                break;
        }
    }

    /*
 * 前往扫描二维码页面
 */
    private void jumpScanPage() {
        Intent intent = new Intent(MainActivity.this, CaptureActivity.class);
        startActivity(intent);
    }

    /**
     * True only while the last tab, index 4, is current.
     */
    public boolean isShowMyTab() {
        return mTabManager != null && mTabManager.getCurrentTab() == 4;
    }

    /**
     * Reports whether system notifications are enabled for the app twice: as an exception message
     * sent through CrashUtils, and as a push_open click event carrying the device id hash.
     */
    private void handlePushMD() {
        boolean isOpen = NotificationManagerCompat.from(this).areNotificationsEnabled();
        CrashUtils.postStatisticsForPush(new Exception("系统是否打开推送开关：" + isOpen));
        DataPointUtils.addClick(this, "push", "push_open", "isopen", isOpen + "", "deviceid", StatisticsReportUtil.getUUIDMD5());
    }

}
