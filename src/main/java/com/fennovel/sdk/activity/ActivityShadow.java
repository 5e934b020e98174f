/*
 * Takes the login parameters another app passes in an Intent, checks them, and logs the user in to
 * the back end, then sends the user to a screen chosen by the server. handleJimiEntry parses the
 * "action" extra into an IpcTransferObject and stores it in the JimiGlobalSetting singleton, and
 * toLogin reads it back from there. toLogin sends a RequestLogin through HttpTaskExecutor while a
 * FragmentLoading dialog is shown. On success the returned entryWay picks one of three branches:
 * SDK stores session, cookie, domain and display settings before starting the main screen; M opens
 * a web page; WEBSJ opens ActivityWebJs. Failures show a toast, send a bug report and finish; some
 * failures first go through mHandler and DnsLookupTask, which add a DNS lookup to the report.
 */
package com.fennovel.sdk.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fennovel.sdk.IpcTransferObject;
import com.fennovel.sdk.JimiGlobalSetting;
import com.fennovel.sdk.R;
import com.fennovel.sdk.base.ActivityNavigator;
import com.fennovel.sdk.entity.EntityLogin;
import com.fennovel.sdk.entity.ResultCode;
import com.fennovel.sdk.fragment.FragmentLoading;
import com.fennovel.sdk.http.base.HttpTaskExecutor;
import com.fennovel.sdk.http.base.HttpTaskRunner;
import com.fennovel.sdk.http.request.RequestLogin;
import com.fennovel.sdk.utils.AesUtils;
import com.fennovel.sdk.utils.BuriedPointUtils;
import com.fennovel.sdk.utils.LogUtils;
import com.fennovel.sdk.utils.PreferenceStore;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * 功能：外部app的入口，接收客户端的登录后传来的参数
 */
public class ActivityShadow extends FragmentActivity implements FragmentLoading.OnFragmentLoadingListener {
    /**
     * Tag passed to every LogUtils call in this class.
     */
    private static final String TAG = ActivityShadow.class.getName();
    /**
     * Written by showLoading inside a UI-thread Runnable and read by dismissLoading, so it holds
     * only the most recently created dialog; a second showLoading replaces the reference to the
     * first.
     */
    private FragmentLoading loadingFragment;

