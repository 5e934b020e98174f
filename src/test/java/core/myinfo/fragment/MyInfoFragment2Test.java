package core.myinfo.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.appmain.R;

import core.myinfo.activity.MyInfoMsgActivity;
import core.myinfo.activity.MyInfoSettingActivity;
import jd.LoginHelper;
import jd.net.ServiceProtocol;
import jd.utils.SharePersistentUtils;
import main.address.activity.MyInfoManageAddressActivity;
import pdj.main.MainActivity;
import testutil.FakeServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MyInfoFragment2Test {

    static final String MODULES = "{\"code\":\"0\",\"result\":{\"userModuleList\":["
            + "{\"name\":\"收货地址\",\"to\":\"address\",\"isRedStatus\":1,\"params\":{}},"
            + "{\"name\":\"意见反馈\",\"to\":\"feedback\",\"isRedStatus\":0,\"params\":{\"url\":\"fb\"}}]}}";

    FakeServer server;

    @Before
    public void setUp() throws Exception {
        server = new FakeServer();
        ServiceProtocol.BASE_URL = server.url("/client");
        SharePersistentUtils.saveBoolean(RuntimeEnvironment.getApplication(), "is_first", true);
        LoginHelper.getInstance().initLoginData("13900000000", "pin", "pin", "user");
        LoginHelper.getInstance().setLogin(true);
    }

    @After
    public void tearDown() {
        server.close();
    }

    MyInfoFragment2 openMyTab(MainActivity[] main) {
        main[0] = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        FragmentTabHost tabs = (FragmentTabHost) main[0].findViewById(R.id.daojia_tab_host);
        tabs.setCurrentTab(4);
        ShadowLooper.idleMainLooper();
        main[0].getSupportFragmentManager().executePendingTransactions();
        return (MyInfoFragment2) main[0].getSupportFragmentManager().findFragmentByTag("mime");
    }

    static View item(MyInfoFragment2 f, int position) {
        RecyclerView rv = f.getView().findViewById(R.id.lv_myinfo_body);
        RecyclerView.Adapter a = rv.getAdapter();
        RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(position));
        a.bindViewHolder(h, position);
        return h.itemView;
    }

    @Test
    public void showsTheMenuTheProfileAndTheMessageBadge() {
        server.answer("mine/getMyModuleInfo", MODULES);
        server.answer("mine/getMyInfo", "{\"code\":\"0\",\"result\":{\"nickName\":\"小明\",\"mobileNum\":\"139****0000\"}}");
        server.answer("msg/getMsgCenterNotice", "{\"code\":\"0\",\"result\":[{\"msgType\":1,\"status\":0},{\"msgType\":2,\"status\":1}]}");
        MainActivity[] main = new MainActivity[1];
        MyInfoFragment2 f = openMyTab(main);
        View root = f.getView();
        RecyclerView rv = root.findViewById(R.id.lv_myinfo_body);
        FakeServer.await(() -> rv.getAdapter().getItemCount() == 3);
        TextView name = root.findViewById(R.id.tv_myinfo_header_name);
        FakeServer.await(() -> "小明".equals(name.getText().toString()));
        assertEquals("139****0000", ((TextView) root.findViewById(R.id.tv_myinfo_header_tel)).getText().toString());
        View badge = root.findViewById(R.id.myinfo_head_msg_notice);
        FakeServer.await(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals(MODULES, SharePersistentUtils.getString(RuntimeEnvironment.getApplication(), "myMoudleInfo"));

        View address = item(f, 1);
        assertEquals("收货地址", ((TextView) address.findViewById(R.id.tv_myinfo_item_title)).getText().toString());
        assertEquals(View.INVISIBLE, address.findViewById(R.id.iv_myinfo_item_notice).getVisibility());
        assertEquals(View.VISIBLE, item(f, 2).findViewById(R.id.iv_myinfo_item_notice).getVisibility());
        address.performClick();
        assertEquals(MyInfoManageAddressActivity.class.getName(), shadowOf(main[0]).getNextStartedActivity().getComponent().getClassName());
        item(f, 2).performClick();
        assertTrue(SharePersistentUtils.getBoolean(RuntimeEnvironment.getApplication(), "fb", false));
        assertEquals(View.INVISIBLE, item(f, 2).findViewById(R.id.iv_myinfo_item_notice).getVisibility());
    }

    @Test
    public void settingsAndMessagesOpenTheirScreens() {
        MainActivity[] main = new MainActivity[1];
        MyInfoFragment2 f = openMyTab(main);
        while (shadowOf(main[0]).getNextStartedActivity() != null) {
        }
        f.getView().findViewById(R.id.myinfo_head_setting).performClick();
        assertEquals(MyInfoSettingActivity.class.getName(), shadowOf(main[0]).getNextStartedActivity().getComponent().getClassName());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        f.getView().findViewById(R.id.myinfo_head_msg).performClick();
        assertEquals(MyInfoMsgActivity.class.getName(), shadowOf(main[0]).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noUnreadMessageNoBadgeAndALoggedOutHeader() {
        server.answer("msg/getMsgCenterNotice", "{\"code\":\"0\",\"result\":[{\"msgType\":1,\"status\":0}]}");
        MainActivity[] main = new MainActivity[1];
        MyInfoFragment2 f = openMyTab(main);
        FakeServer.await(() -> server.last("msg/getMsgCenterNotice") != null);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.INVISIBLE, f.getView().findViewById(R.id.myinfo_head_msg_notice).getVisibility());

        LoginHelper.getInstance().setLogin(false);
        f.onHiddenChanged(false);
        assertEquals(View.VISIBLE, f.getView().findViewById(R.id.tv_myinfo_header_no_login).getVisibility());
    }
}
