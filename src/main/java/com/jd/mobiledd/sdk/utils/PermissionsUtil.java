package com.jd.mobiledd.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

/**
 * 运行时权限（6.0 起）。请求的结果由发起请求的 Fragment 的 onRequestPermissionsResult 收到；
 * 设置的监听供调用方在结果处理里回调。
 */
public class PermissionsUtil {

    public interface OnRequestPermissionsListener {
        void onRequestPermissionsSuccess();

        void onRequestPermissionsFailured();
    }

    private static PermissionsUtil sInstance;
    private OnRequestPermissionsListener mListener;

    public static synchronized PermissionsUtil getInstance() {
        if (sInstance == null) {
            sInstance = new PermissionsUtil();
        }
        return sInstance;
    }

    /** 系统是否需要运行时申请权限 */
    public boolean isMNC() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public void setonRequestPermissionsListener(OnRequestPermissionsListener listener) {
        mListener = listener;
    }

    public OnRequestPermissionsListener getOnRequestPermissionsListener() {
        return mListener;
    }

    public boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestPermission(Activity activity, String permission, int requestCode, Fragment fragment) {
        requestPermissions(activity, new String[]{permission}, requestCode, fragment);
    }

    /** 由 fragment 发起，结果回到它的 onRequestPermissionsResult */
    public void requestPermissions(Activity activity, String[] permissions, int requestCode, Fragment fragment) {
        if (fragment != null) {
            fragment.requestPermissions(permissions, requestCode);
        } else {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }

    /** 是否还应向用户说明（用户拒绝过但没有选择不再询问） */
    public static boolean shouldShowRationale(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }
}