    /**
     * The only message code mHandler acts on; other codes fall through to the empty default case.
     */
    private static final int DNSTRACKER = 1;
    /**
     * Receives the failure details from onException (HTTP 200 case) and onRedirect as a Bundle of
     * five strings. The keys read here must match the ones written there, including the spelling
     * "excetpionStr".
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg != null) {
                switch (msg.what) {
                    case DNSTRACKER:
                        if (msg.getData() != null) {
                            Bundle bundle = msg.getData();
                            if (bundle != null) {
                                // The task is started from handleMessage, so execute runs on this
                                // handler's thread. The task's reportResult sends the bug report
                                // and then finishes the activity, which ends both failure paths
                                // that reach here.
                                new DnsLookupTask(bundle.getString("type"), bundle.getString("responseCode"), bundle.getString("description"), bundle.getString("responseContent"), bundle.getString("excetpionStr")).execute("robot.service.example");
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run before handleIntent, because handleIntent may call finish, start
        // other activities and show fragments.
        super.onCreate(savedInstanceState);
        LogUtils.i(TAG, "------ onCreate() ------>");
        // The launching Intent is processed here, once per creation of the activity.
        handleIntent(getIntent());
        LogUtils.i(TAG, "<------ onCreate() ------");
    }

    @Override
    protected void onStart() {
        // This callback and the ones down to onDestroy only log when they are entered and left;
        // the activity's work all starts from onCreate.
        super.onStart();
        LogUtils.i(TAG, "------ onStart() ------>");
        LogUtils.i(TAG, "<------ onStart() ------");
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.i(TAG, "------ onResume() ------>");
        LogUtils.i(TAG, "<------ onResume() ------");
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.i(TAG, "------ onPause() ------>");
        LogUtils.i(TAG, "<------ onPause() ------");
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.i(TAG, "------ onStop() ------>");
        LogUtils.i(TAG, "<------ onStop() ------");
    }

    @Override
    protected void onDestroy() {
        // The pending login request is not cancelled here, which is why the callbacks below check
        // isFinishing before touching the UI.
        super.onDestroy();
        LogUtils.i(TAG, "------ onDestroy() ------>");
        LogUtils.i(TAG, "<------ onDestroy() ------");
    }

    private void handleIntent(Intent intent) {
        LogUtils.i(TAG, "------ handleIntent() ------>");

        // The singleton is set up with the application context before handleJimiEntry, because
        // handleJimiEntry writes ipcTransferObject and calls putUserName on it.
        JimiGlobalSetting.getInst().init(getApplicationContext());

        handleJimiEntry(intent);
        LogUtils.i(TAG, "<------ handleIntent() ------");
    }

    /**
     * 处理JIMI入口
     *
     * @param intent
     */
    private void handleJimiEntry(Intent intent) {
        LogUtils.i(TAG, "------ handleJimiEntry() ------>");
        if (intent != null) {
            // The caller sends a JSON string under the "action" key. A missing extra gives null,
            // and TextUtils.isEmpty treats null and "" the same, so both take the else branch
            // below.
            String transferJsonObject = intent.getStringExtra("action");
            LogUtils.i(TAG, "------ handleJimiEntry(),transferJsonObject: " + transferJsonObject + " ------");
            if (!TextUtils.isEmpty(transferJsonObject)) {
                try {
                    Gson gson = new Gson();
                    // JSON that does not parse makes Gson throw, and the catch below handles that.
                    // Valid JSON with absent fields gives an object whose pin or source are null,
                    // which the next check rejects.
                    IpcTransferObject ipcTransferObject = gson.fromJson(transferJsonObject, IpcTransferObject.class);
                    // Both pin and source must be non-empty. pin is later used as the key for the
                    // stored session, cookie and head URLs.
                    if (ipcTransferObject == null || TextUtils.isEmpty(ipcTransferObject.pin) || TextUtils.isEmpty(ipcTransferObject.source)) {
                        LogUtils.i(TAG, "------ handleJimiEntry(),ipcTransferObject is null || ipcTransferObject.pin is null || ipcTransferObject.source is null");
                        showMessage(getString(R.string.jimi_entry_pin_null));
                        if (this != null && !isFinishing()) {
                            String content = "";
                            if (ipcTransferObject == null) {
                                content = "------ handleJimiEntry(),非法登陆,IpcTransferObject is null ------";
                            } else {
                                // toString of a partly filled object is put into the report so the
                                // missing field can be seen.
                                content = "------ handleJimiEntry(),非法登陆,IpcTransferObject参数不全，IpcTransferObject = " + ipcTransferObject.toString() + " ------";
                            }
                            BuriedPointUtils.sendBugReport(this, content, "handleJimiEntry()");
                            LogUtils.i(TAG, "------ handleJimiEntry()," + content);
                        }

                        LogUtils.i(TAG, "<------ handleJimiEntry() ------");
                        // finish followed by return keeps toLogin from running for invalid input.
                        finish();
                        return;
                    }
                    // The object is put in the singleton before toLogin, because toLogin and its
                    // callbacks read pin and unifiedEntry from there and not from this local
                    // variable.
                    JimiGlobalSetting.getInst().ipcTransferObject = ipcTransferObject;
                    LogUtils.i(TAG, "------ handleJimiEntry(),ipcTransferObject: " + JimiGlobalSetting.getInst().ipcTransferObject);
                    JimiGlobalSetting.getInst().putUserName(JimiGlobalSetting.getInst().ipcTransferObject.pin);
                    JimiGlobalSetting.getInst().appOS = "android";
                    // toLogin is called inside the try, so an exception it throws while running
                    // (before the request goes out) is also caught below, and the activity
                    // finishes.
                    toLogin();
                } catch (Exception e) {
                    // Any exception, including a Gson parse error, ends in a toast, a bug report
                    // and finish.
                    LogUtils.e(TAG, "------ handleJimiEntry() ------,e:" + e.toString());
                    showMessage(getString(R.string.jimi_entry_pin_null));
                    if (this != null && !isFinishing()) {
                        BuriedPointUtils.sendBugReport(this, "------ handleJimiEntry().Exception{},e=" + e.toString() + " ------", "handleJimiEntry()");
                    }
                    LogUtils.i(TAG, "<------ handleJimiEntry() ------");
                    finish();
                }
                // Logged after a started login and after the catch path.
                LogUtils.i(TAG, "<------ handleJimiEntry() ------");

            } else {
                // Same handling as invalid JSON: toast, report and finish; no login is tried.
                LogUtils.i(TAG, "------ handleJimiEntry()，transferJsonObject is null");
                showMessage(getString(R.string.jimi_entry_pin_null));
                if (this != null && !isFinishing()) {
                    String tip = "------ handleJimiEntry(),intent.get('action') is null ------";
                    BuriedPointUtils.sendBugReport(this, tip, "handleJimiEntry()");
                    LogUtils.i(TAG, "------ handleJimiEntry()，" + tip);
                }
                LogUtils.i(TAG, "<------ handleJimiEntry() ------");
                finish();
            }
        } else {
            // Shown only for a null Intent; the message uses the same string resource as the other
            // invalid-entry cases.
            LogUtils.i(TAG, "------ handleJimiEntry() ,intent is null");
            showMessage(getString(R.string.jimi_entry_pin_null));
            if (this != null && !isFinishing()) {
                BuriedPointUtils.sendBugReport(this, "------ handleJimiEntry(),非法登陆,intent is null ------", "handleJimiEntry()");
            }
            LogUtils.i(TAG, "<------ handleJimiEntry() ------");
            finish();
        }
    }

    /**
     * 处理管控入口
     *
     * @param intent
     */
    private void handleMonitorEntry(Intent intent) {
        if (intent != null) {
            // These three extras are read into local variables only; nothing after them uses them.
            String flag = intent.getStringExtra("s_entry_flag");

            int i_flag = intent.getIntExtra("i_entry_flag", -1);
            boolean b_flag = intent.getBooleanExtra("b_entry_flag", false);
        }
        // Runs whether or not the intent was null.
        ActivityNavigator.startMonitor(this);
    }


