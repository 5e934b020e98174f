package core.settlement.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.weltetia.pdj.core.R;

import jd.net.ServiceProtocol;
import core.settlement.Pages;
import testutil.FakeServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettleAddressListActivityTest {

    FakeServer server;

    @Before
    public void setUp() throws Exception {
        server = new FakeServer();
        ServiceProtocol.BASE_URL = server.url("/client");
    }

    @After
    public void tearDown() {
        Pages.destroyAll();
        server.close();
    }

    SettleAddressListActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettleAddressListActivity.class);
        intent.putExtra("storeId", "11");
        intent.putExtra("needCheckAddress", true);
        intent.putExtra("needCheckDelivery", 1);
        intent.putExtra("currentAddressId", 8);
        return Pages.start(SettleAddressListActivity.class, intent);
    }

    @Test
    public void deliverableAddressesComeFirstAndOnlyTheyCanBeChosen() throws Exception {
        server.answer("addresspdj/getAddressList", "{\"code\":\"0\",\"result\":[{\"id\":9,\"name\":\"李四\",\"canDelivery\":false},"
                + "{\"id\":8,\"name\":\"王五\",\"canDelivery\":true},{\"id\":7,\"name\":\"赵六\",\"canDelivery\":false}]}");
        SettleAddressListActivity page = open();
        ListView rows = (ListView) page.findViewById(R.id.listview);
        FakeServer.await(() -> rows.getChildCount() == 3);
        assertEquals(1, new JSONObject(server.last("addresspdj/getAddressList").params.get("body")).getInt("needCheckDelivery"));
        String[] names = {"王五", "李四", "赵六"};
        int[] titles = {View.GONE, View.VISIBLE, View.GONE};
        for (int i = 0; i < 3; i++) {
            assertEquals(names[i], ((TextView) rows.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
            assertEquals(titles[i], rows.getChildAt(i).findViewById(R.id.tv_disable_address_title).getVisibility());
        }
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.iv_address_selected).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.btn_create_new_address).getVisibility());

        rows.getChildAt(1).findViewById(R.id.itemview).performClick();
        assertEquals("该地址超出配送范围", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertFalse(page.isFinishing());

        page.findViewById(R.id.btn_create_new_address).performClick();
        Intent edit = shadowOf(page).getNextStartedActivity();
        assertEquals("main.address.activity.MyInfoEditAddressActivity", edit.getComponent().getClassName());
        assertEquals("11", edit.getStringExtra("address_store_id"));
    }

    @Test
    public void aRefusedListShowsTheReasonAndRetries() {
        server.answer("addresspdj/getAddressList", "{\"code\":\"1\",\"msg\":\"地址服务繁忙\"}");
        SettleAddressListActivity page = open();
        View content = page.findViewById(R.id.contentview);
        FakeServer.await(() -> content.getRootView().findViewById(R.id.ui_erro_bar_title) != null);
        assertEquals("地址服务繁忙", ((TextView) content.getRootView().findViewById(R.id.ui_erro_bar_title)).getText().toString());
        server.answer("addresspdj/getAddressList", "{\"code\":\"0\",\"result\":[{\"id\":8,\"name\":\"王五\",\"canDelivery\":true}]}");
        content.getRootView().findViewById(R.id.ui_erro_bar_refresh).performClick();
        ListView rows = (ListView) page.findViewById(R.id.listview);
        FakeServer.await(() -> rows.getChildCount() == 1);
    }
}
