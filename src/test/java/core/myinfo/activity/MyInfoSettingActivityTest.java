package core.myinfo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.appmain.R;

import base.utils.EventBusManager;
import jd.LoginHelper;
import jd.LoginUpdate;
import jd.net.ServiceProtocol;
import testutil.FakeServer;
import testutil.MyInfoScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MyInfoSettingActivityTest {

    static final String NEW_VERSION = "{\"code\":\"0\",\"result\":{\"hasNewVersion\":true,\"version\":\"5.0\",\"downloadUrl\":\"http://127.0.0.1/app.apk\",\"description\":\"修复问题\"}}";

    FakeServer server;

    @Before
    public void setUp() throws Exception {
        server = new FakeServer();
        ServiceProtocol.BASE_URL = server.url("/client");
        LoginHelper.getInstance().initLoginData("13900000000", "pin", "pin", "user");
        LoginHelper.getInstance().setLogin(true);
    }

    @After
    public void tearDown() {
        server.close();
    }

    static View row(MyInfoSettingActivity page, int position) {
        RecyclerView rv = page.findViewById(R.id.lv_myinfo_body);
        RecyclerView.Adapter a = rv.getAdapter();
        RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(position));
        a.bindViewHolder(h, position);
        return h.itemView;
    }

    public static class Events {
        public LoginUpdate last;

        public void onEvent(LoginUpdate e) {
            last = e;
        }
    }

    @Test
    public void logOutClearsTheLoginAndTellsTheApp() {
        MyInfoSettingActivity page = Robolectric.buildActivity(MyInfoSettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, page.findViewById(R.id.btn_myinfo_logout).getVisibility());
        Events events = new Events();
        EventBusManager.getInstance().register(events);
        try {
            page.findViewById(R.id.btn_myinfo_logout).performClick();
            MyInfoScreens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "退出登录").performClick();
        } finally {
            EventBusManager.getInstance().unregister(events);
        }
        assertFalse(LoginHelper.getInstance().isLogin());
        assertNull(LoginHelper.getInstance().getLoginUser());
        assertTrue(events.last.isLoginOut());
        assertTrue(page.isFinishing());
    }

    @Test
    public void aNewVersionIsFlaggedAndOfferedOnCheck() {
        server.answer("other/checkVersion", NEW_VERSION);
        MyInfoSettingActivity page = Robolectric.buildActivity(MyInfoSettingActivity.class).setup().get();
        FakeServer.await(() -> row(page, 2).findViewById(R.id.iv_myinfo_item_notice).getVisibility() == View.VISIBLE);
        row(page, 2).findViewById(R.id.rl_myinfo_item).performClick();
        FakeServer.await(() -> MyInfoScreens.dialogShows("发现新版本 5.0"));
    }

    @Test
    public void noNewVersionShowsTheServerMessage() {
        server.answer("other/checkVersion", "{\"code\":\"0\",\"msg\":\"已是最新版本\",\"result\":{\"hasNewVersion\":false}}");
        MyInfoSettingActivity page = Robolectric.buildActivity(MyInfoSettingActivity.class).setup().get();
        row(page, 2).findViewById(R.id.rl_myinfo_item).performClick();
        FakeServer.await(() -> "已是最新版本".equals(MyInfoScreens.toast()));
        assertEquals(View.INVISIBLE, row(page, 2).findViewById(R.id.iv_myinfo_item_notice).getVisibility());
    }

    @Test
    public void clearingTheCacheEmptiesItAndAboutOpens() throws Exception {
        MyInfoSettingActivity page = Robolectric.buildActivity(MyInfoSettingActivity.class).setup().get();
        File junk = new File(page.getCacheDir(), "img.tmp");
        java.nio.file.Files.write(junk.toPath(), new byte[4096]);
        row(page, 0).findViewById(R.id.rl_myinfo_item).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        MyInfoScreens.find(dialog.getWindow().getDecorView(), "确定").performClick();
        FakeServer.await(() -> "0K".equals(((TextView) row(page, 0).findViewById(R.id.tv_myinfo_item_hint)).getText().toString()));
        assertFalse(junk.exists());
        assertEquals("清除成功!", MyInfoScreens.toast());

        row(page, 1).findViewById(R.id.rl_myinfo_item).performClick();
        assertEquals(MyInfoAboutActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
