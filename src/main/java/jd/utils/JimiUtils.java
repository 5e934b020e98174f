package jd.utils;

import android.content.Context;

/**
 * Opens the customer-service chat.
 */
public enum JimiUtils {
    INSTANCE;

    public void gotoJimi(Context context) {
        DDUtils.INSTANCE.gotoChatFromSevice(context);
    }
}
