package com.fennovel.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.MyInfoScreens.find;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennovel.sdk.JimiGlobalSetting;
import com.fennovel.sdk.R;
import com.fennovel.sdk.http.request.RequestLogin;
import com.fennovel.sdk.utils.BuriedPointUtils;
import com.jd.mobiledd.sdk.TlsFront;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import testutil.FakeServer;
import testutil.MyInfoScreens;

@RunWith(RobolectricTestRunner.class)
public class ActivityJimiChatTest {

    FakeServer server;
    TlsFront front;
    ActivityJimiChat chat;
    org.robolectric.android.controller.ActivityController<ActivityJimiChat> chatController;

    @Before
    public void setUp() throws Exception {
        server = new FakeServer();
        front = new TlsFront(new URL(server.url("/")).getPort());
        RequestLogin.ENTRY_URL = server.url("/app/entry");
        BuriedPointUtils.BUG_REPORT_URL = server.url("/bug");
        JimiGlobalSetting.getInst().clear();
        JimiGlobalSetting.getInst().mDomainName = null;
        JimiGlobalSetting.getInst().mComponentList = null;
        server.answer("/app/welcome", "{\"code\":1,\"data\":{\"answers\":{\"answer\":\"您好，我是JIMI\"}}}");
        Intent next = ActivityShadowTest.enter(server, ActivityShadowTest.sdkWay(front.host())
                .replace("\"satisfyStyle\"", "\"componentList\":[\"delivery\",\"joke\",\"satisfy\"],\"satisfyStyle\""));
        // A product entry first asks JIMI about the product.
        server.answer("/app/ask", "{\"code\":1,\"errorMsg\":\"\",\"data\":{\"ptype\":\"m_plain_text_answer\",\"answers\":{\"answer\":\"商品77有货\"}}}");
        chatController = Robolectric.buildActivity(ActivityJimiChat.class, next).setup();
        chat = chatController.get();
        FakeServer.await(() -> shown().contains("商品77有货"));
        assertEquals("77", server.last("/app/ask").params.get("requestText"));
        assertEquals("77", server.last("/app/ask").params.get("productId"));
    }

    @After
    public void tearDown() throws Exception {
        chatController.pause().stop().destroy();
        front.close();
        server.close();
    }

