package main.address.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testutil.Tappable.showsAPicture;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.appmain.R;

import jd.MyInfoShippingAddress;
import jd.net.ServiceProtocol;
import testutil.FakeServer;
import testutil.MyInfoScreens;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyInfoMapPickerActivityTest {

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

    /** As the edit screen opens it for a new address that has no point yet. */
    static Intent intent() {
        MyInfoShippingAddress a = new MyInfoShippingAddress();
        a.setName("李四");
        a.setMobile("13800000000");
        a.setCityName("北京");
        a.setPoi("望京SOHO");
        a.setAddressDetail("3号楼");
        return new Intent(RuntimeEnvironment.getApplication(), MyInfoMapPickerActivity.class)
                .putExtra("mappicker", a).putExtra("flag", false).putExtra("isnew", true);
    }

    @Test
    public void findsThePointMovesTheMapShowsThePoiAndSaves() throws Exception {
        server.answer("addresspdj/getAddressPosition", "{\"code\":\"0\",\"result\":{\"location\":{\"lat\":39.99,\"lng\":116.48},\"address_components\":{\"city\":\"北京\",\"district\":\"朝阳区\"}}}");
        server.answer("addresspdj/getPoiListByCoordinateNew", "{\"code\":\"0\",\"result\":{\"address\":\"望京SOHO T1\",\"city\":\"北京\",\"areaCode\":1,\"district\":\"朝阳区\",\"districtCode\":72}}");
        server.answer("addresspdj/addAddress", "{\"code\":\"0\",\"result\":{\"id\":12}}");
        MyInfoMapPickerActivity page = Robolectric.buildActivity(MyInfoMapPickerActivity.class, intent()).setup().get();
        TextView info = page.findViewById(R.id.txt_myinfo_mappicker_marker_bg);
        FakeServer.await(() -> "望京SOHO T1".equals(info.getText().toString()));
        JSONObject geo = new JSONObject(server.last("addresspdj/getAddressPosition").params.get("body"));
        assertEquals("望京SOHO", geo.getString("address"));
        assertEquals("北京", geo.getString("region"));
        JSONObject poi = new JSONObject(server.last("addresspdj/getPoiListByCoordinateNew").params.get("body"));
        assertEquals(39.99, Double.parseDouble(poi.getString("latitude")), 1e-6);
        assertEquals(View.VISIBLE, page.findViewById(R.id.img_myinfo_mappicker_marker).getVisibility());
        assertTrue(showsAPicture(page.findViewById(R.id.btn_top_bar_left)));

        page.findViewById(R.id.btn_map_picker_ok).performClick();
        FakeServer.await(page::isFinishing);
        JSONObject saved = new JSONObject(server.last("addresspdj/addAddress").params.get("body"));
        assertEquals("望京SOHO T1", saved.getString("poi"));
        assertEquals(72, saved.getInt("countyId"));
        assertEquals(116.48, saved.getDouble("longitude"), 1e-6);
        assertEquals("3号楼", saved.getString("addressDetail"));
    }

    @Test
    public void thePlaceFoundAndItsButtonShowBelowTheMap() {
        server.answer("addresspdj/getAddressPosition", "{\"code\":\"0\",\"result\":{\"location\":{\"lat\":39.99,\"lng\":116.48},\"address_components\":{\"city\":\"北京\",\"district\":\"朝阳区\"}}}");
        server.answer("addresspdj/getPoiListByCoordinateNew", "{\"code\":\"0\",\"result\":{\"address\":\"望京SOHO T1\"}}");
        MyInfoMapPickerActivity page = Robolectric.buildActivity(MyInfoMapPickerActivity.class, intent()).setup().get();
        TextView info = page.findViewById(R.id.txt_myinfo_mappicker_marker_bg);
        FakeServer.await(() -> "望京SOHO T1".equals(info.getText().toString()) && info.getHeight() > 0);
        View ok = page.findViewById(R.id.btn_map_picker_ok);
        assertTrue(ok.getHeight() > 0);
        assertTrue(ok.getBottom() <= page.findViewById(R.id.root).getHeight());
    }

    @Test
    public void withoutAPointNothingIsSaved() {
        server.answer("addresspdj/getAddressPosition", "{\"code\":\"1\",\"msg\":\"地址解析失败\"}");
        MyInfoMapPickerActivity page = Robolectric.buildActivity(MyInfoMapPickerActivity.class, intent()).setup().get();
        FakeServer.await(() -> "地址解析失败".equals(MyInfoScreens.toast()));
        assertEquals(View.VISIBLE, page.findViewById(R.id.map_myinfo_map_picker).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.img_myinfo_mappicker_marker).getVisibility());
        page.findViewById(R.id.btn_map_picker_ok).performClick();
        assertTrue(MyInfoScreens.dialogShows("移动地图以选择您的收货地址！"));
        assertFalse(page.isFinishing());
        assertNull(server.last("addresspdj/addAddress"));
    }

    @Test
    public void aPointWithoutPoiAsksToMoveTheMap() {
        server.answer("addresspdj/getAddressPosition", "{\"code\":\"0\",\"result\":{\"location\":{\"lat\":39.99,\"lng\":116.48},\"address_components\":{\"city\":\"北京\",\"district\":\"朝阳区\"}}}");
        server.answer("addresspdj/getPoiListByCoordinateNew", "{\"code\":\"0\",\"result\":{\"address\":\"\"}}");
        MyInfoMapPickerActivity page = Robolectric.buildActivity(MyInfoMapPickerActivity.class, intent()).setup().get();
        TextView info = page.findViewById(R.id.txt_myinfo_mappicker_marker_bg);
        FakeServer.await(() -> "换个地方试试吧！".equals(info.getText().toString()));
    }
}
