package pdj.push;

import android.app.IntentService;
import android.content.Intent;

import base.utils.log.DLog;

/**
 * Receives what the push SDK delivers (client id, messages) as intents and logs them; the
 * notification itself is shown by the SDK.
 */
public class GTReceiverService extends IntentService {

    public GTReceiverService() {
        super("GTReceiverService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            DLog.i("GTReceiverService", "push: " + intent.getAction() + " " + intent.getExtras());
        }
    }
}
