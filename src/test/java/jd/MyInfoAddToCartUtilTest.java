package jd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.weltetia.pdj.core.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyInfoAddToCartUtilTest {

    private final List<String> calls = new ArrayList<>();

    /** What a store page's add button does: add, or go home to pick an address. */
    private void tapAdd(Activity store) {
        MyInfoAddToCartUtil.requestAddToCart(store, new MyInfoUtil.IAddToCartCallBackListener() {
            @Override
            public void add() {
                calls.add("add");
            }

            @Override
            public void doNotAdd() {
                calls.add("doNotAdd");
                MyInfoUtil.goHome(store);
            }
        });
    }

    @After
    public void tearDown() {
        MyInfoHelper.setMyInfoShippingAddress(null);
    }

    @Test
    public void withAnAddressTheGoodIsAdded() {
        MyInfoShippingAddress address = new MyInfoShippingAddress();
        address.setLatitude(39.99);
        address.setLongitude(116.48);
        MyInfoHelper.setMyInfoShippingAddress(address);
        Activity store = Robolectric.buildActivity(Activity.class).setup().get();
        tapAdd(store);
        assertEquals("[add]", calls.toString());
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void withoutAnAddressTheUserIsAskedToPickOne() {
        Activity store = Robolectric.buildActivity(Activity.class).setup().get();
        tapAdd(store);
        assertEquals("[]", calls.toString());
        assertEquals("您还没有选择收货地址", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.ui_dialog_title)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.ui_dialog_first).performClick();
        assertEquals("[]", calls.toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        tapAdd(store);
        ShadowDialog.getLatestDialog().findViewById(R.id.ui_dialog_second).performClick();
        assertEquals("[doNotAdd]", calls.toString());
        Intent home = shadowOf(store).getNextStartedActivity();
        assertEquals("pdj.main.MainActivity", home.getComponent().getClassName());
        assertEquals(0, home.getIntExtra("selectpage", -1));

        // an address without coordinates counts as none
        MyInfoHelper.setMyInfoShippingAddress(new MyInfoShippingAddress());
        tapAdd(store);
        assertEquals("[doNotAdd]", calls.toString());
    }
}
