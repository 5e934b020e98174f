package jd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.tencent.map.geolocation.TencentLocationManager;

import jd.net.ServiceProtocol;
import jd.utils.OnBackListener;
import testutil.FakeServer;
import testutil.MyInfoScreens;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LocationHelperTest {

    static class Result implements OnBackListener<MyInfoShippingAddress, String> {
        MyInfoShippingAddress address;
        String failure;

        @Override
        public void onSuccess(MyInfoShippingAddress a) {
            address = a;
        }

        @Override
        public void onFailed(String msg, int code) {
            failure = msg;
        }
    }

    FakeServer server;

    @Before
    public void setUp() throws Exception {
        server = new FakeServer();
        ServiceProtocol.BASE_URL = server.url("/client");
        LocationHelper.getInstance().init();
    }

    @After
    public void tearDown() {
        server.close();
    }

    static void deliver(double lat, double lng) {
        TencentLocationManager.getInstance(RuntimeEnvironment.getApplication()).deliver(MyInfoScreens.fix("", lat, lng), 0, "");
    }

    @Test
    public void aFixIsLookedUpAndHandedToTheWaitingListenerThenKept() throws Exception {
        server.answer("addresspdj/getPoiListByCoordinateNew", "{\"code\":\"0\",\"result\":{\"address\":\"望京SOHO\",\"city\":\"北京\",\"areaCode\":1,\"district\":\"朝阳区\",\"districtCode\":72}}");
        Result r = new Result();
        LocationHelper.getInstance().startLocation(r);
        deliver(39.99, 116.48);
        FakeServer.await(() -> r.address != null);
        assertEquals("望京SOHO", r.address.getPoi());
        assertEquals(1, r.address.getCityId());
        assertEquals(72, r.address.getCountyId());
        assertEquals(116.48, r.address.getLongitude(), 1e-9);
        assertEquals("116.48", new JSONObject(server.last("addresspdj/getPoiListByCoordinateNew").params.get("body")).getString("longitude"));

        Result later = new Result();
        LocationHelper.getInstance().startLocation(later);
        assertSame(r.address, later.address);
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        assertNull(r.failure);
    }

    @Test
    public void anUnknownCityIsMinusOne() {
        server.answer("addresspdj/getPoiListByCoordinateNew", "{\"code\":\"0\"}");
        Result r = new Result();
        LocationHelper.getInstance().startLocation(r);
        deliver(1, 2);
        FakeServer.await(() -> r.address != null);
        assertEquals(-1, r.address.getCityId());
    }

    @Test
    public void withoutAFixTheListenerFailsAfterTheTimeout() {
        Result r = new Result();
        LocationHelper.getInstance().startLocation(r);
        ShadowLooper.idleMainLooper(14, TimeUnit.SECONDS);
        assertNull(r.failure);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("定位失败", r.failure);
        assertNull(r.address);
    }
}
