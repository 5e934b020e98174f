package jd.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.appmain.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jd.net.ServiceProtocol;
import jd.utils.StoreHomeHelper;
import jd.view.viewpager.CustomeViewPager;
import main.csdj.activity.CommodityActivity;
import testutil.FakeServer;

/** The big pictures of a comment, opened by tapping one of its small pictures on a product page (CommodityActivity). */
@RunWith(RobolectricTestRunner.class)
public class ImageDetailViewerTest {

    private final FakeServer server;

    public ImageDetailViewerTest() throws Exception {
        server = new FakeServer();
        ServiceProtocol.BASE_URL = server.url("/client");
    }

    @After
    public void tearDown() {
        server.close();
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    private static CustomeViewPager pager(View view) {
        if (view instanceof CustomeViewPager) {
            return (CustomeViewPager) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            CustomeViewPager found = pager(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aTappedSmallPictureOpensTheBigOnesAtItAndATapClosesThem() {
        server.answer("product/info", "{\"code\":\"0\",\"result\":{\"name\":\"红富士苹果\",\"skuId\":\"901\",\"productType\":1,\"buttonEnable\":true,"
                + "\"skuPriceVO\":{\"realTimePrice\":\"9.90\"},\"storeInfo\":{\"storeId\":\"11\",\"venderId\":\"77\",\"storeName\":\"鲜果店\"},"
                + "\"productComment\":{\"commentNum\":\"1\",\"goodRating\":\"100%\",\"commentList\":[{\"commentName\":\"小王\",\"commentDesc\":\"很甜\","
                + "\"commentScore\":\"5\",\"littleImg\":[\"http://127.0.0.1/s1.png\",\"http://127.0.0.1/s2.png\"],"
                + "\"bigCommentImg\":[\"http://127.0.0.1/b1.png\",\"http://127.0.0.1/b2.png\"]}]}}}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        StoreHomeHelper.gotoProductDetail(host, "11", "77", "901", null, "苹果", "12.00", "9.90", "storehome");
        CommodityActivity activity = Robolectric.buildActivity(CommodityActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        FakeServer.await(() -> {
            View pictures = activity.findViewById(R.id.list_evaluate_images);
            return pictures != null && pictures.getVisibility() == View.VISIBLE;
        });
        ViewGroup pictures = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.list_evaluate_images)).getChildAt(0);
        assertEquals(2, pictures.getChildCount());

        pictures.getChildAt(1).performClick();
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(window.isShowing());
        CustomeViewPager big = pager(window.getContentView());
        assertEquals(1, big.getCurrentItem());
        assertEquals("2/2", texts(window.getContentView()));

        ((View) big.getAdapter().instantiateItem(big, 1)).performClick();
        assertFalse(window.isShowing());
    }
}
