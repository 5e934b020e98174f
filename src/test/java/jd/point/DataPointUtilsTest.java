package jd.point;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.EditText;

import base.net.RequestManager;
import com.android.volley.RequestQueue;

import core.complaints.ComplaintsActivity;
import core.complaints.ComplaintsHelper;

import jd.LocationHelper;
import jd.MyInfoHelper;
import jd.MyInfoShippingAddress;
import jd.app.DataCore;
import jd.app.JDApplication;
import jd.flashadv.AdvControl;
import jd.net.ServiceProtocol;
import jd.open.OpenActivity;
import jd.utils.SharePersistentUtils;
import main.address.activity.MyInfoEditAddressActivity;
import main.search.SearchActivity;
import pdj.main.MainActivity;
import testutil.FakeServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/** The data points: Init at the main screen's start, page views and clicks, uploaded to datapoint/upload. */
@RunWith(RobolectricTestRunner.class)
public class DataPointUtilsTest {

    private FakeServer server;

    @Before
    public void setUp() throws Exception {
        server = new FakeServer();
        ServiceProtocol.BASE_URL = server.url("/client");
        server.answer("datapoint/upload", "{\"code\":\"0\"}");
        System.setProperty("cpa.server", server.url("/cpa"));
        DataCore.getInstance().isStarted = false;
        JDApplication.isGuideRun = false;
        AdvControl.advData = null;
        MyInfoHelper.myInfoShippingAddress = null;
        LocationHelper.getInstance().myInfoShippingAddress = null;
        SharePersistentUtils.saveBoolean(RuntimeEnvironment.getApplication(), "is_first", true);
        // The uploader is made once per process; each test's app gets its own.
        Field handle = DataPointUpdata.class.getDeclaredField("handle");
        handle.setAccessible(true);
        handle.set(null, null);
    }

    @After
    public void tearDown() {
        server.close();
        System.clearProperty("cpa.server");
        MyInfoHelper.myInfoShippingAddress = null;
    }

    static MyInfoShippingAddress address(int cityId) {
        MyInfoShippingAddress address = new MyInfoShippingAddress();
        address.setCityId(cityId);
        address.setCityName("北京");
        return address;
    }

    /** Runs the app's clock until a point of this type and page has been uploaded. */
    static JSONObject awaitPoint(FakeServer server, String type, String page) {
        return awaitPoints(server, 1, type, page, null).get(0);
    }

    /** Runs the app's clock until n such points (coming from refPage, when given) have been uploaded; all of them, in order. */
    static List<JSONObject> awaitPoints(FakeServer server, int n, String type, String page, String refPage) {
        AtomicReference<List<JSONObject>> found = new AtomicReference<>();
        FakeServer.await(() -> {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            try {
                found.set(uploaded(server, type, page, refPage));
            } catch (JSONException e) {
                throw new AssertionError(e);
            }
            return found.get().size() >= n;
        });
        return found.get();
    }

