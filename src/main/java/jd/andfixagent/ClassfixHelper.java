package jd.andfixagent;

import android.content.Context;

import jd.config.AppPatchInfo;
import jd.utils.OnBackListener;

/**
 * The app's entry to hot-fix patches: set up while the application attaches, asked at start and
 * on a push to check the server's patch config (AndFixHelper does the check, the download and
 * the install).
 */
public class ClassfixHelper {

    public static final int FROM_START = 0;
    public static final int FROM_PUSH = 1;

    /** Told whether a patch was installed. */
    public interface OnPatchListener {
        void onSuccess(Object data);

        void onFailed(Object data, int errorCode);
    }

    private static ClassfixHelper instance;
    private Context context;
    private int appType;
    private OnPatchListener myOnBackListener;

    public static synchronized ClassfixHelper getInstance() {
        if (instance == null) {
            instance = new ClassfixHelper();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** appType tells which app the patches are for (2: this one). */
    public void initConfig(Context context, int appType) {
        this.appType = appType;
    }

    /** Reads which patch is installed. */
    public void initPatch(Context context) {
        int code = PatchVersionCodes.readVersionCodes(context).pIVCode;
        AppPatchInfo.patchCode = Math.max(code, 0);
    }

    public Context getContext() {
        return context;
    }

    public int getAppType() {
        return appType;
    }

    public void setMyOnBackListener(OnPatchListener listener) {
        this.myOnBackListener = listener;
    }

    public void checkPatch(OnPatchListener listener, int from) {
        myOnBackListener = listener;
        AndFixHelper.getInstance().checkPatch(new OnBackListener() {
            @Override
            public void onSuccess(Object obj) {
                if (myOnBackListener != null) {
                    myOnBackListener.onSuccess(obj);
                }
            }

            @Override
            public void onFailed(Object obj, int errorCode) {
                if (myOnBackListener != null) {
                    myOnBackListener.onFailed(obj, errorCode);
                }
            }
        }, from);
    }

    public boolean isNeedKillMyProcess() {
        return jd.app.JDApplication.getInstance() != null && AndFixHelper.getInstance().isNeedKillMyProcess();
    }

    public void removeAllPatch(Context context) {
        AndFixHelper.getInstance().removeAllPatch();
        AppPatchInfo.patchCode = 0;
    }

    public void addPatchAndApply(Context context, String path) {
        AndFixHelper.getInstance().addPatch(path);
    }
}
