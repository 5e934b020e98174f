/*
 * Tracks a share-then-open-orders flow with bit flags in state. toPayShare sends a webpage message
 * through IWXAPI and sets WX_PIL_STATE. A WX_PIL_ID event delivered on the EventBus main thread
 * with code ERR_OK arms PIL_ORDER_STATE, and any code clears WX_PIL_STATE. A later PIL_ORDER_ID
 * event opens the order list once and disarms the flag. The instance from getInstance registers
 * itself with the shared EventBus in its constructor.
 */
package jd.point;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import base.utils.EventBusManager;
import jd.utils.ShowTools;

import com.weltetia.pdj.business.R;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import de.greenrobot.event.EventBus;

import jd.app.JDApplication;
import jd.open.OpenRouter;

@SuppressWarnings("SpellCheckingInspection")
public class DataHandle {
    protected static DataHandle instance = null;
    protected EventBus eventBus;
    private Context wxcontext;

    /**
     * Carries a context used to start activities, an id matched in onEventMainThread, and payload
     * objects; for WX_PIL_ID the first object must be an Integer response code.
     */
    public static class Event {
        private int id;
        private Object[] eventObjects;
        private Context context;

        public Event(Context context, int id, Object... objs) {
            this.context = context;
            this.id = id;
            eventObjects = objs;
        }


        /**
         * Returns the whole Object[] payload typed as Object.
         */
        public Object getObjects() {
            return eventObjects;
        }
    }

    /**
     * The state values are bit masks held in state; they share numbers with the event ids but are
     * used separately.
     */
    public final static int WX_PIL_STATE = 1;
    public final static int WX_PIL_ID = 1;
    public final static int PIL_ORDER_STATE = 2;
    public final static int PIL_ORDER_ID = 2;

    private Integer state = 0;

    /**
     * ORs bits in, e.g. state 1 with setState(2) gives 3; cleanState ANDs with the complement, so
     * cleanState(1) on 3 gives 2.
     */
    public DataHandle setState(int s) {
        synchronized (state) {
            state |= s;
        }
        return this;
    }

    public DataHandle cleanState(int s) {
        synchronized (state) {
            state &= (~s);
        }
        return this;
    }

    public boolean isState(int s) {
        return (state & s) != 0;
    }

    public DataHandle() {
        eventBus = EventBusManager.getInstance();
        eventBus.register(this);
    }

    public void onEventMainThread(Event event) {
        switch (event.id) {
            case WX_PIL_ID:
                // A non-Integer payload throws ClassCastException, and a null one throws
                // NullPointerException on unboxing in the switch.
                Integer resp = (Integer) event.eventObjects[0];
                switch (resp) {
                    case BaseResp.ErrCode.ERR_OK:
                        setState(PIL_ORDER_STATE);
                        break;
                }
                // Cleared for every response code, so a failed or cancelled share ends the pending
                // state without arming the order jump.
                cleanState(WX_PIL_STATE);
                break;
            case PIL_ORDER_ID:
                // Without an earlier ERR_OK response this event does nothing.
                if (isState(PIL_ORDER_STATE)) {
                    Intent intent = OpenRouter.toOrderList(event.context);
                    event.context.startActivity(intent);
                    cleanState(PIL_ORDER_STATE);
                }
                break;
            default:
        }

    }

    public void toPayShare(Context context, String title, String desc, String url) {
        wxcontext = context;
        IWXAPI iwxapi = JDApplication.getInstance().getWXApi();
        iwxapi.registerApp("YOUR_WX_APP_ID");
        //检查微信API版本支持情况
        if (iwxapi.getWXAppSupportAPI() < 0x21020001) {
            // When the supported API level is too low, only a toast is shown; nothing is sent and
            // no flag is set.
            ShowTools.toast("抱歉，您尚未安装微信!");
            return;
        }

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.wx_pil_share);
        msg.setThumbImage(thumb);
        msg.description = desc;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the request's transaction string.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        iwxapi.sendReq(req);
        // The flag is set right after sendReq, whatever it returned.
        setState(WX_PIL_STATE);
    }

    public static DataHandle getInstance() {
        // Created lazily on the first call, which is when the EventBus registration happens.
        if (instance == null) {
            instance = new DataHandle();
        }
        return instance;
    }

}
