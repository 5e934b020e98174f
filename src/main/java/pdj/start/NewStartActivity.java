/*
 * Acts as the launch screen. On create it loads login data, starts a patch check, a config sync
 * and, outside special channels, an update check. It then uses a handler to start MyService at
 * once and to open MainActivity about three seconds later. A forced update cancels that delayed
 * hand-off and shows a dialog instead. The config callback decides whether ads are open, which
 * sets isShowAd and may start a location lookup; the flag reaches MainActivity as an extra. If a
 * patch arrives before the hand-off, the patch listener kills the app process.
 */
package pdj.start;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import base.utils.ApplicationTools;
import base.utils.log.DLog;

import com.example.appmain.R;
import com.tencent.bugly.beta.UpgradeInfo;

import jd.LocationHelper;
import jd.LoginHelper;
import jd.MyInfoHelper;
import jd.MyInfoShippingAddress;
import jd.NewUpdateServer;
import jd.VersionData;
import jd.andfixagent.ClassfixHelper;
import jd.app.JDApplication;
import jd.app.MyHandle;
import jd.config.Config;
import jd.config.ConfigHelper;
import jd.config.ConfigManager;
import jd.flashadv.AdvControl;
import jd.utils.OnBackListener;

import pdj.app.MyService;
import pdj.main.MainActivity;

public class NewStartActivity extends FragmentActivity {

