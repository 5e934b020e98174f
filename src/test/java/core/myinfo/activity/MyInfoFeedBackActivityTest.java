package core.myinfo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.example.appmain.R;

import jd.LocationHelper;
import jd.LoginHelper;
import jd.MyInfoShippingAddress;
import jd.net.ServiceProtocol;
import testutil.FakeServer;
import testutil.MyInfoScreens;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyInfoFeedBackActivityTest {

    FakeServer server;

    @Before
    public void setUp() throws Exception {
        server = new FakeServer();
        ServiceProtocol.BASE_URL = server.url("/client");
        LoginHelper.getInstance().initLoginData("13900000000", "jdpin", "pin7", "user");
        LoginHelper.getInstance().setLogin(true);
        LocationHelper.getInstance().init();
    }

    @After
    public void tearDown() {
        server.close();
    }

    MyInfoFeedBackActivity open() {
        return Robolectric.buildActivity(MyInfoFeedBackActivity.class).setup().get();
    }

    void submit(MyInfoFeedBackActivity page, String content, String tel) {
        ((EditText) page.findViewById(R.id.edit_myinfo_feedback_content)).setText(content);
        ((EditText) page.findViewById(R.id.edit_myinfo_feedback_tel)).setText(tel);
        page.findViewById(R.id.btn_top_bar_right).performClick();
    }

    @Test
    public void sendsTheFeedbackWithThePlaceAndCloses() throws Exception {
        server.answer("feedback/submit", "{\"code\":\"0\"}");
        MyInfoShippingAddress here = new MyInfoShippingAddress();
        here.setCityName("北京");
        here.setPoi("望京SOHO");
        LocationHelper.getInstance().myInfoShippingAddress = here;
        MyInfoFeedBackActivity page = open();
        submit(page, "送货很快", "13800000000");
        FakeServer.await(page::isFinishing);
        JSONObject body = new JSONObject(server.last("feedback/submit").params.get("body"));
        assertEquals("pin7", body.getString("contact"));
        assertTrue(body.getString("content"), body.getString("content").startsWith("13800000000 送货很快[@北京@望京SOHO@"));
        assertEquals("您的意见我们已经收到，非常感谢！", MyInfoScreens.toast());
    }

    @Test
    public void checksTheInputBeforeSending() {
        MyInfoFeedBackActivity page = open();
        submit(page, "", "");
        assertEquals("请输入您的反馈～～", MyInfoScreens.toast());
        submit(page, "好", "1380000000");
        assertEquals("请输入正确手机号", MyInfoScreens.toast());
        submit(page, new String(new char[300]).replace('\0', '字'), "");
        assertEquals("字数超出限制!", MyInfoScreens.toast());
        assertTrue(page.findViewById(R.id.btn_top_bar_right).isEnabled());
        assertNull(server.last("feedback/submit"));
    }

    @Test
    public void aRefusalKeepsTheScreenAndShowsWhy() {
        server.answer("feedback/submit", "{\"code\":\"1\",\"msg\":\"提交太频繁\"}");
        MyInfoFeedBackActivity page = open();
        submit(page, "好", "");
        FakeServer.await(() -> "提交太频繁".equals(MyInfoScreens.toast()));
        assertFalse(page.isFinishing());
        assertTrue(page.findViewById(R.id.btn_top_bar_right).isEnabled());
    }
}
