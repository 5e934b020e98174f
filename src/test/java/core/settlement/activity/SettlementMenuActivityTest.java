package core.settlement.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.weltetia.pdj.core.R;

import base.utils.EventBusManager;
import core.settlement.model.DeliverTimeChangeEvent;
import core.settlement.utils.SettlementDispatcher;
import jd.MyInfoHelper;
import jd.MyInfoShippingAddress;
import jd.ProductVO;
import jd.net.ServiceProtocol;
import core.settlement.Pages;
import testutil.FakeServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class SettlementMenuActivityTest {

    static final String SETTLE = "{\"code\":\"0\",\"result\":{\"totalMoney\":\"25.00\",\"unique\":\"u1\",\"modules\":["
            + "{\"moduleKey\":\"productInfo\",\"group\":\"1\",\"show\":true,\"title\":\"商品\",\"data\":[{\"skuId\":7,\"name\":\"苹果\",\"price\":25,\"quantity\":1}]},"
            + "{\"moduleKey\":\"bookInfo\",\"group\":\"1\",\"show\":true,\"title\":\"预定须知\",\"defaultText\":\"请提前一天预约\"},"
            + "{\"moduleKey\":\"artistInfo\",\"group\":\"1\",\"show\":true,\"title\":\"服务人员\"},"
            + "{\"moduleKey\":\"conponInfo\",\"group\":\"2\",\"show\":true,\"title\":\"优惠券\",\"data\":{}}]}}";

    FakeServer server;
    Activity cart;
    SettlementActivity page;

    @Before
    public void setUp() throws Exception {
        server = new FakeServer();
        ServiceProtocol.BASE_URL = server.url("/client");
        MyInfoShippingAddress address = new MyInfoShippingAddress();
        address.setId(5);
        address.setCityId(1);
        MyInfoHelper.setMyInfoShippingAddress(address);
        cart = Pages.start(Activity.class, null);
        ProductVO sku = new ProductVO();
        sku.setSkuId(7);
        sku.setSkuNum(1);
        SettlementDispatcher.gotoSingleSettlement(cart, "11", "22", "小店", Collections.singletonList(sku));
        server.answer("settlement/getAccountServer", SETTLE);
        page = Pages.start(SettlementActivity.class, shadowOf(cart).getNextStartedActivity());
        FakeServer.await(() -> page.findViewById(R.id.rl_cou_vou) != null);
    }

    @After
    public void tearDown() {
        Pages.destroyAll();
        server.close();
    }

    SettlementMenuActivity menuFrom(int id, int type) {
        page.findViewById(id).performClick();
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(SettlementMenuActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(type, intent.getIntExtra("type", 0));
        return Pages.start(SettlementMenuActivity.class, intent);
    }

    static View content(Activity menu) {
        return ((ViewGroup) menu.findViewById(R.id.fragment_container)).getChildAt(0);
    }

    static String title(Activity menu) {
        return ((TextView) menu.findViewById(R.id.txtTitle)).getText().toString();
    }

    @Test
    public void bookingNoticeAndProductListOpenFromTheirCards() {
        SettlementMenuActivity notice = menuFrom(R.id.iv_book_notice, 1);
        assertEquals("预定须知", title(notice));
        assertEquals("请提前一天预约", ((TextView) ((ScrollView) content(notice)).getChildAt(0)).getText().toString());

        SettlementMenuActivity products = menuFrom(R.id.rl_product_info, 2);
        ListView list = (ListView) content(products);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("苹果", ((TextView) list.getChildAt(0).findViewById(R.id.tv_product_name)).getText().toString());
    }

    @Test
    public void aCouponChosenInTheListSettlesAgainWithIt() throws Exception {
        server.answer("marketsettle/getVoucherList", "{\"code\":\"0\",\"result\":{\"voucherList\":[{\"couponCode\":\"c1\",\"amount\":\"5\",\"couponTitle\":\"满减券\"},{\"couponCode\":\"c2\",\"amount\":\"8\",\"couponTitle\":\"新人券\"}]}}");
        SettlementMenuActivity coupons = menuFrom(R.id.rl_cou_vou, 3);
        ListView list = (ListView) content(coupons);
        FakeServer.await(() -> list.getAdapter().getCount() == 3);
        assertEquals("u1", new JSONObject(server.last("marketsettle/getVoucherList").params.get("body")).getString("unique"));
        int settles = server.calls.size();
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(2);
        assertTrue(coupons.isFinishing());
        FakeServer.await(() -> server.calls.size() > settles && server.last("settlement/getAccountServer") == server.calls.get(server.calls.size() - 1));
        assertEquals("c2", new JSONObject(server.last("settlement/getAccountServer").params.get("body")).getString("voucherCode"));
    }

    @Test
    public void anArtistChosenInTheListIsShownOnTheCard() {
        server.answer("settle/getServiceArtistList", "{\"code\":\"0\",\"result\":{\"serviceArtistList\":["
                + "{\"artistId\":\"a1\",\"artistName\":\"小李\"},{\"artistId\":\"a2\",\"artistName\":\"小王\",\"isRecommend\":\"1\"}]}}");
        EventBusManager.getInstance().post(new DeliverTimeChangeEvent(1, 1700000000L));
        TextView name = (TextView) page.findViewById(R.id.tv_artist_name);
        FakeServer.await(() -> "小王".equals(name.getText().toString()));
        SettlementMenuActivity artists = menuFrom(R.id.rl_artist_info, 4);
        ListView list = (ListView) content(artists);
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(0);
        assertTrue(artists.isFinishing());
        assertEquals("小李", name.getText().toString());
    }
}
