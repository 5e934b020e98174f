package jd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import jd.net.ServiceProtocol;
import jd.utils.OnBackListener;
import testutil.FakeServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class MyInfoHelperTest {

    FakeServer server;

    @Before
    public void setUp() throws Exception {
        server = new FakeServer();
        ServiceProtocol.BASE_URL = server.url("/client");
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void theCurrentAddressIsKeptOnDiskAndCleared() {
        MyInfoShippingAddress a = new MyInfoShippingAddress();
        a.setId(8);
        a.setPoi("望京SOHO");
        a.setLatitude(39.99);
        MyInfoHelper.setMyInfoShippingAddress(a);
        MyInfoHelper.myInfoShippingAddress = null;
        MyInfoShippingAddress read = MyInfoHelper.read();
        assertEquals(8, read.getId());
        assertEquals("望京SOHO", read.getPoi());
        assertEquals(39.99, read.getLatitude(), 1e-9);
        MyInfoHelper.setMyInfoShippingAddress(null);
        assertNull(MyInfoHelper.read());
        assertEquals(0, MyInfoHelper.getAddressId());
    }

    AtomicReference<String> lastUsed(String answer) {
        server.answer("addresspdj/getLastUsedAddress", answer);
        AtomicReference<String> outcome = new AtomicReference<>();
        MyInfoHelper.requestLastUsedAddressData(new OnBackListener<MyInfoShippingAddress, String>() {
            @Override
            public void onSuccess(MyInfoShippingAddress a) {
                outcome.set("ok " + (a == null ? "none" : a.getId()));
            }

            @Override
            public void onFailed(String msg, int type) {
                outcome.set("failed " + type + " " + msg);
            }
        }, "test");
        FakeServer.await(() -> outcome.get() != null);
        return outcome;
    }

    @Test
    public void theLastUsedAddressBecomesCurrent() {
        MyInfoHelper.setMyInfoShippingAddress(null);
        assertEquals("ok 12", lastUsed("{\"code\":\"0\",\"result\":{\"id\":12,\"poi\":\"国贸\"}}").get());
        assertEquals(12, MyInfoHelper.getMyInfoShippingAddress().getId());
        assertEquals(1, MyInfoHelper.getMyInfoShippingAddress().getFrom());
        assertEquals(12, MyInfoHelper.read().getId());

        assertEquals("ok none", lastUsed("{\"code\":\"0\"}").get());
        assertEquals(12, MyInfoHelper.getAddressId());
        assertEquals("failed 0 出错了", lastUsed("{\"code\":\"1\",\"msg\":\"出错了\"}").get());
    }
}
