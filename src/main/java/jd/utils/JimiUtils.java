package jd.utils;

import android.content.Context;
import android.content.Intent;

import com.fennovel.sdk.IpcTransferObject;
import com.google.gson.Gson;

import jd.LoginHelper;

/**
 * Opens the JIMI chat robot for the logged-in user: its entry screen takes the user's pin and the
 * calling app's source as JSON in the "action" extra.
 */
public enum JimiUtils {
    INSTANCE;

    public static final String ACTION_JIMI = "android.intent.action.jimi";

    /** Names this app to JIMI. */
    public static final String SOURCE = "jddj_app";

    public void gotoJimi(Context context) {
        IpcTransferObject transfer = new IpcTransferObject();
        transfer.pin = LoginHelper.getInstance().getLoginUser().jdPin;
        transfer.source = SOURCE;
        Intent intent = new Intent(ACTION_JIMI);
        intent.setPackage(context.getPackageName());
        intent.putExtra("action", new Gson().toJson(transfer));
        context.startActivity(intent);
    }
}
