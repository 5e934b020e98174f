package core.settlement.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import jd.ui.dialog.JDDJDialogFactory;
import jd.ui.view.ErroBarHelper;

/**
 * Tip shown when the settlement page could not be loaded: the message in a dialog that cannot be
 * cancelled; its button leaves the page, since there is nothing to settle.
 */
public class TipDialogUtils {

    public static void showInitErrorTip(final Activity activity, View content, String msg) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        JDDJDialogFactory.createDialog(activity)
                .setMsg(TextUtils.isEmpty(msg) ? ErroBarHelper.ERRO_TYPE_NET_INTERNET : msg)
                .setCancelable(false)
                .setFirstOnClickListener("返回", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.finish();
                    }
                }, true)
                .show();
    }
}
