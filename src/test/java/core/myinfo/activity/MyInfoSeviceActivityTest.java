package core.myinfo.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.weltetia.pdj.core.R;

import jd.LoginHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyInfoSeviceActivityTest {

    @Test
    public void listsTheServicesAndOpensFeedbackForALoggedInUser() {
        LoginHelper.getInstance().clearInternalMemory();
        LoginHelper.getInstance().initLoginData("13900000000", "pin", "pin", "user");
        LoginHelper.getInstance().setLogin(true);
        MyInfoSeviceActivity page = Robolectric.buildActivity(MyInfoSeviceActivity.class).setup().get();
        assertEquals("客服与反馈", ((TextView) page.findViewById(R.id.txtTitle)).getText().toString());
        ListView lv = page.findViewById(R.id.lv_myinfo_body);
        assertEquals(3, lv.getCount());
        TextView last = lv.getAdapter().getView(2, null, lv).findViewById(R.id.tv_myinfo_item_title);
        assertEquals("系统功能反馈", last.getText().toString());

        lv.performItemClick(lv.getAdapter().getView(2, null, lv), 2, 0);
        assertEquals(MyInfoFeedBackActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
