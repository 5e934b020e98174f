package jd.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.appmain.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import core.myinfo.activity.MyInfoMsgActivity;
import jd.net.ServiceProtocol;
import main.group.GroupMyAty;
import testutil.FakeServer;

/** The "more" menu at the top right of a screen such as "my groups" (GroupMyAty). */
@RunWith(RobolectricTestRunner.class)
public class TopbarRightPopTest {

    private final FakeServer server;

    public TopbarRightPopTest() throws Exception {
        server = new FakeServer();
        ServiceProtocol.BASE_URL = server.url("/client");
    }

    @After
    public void tearDown() {
        server.close();
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private PopupWindow openMenu(GroupMyAty page) {
        page.findViewById(R.id.btn_top_bar_right).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        return menu;
    }

    @Test
    public void theMenuLeadsHomeOrToTheMessages() {
        server.answer("group/getMyGroupList", "{\"code\":\"0\",\"result\":[]}");
        GroupMyAty page = Robolectric.buildActivity(GroupMyAty.class, new Intent()).setup().get();

        PopupWindow menu = openMenu(page);
        assertEquals(View.GONE, ((View) find(menu.getContentView(), "搜索").getParent()).getVisibility());
        find(menu.getContentView(), "首页").performClick();
        assertFalse(menu.isShowing());
        Intent home = shadowOf(page).getNextStartedActivity();
        assertEquals("pdj.main.MainActivity", home.getComponent().getClassName());
        assertEquals(0, home.getIntExtra("selectpage", -1));
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        menu = openMenu(page);
        find(menu.getContentView(), "消息").performClick();
        assertFalse(menu.isShowing());
        assertEquals(MyInfoMsgActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
