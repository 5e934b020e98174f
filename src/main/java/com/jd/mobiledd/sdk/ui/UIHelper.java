/*
 * Static helpers that open the SDK's screens from a calling Activity. Most wrap an optional Bundle
 * under the extra key "bundle" and start the target activity. The order-list, recent-buy, my-order
 * and recent-view helpers use startActivityForResult, so the picked result comes back to the
 * caller with its requestCode. launchHome sends the user to the device home screen. showJimi
 * instead builds an implicit intent for Constant.IM_INTENT_ACTION that carries AppSetting's
 * transfer object as JSON under the "action" extra.
 */
package com.jd.mobiledd.sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jd.mobiledd.sdk.config.Constant;
import com.jd.mobiledd.sdk.ui.activity.ActivityChatList;
import com.jd.mobiledd.sdk.ui.activity.ActivityChatting;
import com.jd.mobiledd.sdk.ui.activity.ActivityChattingEdit;
import com.jd.mobiledd.sdk.ui.activity.ActivityHistory;
import com.jd.mobiledd.sdk.ui.activity.ActivityMyOrder;
import com.jd.mobiledd.sdk.ui.activity.ActivityOrderList;
import com.jd.mobiledd.sdk.ui.activity.ActivityRecentBuy;
import com.jd.mobiledd.sdk.ui.activity.ActivityRecentView;
import com.jd.mobiledd.sdk.ui.entity.IpcTransferObject;
import com.jd.mobiledd.sdk.utils.Log;

/**
 * The UI Helper class
 */
public class UIHelper {

    private static final String TAG = UIHelper.class.getSimpleName();

    public static void showChatList(Activity activity, Bundle bundle) {

        Log.d(TAG, "------ showChatList() ------>");
        Intent intent = new Intent(activity, ActivityChatList.class);
        // CLEAR_TOP means that if ActivityChatList is already in the task, the activities above it
        // are finished and it is brought forward, so a second copy is not stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // With a null bundle no extra is added, so the target finds no "bundle" key and must
        // handle that case.
        if (bundle != null) {
            intent.putExtra("bundle", bundle);
        }
        activity.startActivity(intent);
        Log.d(TAG, "<------ showChatList() ------");
    }

    public static void showChatting(Activity activity, Bundle bundle) {

        Log.d(TAG, "------ showChatting() ------>");
        Intent intent = new Intent(activity, ActivityChatting.class);
        if (bundle != null) {
            intent.putExtra("bundle", bundle);
        }
        activity.startActivity(intent);
        Log.d(TAG, "<------ showChatting() ------");
    }

    public static void showChattingEdit(Activity activity, Bundle bundle) {

        Log.d(TAG, "------ showChattingEdit() ------>");
        Intent intent = new Intent(activity, ActivityChattingEdit.class);
        if (bundle != null) {
            intent.putExtra("bundle", bundle);
        }
        activity.startActivity(intent);
        Log.d(TAG, "<------ showChattingEdit() ------");
    }

    /**
     * The requestCode is handed back in the caller's onActivityResult, so distinct codes let one
     * caller tell which picker returned.
     */
    public static void showOrderList(Activity activity, Bundle bundle, int requestCode) {

        Log.d(TAG, "------ showOrderList() ------>");
        Intent intent = new Intent(activity, ActivityOrderList.class);
        if (bundle != null) {
            intent.putExtra("bundle", bundle);
        }
        activity.startActivityForResult(intent, requestCode);
        Log.d(TAG, "<------ showOrderList() ------");
    }

    public static void showRecentBuy(Activity activity, Bundle bundle, int requestCode) {

        Log.d(TAG, "------ showRecentBuy() ------>");
        Intent intent = new Intent(activity, ActivityRecentBuy.class);
        if (bundle != null) {
            intent.putExtra("bundle", bundle);
        }
        activity.startActivityForResult(intent, requestCode);
        Log.d(TAG, "<------ showRecentBuy() ------");
    }

