package jd.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Opens a web page in the app's web screen.
 */
public class WebHelper {

    public static void openMyWeb(Context context, String url) {
        openMyWeb(context, url, null, null, -1, -1);
    }

    /** With the page title to show until the page sends its own. */
    public static void openMyWeb(Context context, String url, String title) {
        openMyWeb(context, url, title, null, -1, -1);
    }

    /**
     * shareInfo and shareType describe what the page's share button shares (-1: nothing);
     * flags are intent flags (-1: none).
     */
    public static void openMyWeb(Context context, String url, String title, String shareInfo, int shareType, int flags) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(WebActivity.KEY_URL, url);
        intent.putExtra(WebActivity.KEY_TITLE, title);
        intent.putExtra("shareInfo", shareInfo);
        intent.putExtra("shareType", shareType);
        if (flags != -1) {
            intent.addFlags(flags);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
