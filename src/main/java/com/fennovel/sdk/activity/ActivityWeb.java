/*
 * Shows one web page, named by the launching intent's "url" extra, in a portrait-locked WebView
 * with a refresh button, a load progress bar and back-key history navigation. In onCreate,
 * setContentView triggers onContentChanged. That method reads the url and title extras, wipes
 * stored cookies, configures the WebView, installs this session's cookies through setCookie2 and
 * only then loads the page. initNavigationBar runs afterwards and depends on the title read there.
 * Followed links stay in the same WebView, and the chrome client drives the progress bar and asks
 * the user before a page may read the location.
 */
package com.fennovel.sdk.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.fennovel.sdk.JimiGlobalSetting;
import com.fennovel.sdk.R;
import com.fennovel.sdk.base.ActivityBase;
import com.fennovel.sdk.utils.LogUtils;

/**
 * Activity showing a web page.
 */
public class ActivityWeb extends ActivityBase {

    /**
     * Tag used on every log line: the fully qualified class name.
     */
    public String logTag = ActivityWeb.class.getName();

    /**
     * Orientation that onCreate locks the screen to.
     */
    private final int portraitOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    public int status = -1;

    /**
     * Address from the intent; setCookie2 also attaches its cookies to this address, so it must be
     * set before that call.
     */
    private String url = null;

    /**
     * Optional title from the intent; when it is empty the title view is hidden.
     */
    private String title;

    private WebView webView;

    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requests portrait only when the activity is not already in it, so a second pass through
        // onCreate asks for nothing.
        if (this.getRequestedOrientation() != portraitOrientation) {
            this.setRequestedOrientation(portraitOrientation);
        }

        LogUtils.d(logTag, "------ onCreate() ------>");

        // setContentView calls onContentChanged before it returns, so url, title and the WebView
        // are ready when initNavigationBar runs next.
        this.setContentView(R.layout.activity_web);

        // init nav bar
        this.initNavigationBar();

