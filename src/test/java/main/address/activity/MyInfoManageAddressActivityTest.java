package main.address.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.appmain.R;

import jd.LoginHelper;
import jd.MyInfoHelper;
import jd.MyInfoShippingAddress;
import jd.net.ServiceProtocol;
import main.address.adapter.MyInfoAddressAdapter;
import testutil.FakeServer;
import testutil.MyInfoScreens;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MyInfoManageAddressActivityTest {

    static final String LIST = "{\"code\":\"0\",\"result\":["
            + "{\"id\":5,\"name\":\"张三\",\"mobile\":\"13800000000\",\"fullAddress\":\"北京朝阳区望京SOHO\",\"tags\":\"1\"},"
            + "{\"id\":6,\"name\":\"李四\",\"mobile\":\"13900000000\",\"fullAddress\":\"北京海淀区中关村\"}]}";

    FakeServer server;

    @Before
    public void setUp() throws Exception {
        server = new FakeServer();
        ServiceProtocol.BASE_URL = server.url("/client");
        LoginHelper.getInstance().initLoginData("13900000000", "pin", "pin", "user");
        LoginHelper.getInstance().setLogin(true);
        MyInfoShippingAddress current = new MyInfoShippingAddress();
        current.setId(5);
        current.setFrom(1);
        MyInfoHelper.setMyInfoShippingAddress(current);
    }

    @After
    public void tearDown() {
        server.close();
    }

    MyInfoManageAddressActivity open(String answer) {
        server.answer("addresspdj/getAddressList", answer);
        MyInfoManageAddressActivity page = Robolectric.buildActivity(MyInfoManageAddressActivity.class,
                new Intent().putExtra("from", "myinfo")).setup().get();
        ListView list = page.findViewById(R.id.list_manage_address);
        FakeServer.await(() -> list.getAdapter().getCount() > 0 || page.findViewById(R.id.layout_myinfo_manage_empty_hint).getVisibility() == View.VISIBLE);
        return page;
    }

    View row(Activity page, int i) {
        ListView list = page.findViewById(R.id.list_manage_address);
        return list.getAdapter().getView(i, null, list);
    }

    @Test
    public void listsTheAddressesAndMarksTheCurrentOne() {
        MyInfoManageAddressActivity page = open(LIST);
        assertEquals(2, ((ListView) page.findViewById(R.id.list_manage_address)).getAdapter().getCount());
        View first = row(page, 0);
        assertEquals("张三", ((TextView) first.findViewById(R.id.txt_manage_add_name)).getText().toString());
        assertEquals("家 北京朝阳区望京SOHO", ((TextView) first.findViewById(R.id.txt_manage_add_detail)).getText().toString());
        assertTrue(((RadioButton) first.findViewById(R.id.radio_manage_selected)).isChecked());
        assertFalse(((RadioButton) row(page, 1).findViewById(R.id.radio_manage_selected)).isChecked());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.layout_myinfo_manage_empty_hint).getVisibility());
    }

    @Test
    public void choosingAnAddressMakesItCurrentAndCloses() throws Exception {
        server.answer("addresspdj/updateLastUsedTime", "{\"code\":\"0\"}");
        MyInfoManageAddressActivity page = open(LIST);
        ListView list = page.findViewById(R.id.list_manage_address);
        list.performItemClick(row(page, 1), 1, 1);
        FakeServer.await(page::isFinishing);
        assertEquals("6", new JSONObject(server.last("addresspdj/updateLastUsedTime").params.get("body")).getString("addressId"));
        assertEquals(6, MyInfoHelper.getMyInfoShippingAddress().getId());
        assertEquals(6, MyInfoHelper.read().getId());
        assertEquals(6, MyInfoAddressAdapter.loadAddressIdLocal());
        assertEquals("6", shadowOf(page).getResultIntent().getStringExtra("addressId"));
    }

    @Test
    public void aRefusedChoiceKeepsTheCurrentAddress() {
        server.answer("addresspdj/updateLastUsedTime", "{\"code\":\"1\",\"msg\":\"地址不存在\"}");
        MyInfoManageAddressActivity page = open(LIST);
        ((ListView) page.findViewById(R.id.list_manage_address)).performItemClick(row(page, 1), 1, 1);
        FakeServer.await(() -> "地址不存在".equals(MyInfoScreens.toast()));
        assertEquals(5, MyInfoHelper.getMyInfoShippingAddress().getId());
        assertFalse(page.isFinishing());
    }

    @Test
    public void deletingAnAddressReloadsTheList() throws Exception {
        server.answer("addresspdj/delAddress", "{\"code\":\"0\"}");
        MyInfoManageAddressActivity page = open(LIST);
        row(page, 1).findViewById(R.id.btn_manage_delete).performClick();
        server.answer("addresspdj/getAddressList", "{\"code\":\"0\",\"result\":[]}");
        MyInfoScreens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        FakeServer.await(() -> page.findViewById(R.id.layout_myinfo_manage_empty_hint).getVisibility() == View.VISIBLE);
        assertEquals(6, new JSONObject(server.last("addresspdj/delAddress").params.get("body")).getInt("addressId"));
        assertEquals(0, ((ListView) page.findViewById(R.id.list_manage_address)).getAdapter().getCount());
        assertEquals(View.VISIBLE, page.findViewById(R.id.btn_myinfo_create_address).getVisibility());
    }

    @Test
    public void editAndCreateOpenTheEditScreen() {
        MyInfoManageAddressActivity page = open(LIST);
        row(page, 0).findViewById(R.id.btn_manage_edit).performClick();
        Intent edit = shadowOf(page).getNextStartedActivity();
        assertEquals(MyInfoEditAddressActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(5, ((MyInfoShippingAddress) edit.getSerializableExtra("address")).getId());
        assertFalse(edit.getBooleanExtra("flag", true));
        page.findViewById(R.id.btn_myinfo_create_address).performClick();
        Intent create = shadowOf(page).getNextStartedActivity();
        assertTrue(create.getBooleanExtra("flag", false));
        assertEquals(1, create.getIntExtra("address_type", 0));
    }

    @Test
    public void aNetworkErrorShowsNeitherListNorCreateButton() {
        MyInfoManageAddressActivity page = Robolectric.buildActivity(MyInfoManageAddressActivity.class).setup().get();
        FakeServer.await(() -> server.last("addresspdj/getAddressList") != null);
        FakeServer.await(() -> page.findViewById(R.id.btn_myinfo_create_address).getVisibility() == View.GONE);
        assertNotNull(MyInfoScreens.find(page.getWindow().getDecorView(), "请检查您的网络连接"));
    }
}