    /**
     * Set just before leaving for MainActivity; the patch listener reads it so the process is not
     * killed once the main screen has been started.
     */
    private boolean toMainActivity;
    private MyHandle handler;
    /**
     * Only location() sets this to true, and location() runs only when the config reports ads as
     * open; it is passed on as the "isShowAd" extra.
     */
    private boolean isShowAd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_activity);
        ConfigManager.checkVersion();
        LoginHelper.getInstance().clearInternalMemory();
        LoginHelper.getInstance().readData();
        ClassfixHelper.getInstance().checkPatch(patchListener, ClassfixHelper.FROM_START);
        ConfigManager.setOnBackListener(listener);
        ConfigManager.synConfig();

        if (!ConfigHelper.getInstance().isSpecalChannel()) {
            NewUpdateServer.checkUpdate(new NewUpdateServer.UpdateListener() {
                @Override
                public void onSuccess(boolean isBugly, UpgradeInfo updateInfo, VersionData jdUpdateInfo) {
                    DLog.i("checkUpdate", "启动页检测");
                    // Only a forced update interrupts startup: removing message 0 cancels the
                    // pending jump to MainActivity, which leaves the dialog in control.
                    if (jdUpdateInfo != null && jdUpdateInfo.result != null && jdUpdateInfo.result.forceUpdate) {
                        handler.removeMessages(0);
                        NewUpdateServer.showDialog(NewStartActivity.this, jdUpdateInfo, false);
                    }
                }

                @Override
                public void onFailed(String msg) {
                    DLog.i("checkUpdate", "启动页检测失败");

                }
            });
        }
        // Message 1 starts the background service and message 0 opens MainActivity. Both are
        // queued right after creation, so the service starts first and the main screen follows
        // about 3000 ms later unless a forced update removes message 0.
        handler = new MyHandle(this) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        toMainActivity();
                        break;
                    case 1:
                        startMainProcess();
                        break;
                }
            }
        };
        handler.sendEmptyMessage(1);
        handler.sendEmptyMessageDelayed(0, 3000);
    }

    private void startMainProcess() {
        Intent service = new Intent(this, MyService.class);
        service.setClass(this, MyService.class);
        startService(service);
    }

    private void toMainActivity() {
        toMainActivity = true;
        // Reuses the launching intent so its extras and data reach MainActivity; only the target
        // class is replaced, and the "from" and "isShowAd" extras are added.
        Intent intent = getIntent();
        if (intent == null) {
            intent = new Intent(this, MainActivity.class);
        }
        intent.setClass(this, MainActivity.class);
        intent.putExtra("from", "NewStartActivity");
        intent.putExtra("isShowAd", isShowAd);
        startActivity(intent);
        // Passing 0 for both animations switches screens with no transition, and finish removes
        // the launch screen from the back stack.
        overridePendingTransition(0, 0);
        finish();


    }

    /**
     * On success the freshly synced config decides. On failure the code falls back to the config
     * cached in ConfigHelper, with null checks because no config may have been loaded yet.
     */
    private OnBackListener<Config, String> listener = new OnBackListener<Config, String>() {
        @Override
        public void onSuccess(Config jdBaseLabel) {
            if (jdBaseLabel.isOpenAdv()) {
                location();
            }
        }

        @Override
        public void onFailed(String s, int code) {

            if (ConfigHelper.getInstance() != null && ConfigHelper.getInstance().getConfig() != null && ConfigHelper.getInstance().getConfig().isOpenAdv()) {
                location();
            }
        }
    };


    /**
     * Marks that an ad may be shown and, when no shipping address is stored yet, starts a location
     * request. The location result is ignored here and only failures are logged. Exceptions are
     * caught and printed so that startup continues.
     */
    public void location() {
        try {
            isShowAd = true;
            if (MyInfoHelper.getMyInfoShippingAddress() == null) {
                LocationHelper.getInstance().startLocation(new OnBackListener<MyInfoShippingAddress, String>() {

                    @Override
                    public void onSuccess(MyInfoShippingAddress myInfoShippingAddress) {

                    }

                    @Override
                    public void onFailed(String s, int i) {
                        DLog.i("Start", "location(final boolean hasLastUsedAddress).....onFailed" + s);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When a patch is reported and MainActivity has not been opened yet, looks up the process
     * named after the package and kills it by pid. The later isMainProcess call only chooses a log
     * line, and any exception is swallowed.
     */
    private ClassfixHelper.OnPatchListener patchListener = new ClassfixHelper.OnPatchListener() {
        @Override
        public void onSuccess(Object SERVER_DATA) {
            try {
                DLog.i("AndfixHelper", "checkPatch.onSuccess");
                if (toMainActivity) {
                    DLog.i("AndfixHelper", "MainActivity is started");
                } else {
                    ActivityManager.RunningAppProcessInfo progress = ApplicationTools.findProgress(JDApplication.getInstance().getPackageName());
                    if (progress != null) {
                        DLog.i("AndfixHelper", "checkPatch()...准备杀进行");
                        android.os.Process.killProcess(progress.pid);
                        boolean mainProcess = ApplicationTools.isMainProcess(JDApplication.getInstance());
                        if (mainProcess) {
                            DLog.i("AndfixHelper", "checkPatch()... 已确认进程被杀死");
                        } else {
                            DLog.i("AndfixHelper", "checkPatch()... 进程还未被杀死");
                        }
                        DLog.i("AndfixHelper", "checkPatch()...start 启动 已杀掉进程");
                    } else {
                        DLog.i("AndfixHelper", "checkPatch()...进程没启动不需要杀");
                    }

                }
            } catch (Exception e) {

            }
        }

        @Override
        public void onFailed(Object SERVER_DATA, int errorCode) {
        }
    };

    /**
     * 退出的时候置空
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping queued messages keeps the delayed hand-off and the service start from running
        // after destruction.
        handler.removeCallbacksAndMessages(null);
        // Clears the static ad data, then detaches the config, patch and location listeners and
        // the LocationHelper instance so that they no longer refer to this activity.
        if (AdvControl.advData != null) {
            AdvControl.bitmap = null;
            AdvControl.advData.imgUrl = null;
            AdvControl.jsonString = null;
        }
        ConfigManager.setOnBackListener(null);
        if (listener != null) listener = null;
        ClassfixHelper.getInstance().setMyOnBackListener(null);
        LocationHelper.getInstance().setmOnlister(null);
        LocationHelper.instance = null;
    }
}
