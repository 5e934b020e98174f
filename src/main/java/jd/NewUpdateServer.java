package jd;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;

import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;
import jd.app.JDApplication;
import jd.net.PDJRequestManager;
import jd.net.ServiceProtocol;
import jd.utils.StatisticsReportUtil;

/**
 * Checks for a newer version of the app: first in Bugly's upgrade info (when Bugly has one), else
 * by asking the server. The listener hears onSuccess only when there is a newer version; the
 * dialogs offer the download (DownApkDialog) or, for Bugly, Bugly's own upgrade.
 */
public class NewUpdateServer {

    public interface UpdateListener {
        void onSuccess(boolean isBugly, UpgradeInfo updateInfo, VersionData versionData);

        void onFailed(String msg);
    }

    /** The check made on the start screen. */
    public static void checkUpdate(UpdateListener listener) {
        checkUpdateCommon(listener);
    }

    public static void checkUpdateCommon(final UpdateListener listener) {
        UpgradeInfo bugly = buglyInfo();
        if (bugly != null) {
            listener.onSuccess(true, bugly, null);
            return;
        }
        RequestEntity entity = ServiceProtocol.checkVersion(StatisticsReportUtil.getSimpleVersionName());
        entity.isHandleLogin = false;
        JDListener<String> ok = new JDListener<String>() {
            @Override
            public void onResponse(String response) {
                VersionData data = null;
                try {
                    data = new Gson().fromJson(response, VersionData.class);
                } catch (Exception e) {
                    data = null;
                }
                if (data != null && "0".equals(data.code) && data.result != null && data.result.hasNewVersion
                        && !TextUtils.isEmpty(data.result.downloadUrl)) {
                    if (JDApplication.getInstance() != null) {
                        JDApplication.getInstance().versionData = data;
                    }
                    listener.onSuccess(false, null, data);
                } else {
                    listener.onFailed(data == null ? "" : data.msg);
                }
            }
        };
        JDErrorListener error = new JDErrorListener() {
            @Override
            public void onErrorResponse(String msg, int code) {
                listener.onFailed(msg);
            }
        };
        PDJRequestManager.addRequest(new JDStringRequest(entity, ok, error), "NewUpdateServer");
    }

    private static UpgradeInfo buglyInfo() {
        try {
            return Beta.getUpgradeInfo();
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * The update dialog; a forced update cannot be put off. isManual: the user asked for the
     * check (the dialog then shows even for an update the user put off before).
     */
    public static void showDialog(final FragmentActivity activity, final VersionData data, boolean isManual) {
        if (activity == null || activity.isFinishing() || data == null || data.result == null) {
            return;
        }
        final VersionData.Result r = data.result;
        AlertDialog.Builder b = new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + (r.version == null ? "" : r.version))
                .setMessage(TextUtils.isEmpty(r.description) ? "有新版本可以更新" : r.description)
                .setCancelable(!r.forceUpdate)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DownApkDialog.newInstance(r.version, r.downloadUrl, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }).show(activity);
                    }
                });
        if (!r.forceUpdate) {
            b.setNegativeButton("以后再说", null);
        }
        b.show();
    }

    public static void showUpdateDialog(FragmentActivity activity, VersionData data) {
        showDialog(activity, data, false);
    }

    /** Bugly's upgrade: its dialog, started by Bugly's own check. */
    public static void showBuglyDialog(FragmentActivity activity, UpgradeInfo info, boolean isManual) {
        try {
            Beta.checkUpgrade(isManual, false);
        } catch (Throwable ignored) {
        }
    }

    public static void showBuglyUpdateDialog(FragmentActivity activity, UpgradeInfo info) {
        showBuglyDialog(activity, info, false);
    }
}
