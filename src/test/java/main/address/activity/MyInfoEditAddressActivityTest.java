package main.address.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.appmain.R;

import base.utils.EventBusManager;
import core.myinfo.util.AddressSavedEvent;
import jd.CartAndPayData;
import jd.LoginHelper;
import jd.MyInfoHelper;
import jd.MyInfoShippingAddress;
import jd.MyInfoUtil;
import jd.net.ServiceProtocol;
import main.address.view.MyInfoAddressBaseFragment;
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
public class MyInfoEditAddressActivityTest {

    FakeServer server;

    @Before
    public void setUp() throws Exception {
        server = new FakeServer();
        ServiceProtocol.BASE_URL = server.url("/client");
        LoginHelper.getInstance().initLoginData("13900000000", "pin", "pin", "user");
        LoginHelper.getInstance().setLogin(true);
        server.answer("addresspdj/getCities", "{\"code\":\"0\",\"result\":[{\"areaCode\":1,\"areaName\":\"北京\"}]}");
    }

    @After
    public void tearDown() {
        server.close();
    }

    static MyInfoShippingAddress address() {
        MyInfoShippingAddress a = new MyInfoShippingAddress();
        a.setId(9);
        a.setName("张三");
        a.setMobile("13800000000");
        a.setCityId(1);
        a.setCityName("北京");
        a.setPoi("望京SOHO");
        a.setAddressDetail("T1-101");
        a.setLatitude(39.99);
        a.setLongitude(116.48);
        return a;
    }

