/*
 * Splash screen that runs a polling loop on a Handler to decide when to open MainActivity.
 * onCreate starts three asynchronous jobs: a patch check, a config sync that may start
 * location-based ad loading, and a version-update check. Their callbacks set or clear boolean
 * flags that checkState reads. checkState runs every LOOP_TIME ms through message 0, waits at
 * least WAIT_TIME_MIN ticks, shows any pending update dialog, and redirects once both checks are
 * cleared or after WAIT_TIME_MAX ticks. Before opening MainActivity it starts MyService when no
 * process for the app package is found, then waits up to about two seconds for one to appear.
 */
package pdj.start;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;

import base.utils.ApplicationTools;
import base.utils.log.DLog;

import com.example.appmain.R;

import java.lang.ref.WeakReference;

import jd.LocationHelper;
import jd.LoginHelper;
import jd.MyInfoHelper;
import jd.MyInfoShippingAddress;
import jd.UpdateServer;
import jd.andfixagent.ClassfixHelper;
import jd.app.JDApplication;
import jd.config.Config;
import jd.config.ConfigHelper;
import jd.config.ConfigManager;
import jd.flashadv.AdvControl;
import jd.test.TEST;
import jd.utils.OnBackListener;

import pdj.app.MyService;
import pdj.main.MainActivity;

/**
 * 闪屏页
 */
public class StartActivity extends FragmentActivity{

    private final String TAG = getClass().getSimpleName();

    /**
     * Used as the wait, in ms, for the service-start poll in redirectToActivity and as the delay
     * before clearing the patch flag after a failed patch check.
     */
    private final int ANIMATION_TIME = 2000; // 动画显示的时间
    private final int LOOP_TIME = 200; // 等待时间 单位 （毫秒）
    /**
     * Both limits count checkState ticks of LOOP_TIME each. MIN is 35*1/4 = 8 in integer
     * arithmetic, so the first decision comes on the 8th tick, about 1.6 s. MAX of 35 forces the
     * redirect on the 36th tick, about 7.2 s. A successful patch raises it to 45, giving the 46th
     * tick, about 9.2 s.
     */
    private int WAIT_TIME_MAX = 35;
    private int WAIT_TIME_MIN = 35 * 1 / 4;

    /**
     * Incremented once per checkState call and never reset, so it counts ticks since onCreate.
     */
    private int looptimer = 0; // 轮询次数

    /**
     * Starts true and is cleared only by the onFinish or disCheckVersion update callbacks; the
     * normal redirect waits for it.
     */
    private boolean checkVersionState = true; // 版本更新检测状态
    /**
     * Cleared only by the patch callbacks, in some paths after a delay.
     */
    private boolean checkPatchVersionState = false; // 修复包更新检测状态
    private boolean keyDownState = false; // 按键检测状态
    /**
     * Set by setResponseFlag; checkState handles it once, by showing or deferring the update
     * dialog, then resets it.
     */
    private boolean reponseUpdateState = false; // 响应更新状态
    private boolean animationFinshState = false; // 动画完成状态
    /**
     * While true, checkState does not reschedule itself, so the loop stays paused until
     * setUpdateDialogFlag posts a new message.
     */
    private boolean UpdateDialogState = false; // 弹出提醒框 false为没有弹出

    /**
     * Set by checkState once both checks are cleared, so the following tick redirects; the patch
     * callbacks also skip their work once it is true.
     */
    private boolean toActivityState = false; // 直接主Activity状态
    /**
     * Guards redirectToActivity so MainActivity is launched at most once, even if several ticks
     * reach a redirect branch.
     */
    private boolean ativityEdState = false; // 是否进入主页
    private UpdateServer updateServer = null;

    private MyHandler handler;

    /**
     * True between onStop and onStart.
     */
    private Boolean isHomeState = false;
    private Boolean isSHowDialog;

    private MyInfoShippingAddress address = null;// 我的账户里的收货地址

    @SuppressLint("HandlerLeak")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        JDApplication app = JDApplication.getInstance();
        DLog.d("StartActivity", ApplicationTools.getCurProcessName(app));

        //检查版本信息
        ConfigManager.checkVersion();
        LoginHelper.getInstance().clearInternalMemory();
        LoginHelper.getInstance().readData();
        JDApplication.testStr = "StartActivity onCreate(Bundle savedInstanceState)";
        toActivityState = false;
        isHomeState = false;
        isSHowDialog = false;
        reponseUpdateState = false;

        // Marks the patch check as pending before it starts, so checkState cannot redirect until a
        // patch callback clears this flag.
        checkPatchVersionState = true;
        setContentView(R.layout.start_activity);

