package com.jdpay.bury;

import android.content.Context;

import com.jdpay.bury.utils.BuryConstants;
import com.talrinor.bury.BuryAccountInfo;
import com.talrinor.bury.RunningContext;
import com.talrinor.bury.db.AccountLog;
import com.talrinor.bury.db.EventLog;
import com.talrinor.bury.protocol.AppStatus;
import com.talrinor.bury.protocol.BuryProtocol;
import com.talrinor.bury.protocol.EventInfo;
import com.talrinor.bury.protocol.EventParam;
import com.talrinor.bury.utils.DateUtils;
import com.talrinor.bury.utils.JsonUtil;
import com.talrinor.maframe.Result;
import com.talrinor.network.protocol.CPProtocolGroup;
import com.talrinor.payment.jdpaysdk.core.net.BaseRequester;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 埋点入口：事件写入本地库（按当前账户归属），攒够一批后以 EventParam 上报到
 * payDataFrontService，上报成功的事件从库中删除。
 */
public class BuryUtil {

    private static final int UPLOAD_COUNT = 20;

    private static boolean sEnabled = true;
    private static Context sContext;
    private static final Map<String, Long> sPageBegin = new HashMap<String, Long>();
    private static boolean sUploading = false;

    public static void setEnabled(boolean enabled) {
        sEnabled = enabled;
    }

    public static void init(Context context) {
        if (context == null) {
            return;
        }
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        RunningContext.init(sContext);
        CPProtocolGroup.addProtocol(new BuryProtocol());
        addEvent(AppStatus.OPEN, null, null, null);
    }

    public static void setAccountInfo(Context context, BuryAccountInfo info) {
        if (info == null || !ready(context)) {
            return;
        }
        RunningContext.setAccountInfo(info);
        AccountLog.getInstance(sContext).setCurrentAccount(JsonUtil.ObjectToJson(info));
    }

    public static void pageBegin(Context context, String pageName) {
        if (!ready(context) || pageName == null) {
            return;
        }
        synchronized (sPageBegin) {
            sPageBegin.put(pageName, System.currentTimeMillis());
        }
    }

    public static void pageEnd(Context context, String pageName) {
        if (!ready(context) || pageName == null) {
            return;
        }
        Long begin;
        synchronized (sPageBegin) {
            begin = sPageBegin.remove(pageName);
        }
        String time = begin == null ? "0" : String.valueOf(System.currentTimeMillis() - begin);
        addEvent("page", pageName, time, null);
    }

    public static void onEvent(Context context, String eventId) {
        onEvent(context, eventId, null);
    }

    public static void onEvent(Context context, String eventId, String label) {
        if (!ready(context)) {
            return;
        }
        addEvent(eventId, null, null, label);
    }

    public static void onAppFront(Context context) {
        if (ready(context)) {
            addEvent(AppStatus.FRONT, null, null, null);
        }
    }

    public static void onAppBack(Context context) {
        if (ready(context)) {
            addEvent(AppStatus.BACK, null, null, null);
            upload();
        }
    }

    private static boolean ready(Context context) {
        if (!sEnabled) {
            return false;
        }
        if (sContext == null && context != null) {
            init(context);
        }
        return sContext != null;
    }

    private static void addEvent(String eventId, String pageName, String pageTime, String label) {
        if (!sEnabled || sContext == null) {
            return;
        }
        EventInfo info = new EventInfo();
        info.eventId = eventId;
        info.createTime = DateUtils.getCurrentTime();
        info.pageName = pageName;
        info.pageTime = pageTime;
        info.label = label != null ? label : BuryConstants.INDENFIER;
        EventLog log = EventLog.getInstance(sContext);
        log.addEvent(JsonUtil.ObjectToJson(info));
        String account = AccountLog.getInstance(sContext).getCurrentAccount();
        if (account != null && log.getEventCount(account) >= UPLOAD_COUNT) {
            upload();
        }
    }

    /**
     * 在后台上报当前账户已记录的事件，成功后删除已上报的部分。
     */
    private static synchronized void upload() {
        final String account = AccountLog.getInstance(sContext).getCurrentAccount();
        if (sUploading || account == null) {
            return;
        }
        final List<String> events = EventLog.getInstance(sContext).getEventList(account, UPLOAD_COUNT);
        if (events == null || events.isEmpty()) {
            return;
        }
        sUploading = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    EventParam param = new EventParam();
                    param.setAccount(JsonUtil.JsonToObject(account, BuryAccountInfo.class));
                    param.eventList = new ArrayList<EventInfo>();
                    for (String e : events) {
                        param.eventList.add(JsonUtil.JsonToObject(e, EventInfo.class));
                    }
                    Result<Void> result = new BaseRequester.NetClient().payExecute(param);
                    if (result.code == Result.OK) {
                        EventLog.getInstance(sContext).deleteEventList(account, events.size());
                    }
                } catch (Exception e) {
                    // 上报失败时事件留在库中，下次再报
                } finally {
                    sUploading = false;
                }
            }
        }).start();
    }
}
