package jd;

import android.support.v4.app.FragmentActivity;

import com.tencent.bugly.beta.UpgradeInfo;

/**
 * The start screen's version check: tells the screen when the answer came, whether an update
 * dialog is up, and when the check is over (so the screen can go on).
 */
public class UpdateServer {

    public interface VersionUpdateInterface {
        void onFinish();

        void disCheckVersion();

        void setResponseFlag(boolean flag);

        void setUpdateDialogFlag(boolean flag);
    }

    private VersionUpdateInterface versionUpdateInterface;
    private FragmentActivity activity;
    private VersionData pending;

    public void setVersionUpdateInterface(VersionUpdateInterface vui) {
        this.versionUpdateInterface = vui;
    }

    /** Shows the forced update that the check found (the screen calls it when it is ready). */
    public void showUpdateDialog() {
        if (pending != null && activity != null) {
            NewUpdateServer.showDialog(activity, pending, false);
            pending = null;
        }
    }

    public void checkUpdate(final FragmentActivity activity) {
        this.activity = activity;
        NewUpdateServer.checkUpdate(new NewUpdateServer.UpdateListener() {
            @Override
            public void onSuccess(boolean isBugly, UpgradeInfo updateInfo, VersionData versionData) {
                if (versionUpdateInterface == null) {
                    return;
                }
                versionUpdateInterface.setResponseFlag(true);
                if (!isBugly && versionData.result.forceUpdate) {
                    pending = versionData;
                    versionUpdateInterface.setUpdateDialogFlag(true);
                } else {
                    versionUpdateInterface.onFinish();
                }
            }

            @Override
            public void onFailed(String msg) {
                if (versionUpdateInterface != null) {
                    versionUpdateInterface.setResponseFlag(true);
                    versionUpdateInterface.disCheckVersion();
                }
            }
        });
    }
}