        ClassfixHelper.getInstance().checkPatch(new ClassfixHelper.OnPatchListener() {
            @Override
            public void onSuccess(Object obj) {
                DLog.i("AndfixHelper", "checkPatch.onSuccess");
                // On success, any running process for the app package is killed, then MyService is
                // started once that process is gone or after about 2 s, and the patch flag is
                // cleared only after that start.
                if (!toActivityState) {
                    ActivityManager.RunningAppProcessInfo appProcess = ApplicationTools.findProgress(JDApplication
                            .getInstance().getPackageName());
                    if (appProcess != null) {
                        DLog.i("AndfixHelper", "checkPatch()...准备杀进行");
                        android.os.Process.killProcess(appProcess.pid);
                        // The result only chooses which log line is written.
                        boolean isKilled = ApplicationTools.isMainProcess(JDApplication.getInstance());
                        if (isKilled) {
                            DLog.i("AndfixHelper", "checkPatch()... 已确认进程被杀死");
                        } else {
                            DLog.i("AndfixHelper", "checkPatch()... 进程还未被杀死");
                        }

                        DLog.i("AndfixHelper", "checkPatch()...start 启动 已杀掉进程");
                    } else {
                        DLog.i("AndfixHelper", "checkPatch()...进程没启动不需要杀");
                    }
                    // Gives the restart more time: the loop limit becomes 45 ticks instead of 35.
                    WAIT_TIME_MAX = 45;
                    delayedOrMainApplicationNOExist(new Runnable() {

                        @Override
                        public void run() {
                            startMainApplication();
                            checkPatchVersionState = false;
                        }
                    }, 2000);

                }

            }

            @Override
            public void onFailed(Object obj, int code) {
                // MyService is started only when no process for the package is running. In that
                // case the flag is cleared after ANIMATION_TIME so the loop keeps waiting while
                // the process starts; otherwise it is cleared at once.
                if (!toActivityState) {
                    ActivityManager.RunningAppProcessInfo appProcess = ApplicationTools.findProgress(JDApplication
                            .getInstance().getPackageName());
                    if (appProcess == null) {
                        startMainApplication();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                checkPatchVersionState = false;
                            }
                        }, ANIMATION_TIME);
                    } else {
                        checkPatchVersionState = false;
                    }
                }
            }
        }, ClassfixHelper.FROM_START);

        // The ad location runs from the freshly synced config or, if syncing fails, from the
        // config ConfigHelper already holds, with each step checked for null.
        ConfigManager.synConfig(new OnBackListener<Config, String>() {
            @Override
            public void onSuccess(Config config) {
                // 如果开启广告，就定位
                if (config.isOpenAdv()) {
                    location();
                }
            }

            @Override
            public void onFailed(String obj, int code) {
                if (ConfigHelper.getInstance() != null && ConfigHelper.getInstance().getConfig() != null
                        && ConfigHelper.getInstance().getConfig().isOpenAdv()) {
                    location();
                }
            }
        });
        // Set unconditionally here, so the update-dialog branch in checkState never waits on an
        // animation.
        animationFinshState = true;

        // Created here, after the patch and config requests have been issued; the update callbacks
        // and the loop below post through it.
        handler = new MyHandler(StartActivity.this);

        updateServer = new UpdateServer();
        UpdateServer.VersionUpdateInterface vui = new UpdateServer.VersionUpdateInterface() {

            @Override
            public void onFinish() {

                checkVersionState = false;
                // Each callback sends message 0 so the polling loop restarts if it stopped while
                // the dialog was shown. The callbacks that end the check send it only when none is
                // pending, so no second loop starts.
                if (!handler.hasMessages(0)) {
                    handler.sendEmptyMessageDelayed(0, LOOP_TIME);
                }
            }

            @Override
            public void disCheckVersion() {

                checkVersionState = false;
                if (!handler.hasMessages(0)) {
                    handler.sendEmptyMessageDelayed(0, LOOP_TIME);
                }
            }

            @Override
            public void setResponseFlag(boolean flag) {

                reponseUpdateState = flag;
                if (!handler.hasMessages(0)) {
                    handler.sendEmptyMessageDelayed(0, LOOP_TIME);
                }
            }

            @Override
            public void setUpdateDialogFlag(boolean flag) {

                UpdateDialogState = flag;
                handler.sendEmptyMessageDelayed(0, LOOP_TIME);

            }
        };
        updateServer.setVersionUpdateInterface(vui);
        updateServer.checkUpdate(this);

        // Starts the polling loop; the first checkState runs LOOP_TIME ms later.
        handler.sendEmptyMessageDelayed(0, LOOP_TIME);
    }

    /**
     * 循环检测任务
     */
    private void checkState() {

        DLog.i("StartActivity", "checkState1....checkVersionState==" + checkVersionState + "......checkPatchVersionState=="
                + checkPatchVersionState + "...toActivityState==" + toActivityState);
        looptimer++;

        // With WAIT_TIME_MIN at 8, calls 1 to 7 only reschedule, so nothing is decided before
        // about 1.6 s.
        if (looptimer < WAIT_TIME_MIN) {
            handler.sendEmptyMessageDelayed(0, LOOP_TIME);
            return;
        }

        DLog.i("StartActivity", "checkState2....checkVersionState==" + checkVersionState + "......checkPatchVersionState=="
                + checkPatchVersionState + "...toActivityState==" + toActivityState);
        // Checked before the timeout so that a redirect chosen on an earlier tick runs on this
        // one.
        if (toActivityState) {
            redirectToActivity();
            return;
        }

        // 超出最大等待次数，直接跳转
        if (looptimer > WAIT_TIME_MAX) {
            redirectToActivity();
            return;
        }
        DLog.i("StartActivity", "checkState3....checkVersionState==" + checkVersionState + "......checkPatchVersionState=="
                + checkPatchVersionState + "...toActivityState==" + toActivityState);
        // Every branch below relies on this reschedule, which is skipped while the update dialog
        // is open.
        if (!UpdateDialogState) {
            handler.sendEmptyMessageDelayed(0, LOOP_TIME);
        }
        //引导页执行完成后响应更新弹框
        if (reponseUpdateState) {
            if (animationFinshState) {

                // Once onStop has run, the dialog is deferred to onStart through isSHowDialog.
                // isHomeState is reset in onStart, once the splash is visible again.
                if (!isHomeState) {
                    updateServer.showUpdateDialog();
                } else {
                    isSHowDialog = true;
                }
            }
            // Cleared even when animationFinshState is false, so each response is handled only
            // once.
            reponseUpdateState = false;
            return;
        }

        DLog.i("StartActivity", "checkState4....checkVersionState==" + checkVersionState + "......checkPatchVersionState=="
                + checkPatchVersionState + "...toActivityState==" + toActivityState);
        // 没有漏掉的动作、没有更新事件 直接跳转
        if (!checkVersionState && !checkPatchVersionState) {
            toActivityState = true;
            DLog.i("StartActivity", "checkState5....checkVersionState==" + checkVersionState + "......checkPatchVersionState=="
                    + checkPatchVersionState + "...toActivityState==" + toActivityState);
            handler.sendEmptyMessageDelayed(0, LOOP_TIME);
        }
    }

    /**
     * Dispatches message 0 to checkState and holds the activity only through a WeakReference,
     * dropping messages once that reference has been cleared.
     */
    public class MyHandler extends Handler {
        private final WeakReference<Activity> mActivity;

        public MyHandler(Activity activity) {
            mActivity = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mActivity.get() != null) {
                switch (msg.what) {
                    case 0:
                        checkState();
                        break;
                }
                super.handleMessage(msg);
            }
        }
    }

    /**
     * 跳转页面
     */
    private void redirectToActivity() {
        getIntent();
        if (!ativityEdState) {
            if (TEST.TEST_START_EN && TEST._MY) {
            }

            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    startMainActivity();
                }
            };
            // If a process for the package is already running, MainActivity opens at once.
            // Otherwise MyService is started and the launch waits for the process, up to 21 polls
            // of 100 ms, about 2.1 s.
            if (mainProcessExist()) {
                //已存在主进程
                runnable.run();
            } else {
                startMainApplication();//启动主应用进程
                //检查启动完成后执行
                delayedOrMainApplicationExist(runnable, ANIMATION_TIME);
            }

            // Set right after scheduling, before the delayed launch runs, so later ticks cannot
            // schedule a second launch.
            ativityEdState = true;
        }
    }

    /**
     * True when ApplicationTools finds a running process under the app's package name.
     */
    public boolean mainProcessExist() {
        ActivityManager.RunningAppProcessInfo appProcess = ApplicationTools.findProgress(JDApplication.getInstance()
                .getPackageName());

        return appProcess == null ? false : true;
    }

    /**
     * 启动MainApplication
     */
    public void startMainApplication() {
        // Starts MyService; redirectToActivity and the patch callbacks pair this call with polling
        // mainProcessExist.
        Intent intent = new Intent(this, MyService.class);
        intent.setClass(this, MyService.class);
        startService(intent);
    }

    /**
     * 启动MainActivity
     */
    public void startMainActivity() {
        // Stops the polling loop so that no later tick reaches checkState after the launch.
        handler.removeMessages(0);
        // Reuses the launching intent, so its extras and data pass on to MainActivity once
        // setClass retargets it.
        Intent intent = getIntent();
        if (intent == null) {
            intent = new Intent(this, MainActivity.class);
        }
        intent.setClass(this, MainActivity.class);
        intent.putExtra("from", "StartActivity");
        // Ad extras are added only when an ad bitmap has been loaded.
        if (AdvControl.getBitmap() != null) {
            intent.putExtra("imgUrl", AdvControl.advData.imgUrl);
            intent.putExtra("json", AdvControl.jsonString);
        }
        startActivity(intent);
        DLog.i("StartActivity", "redirectToActivity");
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                finish();
            }
        };
        // The splash finishes 500 ms later through the handler; if onDestroy runs first,
        // removeCallbacksAndMessages drops this runnable.
        handler.postDelayed(runnable, 500);
    }

    @Override
    protected void onDestroy() {
        // Drops pending loop messages and delayed runnables so none run after destruction.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        // Clears the ad bitmap and strings held in AdvControl's static fields once the splash is
        // destroyed.
        if (AdvControl.advData != null) {
            AdvControl.bitmap = null;
            AdvControl.advData.imgUrl = null;
            AdvControl.jsonString = null;
        }

        super.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            keyDownState = true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        isHomeState = false;
        // Shows an update dialog that checkState deferred while the activity was stopped.
        if (isSHowDialog) {
            if (updateServer != null) {
                updateServer.showUpdateDialog();
            }

            isSHowDialog = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        isHomeState = true;
    }

    /**
     * 定位
     */
    public void location() {
        // Locates only when the account has no shipping address; any exception from the lookup or
        // from starting location is printed and ignored.
        try {
            if (MyInfoHelper.getMyInfoShippingAddress() == null) {
                locationGps();
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }

    }

    public void locationGps() {
        LocationHelper.getInstance().startLocation(new OnBackListener<MyInfoShippingAddress, String>() {

            @Override
            public void onSuccess(MyInfoShippingAddress obj) {

                // A result with a city id of 0 or more starts loading the flash ad for that city;
                // a null result or a negative id is ignored.
                if (obj != null) {
                    address = obj;
                    int city = address.getCityId();
                    if (city >= 0) {
                        AdvControl.newAdvFlash(StartActivity.this, city);
                    }
                }

            }

            @Override
            public void onFailed(String obj, int code) {

                DLog.i("Start", "location(final boolean hasLastUsedAddress).....onFailed" + obj);
            }
        });
    }

    /**
     * Poll counters for the two wait helpers; each helper resets its own counter at the start of a
     * call.
     */
    int delayedOrMainApplicationExistIndex = 0;
    int mainApplicationNOExistIndex = 0;

    /**
     * 等待主进程启动或等待时间到达后执行
     *
     * @param finalRunable
     * @param delayed
     */
    private void delayedOrMainApplicationExist(final Runnable finalRunable, long delayed) {
        // Polls every 100 ms. With delayed 2000, max is 20 and the counter passes it on the 21st
        // poll, so finalRunable runs once: when the process appears, or after about 2.1 s.
        final long max = delayed / 100;
        delayedOrMainApplicationExistIndex = 0;
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                delayedOrMainApplicationExistIndex++;
                if (mainProcessExist()) {
                    finalRunable.run();
                } else {
                    if (delayedOrMainApplicationExistIndex > max) {
                        finalRunable.run();
                    } else {
                        handler.postDelayed(this, 100);
                    }
                }
            }
        };
        handler.postDelayed(runnable, 100);
    }

    /**
     * 延迟mainApplication的启动 直到 mainProcess不存在 || 启动时间到达
     *
     * @param finalRunable
     * @param delayed
     */
    private void delayedOrMainApplicationNOExist(final Runnable finalRunable, long delayed) {
        // Mirror of delayedOrMainApplicationExist that waits until no process for the package is
        // found. For example, delayed 2000 gives max 20, so there are at most 21 polls of 100 ms
        // before finalRunable runs.
        final long max = delayed / 100;
        mainApplicationNOExistIndex = 0;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                mainApplicationNOExistIndex++;

                if (!mainProcessExist()) {
                    finalRunable.run();
                } else {
                    if (mainApplicationNOExistIndex > max) {
                        finalRunable.run();
                    } else {
                        handler.postDelayed(this, 100);
                    }
                }
            }
        };
        handler.postDelayed(runnable, 100);
    }
}
