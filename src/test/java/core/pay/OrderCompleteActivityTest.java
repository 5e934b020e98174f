package core.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import pdj.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OrderCompleteActivityTest {

    static OrderCompleteActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderCompleteActivity.class)
                .putExtra("orderId", "9001").putExtra("orderPrice", "25").putExtra("orderType", "在线支付")
                .putExtra("settleType", "").putExtra("orderDeliverTime", "");
        return Robolectric.buildActivity(OrderCompleteActivity.class, intent).setup().get();
    }

    static ViewGroup root(OrderCompleteActivity page) {
        return (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
    }

    static String texts(OrderCompleteActivity page) {
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < root(page).getChildCount(); i++) {
            View v = root(page).getChildAt(i);
            all.append(((TextView) v).getText()).append('|');
        }
        return all.toString();
    }

    static Button button(OrderCompleteActivity page, String text) {
        for (int i = 0; i < root(page).getChildCount(); i++) {
            View v = root(page).getChildAt(i);
            if (v instanceof Button && text.equals(((Button) v).getText().toString())) {
                return (Button) v;
            }
        }
        throw new AssertionError("no button " + text);
    }

    @Test
    public void theCompletionPageShowsThePaidOrderAndLeadsToItsListOrHome() {
        OrderCompleteActivity page = open();
        assertEquals("支付成功|订单号：9001|实付金额：¥25|支付方式：在线支付|查看订单|返回首页|", texts(page));

        button(page, "查看订单").performClick();
        Intent list = shadowOf(page).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(3, list.getIntExtra("selectpage", 0));
        assertTrue(page.isFinishing());

        OrderCompleteActivity again = open();
        button(again, "返回首页").performClick();
        Intent home = shadowOf(again).getNextStartedActivity();
        assertEquals(0, home.getIntExtra("selectpage", -1));
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
