// Stand-in for the iFlytek speech SDK (com.iflytek.cloud), which no registry serves: keeps the
// application context and the appid parameters the app registers at start.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    private static SpeechUtility sUtility;

    private final Context context;
    private final String params;

    private SpeechUtility(Context context, String params) {
        this.context = context;
        this.params = params;
    }

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        if (sUtility == null && context != null) {
            sUtility = new SpeechUtility(context.getApplicationContext(), params);
        }
        return sUtility;
    }

    public static SpeechUtility getUtility() {
        return sUtility;
    }

    public Context getContext() {
        return context;
    }

    public String getParams() {
        return params;
    }
}
