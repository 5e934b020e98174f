package com.fennovel.sdk.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.fennovel.sdk.IpcTransferObject;
import com.fennovel.sdk.JimiGlobalSetting;
import com.fennovel.sdk.activity.ActivityJimiChat;
import com.fennovel.sdk.activity.ActivityLogin;
import com.fennovel.sdk.activity.ActivityPictureBrowsing;
import com.fennovel.sdk.activity.ActivityShippingAddressQuery;
import com.fennovel.sdk.activity.ActivityWeb;
import com.fennovel.sdk.utils.LogUtils;
import com.google.gson.Gson;

/**
 * JIMI 的页面跳转。
 */
public class ActivityNavigator {

    private static final String TAG = "ActivityNavigator";

    /**
     * 咚咚（人工客服）的入口：action 中放 IpcTransferObject 的 json。
     */
    public static final String ACTION_DD = "android.intent.action.im.daojia";

    /**
     * 商品页，%s 为商品编号。
     */
    public static final String PRODUCT_URL = "http://item.shop.example/%s.html";

    /**
     * JIMI 聊天页。
     */
    public static void startMain(Activity activity) {
        activity.startActivity(new Intent(activity, ActivityJimiChat.class));
    }

    public static void navigateToMain(Activity activity) {
        startMain(activity);
    }

    /**
     * 调试用的登录页（手工填 pin、source 等进入 JIMI）。
     */
    public static void startMonitor(Activity activity) {
        activity.startActivity(new Intent(activity, ActivityLogin.class));
    }

    /**
     * 网页，bundle 中 "url"、"title"。
     */
    public static void openWebPage(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, ActivityWeb.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    public static void startWebPage(Activity activity, Bundle bundle) {
        openWebPage(activity, bundle);
    }

    /**
     * 图片浏览，bundle 中 "picture"（图片地址列表）、"index"。
     */
    public static void openImagePreview(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, ActivityPictureBrowsing.class);
        intent.putExtra("bundle", bundle);
        activity.startActivity(intent);
    }

    /**
     * 配送查询第一步：选择收货地址，结果经 ResultDispatcher 回到聊天页。
     */
    public static void startDeliverStep1(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, ActivityShippingAddressQuery.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * 转到咚咚人工客服，带上当前用户的 IpcTransferObject（fromjimi 为 1）。
     */
    public static void startDDActivity(Activity activity) {
        IpcTransferObject current = JimiGlobalSetting.getInst().ipcTransferObject;
        IpcTransferObject ipc = current != null ? (IpcTransferObject) current.clone() : new IpcTransferObject();
        ipc.fromjimi = 1;
        Intent intent = new Intent(ACTION_DD);
        intent.setPackage(activity.getPackageName());
        intent.putExtra("action", new Gson().toJson(ipc));
        LogUtils.i(TAG, "------ startDDActivity() ------ pin set=" + !TextUtils.isEmpty(ipc.pin));
        activity.startActivity(intent);
    }

    public static void startChat(Activity activity) {
        startDDActivity(activity);
    }

    public static void openOnlineService(Activity activity) {
        startDDActivity(activity);
    }

    /**
     * 商品详情页（网页）。
     */
    public static void openProductDetail(Context context, String wid) {
        if (TextUtils.isEmpty(wid)) {
            return;
        }
        Intent intent = new Intent(context, ActivityWeb.class);
        intent.putExtra("url", String.format(PRODUCT_URL, wid));
        intent.putExtra("title", "");
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
