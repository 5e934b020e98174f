package pdj.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.appmain.R;
import com.google.gson.Gson;

import jd.LoginHelper;
import jd.MyInfoHelper;
import jd.MyInfoShippingAddress;
import jd.RedDotResult;
import jd.SelectPageEvent;
import jd.app.DataCore;
import jd.app.JDApplication;
import jd.flashadv.AdvControl;
import jd.flashadv.AdvDialogFragment;
import jd.net.ServiceProtocol;
import jd.utils.FileUtil;
import jd.utils.PersistentUtils;
import jd.utils.ReadPropertyUtils;
import jd.utils.SharePersistentUtils;
import jd.web.WebActivity;
import pdj.start.GuideActivity;
import testutil.FakeServer;

import base.utils.EventBusManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The screens' own calls go here (answered 404) unless a test answers them itself. */
    private FakeServer server;

    @Before
    public void guideSeen() throws Exception {
        server = new FakeServer();
        ServiceProtocol.BASE_URL = server.url("/client");
        System.setProperty("cpa.server", server.url("/cpa"));
        DataCore.getInstance().isStarted = false;
        JDApplication.isGuideRun = false;
        AdvControl.advData = null;
        AdvControl.bitmap = null;
        SharePersistentUtils.saveBoolean(RuntimeEnvironment.getApplication(), "is_first", true);
    }

    @After
    public void logOut() throws Exception {
        server.close();
        System.clearProperty("cpa.server");
        LoginHelper.getInstance().clearInternalMemory();
        MyInfoHelper.myInfoShippingAddress = null;
        setChannel(null);
    }

    private static MainActivity start(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** The dot of a tab: its notice view carries the tab's tag. */
    private static View tabDot(MainActivity main, String tag) {
        return main.findViewById(R.id.daojia_tab_host).findViewWithTag(tag);
    }

    @Test
    public void eachTabShowsItsFragment() {
        MainActivity main = start(new Intent());
        FragmentTabHost tabs = (FragmentTabHost) main.findViewById(R.id.daojia_tab_host);
        String[] tags = {"home", "cate", "cart", "order", "mime"};
        String[] texts = {"首页", "分类", "购物车", "订单", "我的"};
        int[] icons = {R.drawable.com_weltetia_app_pdj_home, R.drawable.com_weltetia_app_pdj_category,
                R.drawable.com_weltetia_app_pdj_cart, R.drawable.com_weltetia_app_pdj_order, R.drawable.com_weltetia_app_pdj_my};
        for (int i = 0; i < tags.length; i++) {
            View tab = (View) tabDot(main, tags[i]).getParent();
            assertEquals(texts[i], ((TextView) tab.findViewById(R.id.tab_text)).getText().toString());
            assertEquals(icons[i], shadowOf(((ImageView) tab.findViewById(R.id.tab_img)).getDrawable()).getCreatedFromResId());
            tabs.setCurrentTab(i);
            ShadowLooper.idleMainLooper();
            Fragment f = main.getSupportFragmentManager().findFragmentByTag(tags[i]);
            assertNotNull(tags[i], f);
            assertTrue(tags[i], f.isVisible());
        }
    }

    @Test
    public void theGuideComesOnceAndLinksWaitForIt() {
        SharePersistentUtils.saveBoolean(RuntimeEnvironment.getApplication(), "is_first", false);
        Intent link = new Intent().putExtra("to", "web").putExtra("params", "{\"url\":\"http://127.0.0.1/new.html\"}");
        MainActivity main = start(link);
        Intent guide = shadowOf(main).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull("the link waits while the guide runs", shadowOf(main).getNextStartedActivity());

        GuideActivity guideActivity = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        guideActivity.onBackPressed();
        assertTrue(guideActivity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(guideActivity).getResultCode());
        shadowOf(main).receiveResult(guide, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/new.html", web.getStringExtra(WebActivity.KEY_URL));

        assertNull(shadowOf(start(new Intent())).getNextStartedActivity());
    }

    @Test
    public void theServersDotsShowOnTheOrderAndMineTabs() throws Exception {
        server.answer("mine/getRedDot", "{\"code\":\"0\",\"result\":{\"orderRedDot\":true,\"mineRedDot\":false,\"walletRedDot\":true}}");
        LoginHelper.getInstance().initLoginData("13800000000", "jdpin", "pin1", "user");
        LoginHelper.getInstance().setLogin(true);
        MainActivity main = start(new Intent());
        FragmentTabHost tabs = (FragmentTabHost) main.findViewById(R.id.daojia_tab_host);
        tabs.setCurrentTab(3);
        FakeServer.await(() -> tabDot(main, "order").getVisibility() == View.VISIBLE && tabDot(main, "mime").getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, tabDot(main, "home").getVisibility());

        server.answer("mine/getRedDot", "{\"code\":\"0\",\"result\":{\"orderRedDot\":false}}");
        tabs.setCurrentTab(4);
        FakeServer.await(() -> tabDot(main, "order").getVisibility() == View.INVISIBLE && tabDot(main, "mime").getVisibility() == View.INVISIBLE);
    }

    @Test
    public void discoverNewsOnTheDiscoverTabHidesItsBadge() {
        PersistentUtils.saveTabDiscover(RuntimeEnvironment.getApplication(), "discover_tip", "false");
        JDApplication.mWelfareTab = new Gson().fromJson("{\"unReadFeedNum\":\"5\"}", RedDotResult.WelfareTab.class);
        MainActivity main = start(new Intent());
        TextView badge = (TextView) ((View) tabDot(main, "discover").getParent()).findViewById(R.id.home_discover_num);
        main.sendBroadcast(new Intent("com.discover.notify"));
        ShadowLooper.idleMainLooper();
        assertEquals("5", badge.getText().toString());
        ((FragmentTabHost) main.findViewById(R.id.daojia_tab_host)).setCurrentTab(1);
        main.sendBroadcast(new Intent("com.discover.notify"));
        ShadowLooper.idleMainLooper();
        JDApplication.mWelfareTab = null;
        assertEquals(View.INVISIBLE, badge.getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theStoredLaunchAdShowsAndItsTapOpensItsPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FileUtil.saveStringToFile(app, "ad_data", "{\"flashAdType\":0,\"imgUrl\":\"http://127.0.0.1/ad.png\",\"adDuration\":3,"
                + "\"to\":\"web\",\"params\":{\"url\":\"http://127.0.0.1/ad.html\"}}");
        try (FileOutputStream out = new FileOutputStream(new File(app.getFilesDir(), "ad_bitmap"))) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MainActivity main = start(new Intent().putExtra("isShowAd", true));
        AdvDialogFragment ad = (AdvDialogFragment) main.getFragmentManager().findFragmentByTag("AdvDialogFragment");
        assertNotNull(ad);
        ImageView image = (ImageView) ad.getView().findViewById(com.weltetia.pdj.business.R.id.iv_ad);
        assertEquals(View.VISIBLE, image.getVisibility());
        // the skip word sits in the box that skips the ad
        View skip = ad.getView().findViewById(com.weltetia.pdj.business.R.id.adv_exit_bnt);
        assertEquals(com.weltetia.pdj.business.R.id.iv_ad_msg, ((View) skip.getParent()).getId());
        DataCore.getInstance().isStarted = true;
        image.performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/ad.html", web.getStringExtra(WebActivity.KEY_URL));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse("a shown ad is not shown again", new File(app.getFilesDir(), "ad_data").exists());
    }

    @Test
    public void theStoredVideoAdPlaysInsideItsBox() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FileUtil.saveStringToFile(app, "ad_data", "{\"flashAdType\":1,\"adDuration\":3,\"vdoWidth\":640,\"vdoHeight\":360}");
        FileUtil.saveStringToFile(app, "video_path", new File(app.getFilesDir(), "ad.mp4").getPath());
        MainActivity main = start(new Intent().putExtra("isShowAd", true));
        ShadowLooper.idleMainLooper();
        AdvDialogFragment ad = (AdvDialogFragment) main.getFragmentManager().findFragmentByTag("AdvDialogFragment");
        View video = ad.getView().findViewById(com.weltetia.pdj.business.R.id.vv_ad);
        assertEquals(com.weltetia.pdj.business.R.id.rl_video, ((View) video.getParent()).getId());
        assertTrue(video.isShown() && video.getWidth() > 0);
    }

    @Test
    public void withAKnownAddressTheNextLaunchAdIsFetchedAndKept() throws Exception {
        server.answer("zone/getFlashAdv", "{\"code\":\"0\",\"result\":{\"flashAdType\":0,\"adDuration\":3,\"imgUrl\":\""
                + server.url("/img/ad.png") + "\"}}");
        server.answer("/img/ad.png", "PNG");
        MyInfoShippingAddress address = new MyInfoShippingAddress();
        address.setCityId(1213);
        MyInfoHelper.myInfoShippingAddress = address;
        SharePersistentUtils.saveBoolean(RuntimeEnvironment.getApplication(), "is_not_first_install", true);
        MainActivity main = start(new Intent());
        File picture = new File(main.getFilesDir(), "ad_bitmap");
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        FakeServer.await(picture::isFile);
        assertEquals(1213, new org.json.JSONObject(server.last("zone/getFlashAdv").params.get("body")).getInt("cityId"));
        assertEquals(0, AdvControl.parse2Json(FileUtil.getStringFromFile(main, "ad_data")).flashAdType);
    }

    @Test
    public void backTwiceLeavesAndTabsFollowIntentsAndEvents() {
        MainActivity main = start(new Intent().putExtra("selectpage", 2));
        FragmentTabHost tabs = (FragmentTabHost) main.findViewById(R.id.daojia_tab_host);
        main.onNewIntent(new Intent().putExtra("selectpage", 3));
        assertEquals(3, tabs.getCurrentTab());
        SelectPageEvent event = new SelectPageEvent();
        event.selectedPage = 1;
        EventBusManager.getInstance().post(event);
        ShadowLooper.idleMainLooper();
        assertEquals(1, tabs.getCurrentTab());

        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(main.isFinishing());
        assertEquals("再按一次退出", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    private static void setChannel(String channel) throws Exception {
        Field f = ReadPropertyUtils.class.getDeclaredField("channelId");
        f.setAccessible(true);
        f.set(null, channel);
    }

    @Test
    public void aNewUserOfTheCouponChannelGetsTheCouponPage() throws Exception {
        setChannel("jddjapp_dt");
        MainActivity main = start(new Intent());
        ShadowLooper.idleMainLooper();
        Intent coupon = shadowOf(main).getNextStartedActivity();
        assertEquals(jd.channelcoupon.ChannelCouponActivity.class.getName(), coupon.getComponent().getClassName());

        jd.channelcoupon.ChannelCouponActivity page = Robolectric.buildActivity(jd.channelcoupon.ChannelCouponActivity.class, coupon).setup().get();
        android.view.ViewGroup root = (android.view.ViewGroup) page.findViewById(android.R.id.content);
        android.view.ViewGroup content = (android.view.ViewGroup) root.getChildAt(0);
        content.getChildAt(1).performClick();
        assertEquals("main.login.LoginActivity", shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }
}
