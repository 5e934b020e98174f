package main.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.example.appmain.R;

import core.myorder.OrderInfoDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotifyActivityTest {

    /** The extras the push service puts when a message with a flag arrives while the app is in front. */
    private static Intent push() {
        return new Intent().putExtra("title", "订单提醒").putExtra("msg", "您的订单已送达").putExtra("orderId", "9001");
    }

    private static String text(NotifyActivity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    @Test
    public void aPushMessageShowsAndConfirmWithoutATargetOnlyCloses() {
        NotifyActivity act = Robolectric.buildActivity(NotifyActivity.class, push()).setup().get();
        assertEquals("订单提醒", text(act, R.id.txt_title));
        assertEquals("您的订单已送达", text(act, R.id.txt_value));
        act.findViewById(R.id.linear_confirm).performClick();
        assertTrue(act.isFinishing());
        assertNull(shadowOf(act).getNextStartedActivity());
    }

    @Test
    public void confirmOpensTheOrderTheMessageNames() {
        Intent intent = push().putExtra("toView", "orderDetail").putExtra("buttonValue", "查看订单");
        NotifyActivity act = Robolectric.buildActivity(NotifyActivity.class, intent).setup().get();
        assertEquals("查看订单", text(act, R.id.txt_notify_goto_view));
        act.findViewById(R.id.linear_confirm).performClick();
        Intent order = shadowOf(act).getNextStartedActivity();
        assertEquals(OrderInfoDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("9001", order.getStringExtra("orderDetailId"));
        assertTrue(act.isFinishing());
    }

    @Test
    public void aButtonTextOfNullKeepsTheDefaultAndCancelCloses() {
        NotifyActivity act = Robolectric.buildActivity(NotifyActivity.class, push().putExtra("buttonValue", "null")).setup().get();
        assertEquals("去看看", text(act, R.id.txt_notify_goto_view));
        act.findViewById(R.id.linear_cancel).performClick();
        assertTrue(act.isFinishing());
    }
}
