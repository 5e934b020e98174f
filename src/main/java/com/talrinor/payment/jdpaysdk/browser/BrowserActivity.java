package com.talrinor.payment.jdpaysdk.browser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 收银台内打开的网页（协议、帮助、H5 结果页）。带 closeSDK 打开时，关闭网页即结束收银台
 * （结果码 1005，TYPE 为 "2"）。
 */
public class BrowserActivity extends Activity {

    public static final int RESULT_CLOSE_SDK = 1005;

    private WebView webView;
    private boolean closeSdk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);

        Intent intent = getIntent();
        closeSdk = !TextUtils.isEmpty(intent.getStringExtra("closeSDK"));
        String url = intent.getStringExtra("url");
        String type = intent.getStringExtra("type");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // H5 结果页的数据可以是一段 HTML，也可以是地址
        if ("html".equalsIgnoreCase(type) || !(url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file:"))) {
            webView.loadDataWithBaseURL(null, url, "text/html", "UTF-8", null);
        } else {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        finish();
    }

    @Override
    public void finish() {
        if (closeSdk) {
            Intent data = new Intent();
            data.putExtra("TYPE", "2");
            setResult(RESULT_CLOSE_SDK, data);
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