    /**
     * 登录jimi后台
     */
    private void toLogin() {
        LogUtils.i(TAG, "------ toLogin() ------>");
        // The dialog is requested before the request is built, and each callback that handles the
        // response dismisses it.
        showLoading();
        // The anonymous TypeToken subclass keeps the EntityLogin type so the response is parsed
        // into EntityLogin, and onSuccess casts to that type.
        RequestLogin requestLogin = new RequestLogin(new TypeToken<EntityLogin>() {
        }.getType());
        //pid
        if (JimiGlobalSetting.getInst().ipcTransferObject.unifiedEntry != null && !TextUtils.isEmpty(JimiGlobalSetting.getInst().ipcTransferObject.unifiedEntry.pid)) {
            // pid is sent only when unifiedEntry exists and has a non-empty pid; otherwise no args
            // are set.
            requestLogin.setArgs(JimiGlobalSetting.getInst().ipcTransferObject.unifiedEntry.pid);
            LogUtils.i(TAG, "------ toLogin(),pid = " + JimiGlobalSetting.getInst().ipcTransferObject.unifiedEntry.pid);
        }
        // The three callbacks cover a parsed response, a request exception and a server exception.
        // Redirects have their own listener below.
        requestLogin.setOnEventListener(new HttpTaskRunner.OnEventListener() {
            @Override
            public void onSuccess(Object responseObj) {
                // The cast happens before the finishing check, so a response of a different type
                // would throw here even if the activity has gone.
                EntityLogin responseContent = (EntityLogin) responseObj;
                // If the activity is already finishing, the response is dropped: nothing is stored
                // and no navigation happens.
                if (ActivityShadow.this != null && !ActivityShadow.this.isFinishing()) {
                    dismissLoading();
                    LogUtils.i(TAG, "------ toLogin(),RequestLogin OnEventListener.onSuccess()------->");
                    // A null body counts as a login failure and is reported.
                    if (responseContent == null) {
                        showMessage(getString(R.string.jimi_login_fail_tip));
                        BuriedPointUtils.sendBugReport(ActivityShadow.this, "------ toLogin().onSuccess(),responseContent is null ------", "RequestLogin()");
                        LogUtils.e(TAG, "<------ toLogin(),RequestLogin OnEventListener.onSuccess() responseContent is null-------,finish()");
                        finish();
                        return;
                    }
                    LogUtils.i(TAG, "------ toLogin(),RequestLogin OnEventListener.onSuccess()-------responseContent:" + responseContent.toString());
                    // Only ResultCode.SUCCESS goes on to routing. ERROR and every other code end
                    // in a toast, a report and finish.
                    if (ResultCode.SUCCESS.getValue() == responseContent.code) {
                        if (responseContent.data != null) {
                            LogUtils.i(TAG, "------ toLogin(),RequestLogin OnEventListener.onSuccess():  responseContent.code = " + responseContent.code + "  responseContent.data=" + responseContent.data.toString());
                            //pin加密
                            JimiGlobalSetting.getInst().mPinAes = AesUtils.encryptPin(JimiGlobalSetting.getInst().ipcTransferObject.pin);
                            // entryWay is stored before the branch, so the singleton holds it even
                            // when the value turns out to be unknown.
                            JimiGlobalSetting.getInst().mEntryWay = responseContent.data.entryWay;
                            //分流至SDK
                            if (EntityLogin.EntryType.SDK.val == responseContent.data.entryWay) {
                                // SDK branch. sessionKey is checked before domainName. If the
                                // session is present but the domain is missing, the session and
                                // cookie writes below have already happened when the branch
                                // finishes.
                                LogUtils.i(TAG, "------ toLogin(),RequestLogin OnEventListener.onSuccess()-------responseContent.data.entryWay 分流至SDK");
                                if (!TextUtils.isEmpty(responseContent.data.sessionKey)) {
                                    //存本地
                                    PreferenceStore.getInstance().putSession(JimiGlobalSetting.getInst().ipcTransferObject.pin, responseContent.data.sessionKey);
                                    //Cookie
                                    String sessionKey = "sessionKey=" + responseContent.data.sessionKey;
                                    // The cookie joins the two parts with ";". For example,
                                    // sessionKey "s1" gives "sessionKey=s1;userKey=" followed by
                                    // the encrypted pin.
                                    String pin = "userKey=" + AesUtils.encryptPin(JimiGlobalSetting.getInst().ipcTransferObject.pin);
                                    JimiGlobalSetting.getInst().mCookie = sessionKey + ";" + pin;

                                    // The cookie already stored for this pin is copied to the
                                    // old-cookie slot before it is overwritten, so one previous
                                    // value is kept per pin.
                                    if (!TextUtils.isEmpty(JimiGlobalSetting.getInst().getCookie(JimiGlobalSetting.getInst().ipcTransferObject.pin))) {
                                        String oldCookie = JimiGlobalSetting.getInst().getCookie(JimiGlobalSetting.getInst().ipcTransferObject.pin);
                                        JimiGlobalSetting.getInst().putOldCookie(JimiGlobalSetting.getInst().ipcTransferObject.pin, oldCookie);
                                    }
                                    JimiGlobalSetting.getInst().putCookie(JimiGlobalSetting.getInst().ipcTransferObject.pin, JimiGlobalSetting.getInst().mCookie);
                                } else {
                                    // Without a session key the SDK screens are not opened: toast,
                                    // report and finish.
                                    LogUtils.e(TAG, "<------ toLogin(),RequestLogin OnEventListener.onSuccess()-------responseContent.data.sessionKey is null,finish()");
                                    showMessage(getString(R.string.jimi_login_fail_tip));
                                    if (ActivityShadow.this != null && !ActivityShadow.this.isFinishing()) {
                                        BuriedPointUtils.sendBugReport(ActivityShadow.this, "------ toLogin().onSuccess(),responseContent.data.sessionKey is null ------", "RequestLogin()");
                                    }
                                    finish();
                                    return;
                                }
                                //domain
                                if (!TextUtils.isEmpty(responseContent.data.domainName)) {
                                    // The domain is kept in memory for this run and also persisted
                                    // through putDomain.
                                    JimiGlobalSetting.getInst().mDomainName = responseContent.data.domainName;
                                    JimiGlobalSetting.getInst().putDomain(responseContent.data.domainName);
                                } else {
                                    // A missing domain ends the SDK branch. Settings written
                                    // before this point stay stored.
                                    LogUtils.e(TAG, "<------RequestLogin OnEventListener.onSuccess()-------responseContent.data.domainName is null,finish()");
                                    showMessage(getString(R.string.jimi_login_fail_tip));
                                    if (ActivityShadow.this != null && !ActivityShadow.this.isFinishing()) {
                                        BuriedPointUtils.sendBugReport(ActivityShadow.this, "------ toLogin().onSuccess(),responseContent.data.domainName is null ------", "RequestLogin()");
                                    }
                                    finish();
                                    return;
                                }
                                //componentlist
                                if (responseContent.data.componentList != null && responseContent.data.componentList.length > 0) {
                                    // The list is replaced only when it is non-null and non-empty;
                                    // otherwise the singleton keeps whatever list it held before.
                                    JimiGlobalSetting.getInst().mComponentList = responseContent.data.componentList;
                                } else {
                                    LogUtils.i(TAG, "<------RequestLogin OnEventListener.onSuccess()-------responseContent.data.componentList is null");
                                }
                                //满意徽章
                                if (!TextUtils.isEmpty(responseContent.data.satisfyStyle)) {
                                    JimiGlobalSetting.getInst().mSatisfyStyle = responseContent.data.satisfyStyle;
                                } else {
                                    // "A" is used when the server sends no style.
                                    JimiGlobalSetting.getInst().mSatisfyStyle = "A";
                                    LogUtils.i(TAG, "<------RequestLogin OnEventListener.onSuccess()-------responseContent.data.satisfyStyle is null");
                                }
                                //A 前缀词，默认3
                                if (responseContent.data.prefixWordLimitA > 0) {
                                    // Zero or negative values fall back to 3. For example, 0 gives
                                    // 3 and 5 gives 5. The result is persisted after the fallback
                                    // is applied.
                                    JimiGlobalSetting.getInst().mPrefixWordLimitA = responseContent.data.prefixWordLimitA;
                                } else {
                                    JimiGlobalSetting.getInst().mPrefixWordLimitA = 3;
                                }
                                PreferenceStore.getInstance().setPrefixWordLimitA(JimiGlobalSetting.getInst().mPrefixWordLimitA);
                                //B 前缀词，默认2
                                if (responseContent.data.prefixWordLimitB > 0) {
                                    // Same rule with a default of 2: -1 gives 2 and 4 gives 4.
                                    JimiGlobalSetting.getInst().mPrefixWordLimitB = responseContent.data.prefixWordLimitB;
                                } else {
                                    JimiGlobalSetting.getInst().mPrefixWordLimitB = 2;
                                }
                                PreferenceStore.getInstance().setPrefixWordLimitB(JimiGlobalSetting.getInst().mPrefixWordLimitB);
                                //前缀词显示
                                JimiGlobalSetting.getInst().mShowPrefix = responseContent.data.showPrefix;
                                //用户头像URL
                                if (!TextUtils.isEmpty(responseContent.data.userImageUrl)) {
                                    // The user's head URL is stored in memory and per pin. When it
                                    // is empty, the previous values are left unchanged.
                                    JimiGlobalSetting.getInst().userHeadUrl = responseContent.data.userImageUrl;
                                    JimiGlobalSetting.getInst().putUserHeadUrl(JimiGlobalSetting.getInst().ipcTransferObject.pin, responseContent.data.userImageUrl);
                                } else {
                                    LogUtils.i(TAG, "<------RequestLogin OnEventListener.onSuccess()-------responseContent.data.userImageUrl is null");
                                }
                                //jimi头像URL
                                if (!TextUtils.isEmpty(responseContent.data.jimiImageUrl)) {
                                    JimiGlobalSetting.getInst().jimiImageUrl = responseContent.data.jimiImageUrl;
                                    JimiGlobalSetting.getInst().putJimiHeadUrl(JimiGlobalSetting.getInst().ipcTransferObject.pin, responseContent.data.jimiImageUrl);
                                } else {
                                    // Unlike the user head URL, an empty value here clears both
                                    // the in-memory and the per-pin copy.
                                    JimiGlobalSetting.getInst().jimiImageUrl = "";
                                    JimiGlobalSetting.getInst().putJimiHeadUrl(JimiGlobalSetting.getInst().ipcTransferObject.pin, "");
                                    LogUtils.i(TAG, "<------RequestLogin OnEventListener.onSuccess()-------responseContent.data.jimiImageUrl is null");
                                }
                                // inputType is copied and persisted as sent, with no range check.
                                JimiGlobalSetting.getInst().mBottomStyle = responseContent.data.inputType;
                                PreferenceStore.getInstance().setBottomStyle(responseContent.data.inputType);

                                //是否可以录音
                                JimiGlobalSetting.getInst().mShowVoice = responseContent.data.showVoice;
                                // The in-memory value and the persisted one are set from the same
                                // field.
                                PreferenceStore.getInstance().setShowVoice(JimiGlobalSetting.getInst().mShowVoice);
                                //reset mRecommendProductId and mRecommendProductIndex
                                JimiGlobalSetting.getInst().mRecommendProductId = "";
                                // The recommendation state is cleared so the main screen does not
                                // start with a product chosen in an earlier session.
                                JimiGlobalSetting.getInst().mRecommendProductIndex = 0;
                                // The main screen starts first, and then this entry activity
                                // removes itself.
                                ActivityNavigator.startMain(ActivityShadow.this);
                                finish();
                            } else if (EntityLogin.EntryType.M.val == responseContent.data.entryWay) {//分流至M
                                LogUtils.i(TAG, "------RequestLogin OnEventListener.onSuccess()-------responseContent.data.entryWay 分流至M页");
                                if (!TextUtils.isEmpty(responseContent.data.domainName)) {
                                    String url = "";
                                    String sourceStr = responseContent.data.mSource;
                                    if (TextUtils.isEmpty(sourceStr)) {
                                        sourceStr = "m_app";
                                    }
                                    if (JimiGlobalSetting.getInst().ipcTransferObject.unifiedEntry != null && !TextUtils.isEmpty(JimiGlobalSetting.getInst().ipcTransferObject.unifiedEntry.pid)) {
                                        url = "https://" + responseContent.data.domainName + "?source=" + sourceStr + "&productId=" + JimiGlobalSetting.getInst().ipcTransferObject.unifiedEntry.pid;
                                    } else {
                                        url = "https://" + responseContent.data.domainName + "?source=" + sourceStr;
                                    }
                                    Bundle bundle = new Bundle();
                                    bundle.putString("url", url);
                                    bundle.putString("title", "Jimi智能机器人");
                                    // The web page gets both a url and a title in its bundle.
                                    ActivityNavigator.startWebPage(ActivityShadow.this, bundle);
                                    finish();
                                } else {
                                    // An empty domain in this branch shows the failure toast and
                                    // finishes without sending a bug report.
                                    showMessage(getString(R.string.jimi_login_fail_tip));
                                    finish();
                                }
                            } else if (EntityLogin.EntryType.WEBSJ.val == responseContent.data.entryWay) {//WebJS
                                // WEBSJ branch: the domain is required and the session key is
                                // optional. The domain is persisted before the session handling.
                                LogUtils.i(TAG, "------ RequestLogin OnEventListener.onSuccess() -------responseContent.data.entryWay 分流至WEBSJ页");
                                if (!TextUtils.isEmpty(responseContent.data.domainName)) {
                                    LogUtils.i(TAG, "------ RequestLogin OnEventListener.onSuccess() -------分流至WEBSJ页,responseContent.data.domainName=" + responseContent.data.domainName);
                                    //domain
                                    JimiGlobalSetting.getInst().mDomainName = responseContent.data.domainName;
                                    JimiGlobalSetting.getInst().putDomain(responseContent.data.domainName);
                                    //source
                                    String sourceStr = responseContent.data.mSource;
                                    // When the server sends no source, "m_sdk" is used.
                                    if (TextUtils.isEmpty(sourceStr)) {
                                        sourceStr = "m_sdk";
                                    }
                                    //存本地
                                    if (!TextUtils.isEmpty(responseContent.data.sessionKey)) {
                                        LogUtils.i(TAG, "------ RequestLogin OnEventListener.onSuccess() -------分流至WEBSJ页,responseContent.data.sessionKey received");
                                        // Same session and cookie handling as the SDK branch,
                                        // including moving the previous cookie for this pin to the
                                        // old-cookie slot.
                                        PreferenceStore.getInstance().putSession(JimiGlobalSetting.getInst().ipcTransferObject.pin, responseContent.data.sessionKey);

                                        //Cookie
                                        String sessionKey = "sessionKey=" + responseContent.data.sessionKey;
                                        String pin = "userKey=" + AesUtils.encryptPin(JimiGlobalSetting.getInst().ipcTransferObject.pin);
                                        JimiGlobalSetting.getInst().mCookie = sessionKey + ";" + pin;

                                        if (!TextUtils.isEmpty(JimiGlobalSetting.getInst().getCookie(JimiGlobalSetting.getInst().ipcTransferObject.pin))) {
                                            String oldCookie = JimiGlobalSetting.getInst().getCookie(JimiGlobalSetting.getInst().ipcTransferObject.pin);
                                            JimiGlobalSetting.getInst().putOldCookie(JimiGlobalSetting.getInst().ipcTransferObject.pin, oldCookie);
                                        }
                                        JimiGlobalSetting.getInst().putCookie(JimiGlobalSetting.getInst().ipcTransferObject.pin, JimiGlobalSetting.getInst().mCookie);
                                    } else {
                                        // Without a session key the web page still opens; only the
                                        // stored session and cookie stay as they were.
                                        LogUtils.i(TAG, "------ RequestLogin OnEventListener.onSuccess() -------分流至WEBSJ页,responseContent.data.sessionKey is null");
                                    }
                                    String url = "";
                                    String parameter = "?";
                                    if (!TextUtils.isEmpty(sourceStr)) {
                                        //参数
                                        parameter += "source=" + sourceStr;
                                        LogUtils.i(TAG, "------RequestLogin OnEventListener.onSuccess()-------分流至WEBSJ页, parameter:" + parameter);
                                    }
                                    if (JimiGlobalSetting.getInst().ipcTransferObject != null && JimiGlobalSetting.getInst().ipcTransferObject.unifiedEntry != null && !TextUtils.isEmpty(JimiGlobalSetting.getInst().ipcTransferObject.unifiedEntry.pid)) {
                                        parameter += "&productId=" + JimiGlobalSetting.getInst().ipcTransferObject.unifiedEntry.pid;
                                        LogUtils.i(TAG, "------RequestLogin OnEventListener.onSuccess()-------分流至WEBSJ页, parameter:" + parameter);
                                    }
                                    url = "https://" + responseContent.data.domainName + parameter;
                                    LogUtils.i(TAG, "------RequestLogin OnEventListener.onSuccess()-------分流至WEBSJ页, url:" + url);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("url", url);
                                    //跳转至JS
                                    Intent intent = new Intent(ActivityShadow.this, ActivityWebJs.class);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    // A missing domain in this branch is reported before
                                    // finishing.
                                    LogUtils.e(TAG, "<------ RequestLogin OnEventListener.onSuccess() -------responseContent.data.domainName is null,finish()");
                                    showMessage(getString(R.string.jimi_login_fail_tip));
                                    if (ActivityShadow.this != null && !ActivityShadow.this.isFinishing()) {
                                        BuriedPointUtils.sendBugReport(ActivityShadow.this, "------ toLogin().onSuccess(),responseContent.data.domainName is null ------", "RequestLogin()");
                                    }
                                    finish();
                                }
                            } else {
                                // An entryWay that matches none of the three types is reported
                                // together with its value, and the activity finishes.
                                LogUtils.i(TAG, "<------RequestLogin OnEventListener.onSuccess()-------responseContent.data.entryWay=" + responseContent.data.entryWay + ",未知的分流参数,finish()");
                                showMessage(getString(R.string.jimi_login_fail_tip));
                                if (ActivityShadow.this != null && !ActivityShadow.this.isFinishing()) {
                                    String errorMsg = "------ toLogin().onSuccess(),responseContent.data.entryWay=" + responseContent.data.entryWay + ",未知的分流参数 ------";
                                    BuriedPointUtils.sendBugReport(ActivityShadow.this, errorMsg, "RequestLogin()");
                                }
                                finish();
                            }
                        } else {
                            // A success code with no data payload is treated as a failure.
                            LogUtils.e(TAG, "<------RequestLogin OnEventListener.onSuccess()-------responseContent.data is null,finish()");
                            showMessage(getString(R.string.jimi_login_fail_tip));
                            if (ActivityShadow.this != null && !ActivityShadow.this.isFinishing()) {
                                BuriedPointUtils.sendBugReport(ActivityShadow.this, "------ toLogin().onSuccess(),responseContent.data is null ------", "RequestLogin()");
                            }
                            finish();
                        }
                    } else if (ResultCode.ERROR.getValue() == responseContent.code) {
                        // The server's errorMsg goes only into the report and the log; the user
                        // sees the generic failure string.
                        showMessage(getString(R.string.jimi_login_fail_tip));
                        if (ActivityShadow.this != null && !ActivityShadow.this.isFinishing()) {
                            String errorMsg = "------ toLogin().onSuccess(), responseContent.code = 0,errorMsg=" + responseContent.errorMsg + " ------";
                            BuriedPointUtils.sendBugReport(ActivityShadow.this, errorMsg, "RequestLogin()");
                        }
                        LogUtils.e(TAG, "<------RequestLogin OnEventListener.onSuccess(): responseContent.code = 0,errorMsg=" + responseContent.errorMsg);
                        finish();
                    } else {
                        // Any code other than SUCCESS and ERROR ends here, with the code included
                        // in the report.
                        LogUtils.e(TAG, "<------RequestLogin OnEventListener.onSuccess(): responseContent.code:" + responseContent.code + ",未知的code参数，finish()");
                        showMessage(getString(R.string.jimi_login_fail_tip));
                        if (ActivityShadow.this != null && !ActivityShadow.this.isFinishing()) {
                            String errorMsg = "------ toLogin().onSuccess(), responseContent.code:" + responseContent.code + ",未知的code参数 ------";
                            BuriedPointUtils.sendBugReport(ActivityShadow.this, errorMsg, "RequestLogin()");
                        }
                        finish();
                    }
                } else {
                    // If the activity is finishing, the response only gets a log line.
                    LogUtils.e(TAG, "<------ toLogin(),RequestLogin OnEventListener.onSuccess(),ActivityShadow.this is null,finish()");
                }
            }

            @Override
            public void onException(int responseCode, String responseContent, String description, Exception e) {
                LogUtils.e(TAG, "------ RequestLogin(),OnEventListener.onException() ----->");
                // e.toString() is called with no null check, so this callback assumes it always
                // receives an exception.
                LogUtils.e(TAG, "------ RequestLogin(),OnEventListener.onException(),responseCode=" + responseCode + ",responseContent=" + responseContent + ",description=" + description + ",e:" + e.toString());
                if (ActivityShadow.this != null && !ActivityShadow.this.isFinishing()) {
                    LogUtils.e(TAG, "------RequestLogin:setOnTimeOutOrRedirectListener():onTimeout() ------");
                    dismissLoading();

                    showMessage(getString(R.string.jimi_login_fail_tip));

                    // The full stack trace is turned into a string so it can go into the report
                    // text.
                    StringWriter writer = new StringWriter();
                    e.printStackTrace(new PrintWriter(writer));
                    String eStr = writer.toString();
                    // A non-200 code is reported and finished right away. A 200 code is first sent
                    // to mHandler for a DNS lookup, and DnsLookupTask then sends the report and
                    // finishes, so on that path finish is deferred.
                    if (responseCode != 200) {
                        BuriedPointUtils.sendBugReport(ActivityShadow.this, "------ toLogin().onException() ---" + "responseCode=" + responseCode + "---description=" + description + "---responseContent=" + responseContent + "---Exception=" + eStr, "RequestLogin()");
                        finish();
                    } else {
                        // obtainMessage returns a Message whose target is already mHandler, so
                        // sendMessage delivers it to handleMessage.
                        Message message = mHandler.obtainMessage();
                        message.what = DNSTRACKER;
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "toLogin().onException()");
                        bundle.putString("responseCode", "" + responseCode);
                        bundle.putString("description", description);
                        bundle.putString("responseContent", responseContent);
                        bundle.putString("excetpionStr", eStr);
                        message.setData(bundle);
                        mHandler.sendMessage(message);
                    }
                    LogUtils.e(TAG, "<------ RequestLogin(),OnEventListener.onException() -----e:" + e.toString());
                }
                // Logged even when the activity was finishing and the body above was skipped.
                LogUtils.e(TAG, "<------ RequestLogin(),OnEventListener.onException() -----");
            }

            @Override
            public void onServerException(int responseCode, String responseContent, String description) {
                LogUtils.e(TAG, "------ RequestLogin(),OnEventListener.onServerException() ----->");
                LogUtils.e(TAG, "------ RequestLogin(),OnEventListener.onServerException(),responseCode=" + responseCode + ",responseContent=" + responseContent + ",description=" + description);
                // A server exception gets a different toast and finishes without a bug report.
                if (ActivityShadow.this != null && !ActivityShadow.this.isFinishing()) {
                    dismissLoading();
                    showMessage(getString(R.string.no_service_tips));
                    LogUtils.e(TAG, "<------ RequestLogin(),OnEventListener.onServerException() -----");
                    finish();
                } else {
                    LogUtils.e(TAG, "<------ RequestLogin(),OnEventListener.onServerException()");
                }
            }
        });

