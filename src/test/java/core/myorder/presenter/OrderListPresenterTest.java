package core.myorder.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import core.myorder.contract.OrderListContract;
import core.myorder.data.OrderData;
import jd.LoginHelper;
import jd.net.ServiceProtocol;
import testutil.FakeServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OrderListPresenterTest {

    static final String ORDER = "{\"orderId\":1001,\"storeId\":11,\"storeName\":\"鲜果店\","
            + "\"mainOrderStateMap\":{\"orderStateName\":\"待支付\",\"orderColor\":\"#FF5757\"},"
            + "\"productList\":[{\"sku\":5,\"name\":\"苹果\",\"num\":2,\"price\":3.5,\"imgPath\":\"\"}]}";

    /** The order list as a screen shows it. */
    static class ListView implements OrderListContract.View {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<OrderData> shown;
        int shownPage = -1;
        boolean footerNormal;

        public void notifyRecyclerView(List<OrderData> orderDatas, int i) { shown = orderDatas; shownPage = i; }
        public void setFooterViewNormal() { footerNormal = true; }
        public void setTitleView(boolean isShow) { }
        public void showErrorBar(Runnable runnable, String methodName, String s, int responseCode) { }
        public void setFooterViewEnd() { }
        public void setFooterViewError() { }
        public void setPresenter(OrderListContract.Presenter presenter) { }
        public void initView() { }
        public Activity getActivity() { return activity; }
        public Bundle getArguments() { return null; }
        public void showLoadingBar() { }
        public void hideLoadingBar() { }
        public void showErrorBar(String msg) { }
        public void hideErrorBar() { }
    }

    private FakeServer server;

    @Before
    public void setUp() throws Exception {
        server = new FakeServer();
        ServiceProtocol.BASE_URL = server.url("/client");
        LoginHelper.getInstance().initLoginData("13800000000", "pin", "pin", "user");
        LoginHelper.getInstance().setLogin(true);
    }

    @After
    public void tearDown() {
        LoginHelper.getInstance().setLogin(false);
        server.close();
    }

    @Test
    public void aPageOfOrdersIsShownAndTheNextRequestStartsAfterIt() {
        server.answer("order/listn", "{\"code\":\"0\",\"result\":[" + ORDER + "]}");
        ListView view = new ListView();
        OrderListPresenter presenter = new OrderListPresenter(view);
        presenter.getOrderList();
        FakeServer.await(() -> view.shown != null);
        assertEquals(1, view.shown.size());
        assertEquals(0, view.shownPage);
        assertTrue(view.footerNormal);

        view.shown = null;
        presenter.getOrderList();
        FakeServer.await(() -> view.shown != null);
        assertEquals("{\"startIndex\":1,\"dataSize\":10}", server.last("order/listn").params.get("body"));
        assertEquals(1, view.shownPage);
    }
}
