package main.address.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.example.appmain.R;
import com.tencent.map.geolocation.TencentLocationManager;
import com.weltetia.common.utils.DataIntent;

import jd.LocationHelper;
import jd.LoginHelper;
import jd.MyInfoHelper;
import jd.MyInfoShippingAddress;
import jd.MyInfoUtil;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MyInfoGGActivityTest {

    FakeServer server;
    String heard = "";

    @Before
    public void setUp() throws Exception {
        server = new FakeServer();
        ServiceProtocol.BASE_URL = server.url("/client");
        LoginHelper.getInstance().initLoginData("13900000000", "pin", "pin", "user");
        LoginHelper.getInstance().setLogin(true);
        MyInfoHelper.setMyInfoShippingAddress(null);
        LocationHelper.getInstance().init();
        MyInfoUtil.mAllSupportCities = null;
        server.answer("addresspdj/getLastUsedAddress", "{\"code\":\"0\"}");
        server.answer("addresspdj/getAddressList", "{\"code\":\"0\",\"result\":[{\"id\":5,\"name\":\"张三\",\"fullAddress\":\"望京SOHO\"}]}");
        server.answer("addresspdj/getPoiListByCoordinateNew", "{\"code\":\"0\",\"result\":{\"address\":\"国贸\",\"city\":\"北京\",\"areaCode\":1,\"district\":\"朝阳区\",\"districtCode\":72}}");
    }

    @After
    public void tearDown() {
        server.close();
    }

    Intent intent(int type) {
        Bundle b = new Bundle();
        DataIntent.put(b, "key", new MyInfoUtil.OnCreateAddressListener() {
            @Override
            public void onAddressInRange() {
                heard += "in";
            }

            @Override
            public void onAddressNotInRange() {
                heard += "out";
            }
        });
        DataIntent.put(b, "key1", "77");
        DataIntent.put(b, "key3", type);
        return new Intent(RuntimeEnvironment.getApplication(), MyInfoGGActivity.class).putExtras(b);
    }

    /** Type 3 without a last used address: the dialog lists the addresses and the located place. */
    Dialog openWithoutAddress(MyInfoGGActivity[] page) {
        page[0] = Robolectric.buildActivity(MyInfoGGActivity.class, intent(3)).setup().get();
        FakeServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.list_myinfo_selector_address);
        FakeServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        return dialog;
    }

    @Test
    public void theLocatedPlaceInAServedCityOpensANewAddress() {
        server.answer("addresspdj/getCities", "{\"code\":\"0\",\"result\":[{\"areaCode\":1,\"areaName\":\"北京市\"}]}");
        MyInfoGGActivity[] page = new MyInfoGGActivity[1];
        Dialog dialog = openWithoutAddress(page);
        TextView poi = dialog.findViewById(R.id.txt_myinfo_selector_poi);
        TencentLocationManager.getInstance(page[0]).deliver(MyInfoScreens.fix("", 39.9, 116.4), 0, "");
        FakeServer.await(() -> "国贸".equals(poi.getText().toString()));
        poi.performClick();
        FakeServer.await(() -> shadowOf(page[0]).peekNextStartedActivity() != null);
        Intent edit = shadowOf(page[0]).getNextStartedActivity();
        assertEquals(MyInfoEditAddressActivity.class.getName(), edit.getComponent().getClassName());
        assertTrue(edit.getBooleanExtra("flag", false));
        MyInfoShippingAddress a = (MyInfoShippingAddress) edit.getSerializableExtra("address");
        assertEquals("北京市", a.getCityName());
        assertEquals("国贸", a.getPoi());
    }

    @Test
    public void aPlaceOutsideTheServedCitiesOrNoFixIsRefused() {
        server.answer("addresspdj/getCities", "{\"code\":\"0\",\"result\":[{\"areaCode\":2,\"areaName\":\"上海市\"}]}");
        MyInfoGGActivity[] page = new MyInfoGGActivity[1];
        Dialog dialog = openWithoutAddress(page);
        TextView poi = dialog.findViewById(R.id.txt_myinfo_selector_poi);
        poi.performClick();
        assertTrue(MyInfoScreens.dialogShows("请前往设置打开定位"));
        TencentLocationManager.getInstance(page[0]).deliver(MyInfoScreens.fix("", 39.9, 116.4), 0, "");
        FakeServer.await(() -> "国贸".equals(poi.getText().toString()));
        poi.performClick();
        FakeServer.await(() -> "该地址未开通服务！".equals(MyInfoScreens.toast()));
        assertEquals(null, shadowOf(page[0]).getNextStartedActivity());
    }

    @Test
    public void pickingAListedAddressMakesItCurrentAndCloses() throws Exception {
        server.answer("addresspdj/updateLastUsedTime", "{\"code\":\"0\"}");
        MyInfoGGActivity[] page = new MyInfoGGActivity[1];
        Dialog dialog = openWithoutAddress(page);
        ListView list = dialog.findViewById(R.id.list_myinfo_selector_address);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        FakeServer.await(() -> page[0].isFinishing());
        assertEquals(5, MyInfoHelper.getAddressId());
        assertEquals("5", new JSONObject(server.last("addresspdj/updateLastUsedTime").params.get("body")).getString("addressId"));
    }

    @Test
    public void aLastUsedAddressThatCannotBeLoadedClosesTheScreenWithANotice() throws Exception {
        FakeServer gone = new FakeServer();
        ServiceProtocol.BASE_URL = gone.url("/client");
        gone.close();
        MyInfoGGActivity page = Robolectric.buildActivity(MyInfoGGActivity.class, intent(3)).setup().get();
        FakeServer.await(page::isFinishing);
        assertEquals("获取数据失败，请重试！", MyInfoScreens.toast());
    }

    @Test
    public void aLoggedInUserWithAnAddressIsInRangeAtOnce() {
        MyInfoShippingAddress a = new MyInfoShippingAddress();
        a.setId(5);
        MyInfoHelper.setMyInfoShippingAddress(a);
        MyInfoGGActivity page = Robolectric.buildActivity(MyInfoGGActivity.class, intent(2)).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("in", heard);
        assertTrue(page.isFinishing());
    }
}
