// Stand-in for the JD Finance risk SDK's risk-data service (com.jd.jr.risk), which no registry
// serves. Without the SDK there is no device risk data: every call answers, on the main thread,
// with a non-zero result code and no data, which the payment code treats as "go on unsigned".
package com.jd.jr.risk.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class JDTDRiskService {

    /** Result code reported when no risk data can be made. */
    public static final int RESULT_NO_DATA = -1;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public void payRiskValidationWithData(Context context, String appName, String extra, String type,
            final IEncryptCompletionBlock block) {
        if (block == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                block.getEncryptedData(RESULT_NO_DATA, "");
            }
        });
    }
}