    public static void showMyOrderList(Activity activity, Bundle bundle, int requestCode) {

        Log.d(TAG, "------ showMyOrderList() ------>");
        Intent intent = new Intent(activity, ActivityMyOrder.class);
        if (bundle != null) {
            intent.putExtra("bundle", bundle);
        }
        activity.startActivityForResult(intent, requestCode);
        Log.d(TAG, "<------ showMyOrderList() ------");
    }

    public static void showRecentView(Activity activity, Bundle bundle, int requestCode) {

        Log.d(TAG, "------ showRecentView() ------>");
        Intent intent = new Intent(activity, ActivityRecentView.class);
        if (bundle != null) {
            intent.putExtra("bundle", bundle);
        }
        activity.startActivityForResult(intent, requestCode);
        Log.d(TAG, "<------ showRecentView() ------");
    }

    public static void showHistory(Activity activity, Bundle bundle) {

        Log.d(TAG, "------ showHistory() ------>");
        Intent intent = new Intent(activity, ActivityHistory.class);
        if (bundle != null) {
            intent.putExtra("bundle", bundle);
        }
        activity.startActivity(intent);
        Log.d(TAG, "<------ showHistory() ------");
    }

    public static void launchHome(Activity activity) {
        Log.d(TAG, "------ launchHome() ------>");
        Intent home = new Intent(Intent.ACTION_MAIN);
        // NEW_TASK is set because the home activity lives in the launcher's own task.
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        home.addCategory(Intent.CATEGORY_HOME);
        activity.startActivity(home);
        Log.d(TAG, "<------ launchHome() ------");
    }

    public static void showJimi(Activity context, Bundle bundle) {
        // A null activity is only logged; nothing is launched.
        if (context == null) {
            Log.d(TAG, "<------ showJimi() ------ context is null");
        } else {
            try {
                // An empty pin is only logged and the launch goes ahead; a null ipcTransferObject
                // throws here and ends in the catch below.
                if (TextUtils.isEmpty(AppSetting.getInst().ipcTransferObject.pin)) {
                    Log.d(TAG, "<------ showJimi() ,AppSetting.getInst().mPin");
                }
                Intent jimiIntent = new Intent(Constant.IM_INTENT_ACTION);
                Log.d(TAG, "------ showJimi onClick  , new Intent(" + Constant.IM_INTENT_ACTION + ")");
                Log.d(TAG, "------ showJimi onClick  ,  AppSetting.getInst().ipcTransferObject:"
                        + AppSetting.getInst().ipcTransferObject + " begin ------");
                // Working on a clone lets the default "from" below be filled in without changing
                // the shared object held by AppSetting.
                IpcTransferObject ipcTransferObject = (IpcTransferObject) AppSetting.getInst().ipcTransferObject.clone();
                // A null or empty "from" is replaced by a fixed source string, so the receiver
                // always gets a value.
                if (TextUtils.isEmpty(ipcTransferObject.from)) {
                    ipcTransferObject.from = "com.jd.start.dd.globalask";
                }
                Log.d(TAG, "------ showJimi onClick  ,  ipcTransferObject:" + ipcTransferObject + " end ------");
                Gson gson = new Gson();
                // Gson writes the object's fields into one JSON string; the receiving screen must
                // parse the "action" extra back into the same shape.
                String ipcTransferObjectString = gson.toJson(ipcTransferObject);
                Log.d(TAG, "------ showJimi onClick  , ipcTransferObject:" + ipcTransferObjectString + " ------");
                jimiIntent.putExtra("action", ipcTransferObjectString);
                if (bundle != null) {
                    jimiIntent.putExtra("bundle", bundle);
                }
                // If no activity answers the action, startActivity throws
                // ActivityNotFoundException, which the catch below logs.
                context.startActivity(jimiIntent);
            } catch (Exception e) {
                Log.e(TAG, "------ showJimi() ------ cautch exception:", e);
            }
        }
    }
}
