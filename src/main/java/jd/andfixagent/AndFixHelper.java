/*
 * Checks a remote patch configuration and hands its patch entry to the install engine, wrapping an
 * AndFix PatchManager that getInstance creates once per process. checkPatch queues a string
 * request; the response is split on SEPARATOR into a JSON body and a signature, the body is
 * verified, parsed with Gson into Config and then PatchConfig, and passed to handleRemoteConfig.
 * Results reach the caller's OnBackListener through a wrapper that, for push-triggered checks,
 * either kills the app's main process when canKill is set or records isNeedKillMyProcess instead.
 */
package jd.andfixagent;

import android.app.ActivityManager;
import android.content.Context;

import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;
import base.utils.log.DLog;

import com.alipay.euler.andfix.patch.PatchManager;
import com.google.gson.Gson;

import jd.app.ApplicationTools;
import jd.app.JDApplication;
import jd.config.Config;
import jd.net.PDJRequestManager;
import jd.net.ServiceProtocol;
import jd.test.TEST;
import jd.utils.OnBackListener;

public class AndFixHelper {
    public static final String SEPARATOR = "________";
    /**
     * Origin codes passed to checkPatch as from; only FROM_PUSH changes what happens after a
     * successful check.
     */
    public static int FROM_START = 0;

    private static final String TAG = "AndfixHelper";
    private static AndFixHelper instance;
    public PatchManager patchManager;

    /**
     * Set by checkPatch's success path when a push-triggered check succeeds while canKill is
     * false; nothing in this class clears it.
     */
    private boolean isNeedKillMyProcess;


    public boolean isNeedKillMyProcess() {
        return isNeedKillMyProcess;
    }

    public void setIsNeedKillMyProcess(boolean isNeedKillMyProcess) {
        this.isNeedKillMyProcess = isNeedKillMyProcess;
    }


    private long killProcessTime;
    /**
     * Decides whether a successful push-triggered check kills the main process at once; false
     * until set.
     */
    private boolean canKill = false;


    public boolean isCanKill() {
        return canKill;
    }

    public void setCanKill(boolean canKill) {
        this.canKill = canKill;
    }

    public long getKillProcessTime() {
        return killProcessTime;
    }

    public void setKillProcessTime(long killProcessTime) {
        this.killProcessTime = killProcessTime;
    }


    public static int FROM_PUSH = 1;
    public void initPatch() {

        DLog.d(TAG, "inited.");
    }

    /**
     * Lazily creates the single helper bound to the application instance, so PatchManager
     * construction and init happen on first use.
     */
    public static AndFixHelper getInstance() {
        if (instance == null) {
            instance = new AndFixHelper(JDApplication.getInstance());
        }
        return instance;
    }

    public AndFixHelper(Context context) {
        patchManager = new PatchManager(context);
        // The version passed to PatchManager.init is fixed here rather than read from the package.
        patchManager.init("1.0");
    }

    public void addPatch(String path) {
        try {
            // Exceptions from loading the file are printed and swallowed, so callers cannot tell a
            // failed load from a successful one.
            patchManager.addPatch(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void checkPatch(final OnBackListener myOnBackListener, final int from) {
        final OnBackListener tempOnBackListener = new OnBackListener() {
            public void onSuccess(
                    Object obj) {
                // With canKill set, a push-triggered success looks up the process named exactly
                // after the package and kills it by pid; without canKill it only records the need,
                // and a start-triggered success does nothing extra.
                if (AndFixHelper.this.isCanKill()&&from==FROM_PUSH) {

                    ActivityManager.RunningAppProcessInfo appProcess = ApplicationTools.findProgress(JDApplication.getInstance().getPackageName());
                    if (appProcess != null) {
                        android.os.Process.killProcess(appProcess.pid);
                        DLog.i(TAG, "checkPatch()...已杀掉进程");
                    }
                }else if(from==FROM_PUSH){
                    AndFixHelper.this.setIsNeedKillMyProcess(true);
                }else if(from==FROM_START){

                }
                // Runs after the kill branch, so if the killed pid is the calling process, the
                // process ends before this line.
                myOnBackListener.onSuccess(obj);

            }

            public void onFailed(
                    Object obj, int id) {
                myOnBackListener.onFailed(obj, id);
            }
        };
        RequestEntity requestEntity = ServiceProtocol.getPatchConfig();

        JDListener<String> listener = new JDListener<String>() {

            @Override
            public void onResponse(String stringParams) {
                DLog.i(TAG, "checkPatch()..." + stringParams);
                try {
                    // Expected body is JSON, then SEPARATOR, then signature: "{...}________abc"
                    // gives content "{...}" and sign "abc"; a response without the separator makes
                    // split[1] throw, and the catch reports failure.
                    String[] split = stringParams.split(AndFixHelper.SEPARATOR);

                    String content = split[0];
                    String sign = split[1];
                    // The signature is checked against the content's bytes in the platform default
                    // charset, before any parsing.
                    boolean isVerifyOk = SignatureData.verifyFile(content.getBytes(), sign);
                    if (!isVerifyOk) {
                        DLog.i(TAG, "checkPatch()...签名验证失败");
                        tempOnBackListener.onFailed("", 0);
                        return;
                    }
                    DLog.i(TAG, "checkPatch()...签名验证通过");
                    Gson gson = new Gson();

                    Config config = gson.fromJson(content, Config.class);
                    // The nested patch config is turned back into a string with toString and
                    // parsed a second time, so that value's toString must produce JSON that
                    // PatchConfig can be read from.
                    PatchConfig patchConfig = gson.fromJson(config.getPatchConfig().toString(), PatchConfig.class);

                    AndFixHelper.this.handleRemoteConfig(patchConfig, tempOnBackListener);
                } catch (final Exception e) {
                    tempOnBackListener.onFailed("", 0);
                    e.printStackTrace();
                }

            }
        };
        JDErrorListener errorListener = new JDErrorListener() {

            @Override
            public void onErrorResponse(String URL, int HttpStatusCode) {
                // Network errors are reported with the same empty payload and code 0 as
                // verification and parse failures.
                tempOnBackListener.onFailed("", 0);

            }
        };
        JDStringRequest stringRequest = new JDStringRequest(requestEntity, listener, errorListener);
        PDJRequestManager.addRequest(stringRequest, this.hashCode());
    }

    /**
     * A null listener is replaced with a no-op so every branch can call it. Fails when the config
     * is null, its ishandle() is false, or getPatchConfig(3) returns null; otherwise the install
     * engine takes over the callback.
     */
    public void handleRemoteConfig(PatchConfig patchConfig, OnBackListener tempOnBackListener) {
        if (tempOnBackListener == null) {
            tempOnBackListener = new OnBackListener() {
                @Override
                public void onSuccess(Object obj) {

                }

                @Override
                public void onFailed(Object obj, int errorCode) {

                }
            };
        }
        if (patchConfig == null || !patchConfig.ishandle()) {

            tempOnBackListener.onFailed("", 0);
            return;

        }
        DLog.i(TAG, "checkPatch()...发现版本变化，开始检查插件是否要更新");
        ConfigItem configItem = patchConfig.getPatchConfig(3);
        if(configItem!=null){
            AndPatchInstallEngine.getInstance().checkPath(configItem,tempOnBackListener);
        }else{
            tempOnBackListener.onFailed("",0);
            return;
        }


    }

    /**
     * The install engine calls this before reinstalling when the update type is STATE_DEL_ADD.
     */
    public void removeAllPatch(){
        DLog.i(TAG," removeAllPatch()。。。。。。。。清空插件数据");
        patchManager.removeAllPatch();
    }


}
