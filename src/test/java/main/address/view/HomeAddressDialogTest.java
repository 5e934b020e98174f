package main.address.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.example.appmain.R;

import jd.MyInfoHelper;
import jd.MyInfoShippingAddress;
import jd.net.ServiceProtocol;
import main.address.callback.IAddressDialogCallback;
import testutil.FakeServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HomeAddressDialogTest {

    FakeServer server;
    String heard = "";

    @Before
    public void setUp() throws Exception {
        server = new FakeServer();
        ServiceProtocol.BASE_URL = server.url("/client");
        server.answer("addresspdj/getAddressList", "{\"code\":\"0\",\"result\":["
                + "{\"id\":5,\"fullAddress\":\"望京SOHO\"},{\"id\":6,\"fullAddress\":\"中关村\"}]}");
        MyInfoShippingAddress current = new MyInfoShippingAddress();
        current.setId(5);
        MyInfoHelper.setMyInfoShippingAddress(current);
        MyInfoHelper.isupdate = false;
    }

    @After
    public void tearDown() {
        server.close();
    }

    HomeAddressDialog show() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        HomeAddressDialog dialog = new HomeAddressDialog(home);
        dialog.setCallback(new IAddressDialogCallback() {
            @Override
            public void onAddressChanged() {
                heard += "changed";
            }

            @Override
            public void onDialogClosed() {
                heard += "closed";
            }
        });
        dialog.show();
        ListView list = dialog.findViewById(R.id.list_home_address_dialog);
        FakeServer.await(() -> list.getAdapter().getCount() == 2);
        return dialog;
    }

    @Test
    public void pickingAnAddressMakesItCurrent() throws Exception {
        server.answer("addresspdj/updateLastUsedTime", "{\"code\":\"0\"}");
        HomeAddressDialog dialog = show();
        ListView list = dialog.findViewById(R.id.list_home_address_dialog);
        assertEquals("中关村", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.txt_3_range_address)).getText().toString());
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        FakeServer.await(() -> !dialog.isShowing());
        ShadowLooper.idleMainLooper();
        assertEquals("changed", heard);
        assertEquals(6, MyInfoHelper.getAddressId());
        assertTrue(MyInfoHelper.isupdate);
        assertEquals("6", new JSONObject(server.last("addresspdj/updateLastUsedTime").params.get("body")).getString("addressId"));
    }

    @Test
    public void closingWithoutAPickKeepsTheAddress() {
        HomeAddressDialog dialog = show();
        dialog.findViewById(R.id.btn_home_address_dialog_close).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertEquals("closed", heard);
        assertEquals(5, MyInfoHelper.getAddressId());
    }
}
