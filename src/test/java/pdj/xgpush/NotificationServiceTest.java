package pdj.xgpush;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.tencent.android.tpush.XGPushTextMessage;

import jd.app.DataCore;
import pdj.start.NewStartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A pushed message becomes a notification; its tap comes back to this receiver, which opens the message's screen. */
@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {

    @Test
    public void aPushedMessageIsNotifiedAndItsTapOpensItsScreen() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationService service = new NotificationService(app);
        service.hanldetMessage(new XGPushTextMessage("京东到家", "您的订单已送达", "{\"to\":\"orderList\",\"params\":\"{}\"}"));
        assertEquals(1, shadowOf(nm).size());
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("您的订单已送达", shadowOf(n).getContentText().toString());

        // A test message and a message for other versions show nothing.
        service.hanldetMessage(new XGPushTextMessage("t", "{\"isTest\":true,\"action\":\"notice\"}", null));
        service.hanldetMessage(new XGPushTextMessage("t", "{\"isTest\":false,\"supportVersion\":[\"0.1\"],\"action\":\"notice\"}", null));
        assertEquals(1, shadowOf(nm).size());

        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(NotificationService.class.getName(), tap.getComponent().getClassName());
        DataCore.getInstance().isStarted = true;
        new NotificationService().onReceive(app, new Intent(tap));
        Intent orders = shadowOf(app).getNextStartedActivity();
        assertEquals("pdj.main.MainActivity", orders.getComponent().getClassName());
        assertEquals(3, orders.getIntExtra("selectpage", -1));

        DataCore.getInstance().isStarted = false;
        new NotificationService().onReceive(app, new Intent(tap));
        Intent start = shadowOf(app).getNextStartedActivity();
        assertEquals(NewStartActivity.class.getName(), start.getComponent().getClassName());
        assertEquals("orderList", start.getStringExtra("to"));
    }
}
