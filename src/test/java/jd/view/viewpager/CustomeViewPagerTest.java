package jd.view.viewpager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.appmain.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import jd.net.ServiceProtocol;
import jd.utils.StoreHomeHelper;
import main.csdj.activity.CommodityActivity;
import main.csdj.activity.TuWenDetailActivity;
import testutil.FakeServer;

/** The product pictures at the top of a product page (CommodityActivity): the page counter and the "more" page that leads to the details. */
@RunWith(RobolectricTestRunner.class)
public class CustomeViewPagerTest {

    private final FakeServer server;

    public CustomeViewPagerTest() throws Exception {
        server = new FakeServer();
        ServiceProtocol.BASE_URL = server.url("/client");
    }

    @After
    public void tearDown() {
        server.close();
    }

    private static String counter(View indicator) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < ((ViewGroup) indicator).getChildCount(); i++) {
            text.append(((TextView) ((ViewGroup) indicator).getChildAt(i)).getText());
        }
        return text.toString();
    }

    @Test
    public void theCounterFollowsThePicturesAndSwipingPastTheLastOpensTheDetails() {
        StringBuilder images = new StringBuilder();
        for (int i = 1; i <= 3; i++) {
            images.append(i > 1 ? "," : "").append("{\"small\":\"http://127.0.0.1/s").append(i).append(".png\",\"big\":\"http://127.0.0.1/b").append(i).append(".png\"}");
        }
        server.answer("product/info", "{\"code\":\"0\",\"result\":{\"name\":\"红富士苹果\",\"skuId\":\"901\",\"productType\":1,\"buttonEnable\":true,"
                + "\"skuPriceVO\":{\"realTimePrice\":\"9.90\"},\"storeInfo\":{\"storeId\":\"11\",\"venderId\":\"77\",\"storeName\":\"鲜果店\"},"
                + "\"image\":[" + images + "],\"detailInfo\":{\"htmlText\":\"<p>产地：烟台</p>\"}}}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        StoreHomeHelper.gotoProductDetail(host, "11", "77", "901", null, "苹果", "12.00", "9.90", "storehome");
        CommodityActivity activity = Robolectric.buildActivity(CommodityActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        CustomeViewPager pager = (CustomeViewPager) activity.findViewById(R.id.viewpager);
        View indicator = activity.findViewById(R.id.indicator_text_sku_image);
        FakeServer.await(() -> "1/3".equals(counter(indicator)));
        // the three pictures and the "more" page
        assertEquals(4, pager.getAdapter().getCount());

        pager.setCurrentItem(2);
        assertEquals("3/3", counter(indicator));

        pager.setCurrentItem(3);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(2, pager.getCurrentItem());
        assertEquals("3/3", counter(indicator));
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(TuWenDetailActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("<p>产地：烟台</p>", details.getStringExtra("tuwen_detail_data"));
    }
}
