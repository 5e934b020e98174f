package pdj.xgpush;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.lang.reflect.Field;

import jd.app.DataCore;
import pdj.start.NewStartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A pushed message comes to this receiver and becomes a notification; its tap comes back to it, which opens the message's screen. */
@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {

    private static void push(Context context, String title, String content, String customContent) {
        context.sendBroadcast(new Intent("com.tencent.android.tpush.action.PUSH_MESSAGE")
                .putExtra("title", title).putExtra("content", content).putExtra("custom_content", customContent));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPushedMessageIsNotifiedAndItsTapOpensItsScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        push(app, "订单消息", "您的订单已送达", "{\"to\":\"orderList\",\"params\":\"{}\"}");
        assertEquals(1, shadowOf(nm).size());
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("您的订单已送达", shadowOf(n).getContentText().toString());

        // A test message and a message for other versions show nothing.
        push(app, "t", "{\"isTest\":true,\"action\":\"notice\"}", null);
        push(app, "t", "{\"isTest\":false,\"supportVersion\":[\"0.1\"],\"action\":\"notice\"}", null);
        assertEquals(1, shadowOf(nm).size());

        DataCore.getInstance().isStarted = true;
        n.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent orders = shadowOf(app).getNextStartedActivity();
        assertEquals("pdj.main.MainActivity", orders.getComponent().getClassName());
        assertEquals(3, orders.getIntExtra("selectpage", -1));

        DataCore.getInstance().isStarted = false;
        n.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent start = shadowOf(app).getNextStartedActivity();
        assertEquals(NewStartActivity.class.getName(), start.getComponent().getClassName());
        assertEquals("orderList", start.getStringExtra("to"));
    }

    @Test
    public void aNoticeShowsItsDataAsSent() throws Exception {
        Field instance = NotificationService.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        push(app, "订单消息", "{\"isTest\":false,\"action\":\"notice\",\"data\":{\"showContent\":\"您的订单 已送达\","
                + "\"infor\":{\"to\":\"orderDetail\",\"params\":{\"orderId\":1234567}}}}", null);
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("您的订单 已送达", shadowOf(n).getContentText().toString());
        DataCore.getInstance().isStarted = false;
        n.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("{\"orderId\":1234567}", shadowOf(app).getNextStartedActivity().getStringExtra("params"));
    }
}