    Intent open(boolean isNew, MyInfoShippingAddress a, int type) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MyInfoUtil.gotoEditAddress(caller, isNew, a, type);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(MyInfoEditAddressActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void editingAnAddressSavesItAndClosesTheScreen() throws Exception {
        server.answer("addresspdj/updateAddress", "{\"code\":\"0\",\"result\":{\"id\":9}}");
        MyInfoEditAddressActivity page = Robolectric.buildActivity(MyInfoEditAddressActivity.class, open(false, address(), 1)).setup().get();
        assertEquals("编辑收货地址", ((TextView) page.findViewById(R.id.txtLeftTitle)).getText().toString());
        assertEquals("北京", ((TextView) page.findViewById(R.id.edit_myinfo_ea_city)).getText().toString());
        ((EditText) page.findViewById(R.id.edit_myinfo_ea_detail)).setText("T2-202");
        page.findViewById(R.id.btn_myinfo_ea_submit).performClick();
        FakeServer.await(page::isFinishing);
        JSONObject body = new JSONObject(server.last("addresspdj/updateAddress").params.get("body"));
        assertEquals(9, body.getInt("id"));
        assertEquals("T2-202", body.getString("addressDetail"));
    }

    @Test
    public void aNewAddressIsCheckedThenSentToTheMapPicker() {
        MyInfoEditAddressActivity page = Robolectric.buildActivity(MyInfoEditAddressActivity.class, open(true, null, 1)).setup().get();
        assertEquals("新建收货地址", ((TextView) page.findViewById(R.id.txtLeftTitle)).getText().toString());
        EditText mobile = page.findViewById(R.id.edit_myinfo_ea_mobile);
        assertEquals("13900000000", mobile.getText().toString());
        page.findViewById(R.id.btn_myinfo_ea_submit).performClick();
        assertTrue(MyInfoScreens.dialogShows("请将所有信息填写完整！"));
        ((EditText) page.findViewById(R.id.edit_myinfo_ea_name)).setText("李四");
        ((EditText) page.findViewById(R.id.edit_myinfo_ea_mobile)).setText("1380000000");
        ((EditText) page.findViewById(R.id.edit_myinfo_ea_detail)).setText("3号楼");
        ((TextView) page.findViewById(R.id.edit_myinfo_ea_city)).setText("北京");
        ((TextView) page.findViewById(R.id.autotxt_myinfo_ea_poi)).setText("望京SOHO");
        page.findViewById(R.id.btn_myinfo_ea_submit).performClick();
        assertTrue(MyInfoScreens.dialogShows("请输入正确格式手机号！"));
        assertNull(shadowOf(page).getNextStartedActivity());
        ((EditText) page.findViewById(R.id.edit_myinfo_ea_mobile)).setText("13800000000");
        page.findViewById(R.id.btn_myinfo_ea_submit).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(MyInfoMapPickerActivity.class.getName(), next.getComponent().getClassName());
        MyInfoShippingAddress sent = (MyInfoShippingAddress) next.getSerializableExtra("mappicker");
        assertEquals("望京SOHO", sent.getPoi());
        assertEquals("13800000000", sent.getMobile());
        assertTrue(next.getBooleanExtra("isnew", false));
        assertFalse(next.getBooleanExtra("flag", true));
        assertNull(server.last("addresspdj/addAddress"));
    }

    @Test
    public void aFailedSaveShowsTheServerMessageAndStays() {
        server.answer("addresspdj/updateAddress", "{\"code\":\"1\",\"msg\":\"地址不完整\"}");
        MyInfoEditAddressActivity page = Robolectric.buildActivity(MyInfoEditAddressActivity.class, open(false, address(), 1)).setup().get();
        page.findViewById(R.id.btn_myinfo_ea_submit).performClick();
        FakeServer.await(() -> "地址不完整".equals(MyInfoScreens.toast()));
        assertFalse(page.isFinishing());
    }

    @Test
    public void settlementChecksTheStoreRangeBeforeSaving() throws Exception {
        server.answer("addresspdj/checkContainStoreId", "{\"code\":\"0\",\"result\":{\"exists\":false}}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MyInfoUtil.gotoEditAddress(caller, false, address(), 2, "77", true, true);
        MyInfoEditAddressActivity page = Robolectric.buildActivity(MyInfoEditAddressActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        View tips = page.findViewById(R.id.layout_myinfo_ea_alert_msg);
        page.findViewById(R.id.btn_myinfo_ea_submit).performClick();
        FakeServer.await(() -> tips.getVisibility() == View.VISIBLE);
        assertNotNull(MyInfoScreens.find(tips, "该地址超出商家配送范围，请修改地址"));
        assertEquals("77", new JSONObject(server.last("addresspdj/checkContainStoreId").params.get("body")).getString("storeId"));
        assertNull(server.last("addresspdj/updateAddress"));

        server.answer("addresspdj/checkContainStoreId", "{\"code\":\"0\",\"result\":{\"exists\":true}}");
        server.answer("addresspdj/updateAddress", "{\"code\":\"0\",\"result\":{\"id\":9}}");
        Events events = new Events();
        EventBusManager.getInstance().register(events);
        try {
            page.findViewById(R.id.btn_myinfo_ea_submit).performClick();
            FakeServer.await(page::isFinishing);
        } finally {
            EventBusManager.getInstance().unregister(events);
        }
        assertEquals(View.GONE, tips.getVisibility());
        AddressSavedEvent saved = events.last;
        assertTrue(saved.isSelected());
        assertTrue(saved.isFromAddressList());
        assertEquals(9, saved.getAddressId());
    }

    @Test
    public void deletingFromSettlementPostsTheDeletedId() {
        server.answer("addresspdj/delAddress", "{\"code\":\"0\"}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MyInfoUtil.gotoEditAddress(caller, false, address(), 2, "77", false, false);
        MyInfoEditAddressActivity page = Robolectric.buildActivity(MyInfoEditAddressActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        Events events = new Events();
        EventBusManager.getInstance().register(events);
        try {
            page.findViewById(R.id.btn_myinfo_ea_delete).performClick();
            MyInfoScreens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
            FakeServer.await(page::isFinishing);
        } finally {
            EventBusManager.getInstance().unregister(events);
        }
        assertNull(events.last.getAddress());
        assertEquals(9, events.last.getAddressId());
    }

    @Test
    public void aRebuyAddressMustBeInTheStoreRangeAndBecomesCurrent() throws Exception {
        server.answer("addresspdj/checkContainStoreId", "{\"code\":\"0\",\"result\":{\"exists\":true}}");
        server.answer("addresspdj/addAddress", "{\"code\":\"0\",\"result\":{\"id\":31}}");
        server.answer("addresspdj/updateLastUsedTime", "{\"code\":\"0\"}");
        Activity order = Robolectric.buildActivity(Activity.class).setup().get();
        MyInfoUtil.gotoEditAddress(order, true, new CartAndPayData(), "小店", "88", "o1", "s1", MyInfoUtil.EDIT_ADDRESS_FOR_REBUY);
        MyInfoEditAddressActivity page = Robolectric.buildActivity(MyInfoEditAddressActivity.class, shadowOf(order).getNextStartedActivity()).setup().get();
        MyInfoAddressBaseFragment form = (MyInfoAddressBaseFragment) page.getSupportFragmentManager().findFragmentById(R.id.myinfo_edit_address_container);
        ((EditText) page.findViewById(R.id.edit_myinfo_ea_name)).setText("李四");
        ((EditText) page.findViewById(R.id.edit_myinfo_ea_mobile)).setText("13800000000");
        ((EditText) page.findViewById(R.id.edit_myinfo_ea_detail)).setText("3号楼");
        ((TextView) page.findViewById(R.id.edit_myinfo_ea_city)).setText("北京");
        ((TextView) page.findViewById(R.id.autotxt_myinfo_ea_poi)).setText("望京SOHO");
        MyInfoAddressBaseFragment.mShippingAddress.setLatitude(39.99);
        MyInfoAddressBaseFragment.mShippingAddress.setLongitude(116.48);
        Events events = new Events();
        EventBusManager.getInstance().register(events);
        try {
            page.findViewById(R.id.btn_myinfo_ea_submit).performClick();
            FakeServer.await(page::isFinishing);
        } finally {
            EventBusManager.getInstance().unregister(events);
        }
        assertTrue(form instanceof main.address.view.MyInfoAddressRebuyFragment);
        assertEquals("88", new JSONObject(server.last("addresspdj/checkContainStoreId").params.get("body")).getString("storeId"));
        assertEquals("31", new JSONObject(server.last("addresspdj/updateLastUsedTime").params.get("body")).getString("addressId"));
        assertEquals(31, MyInfoHelper.getAddressId());
        assertTrue(events.last.isSelected());
        assertTrue(events.last.isNew());
    }

    public static class Events {
        public AddressSavedEvent last;

        public void onEvent(AddressSavedEvent event) {
            last = event;
        }
    }
}
