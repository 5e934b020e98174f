package core.myorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.weltetia.pdj.core.R;

import java.util.Collections;

import jd.CartAndPayData;
import jd.LoginHelper;
import jd.MyInfoShippingAddress;
import jd.OrderGoType;
import jd.net.ServiceProtocol;
import jd.skuinfo;
import testutil.FakeServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class OrderRebuyEditAddressActivityTest {

    private FakeServer server;

    @Before
    public void setUp() throws Exception {
        server = new FakeServer();
        ServiceProtocol.BASE_URL = server.url("/client");
        LoginHelper.getInstance().initLoginData("13900000000", "pin", "pin", "user");
        LoginHelper.getInstance().setLogin(true);
        // The page checks for a named network (only Wi-Fi here) before it sends anything.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        server.answer("addresspdj/getCities", "{\"code\":\"0\",\"result\":[{\"areaCode\":1,\"areaName\":\"北京\"}]}");
    }

    @After
    public void tearDown() {
        server.close();
    }

    /** Started with the extras it reads: the rebuy data as JSON, the store and the sku. */
    private OrderRebuyEditAddressActivity open() {
        MyInfoShippingAddress a = new MyInfoShippingAddress();
        a.setName("张三");
        a.setMobile("13800000000");
        a.setCityId(1);
        a.setCityName("北京");
        a.setPoi("望京SOHO");
        a.setAddressDetail("T1-101");
        a.setLatitude(39.99);
        a.setLongitude(116.48);
        CartAndPayData data = new CartAndPayData();
        data.setAdress(a);
        data.setSkuinfoList(Collections.singletonList(new skuinfo("2001", 2)));
        data.setType(new OrderGoType(OrderGoType.ORDER_TYPE_Rebuy, "再次购买", "放弃购买", "", ""));
        Intent intent = new Intent().putExtra("flag", true).putExtra("json", new Gson().toJson(data))
                .putExtra("storename", "鲜果店").putExtra("storeId", "11").putExtra("orgCode", "22").putExtra("skuId", "2001");
        return Robolectric.buildActivity(OrderRebuyEditAddressActivity.class, intent).setup().get();
    }

    @Test
    public void anAddressInRangeIsSavedThenTheItemsAreCheckedForRebuy() throws Exception {
        server.answer("addresspdj/checkContainStoreId", "{\"code\":\"0\",\"result\":{\"exists\":true}}");
        server.answer("addresspdj/addAddress", "{\"code\":\"0\",\"result\":{\"id\":5}}");
        server.answer("addresspdj/updateLastUsedTime", "{\"code\":\"0\"}");
        server.answer("addresspdj/getLastUsedAddress", "{\"code\":\"0\",\"result\":{\"id\":5,\"cityName\":\"北京\",\"poi\":\"望京SOHO\"}}");
        server.answer("order/checkSingleProduct", "{\"code\":\"0\",\"result\":5}");
        OrderRebuyEditAddressActivity page = open();
        assertEquals("新建收货地址", ((TextView) page.findViewById(R.id.txtLeftTitle)).getText().toString());
        assertEquals("请填写 鲜果店 配送范围内地址", ((TextView) page.findViewById(R.id.shopname)).getText().toString());
        assertEquals("北京", ((TextView) page.findViewById(R.id.edit_myinfo_ea_city)).getText().toString());
        page.findViewById(R.id.btn_myinfo_ea_submit).performClick();
        FakeServer.await(() -> server.last("order/checkSingleProduct") != null && page.isFinishing());
        JSONObject range = new JSONObject(server.last("addresspdj/checkContainStoreId").params.get("body"));
        assertEquals("11", range.getString("storeId"));
        assertEquals(116.48, range.getDouble("longitude"), 1e-6);
        assertEquals("T1-101", new JSONObject(server.last("addresspdj/addAddress").params.get("body")).getString("addressDetail"));
        assertTrue(new JSONObject(server.last("order/checkSingleProduct").params.get("body")).getString("cartUuid").length() > 0);
    }

    @Test
    public void aTapOnTheCityOpensOnePicker() {
        OrderRebuyEditAddressActivity page = open();
        FakeServer.await(() -> page.findViewById(R.id.myinfo_edit_progress_bar).getVisibility() == View.GONE);
        View city = page.findViewById(R.id.edit_myinfo_ea_city);
        int[] at = new int[2];
        city.getLocationInWindow(at);
        float x = at[0] + city.getWidth() / 2f, y = at[1] + city.getHeight() / 2f;
        View root = page.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
