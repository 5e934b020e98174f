package main.address.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.appmain.R;

import jd.LoginHelper;
import jd.MyInfoJDAddressItem;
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
public class MyInfoJDAddressActivityTest {

    static final String JD_LIST = "{\"code\":\"0\",\"result\":["
            + "{\"id\":31,\"name\":\"张三\",\"mobile\":\"13800000000\",\"fullAddress\":\"北京朝阳区望京SOHO\",\"addressDetail\":\"T1\",\"cityId\":1,\"countyId\":72,\"open\":true},"
            + "{\"id\":32,\"name\":\"李四\",\"mobile\":\"13900000000\",\"fullAddress\":\"西藏阿里\",\"open\":false}]}";

    FakeServer server;

    @Before
    public void setUp() throws Exception {
        server = new FakeServer();
        ServiceProtocol.BASE_URL = server.url("/client");
        LoginHelper.getInstance().initLoginData("13900000000", "jdpin1", "pin", "user");
        LoginHelper.getInstance().setLogin(true);
    }

    @After
    public void tearDown() {
        server.close();
    }

    Intent fromManageScreen() {
        server.answer("addresspdj/getAddressList", "{\"code\":\"0\",\"result\":[]}");
        MyInfoManageAddressActivity manage = Robolectric.buildActivity(MyInfoManageAddressActivity.class).setup().get();
        FakeServer.await(() -> manage.findViewById(R.id.layout_myinfo_manage_empty_hint).getVisibility() == View.VISIBLE);
        manage.findViewById(R.id.txt_manage_get_jd_address).performClick();
        Intent intent = shadowOf(manage).getNextStartedActivity();
        assertEquals(MyInfoJDAddressActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void anOpenJdAddressGoesToTheMapPickerAClosedOneIsRefused() throws Exception {
        server.answer("addresspdj/getJdAddress", JD_LIST);
        MyInfoJDAddressActivity page = Robolectric.buildActivity(MyInfoJDAddressActivity.class, fromManageScreen()).setup().get();
        ListView list = page.findViewById(R.id.list_myinfo_jd_address);
        FakeServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("jdpin1", new JSONObject(server.last("addresspdj/getJdAddress").params.get("body")).getString("jdPin"));
        View open = list.getAdapter().getView(0, null, list);
        assertEquals("北京朝阳区望京SOHO", ((TextView) open.findViewById(R.id.txt_jd_add_detail)).getText().toString());

        View closed = list.getAdapter().getView(1, null, list);
        list.performItemClick(closed, 1, 1);
        assertEquals("该地址未开通服务！", MyInfoScreens.toast());
        assertNull(shadowOf(page).getNextStartedActivity());

        list.performItemClick(open, 0, 0);
        Intent picker = shadowOf(page).getNextStartedActivity();
        assertEquals(MyInfoMapPickerActivity.class.getName(), picker.getComponent().getClassName());
        assertTrue(picker.getBooleanExtra("flag", false));
        assertTrue(picker.getBooleanExtra("isnew", false));
        assertEquals(31, ((MyInfoJDAddressItem) picker.getSerializableExtra("mappicker")).getId());
    }

    @Test
    public void anUnreadableAnswerTakesTheProgressBarAwayAndKeepsTheScreen() {
        server.answer("addresspdj/getJdAddress", "<html>502 Bad Gateway</html>");
        MyInfoJDAddressActivity page = Robolectric.buildActivity(MyInfoJDAddressActivity.class).setup().get();
        ListView list = page.findViewById(R.id.list_myinfo_jd_address);
        FakeServer.await(() -> list.getTag(R.id.ui_bar_kind) == null && ((View) list.getParent()).getId() != R.id.ui_bar_wrapper);
        assertEquals(0, list.getAdapter().getCount());
        assertFalse(page.isFinishing());
    }

    @Test
    public void theMapPickerImportsTheJdAddress() throws Exception {
        server.answer("addresspdj/getJdAddress", JD_LIST);
        server.answer("addresspdj/getAddressPosition", "{\"code\":\"0\",\"result\":{\"location\":{\"lat\":39.99,\"lng\":116.48},\"address_components\":{\"city\":\"北京\",\"district\":\"朝阳区\"}}}");
        server.answer("addresspdj/getPoiListByCoordinateNew", "{\"code\":\"0\",\"result\":{\"address\":\"望京SOHO\",\"city\":\"北京\",\"areaCode\":1,\"district\":\"朝阳区\",\"districtCode\":72}}");
        server.answer("addresspdj/saveDjAddress", "{\"code\":\"0\",\"result\":{\"id\":40}}");
        MyInfoJDAddressActivity page = Robolectric.buildActivity(MyInfoJDAddressActivity.class, fromManageScreen()).setup().get();
        ListView list = page.findViewById(R.id.list_myinfo_jd_address);
        FakeServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        MyInfoMapPickerActivity picker = Robolectric.buildActivity(MyInfoMapPickerActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        TextView info = picker.findViewById(R.id.txt_myinfo_mappicker_marker_bg);
        FakeServer.await(() -> "望京SOHO".equals(info.getText().toString()));
        assertEquals("北京朝阳区望京SOHO", new JSONObject(server.last("addresspdj/getAddressPosition").params.get("body")).getString("address"));
        picker.findViewById(R.id.btn_map_picker_ok).performClick();
        FakeServer.await(picker::isFinishing);
        JSONObject saved = new JSONObject(server.last("addresspdj/saveDjAddress").params.get("body"));
        assertEquals(31, saved.getInt("id"));
        assertEquals("张三", saved.getString("name"));
        assertEquals(39.99, saved.getDouble("latitude"), 1e-6);
        assertEquals("导入京东地址成功！", MyInfoScreens.toast());
        assertTrue(page.isFinishing());
    }
}
