/*
 * Receives broadcasts from the push service and acts on them through a singleton. hanldetMessage
 * first checks the custom content for a "flag" and opens NotifyActivity when this app's own page
 * is in front. Otherwise, content shaped like a JSON object goes to handleContenJson, which may
 * post a notification or start a patch check. Any other content becomes a notification, but only
 * if the custom content names a "to" target. Each notification's tap sends a broadcast back to
 * this receiver, and onReceive passes it to OpenRouter.
 */
package pdj.xgpush;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.example.appmain.R;
import com.google.gson.Gson;
import com.tencent.android.tpush.XGPushTextMessage;

import java.util.List;

import jd.andfixagent.ClassfixHelper;
import jd.open.OpenRouter;
import jd.test.DLog;
import jd.utils.StatisticsReportUtil;

import main.notification.NotifyActivity;
import main.notification.NotifyBean;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationService extends BroadcastReceiver {
    private Context context;
    private NotificationManager notificationManager;
    /**
     * Created lazily by getInstance and kept for the life of the process, so the context passed on
     * the first call is the one used by every later call.
     */
    private static NotificationService instance = null;

    /**
     * The framework instantiates receivers through this constructor, which leaves context and
     * notificationManager null; that is why onReceive works through getInstance rather than
     * through this object.
     */
    public NotificationService() {
    }

    /**
     * Synchronized so that two first calls made at the same moment still create only one instance.
     */
    public static synchronized NotificationService getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationService(context);
        }
        return instance;
    }

    public NotificationService(Context context) {
        this.context = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void hanldetMessage(XGPushTextMessage xgPushTextMessage) {

        String title = xgPushTextMessage.getTitle();
        String content = xgPushTextMessage.getContent();
        String customContent = xgPushTextMessage.getCustomContent();
        DLog.e("XZQ", "title  " + title);
        DLog.e("XZQ", "content  " + content);
        DLog.e("XZQ", "customContent  " + customContent);

        if (!TextUtils.isEmpty(customContent)) {
            JSONObject jb;
            try {
                jb = new JSONObject(customContent);
                // Needs a "flag" key and a page of this app other than NotifyActivity on top; a
                // missing "params" key throws here, and the catch below lets the message fall
                // through to the regular handling.
                if (jb.has("flag") && isApplicationBroughtToBackground(context)) {
                    String jsonstr = jb.getString("params");
                    Gson gson = new Gson();
                    NotifyBean nb = gson.fromJson(jsonstr, NotifyBean.class);
                    Intent in = new Intent(context, NotifyActivity.class);
                    Bundle bd = new Bundle();
                    bd.putString("title", "" + nb.title);
                    bd.putString("msg", "" + nb.msg);
                    bd.putString("orderId", "" + nb.orderId);
                    // Required because the activity is started from a context that is not an
                    // activity.
                    in.addFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK);
                    in.putExtras(bd);
                    context.startActivity(in);

                    // Skips the regular path, so a flagged message never also posts a
                    // notification.
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Content that looks like JSON is consumed by handleContenJson whatever the outcome; only
        // plain-text content reaches showNotification.
        boolean isJson = handleContenJson(title, content);
        if (!isJson) {
            content = xgPushTextMessage.getContent();
            showNotification(title, content, customContent);
        }
    }

    /**
     * true -> 本应用的页面（NotifyActivity 除外）位于最前
     * false -> 其他情况
     */
    public boolean isApplicationBroughtToBackground(final Context context) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Asks only for the single top task; the null and empty checks make a missing result count
        // as not in front.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks != null && !tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            // Compares the fully qualified class name, so a flagged message that arrives while
            // NotifyActivity is showing takes the regular path instead.
            if (topActivity.getClassName().equals("main.notification.NotifyActivity")){
                return false;
            }
            if (topActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns true for any content that starts with "{" and ends with "}", even when parsing
     * fails, the test flag is set, the version does not match or the action is unknown. For
     * example, "{x}" fails to parse, yields true, and nothing is shown.
     */
    public boolean handleContenJson(String title, String content) {
        if (!TextUtils.isEmpty(content) && content.startsWith("{") && content.endsWith("}")) {
            Gson gson = new Gson();

            XGPushContentData xGPushContentData = null;
            try {
                xGPushContentData = gson.fromJson(content, XGPushContentData.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (xGPushContentData == null) {
                return true;
            }
            // isTest defaults to true and Gson keeps that default when the key is absent, so a
            // payload is acted on only if it sends "isTest": false.
            if (xGPushContentData.isTest) {
                return true;
            }
            boolean isHandle = false;
            try {
                // A non-empty list must contain the current simple version name, and a missing
                // list accepts every version; an empty list matches nothing. For example, ["1.0"]
                // on an app reporting "1.1" is ignored.
                if (xGPushContentData.supportVersion != null && xGPushContentData.supportVersion.size() > 0 && xGPushContentData.supportVersion.contains(
                        StatisticsReportUtil.getSimpleVersionName())) {
                    isHandle = true;
                } else if (xGPushContentData.supportVersion == null) {
                    isHandle = true;
                }

                if (isHandle) {
                    if (TextUtils.isEmpty(xGPushContentData.action)) {
                        return true;
                    }
                    if (xGPushContentData.action.equals("notice")) {
                        if (xGPushContentData.data != null && !TextUtils.isEmpty(xGPushContentData.data.toString())) {
                            JSONObject jsonObject = new JSONObject(new JSONObject(content).getString("data"));
                            String customContent = jsonObject.getString("infor");
                            // data is read again from the raw content, so its values stay as sent. "infor"
                            // is required, and a missing or null showContent falls back to the raw content.
                            showNotification(title, jsonObject.isNull("showContent") ? content : jsonObject.getString("showContent"), customContent);
                        }
                    } else if (xGPushContentData.action.equals("updatePatch")) {
                        // The patch check is tagged as coming from push.
                        ClassfixHelper.getInstance().checkPatch(null,ClassfixHelper.FROM_PUSH);
                    }
                }
            } catch (Exception e) {
                // A missing "infor" key or malformed data ends the handling here, and the method
                // still reports the content as handled.
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }

    /**
     * Posts a notification only if customContent is JSON with a non-null "to". "to" is read before
     * "params", so if "params" is missing the catch keeps the "to" value and the notification
     * still goes out with empty params.
     */
    public void showNotification(String title, String content, String customContent) {
        if (!TextUtils.isEmpty(customContent)) {
            String to = null;
            String params = "";
            try {
                JSONObject json = new JSONObject(customContent);
                if (!json.isNull("to")) {
                    to = json.getString("to");
                    params = json.getString("params");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(to)) {
                showNotification(title, content, to, params);
            }
        }
    }

    public void showNotification(String title, String content, String to, String params) {
        Notification.Builder builder = setNotificationView(title, content);

        Intent intent = new Intent(context, NotificationService.class);
        intent.putExtra("params", params);
        intent.putExtra("to", to);
        intent.setAction("com.weltetia.pdj.xgpush.action.NOTIFICATION_CLICKED");
        intent.putExtra("TAG_IS_NEW", true);

        // The current time in milliseconds, cut to its low 32 bits, serves as both the request
        // code and the notification id. Each notification therefore gets its own PendingIntent and
        // does not replace an earlier one.
        int notifyId = new Long(System.currentTimeMillis()).intValue();
        PendingIntent pi = PendingIntent.getBroadcast(context, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pi);

        // getNotification is the older name for building the notification from the builder.
        notificationManager.notify(notifyId, builder.getNotification());
    }

    private Notification.Builder setNotificationView(String title, String content) {
        Notification.Builder mBuilder = new Notification.Builder(context);
        mBuilder.setSmallIcon(R.drawable.icon);
        mBuilder.setDefaults(Notification.DEFAULT_SOUND);
        // Tapping dismisses the notification; the content text is also used as the ticker.
        mBuilder.setAutoCancel(true);
        mBuilder.setTicker(content);
        mBuilder.setWhen(System.currentTimeMillis());
        mBuilder.setContentTitle(title);
        mBuilder.setContentText(content);
        return mBuilder;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A message from the push service; a notification's tap comes back to the path below.
        if ("com.tencent.android.tpush.action.PUSH_MESSAGE".equals(intent.getAction())) {
            getInstance(context).hanldetMessage(new XGPushTextMessage(intent));
            return;
        }
        // Every other intent, including a notification tap carrying its "to" and "params" extras,
        // goes to OpenRouter. setFlags replaces any flags already on the intent, and NEW_TASK is
        // needed to start an activity from a receiver.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        OpenRouter.toActivity(context, intent);
    }
}