    /** Every text the user sees in a list, after laying it out on a phone screen. */
    static List<String> texts(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<String> out = new ArrayList<>();
        collect(list, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private List<String> shown() {
        return texts((RecyclerView) chat.findViewById(R.id.activity_chatting_lv));
    }

    private void ask(String text) {
        ((EditText) chat.findViewById(R.id.chatting_custom_et)).setText(text);
        chat.findViewById(R.id.chatting_bar_send_ib).performClick();
    }

    @Test
    public void theChatWelcomesAndAnswersAQuestion() {
        FakeServer.await(() -> shown().contains("您好，我是JIMI"));
        FakeServer.Call welcome = server.last("/app/welcome");
        assertEquals("app_im", welcome.params.get("source"));
        assertEquals(JimiGlobalSetting.getInst().mCookie, welcome.headers.get("cookie"));

        server.answer("/app/ask", "{\"code\":1,\"errorMsg\":\"\",\"data\":{\"ptype\":\"m_plain_text_answer\","
                + "\"answers\":{\"answer\":\"每天九点到二十一点营业\",\"answer_note\":-1,\"code_answer\":\"\",\"code_note\":0}}}");
        ask("几点营业");
        FakeServer.await(() -> shown().contains("每天九点到二十一点营业"));
        assertTrue(shown().contains("几点营业"));
        assertEquals("几点营业", server.last("/app/ask").params.get("requestText"));
        assertEquals("3.7.0", server.last("/app/ask").params.get("appVersion"));
    }

    @Test
    public void aFailedOrUnreadableAnswerShowsItsNotice() {
        server.answer("/app/ask", "{\"code\":0,\"errorMsg\":\"busy\"}");
        ask("在吗");
        FakeServer.await(() -> shown().contains(chat.getString(R.string.ask_error)));

        server.answer("/app/ask", "{\"code\":1,\"errorMsg\":\"\",\"data\":{\"ptype\":\"m_unknown\",\"answers\":{}}}");
        ask("还在吗");
        FakeServer.await(() -> shown().contains(chat.getString(R.string.ask_data_error)));
    }

    /** The item of the bottom extras with this label, as the user finds it. */
    private View extra(String label) {
        RecyclerView extras = chat.findViewById(R.id.chatting_bottom_ext_file_ext_flowlayout);
        texts(extras);
        for (int i = 0; i < extras.getChildCount(); i++) {
            List<String> shown = new ArrayList<>();
            collect(extras.getChildAt(i), shown);
            if (shown.contains(label)) {
                return extras.getChildAt(i);
            }
        }
        throw new AssertionError("no " + label);
    }

    @Test
    public void theSatisfactionDialogSendsTheMarkChosenInIt() {
        server.answer("/app/getEvaluateFlag", "{\"code\":1,\"data\":1}");
        server.answer("/app/satisfiedType", "{\"code\":1}");
        extra("满意度").performClick();
        FakeServer.await(() -> MyInfoScreens.dialogShows("不满意"));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        find(dialog, "不满意").performClick();
        find(dialog, "提交").performClick();
        FakeServer.await(() -> server.last("/app/satisfiedType") != null);
        assertEquals("0", server.last("/app/satisfiedType").params.get("satisfiedType"));
    }

    /** The given mark of the evaluate row that JIMI's answer to a thank-you brings. */
    private View evaluateRowsMark(String mark) {
        server.answer("/app/ask", "{\"code\":1,\"errorMsg\":\"\",\"data\":{\"ptype\":\"m_plain_text_answer\","
                + "\"answers\":{\"answer\":\"不客气\",\"answer_note\":-1,\"code_answer\":\"\",\"code_note\":1}}}");
        ask("谢谢");
        FakeServer.await(() -> shown().contains("请对本次服务进行评价"));
        return find(chat.findViewById(R.id.activity_chatting_lv), mark);
    }

    @Test
    public void theEvaluateRowInTheChatAsksAndSendsTheMark() {
        server.answer("/app/getEvaluateFlag", "{\"code\":1,\"data\":1}");
        server.answer("/app/satisfiedType", "{\"code\":1}");
        evaluateRowsMark("满意").performClick();
        FakeServer.await(() -> server.last("/app/satisfiedType") != null);
        assertEquals("1", server.last("/app/satisfiedType").params.get("satisfiedType"));
        assertEquals("9", server.last("/app/satisfiedType").params.get("entrance_source"));
    }

    @Test
    public void anEvaluationTheServerNoLongerTakesLeavesATipInTheChat() {
        server.answer("/app/getEvaluateFlag", "{\"code\":1,\"data\":0}");
        evaluateRowsMark("满意").performClick();
        FakeServer.await(() -> shown().contains("您已对本次服务进行过评价"));
        assertNull(server.last("/app/satisfiedType"));
    }

    @Test
    public void aProductAnswerShowsOneProductAndItsButtonTurnsToTheNext() {
        server.answer("/app/ask", "{\"code\":1,\"errorMsg\":\"\",\"data\":{\"ptype\":\"m_product_data\",\"answers\":{"
                + "\"answer_title\":\"为您推荐\",\"answer\":[{\"wid\":\"81\",\"wname\":\"红富士苹果\",\"wmeprice\":\"9.90\"},"
                + "{\"wid\":\"82\",\"wname\":\"库尔勒香梨\",\"wmeprice\":\"5\"}]}}}");
        ask("推荐水果");
        FakeServer.await(() -> shown().contains("红富士苹果"));
        assertTrue(shown().containsAll(Arrays.asList("为您推荐", "¥", "9")));
        assertFalse(shown().contains("库尔勒香梨"));
        View next = find(chat.findViewById(R.id.activity_chatting_lv), "换一个");
        while (!next.isClickable()) {
            next = (View) next.getParent();
        }
        next.performClick();
        assertTrue(shown().contains("库尔勒香梨"));
        assertEquals("82", JimiGlobalSetting.getInst().mRecommendProductId);
    }

    @Test
    public void aQuestionSentWithoutNetworkOffersToSendItAgain() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ask("在吗");
        FakeServer.await(() -> shown().contains("在吗"));
        View row = find(chat.findViewById(R.id.activity_chatting_lv), "在吗");
        while (row.getParent() != chat.findViewById(R.id.activity_chatting_lv)) {
            row = (View) row.getParent();
        }
        ImageButton again = row.findViewById(R.id.item_msg_right_question_text_sendfail_ib);
        assertTrue(again.isShown() && again.getDrawable() != null);

        shadowOf(connectivity).setActiveNetworkInfo(online);
        server.answer("/app/ask", "{\"code\":1,\"errorMsg\":\"\",\"data\":{\"ptype\":\"m_plain_text_answer\",\"answers\":{\"answer\":\"我在\"}}}");
        again.performClick();
        FakeServer.await(() -> shown().contains("我在"));
        assertEquals("在吗", server.last("/app/ask").params.get("requestText"));
    }

    @Test
    public void theEmptyInputFieldTakesWhatTheBarsButtonLeaves() {
        View bar = chat.findViewById(R.id.chatting_bottom_input_control_view);
        View button = chat.findViewById(R.id.chatting_bar_ext_ib);
        assertEquals(bar.getWidth() - button.getWidth(), chat.findViewById(R.id.chatting_custom_et).getWidth());
    }

    private static String places(String... idAndName) {
        StringBuilder sb = new StringBuilder("{\"code\":1,\"data\":{\"answers\":{\"answer\":[");
        for (int i = 0; i < idAndName.length; i += 2) {
            sb.append(i > 0 ? "," : "").append("{\"id\":").append(idAndName[i]).append(",\"name\":\"").append(idAndName[i + 1]).append("\"}");
        }
        return sb.append("]}}}").toString();
    }

    @Test
    public void theDeliveryExtraAsksForAnAddressAndShowsItsServices() {
        extra("配送服务").performClick();
        Intent query = shadowOf(chat).getNextStartedActivity();
        assertEquals(ActivityShippingAddressQuery.class.getName(), query.getComponent().getClassName());

        server.answer("/app/getAddress", places("1", "北京"));
        ActivityShippingAddressQuery pick = Robolectric.buildActivity(ActivityShippingAddressQuery.class, query).setup().get();
        RecyclerView rows = pick.findViewById(R.id.activity_address_query_lv);
        String[][] levels = {{"2", "北京市"}, {"3", "朝阳区"}, {}};
        String[] names = {"北京", "北京市", "朝阳区"};
        for (int level = 0; level < 3; level++) {
            String name = names[level];
            FakeServer.await(() -> texts(rows).contains(name));
            // once a level is chosen, the button back to the level above shows its picture
            ImageView back = pick.findViewById(R.id.fab);
            assertEquals(level > 0, back.isShown() && back.getDrawable() != null);
            server.answer("/app/getAddress", places(levels[level]));
            rows.getChildAt(0).performClick();
            String id = String.valueOf(level + 1);
            FakeServer.await(() -> id.equals(server.last("/app/getAddress").params.get("areaId")));
        }
        FakeServer.await(pick::isFinishing);

        server.answer("/app/getDelivery", "{\"code\":1,\"data\":{\"answers\":{\"answer\":[{\"deliveryServiceName\":\"极速达\","
                + "\"deliveryServiceExplain\":\"一小时送达\",\"deliveryServiceDetailURL\":\"https://jimi.example/d\"}]}}}");
        chatController.pause().resume();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        FakeServer.await(() -> shown().contains("极速达"));
        FakeServer.Call delivery = server.last("/app/getDelivery");
        assertEquals("1", delivery.params.get("provinceId"));
        assertEquals("2", delivery.params.get("cityId"));
        assertEquals("3", delivery.params.get("areaId"));
    }

    @Test
    public void anAddressThatFailedToLoadCanBeTappedAgain() {
        extra("配送服务").performClick();
        server.answer("/app/getAddress", places("1", "北京"));
        ActivityShippingAddressQuery pick = Robolectric.buildActivity(ActivityShippingAddressQuery.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();
        RecyclerView rows = pick.findViewById(R.id.activity_address_query_lv);
        FakeServer.await(() -> texts(rows).contains("北京"));
        String domain = JimiGlobalSetting.getInst().mDomainName;
        JimiGlobalSetting.getInst().mDomainName = "127.0.0.1:1"; // the network fails: nothing listens here
        rows.getChildAt(0).performClick();
        FakeServer.await(() -> ShadowToast.showedToast(pick.getString(R.string.no_service_tips)));
        JimiGlobalSetting.getInst().mDomainName = domain;
        server.answer("/app/getAddress", places("2", "北京市"));
        rows.getChildAt(0).performClick();
        FakeServer.await(() -> texts(rows).contains("北京市"));
    }

    @Test
    public void theJokeExtraAsksJimiForAJoke() {
        server.answer("/app/ask", "{\"code\":1,\"errorMsg\":\"\",\"data\":{\"ptype\":\"m_plain_text_answer\",\"answers\":{\"answer\":\"一个笑话\"}}}");
        extra("讲笑话").performClick();
        FakeServer.await(() -> server.calls.stream().anyMatch(c -> "笑话".equals(c.params.get("requestText"))));
        FakeServer.await(() -> shown().contains("一个笑话"));
    }
}