        requestLogin.setRedirectListener(new HttpTaskRunner.OnTimeOutOrRedirectListener() {
            @Override
            public void onRedirect(int responseCode, String redirectUrl, String description) {
                // Every redirect takes the DNS path. The redirect URL is stored under the
                // "responseContent" key, and the exception text is left empty.
                if (ActivityShadow.this != null && !ActivityShadow.this.isFinishing()) {
                    LogUtils.e(TAG, "------RequestLogin:setOnTimeOutOrRedirectListener():onRedirect() ------");
                    dismissLoading();

                    showMessage(getString(R.string.jimi_login_fail_tip));

                    Message message = mHandler.obtainMessage();
                    message.what = DNSTRACKER;
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "toLogin().setRedirectListener()");
                    bundle.putString("responseCode", "" + responseCode);
                    bundle.putString("description", description);
                    bundle.putString("responseContent", redirectUrl);
                    bundle.putString("excetpionStr", "");
                    message.setData(bundle);
                    mHandler.sendMessage(message);

                }
            }
        });
        // The request runs through the executor, and this method returns before any callback
        // fires. showMessage and dismissLoading post their work with runOnUiThread, so they can be
        // called from whatever thread the executor calls back on.
        HttpTaskExecutor.getInstance().execute(requestLogin);
        LogUtils.i(TAG, "<------ toLogin() ------");
    }

    /**
     * A non-static inner class, so it keeps a reference to the activity and calls its finish when
     * the lookup completes. Its five fields are the failure details that the report joins with the
     * DNS result.
     */
    public class DnsLookupTask extends AsyncTask<String, Integer, String> {
        private String type;
        private String responseCode;
        private String description;
        private String responseContent;
        private String exceptionStr;

        /**
         * Values come straight from the Bundle, so any of them may be null, and string
         * concatenation then prints "null" in the report.
         */
        public DnsLookupTask(String type, String responseCode, String description, String responseContent, String exceptionStr) {
            this.type = type;
            this.responseCode = responseCode;
            this.description = description;
            this.responseContent = responseContent;
            this.exceptionStr = exceptionStr;
        }

        /**
         * Adds nothing to AsyncTask's default behaviour.
         */
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs on AsyncTask's worker thread, so the blocking name lookup stays off the UI
            // thread. The host is the first argument given to execute.
            return resolveHosts(params);
        }

        protected void onPostExecute(String result) {
            // onPostExecute runs on the UI thread, so reportResult can call finish directly.
            reportResult(result);
        }

        protected void onProgressUpdate(Integer... values) {
            // No code calls publishProgress, so this is never reached during a lookup.
            updateProgress(values);
        }

        protected void reportResult(String result) {
            // Example: type "toLogin().onException()" and code 200 give "------
            // toLogin().onException() ---responseCode=200---description=..." followed by the other
            // fields and "---DNS:" with the lookup result.
            String errorMsg = "------ " + type + " ---" + "responseCode=" + responseCode + "---description=" + description + "---responseContent=" + responseContent + "---Exception=" + exceptionStr + "---DNS:" + result;
            BuriedPointUtils.sendBugReport(ActivityShadow.this, errorMsg, "RequestLogin()");
            // This finish is what ends the activity on both the HTTP-200 exception path and the
            // redirect path.
            finish();
            super.onPostExecute(result);
        }

        /**
         * Only host[0] is resolved. Each address is followed by "|", so two addresses give
         * "a1|a2|". Each entry is InetAddress.toString(), which has the form "hostname/literal".
         */
        protected String resolveHosts(String... host) {
            StringBuilder sb = new StringBuilder();
            try {
                // Besides UnknownHostException, this call can throw SecurityException, which is
                // not caught here.
                InetAddress[] addrs = InetAddress.getAllByName(host[0]);
                for (int i = 0; i < addrs.length; ++i) {
                    sb.append(addrs[i]);
                    sb.append("|");
                }
            } catch (final UnknownHostException e) {
                // A failed lookup gives an empty string, so the report ends with "---DNS:" and
                // nothing after it.
                return "";
            }
            return sb.toString();
        }

        protected void updateProgress(Integer... values) {
            // Passes the values to AsyncTask's default onProgressUpdate, which does nothing.
            super.onProgressUpdate(values);
        }
    }

    public void showLoading() {
        LogUtils.d(TAG, "------ showLoading() ------>");
        try {
            // When called on the UI thread, runOnUiThread runs the Runnable at once, so the
            // surrounding try catches its exceptions. From another thread it is only posted, and
            // the try does not cover it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A new dialog is created on every call; the isVisible check is made on this
                    // new instance, not on the previous one.
                    loadingFragment = FragmentLoading.newInstance();
                    if(loadingFragment.isVisible())
                        dismissLoading();
                    FragmentTransaction mFragTransaction = getSupportFragmentManager().beginTransaction();
                    // show commits a normal transaction, so it cannot run after the activity has
                    // saved its state. The dialog is tagged with FragmentLoading's class name.
                    loadingFragment.show(mFragTransaction, FragmentLoading.class.getName());
                }
            });
        } catch (Exception e) {
            LogUtils.e(TAG, "------ showLoading(), Exception: ------", e);
        }

        LogUtils.d(TAG, "<------ showLoading() ------");
    }

    public void dismissLoading() {
        LogUtils.d(TAG, "------ dismissLoading() ------>");
        // Finishing is checked twice: here when the call is made and again inside the Runnable,
        // because the activity may start finishing before the posted work runs.
        if (this != null && !this.isFinishing()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (ActivityShadow.this != null && !ActivityShadow.this.isFinishing()) {
                            if (loadingFragment != null) {
                                // dismissAllowingStateLoss lets the dismiss succeed even after the
                                // activity's state has been saved; a null fragment (no dialog
                                // shown yet) is skipped.
                                loadingFragment.dismissAllowingStateLoss();
                            }
                        } else {
                            LogUtils.e(TAG, "------ dismissLoading().runOnUiThread(), ActivityShadow.this is null || ActivityShadow.this.isFinishing() = true ------");
                        }
                    } catch (Exception e) {
                        LogUtils.e(TAG, "------ dismissLoading().runOnUiThread().Exception{} ------ e=" + e.toString());
                    }
                }
            });

        } else {
            LogUtils.e(TAG, "------ dismissLoading(), ActivityShadow.this is null || ActivityShadow.this.isFinishing() = true ------");
        }
        LogUtils.d(TAG, "<------ dismissLoading() ------");
    }

    /**
     * Empty or null messages are only logged. Otherwise a short toast is shown at the center of
     * the screen, with the same two-step finishing check as dismissLoading.
     */
    private void showMessage(final String msg) {
        if (!TextUtils.isEmpty(msg)) {
            if (this != null && !this.isFinishing()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (ActivityShadow.this != null && !ActivityShadow.this.isFinishing()) {
                                // The toast is created inside the Runnable, so it is built on the
                                // UI thread whatever thread called showMessage.
                                Toast toast = Toast.makeText(ActivityShadow.this, msg, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            } else {
                                LogUtils.e(TAG, "------ showMessage(), ActivityShadow.this is null ||  ActivityShadow.this.isFinishing = true");
                            }
                        } catch (Exception e) {
                            // Exceptions from building or showing the toast are logged and not
                            // passed on.
                            LogUtils.e(TAG, "------ showMessage()," + e.toString());
                        }
                    }
                });
            } else {
                LogUtils.e(TAG, "------ showMessage(), ActivityShadow.this is null || ActivityShadow.this.isFinishing() = true ------");
            }
        } else {
            LogUtils.e(TAG, "------ showMessage(), msg is null ------");
        }
    }

    @Override
    public void onFragmentLoadingBackPressed() {
        LogUtils.d(TAG, "------ onFragmentLoadingBackPressed() ------");
    }
}
