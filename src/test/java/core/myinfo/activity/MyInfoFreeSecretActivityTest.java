package core.myinfo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.weltetia.pdj.core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyInfoFreeSecretActivityTest {

    @Test
    public void listsBothFreePayKindsAndTheBackButtonCloses() {
        MyInfoFreeSecretActivity page = Robolectric.buildActivity(MyInfoFreeSecretActivity.class).setup().get();
        assertEquals("免密支付", ((TextView) page.findViewById(R.id.txtTitle)).getText().toString());
        ListView lv = page.findViewById(R.id.lv_myinfo_body);
        assertEquals(2, lv.getCount());
        View union = lv.getAdapter().getView(1, null, lv);
        assertEquals("银联免密支付", ((TextView) union.findViewById(R.id.tv_myinfo_item_title)).getText().toString());
        assertEquals(View.VISIBLE, union.findViewById(R.id.myinfo_item_diliver).getVisibility());

        lv.performItemClick(union, 1, 0);
        assertNull(shadowOf(page).getNextStartedActivity());
        page.findViewById(R.id.back).performClick();
        assertEquals(true, page.isFinishing());
    }
}
