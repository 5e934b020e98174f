package jd.notice;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;
import jd.LoginHelper;
import jd.RedDotResult;
import jd.app.JDApplication;
import jd.net.PDJRequestManager;
import jd.net.ServiceProtocol;
import jd.utils.DDUtils;
import jd.utils.SharePersistentUtils;

/**
 * The red dots of the app, by flag: 1 wallet, 2 customer-service chat, 3 software update,
 * 4 message centre, 5 orders, 6 home message icon, 7 "mine" page, 8 coupon bubble. A listener
 * registers for the flags it draws; notice() stores a flag's state and tells its listeners on
 * the main thread. The request methods ask the server (or the chat SDK) and set the flags.
 */
public enum NoticeIconManager {
    INSTANCE;

    public static final int FLAG_WALLET = 1;
    public static final int FLAG_DD = 2;
    public static final int FLAG_UPDATE = 3;
    public static final int FLAG_MSG = 4;
    public static final int FLAG_ORDER = 5;
    public static final int FLAG_HOME_MSG = 6;
    public static final int FLAG_MINE = 7;
    public static final int FLAG_COUPON_TIP = 8;

    private final Map<Integer, List<NoticeIconListener>> listeners = new HashMap<Integer, List<NoticeIconListener>>();
    private final Map<Integer, Boolean> states = new HashMap<Integer, Boolean>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public synchronized void registerNotice(int flag, NoticeIconListener listener) {
        List<NoticeIconListener> list = listeners.get(flag);
        if (list == null) {
            list = new ArrayList<NoticeIconListener>();
            listeners.put(flag, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public synchronized void unregisterNotice(int flag, NoticeIconListener listener) {
        List<NoticeIconListener> list = listeners.get(flag);
        if (list != null) {
            list.remove(listener);
        }
    }

    public synchronized boolean getState(int flag) {
        Boolean b = states.get(flag);
        return b != null && b;
    }

    public void notice(final int flag, final boolean state) {
        final List<NoticeIconListener> copy;
        synchronized (this) {
            states.put(flag, state);
            List<NoticeIconListener> list = listeners.get(flag);
            copy = list == null ? new ArrayList<NoticeIconListener>() : new ArrayList<NoticeIconListener>(list);
        }
        MulNoticeManager.INSTANCE.onNotice(flag);
        if (copy.isEmpty()) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (NoticeIconListener l : copy) {
                    l.notice(flag, state);
                }
            }
        });
    }

    /** Asks the server for the dots of the wallet, messages, orders and "mine", and the discover news. */
    public void requestRedDot(final Context context) {
        if (!LoginHelper.getInstance().isLogin()) {
            notice(FLAG_WALLET, false);
            notice(FLAG_MSG, false);
            notice(FLAG_ORDER, false);
            notice(FLAG_MINE, false);
            return;
        }
        RequestEntity entity = ServiceProtocol.getRedDot();
        entity.isHandleLogin = false;
        JDListener<String> ok = new JDListener<String>() {
            @Override
            public void onResponse(String response) {
                RedDotResult data;
                try {
                    data = new Gson().fromJson(response, RedDotResult.class);
                } catch (Exception e) {
                    return;
                }
                if (data == null || !"0".equals(data.getCode()) || data.getResult() == null) {
                    return;
                }
                RedDotResult.Result r = data.getResult();
                notice(FLAG_WALLET, r.walletRedDot);
                notice(FLAG_MSG, r.msgRedDot);
                notice(FLAG_ORDER, r.orderRedDot);
                notice(FLAG_MINE, r.mineRedDot);
                if (context != null) {
                    SharePersistentUtils.saveString(context, "couponTipForOut", r.couponTip == null ? "" : r.couponTip);
                }
                notice(FLAG_COUPON_TIP, !TextUtils.isEmpty(r.couponTip));
                if (r.welfareTab != null) {
                    JDApplication.mWelfareTab = r.welfareTab;
                    if (context != null) {
                        Intent intent = new Intent("com.discover.notify");
                        intent.setPackage(context.getPackageName());
                        context.sendBroadcast(intent);
                    }
                }
            }
        };
        JDErrorListener error = new JDErrorListener() {
            @Override
            public void onErrorResponse(String msg, int code) {
            }
        };
        PDJRequestManager.addRequest(new JDStringRequest(entity, ok, error), "NoticeIconManager");
    }

    /** The chat SDK's unread count decides the customer-service dot. */
    public void requestDDHasMsg(Context context) {
        boolean has = false;
        if (context != null && LoginHelper.getInstance().isLogin() && !DDUtils.INSTANCE.isShield(context)) {
            try {
                has = com.jd.mobiledd.sdk.db.dao.ChatMessageDao.getInst()
                        .getUnreadChatMsgNumber(LoginHelper.getInstance().getLoginUser().jdPin) > 0;
            } catch (Exception e) {
                has = false;
            }
        }
        notice(FLAG_DD, has);
    }

    /** The settings dot: on when the server offers a newer version. */
    public void requestSoftUpdate() {
        jd.NewUpdateServer.checkUpdateCommon(new jd.NewUpdateServer.UpdateListener() {
            @Override
            public void onSuccess(boolean isBugly, com.tencent.bugly.beta.UpgradeInfo info, jd.VersionData data) {
                notice(FLAG_UPDATE, true);
            }

            @Override
            public void onFailed(String error) {
                notice(FLAG_UPDATE, false);
            }
        });
    }

    /** The user has seen the coupons: the wallet dot goes off, here and on the server. */
    public void requestUpdateNewCoupon(Context context) {
        notice(FLAG_WALLET, false);
        RequestEntity entity = ServiceProtocol.updateNewCoupon();
        entity.isHandleLogin = false;
        PDJRequestManager.addRequest(new JDStringRequest(entity, null, null), "NoticeIconManager");
    }
}
