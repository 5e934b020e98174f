package jd.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.appmain.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import jd.LoginHelper;
import jd.MyInfoAddToCartUtil;
import jd.MyInfoHelper;
import jd.net.ServiceProtocol;
import main.address.activity.MyInfoHomeAddressActivity;
import testutil.FakeServer;

/** The place search that the address picker (MyInfoHomeAddressActivity) opens from its search box. */
@RunWith(RobolectricTestRunner.class)
public class MyInfoPoiFinderWindowTest {

    private final FakeServer server;

    public MyInfoPoiFinderWindowTest() throws Exception {
        server = new FakeServer();
        ServiceProtocol.BASE_URL = server.url("/client");
    }

    private ActivityController<MyInfoHomeAddressActivity> controller;

    @After
    public void tearDown() {
        controller.destroy();
        MyInfoHelper.setMyInfoShippingAddress(null);
        MyInfoHelper.isupdate = false;
        server.close();
    }

    @Test
    public void aTypedPlaceIsSearchedAndTheChosenOneBecomesTheAddress() throws Exception {
        LoginHelper.getInstance().setLogin(false);
        server.answer("addresspdj/getPoiListNew", "{\"code\":\"0\",\"result\":[{\"id\":\"p1\",\"requestId\":\"r1\",\"title\":\"望京SOHO\","
                + "\"address\":\"望京街10号\",\"city\":\"北京市\",\"cityCode\":\"1\",\"district\":\"朝阳区\",\"districtCode\":\"72\","
                + "\"location\":{\"lat\":39.99,\"lng\":116.48}}]}");
        server.answer("lbs/uploadLocation", "{\"code\":\"0\"}");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        MyInfoAddToCartUtil.showAddressDialog(home);
        Intent intent = shadowOf(home).getNextStartedActivity();
        controller = Robolectric.buildActivity(MyInfoHomeAddressActivity.class, intent).setup();
        MyInfoHomeAddressActivity page = controller.get();

        page.findViewById(R.id.autotxt_myinfo_ea_poi).performClick();
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = window.getContentView();
        ((EditText) content.findViewById(R.id.autotxt_myinfo_ea_poi)).setText("望京");
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS); // the search waits for typing to pause
        ListView list = (ListView) content.findViewById(R.id.list_myinfo_all_poi);
        FakeServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("望京", new JSONObject(server.last("addresspdj/getPoiListNew").params.get("body")).getString("keyword"));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("望京SOHO\n望京街10号", ((TextView) row.findViewById(R.id.txt_myinfo_spinner_poi)).getText().toString());

        list.performItemClick(row, 0, 0);
        assertFalse(window.isShowing());
        assertEquals("望京SOHO", MyInfoHelper.getMyInfoShippingAddress().getPoi());
        assertEquals(72, MyInfoHelper.getMyInfoShippingAddress().getCountyId());
        assertEquals("pdj.main.MainActivity", shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        FakeServer.await(() -> server.last("lbs/uploadLocation") != null);
        JSONObject sent = new JSONObject(server.last("lbs/uploadLocation").params.get("body"));
        assertEquals("sug", sent.getString("appid"));
        assertEquals("p1", sent.getString("dataId"));
        assertEquals("1", sent.getString("index"));
    }

    @Test
    public void aWordWithNoPlacesEmptiesTheListOfTheWordBefore() throws Exception {
        LoginHelper.getInstance().setLogin(false);
        server.answer("addresspdj/getPoiListNew", "{\"code\":\"0\",\"result\":[{\"id\":\"p1\",\"requestId\":\"r1\",\"title\":\"望京SOHO\","
                + "\"address\":\"望京街10号\",\"location\":{\"lat\":39.99,\"lng\":116.48}}]}");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        MyInfoAddToCartUtil.showAddressDialog(home);
        controller = Robolectric.buildActivity(MyInfoHomeAddressActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        controller.get().findViewById(R.id.autotxt_myinfo_ea_poi).performClick();
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        EditText field = (EditText) content.findViewById(R.id.autotxt_myinfo_ea_poi);
        ListView list = (ListView) content.findViewById(R.id.list_myinfo_all_poi);
        field.setText("望京");
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        FakeServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);

        server.answer("addresspdj/getPoiListNew", "{\"code\":\"0\",\"result\":[]}");
        field.setText("望京西");
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        FakeServer.await(() -> list.getAdapter().getCount() == 0);
    }
}
