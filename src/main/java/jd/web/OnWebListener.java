package jd.web;

import android.webkit.WebView;

/**
 * What the page in WebFragment tells its host.
 */
public interface OnWebListener {
    void onReceivedTitle(WebView view, String title);

    void onPageFinished(WebView view, String url);

    /** True when the host has handled the address itself. */
    boolean shouldOverrideUrlLoading(WebView view, String url);

    /** Added to the WebView's user agent. */
    String getExtraUaSuffix();
}