        LogUtils.d(logTag, "<------ onCreate() ------");
    }


    @Override
    public void onContentChanged() {
        LogUtils.d(logTag, "------ onContentChanged() ------>");
        super.onContentChanged();

        final Intent intent = this.getIntent();
        if (null != intent) {
            Bundle extras = intent.getExtras();
            // Callers must supply "url"; "title" may be absent.
            url = extras.getString("url");
            title = extras.getString("title");

            // A missing or empty url closes the activity without setting up the WebView; finish
            // does not end onCreate, so initNavigationBar still runs.
            if (TextUtils.isEmpty(url)) {
                LogUtils.e(logTag, "------ onContentChanged(), URL is null ");

                finish();
            } else {
                webView = (WebView) findViewById(R.id.activity_webview_web);
                // Removes cookies left by earlier pages before setCookie2 installs this session's
                // cookies, so the first request carries only the new ones.
                clearCookies(this);
                progressBar = (ProgressBar) findViewById(R.id.activity_webview_progress);
                WebSettings webSettings = webView.getSettings();
                webSettings.setJavaScriptEnabled(true);//设置支持javascript脚本

                // Every load goes to the network and skips the cache, so the refresh button always
                // fetches fresh content.
                webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

                webSettings.setBuiltInZoomControls(true);

                webView.setWebViewClient(new ActivityWebViewClient());

                webView.setWebChromeClient(chromeClient);

                LogUtils.e(logTag, "------ onContentChanged(), URL: " + url);

                // Must come before loadUrl so the cookies are already present on the first
                // request; a false result is ignored and the page loads without them.
                setCookie2();

                webView.loadUrl(url);

                LogUtils.d(logTag, "<------ onContentChanged() ------");

            }

        } else {
            LogUtils.e(logTag, "<------ onContentChanged(), intent is null ");

        }
    }


    /**
     * Initialize action bar.
     */
    private void initNavigationBar() {
        LogUtils.d(logTag, "------ InitNavigationBar() ------>");


        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
            // mTitleText belongs to the base activity; setTitle fills it before it is shown.
            mTitleText.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the title's space in the layout, unlike GONE.
            mTitleText.setVisibility(View.INVISIBLE);
        }

        initRefreshMenu();

        LogUtils.d(logTag, "<------ InitNavigationBar() ------");
    }

    /**
     * Initialize refresh menu.
     */
    private void initRefreshMenu() {
        this.setMenuIcon(R.drawable.toolbar_refresh_seletor);
        this.setMenuOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.i(logTag, "------ onClick ------>");

                // Reloads whatever page the WebView shows now, which may differ from the starting
                // url after the user follows links.
                webView.reload();


                LogUtils.i(logTag, "<------ onClick ------");
            }
        });
    }

    /**
     * 设置返回键操作
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LogUtils.d(logTag, "------ onKeyDown() ------>");
        boolean ret = false;
        // Back first walks the WebView's history; only when no earlier page exists does the base
        // class handle it. Any other key also goes straight to the base class.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            ret = true;
        } else {
            LogUtils.d(logTag, "<------ onKeyDown() ------");

            ret = super.onKeyDown(keyCode, event);

        }
        return ret;
    }


    /**
     * Refresh network information when it is changed.
     */
    @Override
    protected void onStart() {
        LogUtils.d(logTag, "------ onStart() ------>");
        super.onStart();
        // The base class's onNetworkChanged runs on every start, including a return from the
        // background.
        onNetworkChanged();
        LogUtils.d(logTag, "<------ onStart() ------");
    }

    /**
     * Called when starting the activity.
     */
    @Override
    protected void onResume() {
        LogUtils.d(logTag, "------ onResume() ------>");
        super.onResume();


        LogUtils.d(logTag, "<------ onResume() ------");
    }

    /**
     * Called when the activity starts to be paused.
     */
    @Override
    protected void onPause() {
        LogUtils.d(logTag, "------ onPause() ------>");
        super.onPause();

        LogUtils.d(logTag, "<------ onPause() ------");
    }

    /**
     * Called when the activity starts to be destroyed.
     */
    @Override
    protected void onDestroy() {
        LogUtils.d(logTag, "------ onDestroy() ------>");
        super.onDestroy();
        LogUtils.d(logTag, "<------ onDestroy() ------");
    }

    private class ActivityWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.d(logTag, "------ shouldOverrideUrlLoading() ------>");
            LogUtils.e(logTag, "------ shouldOverrideUrlLoading(), url: " + url);
            // Loading the link here and returning true keeps every followed link inside this
            // WebView instead of handing it to another app.
            view.loadUrl(url);
            LogUtils.d(logTag, "<------ shouldOverrideUrlLoading() ------");
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            LogUtils.d(logTag, "------ onReceivedError() ------>");
            LogUtils.d(logTag, "<------ onReceivedError() ------");
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            LogUtils.d(logTag, "------ onPageStarted() ------>");
            super.onPageStarted(view, url, favicon);
            LogUtils.d(logTag, "<------ onPageStarted() ------");
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            LogUtils.d(logTag, "------ onPageFinished() ------>");
            super.onPageFinished(view, url);
            CookieManager cookieManager = CookieManager.getInstance();
            // Logs only whether a cookie exists for the finished address, never its value.
            String cookie = cookieManager.getCookie(url);
            LogUtils.e(logTag, "------ Cookies: " + (TextUtils.isEmpty(cookie) ? "none" : "set"));

            LogUtils.d(logTag, "<------ onPageFinished() ------");

        }
    }

    /**
     * Built as a field initializer, so it exists before onContentChanged attaches it to the
     * WebView.
     */
    private WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            LogUtils.d(logTag, "------ onGeolocationPermissionsShowPrompt() ------>");
            // The page gets the location only when the user allows it; closing the dialog refuses.
            DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // The final false means the answer is not remembered, so the page must ask
                    // again on a later request.
                    callback.invoke(origin, which == DialogInterface.BUTTON_POSITIVE, false);
                }
            };
            new AlertDialog.Builder(ActivityWeb.this).setMessage(origin + " 请求获取您的位置")
                    .setPositiveButton("允许", answer).setNegativeButton("拒绝", answer)
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        public void onCancel(DialogInterface dialog) {
                            callback.invoke(origin, false, false);
                        }
                    }).show();
            LogUtils.d(logTag, "<------ onGeolocationPermissionsShowPrompt() ------");

        }


        @Override
        public void onGeolocationPermissionsHidePrompt() {
            LogUtils.d(logTag, "------ onGeolocationPermissionsHidePrompt() ------>");
            super.onGeolocationPermissionsHidePrompt();
            LogUtils.d(logTag, "<------ onGeolocationPermissionsHidePrompt() ------");

        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            LogUtils.d(logTag, "------ onReceivedTitle() ------>");
            super.onReceivedTitle(view, title);

            LogUtils.d(logTag, "<------ onReceivedTitle() ------");

        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            LogUtils.d(logTag, "------ onProgressChanged() ------>");
            // For example, 30 sets the bar to 30 and shows it again if an earlier load hid it; 100
            // hides it until the next load reports a lower value.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);//加载完网页进度条消失
            } else {
                progressBar.setProgress(newProgress);//设置进度值

                if (progressBar.getVisibility() == View.GONE) {
                    progressBar.setVisibility(View.VISIBLE);
                }

            }
            super.onProgressChanged(view, newProgress);
            LogUtils.d(logTag, "<------ onProgressChanged() ------");

        }
    };

    //设置cookie,此处加入业务参数
    public boolean setCookie2() {
        boolean resultFlag = false;
        LogUtils.d(logTag, "------ setCookie() ------>");
        // Without a non-empty pin the method returns false and changes no cookies.
        if (!TextUtils.isEmpty(JimiGlobalSetting.getInst().ipcTransferObject.pin)) {
            try {
                String cookie;
                // The cached mCookie wins; getCookie for the pin is asked only when it is empty,
                // and an empty answer returns false before any cookie is touched.
                if (!TextUtils.isEmpty(JimiGlobalSetting.getInst().mCookie)) {
                    cookie = JimiGlobalSetting.getInst().mCookie;
                } else {
                    cookie = JimiGlobalSetting.getInst().getCookie(JimiGlobalSetting.getInst().ipcTransferObject.pin);
                    if (TextUtils.isEmpty(cookie)) {
                        return resultFlag;
                    }
                }
                LogUtils.i(logTag, "------ setCookie():cookieStr set");
                // createInstance must come before the CookieSyncManager.getInstance().sync() call
                // further down.
                CookieSyncManager.createInstance(this);
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);
                // Drops session cookies so only the cookies set next apply to this session.
                cookieManager.removeSessionCookie();//移除

                // The whole cookie string is set for the page address; any attributes inside it
                // decide the cookie's scope.
                cookieManager.setCookie(url, cookie);

                if (!TextUtils.isEmpty(JimiGlobalSetting.getInst().mPinAes)) {
                    // Adds a separate userKey cookie only when mPinAes is non-empty.
                    cookieManager.setCookie(url, "userKey=" + JimiGlobalSetting.getInst().mPinAes);
                } else {
                    LogUtils.i(logTag, "------ setCookie():userKey is null");

                }

                // Flushes the cookies set above to storage, so the WebView sends them on its first
                // request.
                CookieSyncManager.getInstance().sync();
                resultFlag = true;
            } catch (Exception e) {
                LogUtils.e(logTag, "<------ setCookie() ------" + e.toString());

            }

            LogUtils.d(logTag, "<------ setCookie() ------");
        }
        // True only after a cookie was set and synced.
        return resultFlag;
    }

    /**
     * Removes all cookies stored by the WebView.
     */
    private void clearCookies(Context context) {
        // Creates the sync manager before the CookieManager is used; removeAllCookie clears both
        // session and persistent cookies.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
    }

}
