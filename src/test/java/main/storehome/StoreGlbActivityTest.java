package main.storehome;

import static main.storehome.StoreHomeDispatchActivityTest.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.Tappable.showsAPicture;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.example.appmain.R;

import de.greenrobot.event.EventBus;

import jd.LoginHelper;
import jd.net.ServiceProtocol;
import jd.utils.StoreHomeHelper;
import main.csdj.activity.CommodityActivity;
import main.storehome.utils.LoadMoreAdapter;
import main.storehome.columbus.view.ColumbusStoreDetailActivity;
import testutil.FakeServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StoreGlbActivityTest {

    public static String page(String context, String... floorNames) {
        StringBuilder floors = new StringBuilder("{\"data\":[{\"storeInfo\":{\"storeId\":\"21\",\"orgCode\":\"88\",\"storeName\":\"环球购\"}}]}");
        for (String name : floorNames) {
            floors.append(",{\"floorTitle\":{\"floorName\":\"").append(name).append("\"},\"data\":[{\"skuList\":[")
                    .append("{\"skuId\":\"1\",\"skuName\":\"").append(name).append("奶粉\",\"realTimePrice\":\"99\",\"storeId\":\"21\",\"orgCode\":\"88\"}]}]}");
        }
        return "{\"code\":\"0\",\"result\":{\"config\":{\"context\":\"" + context + "\",\"isFollow\":\"false\",\"totalCount\":20,\"pageSize\":10},"
                + "\"data\":[" + floors + "]}}";
    }

    private final FakeServer server;

    public StoreGlbActivityTest() throws Exception {
        server = new FakeServer();
        ServiceProtocol.BASE_URL = server.url("/client");
    }

    @After
    public void tearDown() {
        server.close();
    }

    private StoreGlbActivity open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        StoreHomeHelper.gotoGlbHome(host, "21", "88", null, "环球购", 5L);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(StoreGlbActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheStoreFloorsAndPagesOn() throws Exception {
        server.answer("storeindex/getGlbStoreInfo", page("c1", "热销", "新品", "进口", "母婴", "零食", "饮料", "日用"));
        StoreGlbActivity activity = open();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycleview);
        FakeServer.await(() -> findText(list, "热销奶粉"));
        JSONObject body = new JSONObject(server.last("storeindex/getGlbStoreInfo").params.get("body"));
        assertEquals("21", body.getString("storeId"));
        assertEquals("5", body.getString("activityType"));
        assertEquals(1, body.getInt("page"));
        assertEquals("环球购", ((TextView) activity.findViewById(R.id.storetitle)).getText().toString());
        for (int id : new int[] {R.id.iv_store_back, R.id.linear_share, R.id.iv_more}) {
            assertTrue(showsAPicture(activity.findViewById(id)));
        }
        // the more button's menu offers its entries, each with room to be tapped
        activity.findViewById(R.id.iv_more).performClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(findText(menu, "关注店铺"));
        for (int id : new int[] {R.id.linear_search, R.id.linear_share, R.id.linear_concern, R.id.linear_all_goods}) {
            assertTrue(menu.findViewById(id).getHeight() > 0);
        }
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        // a goods cell holds its goods and opens the product
        View cell = StoreHomeDispatchActivityTest.findView(list, "热销奶粉");
        while (cell.getId() != R.id.view_good_info) {
            cell = (View) cell.getParent();
        }
        cell.performClick();
        assertEquals(CommodityActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        server.answer("storeindex/getGlbStoreInfo", page("c2", "第二页"));
        list.scrollBy(0, 100000);
        FakeServer.await(() -> server.calls.size() > 0 && "2".equals(pageOf(server.last("storeindex/getGlbStoreInfo"))));
        assertEquals("c1", new JSONObject(server.last("storeindex/getGlbStoreInfo").params.get("body")).getString("context"));
    }

    static String pageOf(FakeServer.Call call) {
        try {
            return new JSONObject(call.params.get("body")).getString("page");
        } catch (Exception e) {
            return null;
        }
    }

    @Test
    public void aGoodsFloorStopsFollowingTheCartOnceTheStoreIsClosed() {
        server.answer("storeindex/getGlbStoreInfo", page("c1", "热销"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        StoreHomeHelper.gotoGlbHome(host, "21", "88", null, "环球购", 5L);
        ActivityController<StoreGlbActivity> store = Robolectric.buildActivity(StoreGlbActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        RecyclerView list = (RecyclerView) store.get().findViewById(R.id.recycleview);
        FakeServer.await(() -> findText(list, "热销奶粉"));
        View goods = StoreHomeDispatchActivityTest.findView(list, "热销奶粉");
        while (!(goods instanceof RecyclerView)) {
            goods = (View) goods.getParent();
        }
        RecyclerView.Adapter<?> floor = ((RecyclerView) goods).getAdapter();
        assertTrue(EventBus.getDefault().isRegistered(floor));
        store.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(floor));
    }

    @Test
    public void followingTheStoreMarksTheButton() throws Exception {
        LoginHelper.getInstance().setLogin(true);
        try {
            server.answer("storeindex/getGlbStoreInfo", page("c1", "热销"));
            server.answer("other/store/watch/toggle", "{\"code\":\"0\",\"msg\":\"成功\"}");
            StoreGlbActivity activity = open();
            TextView concern = (TextView) activity.findViewById(R.id.tv_concern);
            FakeServer.await(() -> findText(activity.findViewById(R.id.recycleview), "热销奶粉"));
            activity.findViewById(R.id.linear_concern).performClick();
            FakeServer.await(() -> "已关注".equals(concern.getText().toString()));
            JSONObject body = new JSONObject(server.last("other/store/watch/toggle").params.get("body"));
            assertEquals("21", body.getString("storeId"));
            assertTrue(body.getBoolean("isFollow"));
        } finally {
            LoginHelper.getInstance().clearInternalMemory();
        }
    }

    /** A finger's tap on the middle of what the user sees. */
    public static void tap(Activity screen, View target) {
        ShadowLooper.idleMainLooper();
        int[] at = new int[2];
        target.getLocationInWindow(at);
        float x = at[0] + target.getWidth() / 2f, y = at[1] + target.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        View root = screen.getWindow().getDecorView();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theLogoOpensTheStoreDetails() {
        server.answer("storeindex/getGlbStoreInfo", page("c1", "热销").replace("\"storeName\":\"环球购\"}",
                "\"storeName\":\"环球购\",\"storeAddress\":\"北京市朝阳区建国路1号\",\"serviceTimes\":[{\"startTime\":\"09:00\",\"endTime\":\"21:00\"}],"
                        + "\"storeTel\":\"01088886666\",\"flag\":true,\"storeCertificateUrl\":\"http://127.0.0.1/licence.html\",\"compensateStatus\":1},"
                        + "\"storeCommentVO\":{\"isdisplay\":true,\"scoreAvg\":4.8,\"totalCount\":12345}"));
        StoreGlbActivity activity = open();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycleview);
        FakeServer.await(() -> findText(list, "热销奶粉"));
        tap(activity, list.findViewById(R.id.image_url));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ColumbusStoreDetailActivity.class.getName(), next.getComponent().getClassName());
        // the store data crosses to the new screen as a Parcelable, as between processes
        Parcel parcel = Parcel.obtain();
        next.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent received = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        ColumbusStoreDetailActivity detail = Robolectric.buildActivity(ColumbusStoreDetailActivity.class, received).setup().get();
        View root = detail.getWindow().getDecorView();
        assertTrue(showsAPicture(detail.findViewById(R.id.back)));
        assertTrue(findText(root, "北京市朝阳区建国路1号"));
        assertTrue(findText(root, "营业时间：09:00-21:00"));
        // each row that takes a tap holds what it is about
        assertTrue(findText(detail.findViewById(R.id.view_info_bottom_phone), "01088886666"));
        assertTrue(findText(detail.findViewById(R.id.lin_morecomment), "9999+"));
        assertTrue(findText(detail.findViewById(R.id.accusatestore), "举报商家"));
        tap(detail, detail.findViewById(R.id.checkstore));
        assertEquals("http://127.0.0.1/licence.html", shadowOf(detail).getNextStartedActivity().getStringExtra(jd.web.WebActivity.KEY_URL));
    }

    @Test
    public void anErrorOnTheFirstPageOffersAReload() {
        server.answer("storeindex/getGlbStoreInfo", "{\"code\":\"-1\",\"msg\":\"门店维护中\"}");
        StoreGlbActivity activity = open();
        FakeServer.await(() -> findText(activity.getWindow().getDecorView(), "门店维护中"));
        server.answer("storeindex/getGlbStoreInfo", page("c1", "热销"));
        activity.findViewById(R.id.ui_erro_bar_refresh).performClick();
        FakeServer.await(() -> findText(activity.findViewById(R.id.recycleview), "热销奶粉"));
    }

    @Test
    public void theLoadMoreListFollowsRowsThatAreRemovedMovedOrChanged() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> rows = new ArrayList<>(Arrays.asList("a", "b", "c"));
        RecyclerView.Adapter<RecyclerView.ViewHolder> inner = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                return new RecyclerView.ViewHolder(new TextView(activity)) {
                };
            }

            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(rows.get(position));
            }

            public int getItemCount() {
                return rows.size();
            }
        };
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new LoadMoreAdapter(activity, list, inner));
        activity.setContentView(list);
        Runnable layOut = () -> {
            ShadowLooper.idleMainLooper();
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
        };
        layOut.run();

        rows.remove(1);
        inner.notifyItemRemoved(1);
        rows.add(0, rows.remove(1));
        inner.notifyItemMoved(1, 0);
        rows.set(1, "A");
        inner.notifyItemChanged(1);
        layOut.run();
        String shown = "";
        for (int i = 0; i < list.getChildCount(); i++) {
            shown += ((TextView) list.getChildAt(i)).getText() + " ";
        }
        assertEquals("c A 上拉加载更多 ", shown);
    }
}
