package core.myinfo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.example.appmain.R;

import core.myinfo.activity.msgcenter.MyInfoMsgSettingActivity;
import core.myinfo.activity.msgcenter.MyInfoOrdersActivity;
import core.myinfo.activity.msgcenter.MyInfoSystemNoticeActivity;
import jd.LoginHelper;
import jd.net.ServiceProtocol;
import jd.utils.AppMessageHelper;
import testutil.FakeServer;
import testutil.MyInfoScreens;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MyInfoMsgActivityTest {

    FakeServer server;

    @Before
    public void setUp() throws Exception {
        server = new FakeServer();
        ServiceProtocol.BASE_URL = server.url("/client");
        LoginHelper.getInstance().initLoginData("13900000000", "pin", "pin", "user");
        LoginHelper.getInstance().setLogin(true);
        AppMessageHelper.setMessageEnable(true);
        server.answer("msg/getMsgCenterItems", "{\"code\":\"0\",\"result\":["
                + "{\"msgType\":1,\"title\":\"系统通知\",\"content\":\"您有新的通知\",\"time\":\"12:00\"},"
                + "{\"msgType\":2,\"title\":\"订单消息\",\"content\":\"订单已送达\",\"time\":\"11:00\"}]}");
        server.answer("msg/getMsgCenterNotice", "{\"code\":\"0\",\"result\":[{\"msgType\":1,\"status\":1},{\"msgType\":2,\"status\":0}]}");
    }

    @After
    public void tearDown() {
        server.close();
    }

    static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    @Test
    public void listsTheMessageTypesWithRedPointsAndOpensEachType() {
        MyInfoMsgActivity page = Robolectric.buildActivity(MyInfoMsgActivity.class).setup().get();
        ListView list = page.findViewById(R.id.lv_myinfo_body);
        FakeServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        FakeServer.await(() -> row(list, 1).findViewById(R.id.iv_myinfo_item_notice).getVisibility() == View.VISIBLE);
        assertEquals("到家客服", ((TextView) row(list, 0).findViewById(R.id.tv_msg_item_title)).getText().toString());
        assertEquals("系统通知", ((TextView) row(list, 1).findViewById(R.id.tv_msg_item_title)).getText().toString());
        assertEquals(View.INVISIBLE, row(list, 2).findViewById(R.id.iv_myinfo_item_notice).getVisibility());

        list.performItemClick(row(list, 1), 1, 1);
        assertEquals(MyInfoSystemNoticeActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        list.performItemClick(row(list, 2), 2, 2);
        assertEquals(MyInfoOrdersActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void switchingMessagesOffInTheSettingsLeavesOnlyTheChat() {
        ActivityController<MyInfoMsgActivity> controller = Robolectric.buildActivity(MyInfoMsgActivity.class).setup();
        MyInfoMsgActivity page = controller.get();
        ListView list = page.findViewById(R.id.lv_myinfo_body);
        FakeServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);

        page.findViewById(R.id.homeSearchIcon).performClick();
        Intent settings = shadowOf(page).getNextStartedActivity();
        assertEquals(MyInfoMsgSettingActivity.class.getName(), settings.getComponent().getClassName());
        controller.pause().stop();
        MyInfoMsgSettingActivity setting = Robolectric.buildActivity(MyInfoMsgSettingActivity.class, settings).setup().get();
        CheckBox receive = setting.findViewById(R.id.cb_msg_setting_receive);
        assertEquals(true, receive.isChecked());
        receive.performClick();
        assertFalse(AppMessageHelper.isMessageEnable());

        controller.restart().start().resume();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("到家客服", ((TextView) row(list, 0).findViewById(R.id.tv_msg_item_title)).getText().toString());
    }

    @Test
    public void aTypeScreenListsItsMessagesOrSaysThereAreNone() throws Exception {
        server.answer("msg/getMsgList", "{\"code\":\"0\",\"result\":[{\"msgTitle\":\"系统升级\",\"msgContent\":\"今晚升级\",\"startReplayTimeStr\":\"12:00\"}]}");
        MyInfoSystemNoticeActivity notices = Robolectric.buildActivity(MyInfoSystemNoticeActivity.class).setup().get();
        FakeServer.await(() -> MyInfoScreens.find(notices.getWindow().getDecorView(), "系统升级") != null);
        assertEquals(1, new JSONObject(server.last("msg/getMsgList").params.get("body")).getInt("msgType"));

        server.answer("msg/getMsgList", "{\"code\":\"0\",\"result\":[]}");
        MyInfoOrdersActivity orders = Robolectric.buildActivity(MyInfoOrdersActivity.class).setup().get();
        FakeServer.await(() -> MyInfoScreens.find(orders.getWindow().getDecorView(), "暂无消息") != null);
        assertEquals(2, new JSONObject(server.last("msg/getMsgList").params.get("body")).getInt("msgType"));
    }

    @Test
    public void aNetworkErrorHidesTheSettingsIcon() throws Exception {
        server.close();
        server = new FakeServer(); // answers nothing
        ServiceProtocol.BASE_URL = server.url("/client");
        MyInfoMsgActivity page = Robolectric.buildActivity(MyInfoMsgActivity.class).setup().get();
        FakeServer.await(() -> page.findViewById(R.id.homeSearchIcon).getVisibility() == View.INVISIBLE);
        assertNotNull(server.last("msg/getMsgCenterItems"));
    }
}