    private static List<JSONObject> uploaded(FakeServer server, String type, String page, String refPage) throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        for (FakeServer.Call call : server.calls) {
            if ("datapoint/upload".equals(call.functionId())) {
                JSONArray points = new JSONObject(call.params.get("body")).getJSONArray("points");
                for (int i = 0; i < points.length(); i++) {
                    JSONObject point = points.getJSONObject(i);
                    if (type.equals(point.optString("log_data_type")) && page.equals(point.optString("cur_page"))
                            && (refPage == null || refPage.equals(point.optString("ref_page")))) {
                        found.add(point);
                    }
                }
            }
        }
        return found;
    }

    @Test
    public void theFirstLaunchWithAStoredAddressReportsTheAppsPageView() throws Exception {
        // A fresh process: nothing has run Init yet.
        Field tests = DataPointUtils.class.getDeclaredField("abTestMap");
        tests.setAccessible(true);
        tests.set(null, null);
        MyInfoHelper.setMyInfoShippingAddress(address(1213));
        Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        JSONObject app = awaitPoint(server, "app_pv", "app");
        assertEquals("app", app.getString("ref_page"));
        assertEquals("1213", app.getJSONObject("ext_par").getString("city_id_select"));
        assertEquals("北京", app.getJSONObject("ext_par").getString("city_name_select"));
        assertFalse("no test group yet", app.getJSONObject("ext_par").has("testtag"));
    }

    private static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
    }

    @Test
    public void aScreenOpenedAndLeftReportsItsPageViewsWithTheConfiguredParams() throws Exception {
        MainActivity main = main();
        ComplaintsHelper.gotoTouSu(main, "11", "1001");
        ActivityController<ComplaintsActivity> complaints = Robolectric.buildActivity(ComplaintsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        JSONObject enter = awaitPoint(server, "app_pv", "ordercomplain");
        assertEquals("home", enter.getString("ref_page"));
        JSONObject params = enter.getJSONObject("request_par");
        assertEquals("1001", params.getString("orderid"));
        assertEquals("11", params.getString("storeid"));
        assertEquals("1", params.getString("type"));
        assertEquals(3, params.length());

        complaints.get().finish();
        complaints.pause().stop().destroy();
        awaitPoints(server, 1, "app_pv", "home", "ordercomplain");
    }

    @Test
    public void theAddressEditorReportsItsPageViewAsAnEdit() throws Exception {
        main();
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), MyInfoEditAddressActivity.class);
        edit.putExtra("flag", false);
        Robolectric.buildActivity(MyInfoEditAddressActivity.class, edit).setup();
        JSONObject enter = awaitPoint(server, "app_pv", "new_address");
        assertEquals("home", enter.getString("ref_page"));
        assertEquals("edit_address", new JSONObject(enter.getString("request_par")).getString("type"));
    }

    /** The search inside store 11, as its goods page opens it, with a word typed. */
    private static SearchActivity searchInStore() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class);
        intent.putExtra("search_mode", 1);
        intent.putExtra("storeId", "11");
        intent.putExtra("mOrgCode", "77");
        intent.putExtra("is_from", "CommodityActivity");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        ((EditText) search.findViewById(com.example.appmain.R.id.mEditText)).setText("苹果");
        return search;
    }

    @Test
    public void aClickIsReportedUnderTheScreenItHappensOn() throws Exception {
        main();
        searchInStore().findViewById(com.example.appmain.R.id.searcherDoSearcherButton).performClick();
        JSONObject click = awaitPoint(server, "app_click", "search");
        assertEquals("search", click.getString("click_id"));
        assertEquals("苹果", click.getJSONObject("click_par").getString("key"));
        assertEquals("11", click.getJSONObject("click_par").getString("storeid"));
    }

    @Test
    public void aTestGroupInAnAnswerTagsTheLaterPoints() throws Exception {
        MyInfoHelper.setMyInfoShippingAddress(address(1));
        server.answer("zone/getFlashAdv", "{\"code\":\"0\",\"result\":null,"
                + "\"abTest\":{\"experimentName\":\"homeStyle\",\"testTag\":\"B\",\"duration\":600000}}");
        AtomicBoolean answered = new AtomicBoolean();
        RequestQueue.RequestFinishedListener<Object> finished = request -> answered.compareAndSet(false, request.getUrl().contains("getFlashAdv"));
        RequestManager.getRequestQueue().addRequestFinishedListener(finished);
        MainActivity main = main();
        FakeServer.await(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return answered.get();
        });
        RequestManager.getRequestQueue().removeRequestFinishedListener(finished);
        ((FragmentTabHost) main.findViewById(com.example.appmain.R.id.daojia_tab_host)).setCurrentTab(1);
        JSONObject category = awaitPoint(server, "app_pv", "category_page");
        assertEquals("[B]", category.getJSONObject("ext_par").getString("testtag"));
    }

    @Test
    public void aLinksParamsGoWithTheNextClickOnly() throws Exception {
        main();
        DataCore.getInstance().isStarted = true;
        Robolectric.buildActivity(OpenActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("openApp.jddj://virtual?body="
                + Uri.encode("{\"to\":\"web\",\"params\":{\"url\":\"http://127.0.0.1/a.html\",\"from\":\"sms\"}}")))).setup();
        View button = searchInStore().findViewById(com.example.appmain.R.id.searcherDoSearcherButton);
        button.performClick();
        button.performClick();
        List<JSONObject> clicks = awaitPoints(server, 2, "app_click", "search", null);
        assertEquals("sms", clicks.get(0).getJSONObject("click_par").getString("from"));
        assertFalse(clicks.get(0).getJSONObject("click_par").has("key"));
        assertEquals("苹果", clicks.get(1).getJSONObject("click_par").getString("key"));
        assertFalse(clicks.get(1).getJSONObject("click_par").has("from"));
    }
}
