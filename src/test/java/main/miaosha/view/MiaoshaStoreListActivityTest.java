package main.miaosha.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.appmain.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import jd.net.ServiceProtocol;
import pdj.main.MainActivity;
import testutil.FakeServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MiaoshaStoreListActivityTest {
    private FakeServer server;

    @Before
    public void setUp() throws Exception {
        server = new FakeServer();
        ServiceProtocol.BASE_URL = server.url("/client");
    }

    @After
    public void tearDown() {
        server.close();
    }

    private MiaoshaStoreListActivity open(String answer) {
        server.answer("seckilling/getMiaoshaStoreList", answer);
        MiaoshaStoreListActivity act = Robolectric.buildActivity(MiaoshaStoreListActivity.class, new Intent()).setup().get();
        FakeServer.await(() -> server.last("seckilling/getMiaoshaStoreList") != null);
        return act;
    }

    private static String text(View root, int id) {
        View v = root.findViewById(id);
        return v instanceof TextView ? ((TextView) v).getText().toString() : null;
    }

    @Test
    public void flashSaleGoodsCountDownAndReloadWhenTheRoundEnds() {
        MiaoshaStoreListActivity act = open("{\"code\":\"0\",\"result\":{\"adwords\":\"整点秒杀\",\"timeRemainName\":\"距结束\",\"timeRemain\":2,\"syntime\":600,"
                + "\"miaoShaList\":[{\"name\":\"车厘子\",\"price\":\"29.9\",\"miaoShaPrice\":\"9.9\",\"storeId\":\"11\",\"skuId\":\"1001\",\"orgCode\":\"71\"}]}}");
        ListView list = ((PullToRefreshListView) act.findViewById(R.id.refreshListView)).getRefreshableView();
        View screen = act.getWindow().getDecorView();
        FakeServer.await(() -> "02".equals(text(screen, R.id.miaosha_second)));
        assertEquals("整点秒杀", text(screen, R.id.miaosha_state));
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("车厘子", text(row, R.id.commodity_name));
        list.performItemClick(row, list.getHeaderViewsCount(), 0);
        Intent store = shadowOf(act).getNextStartedActivity();
        assertEquals("main.storehome.StoreHomeDispatchActivity", store.getComponent().getClassName());

        int calls = server.calls.size();
        for (int second = 0; second < 2; second++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        FakeServer.await(() -> server.calls.size() > calls);
        assertEquals("seckilling/getMiaoshaStoreList", server.calls.get(calls).functionId());
    }

    @Test
    public void noActivityRunningSendsTheUserHome() {
        MiaoshaStoreListActivity act = open("{\"code\":\"0\",\"result\":null}");
        View root = act.getWindow().getDecorView();
        FakeServer.await(() -> "这里没有活动，回首页逛逛吧".equals(text(root, R.id.ui_erro_bar_title)));
        root.findViewById(R.id.ui_erro_bar_refresh).performClick();
        Intent home = shadowOf(act).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void aRowReusedForAGoodWithoutANameDropsTheOldName() {
        MiaoshaStoreListActivity act = open("{\"code\":\"0\",\"result\":{\"adwords\":\"整点秒杀\",\"timeRemainName\":\"距结束\",\"timeRemain\":60,\"syntime\":600,"
                + "\"miaoShaList\":[{\"name\":\"车厘子\",\"price\":\"29.9\",\"miaoShaPrice\":\"9.9\",\"storeId\":\"11\",\"skuId\":\"1001\",\"orgCode\":\"71\"},"
                + "{\"price\":\"19.9\",\"miaoShaPrice\":\"5.9\",\"storeId\":\"11\",\"skuId\":\"1002\",\"orgCode\":\"71\"}]}}");
        ListView list = ((PullToRefreshListView) act.findViewById(R.id.refreshListView)).getRefreshableView();
        FakeServer.await(() -> list.getAdapter().getCount() >= list.getHeaderViewsCount() + 2);
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("车厘子", text(row, R.id.commodity_name));
        row = list.getAdapter().getView(list.getHeaderViewsCount() + 1, row, list);
        assertEquals("", text(row, R.id.commodity_name));
    }
}
