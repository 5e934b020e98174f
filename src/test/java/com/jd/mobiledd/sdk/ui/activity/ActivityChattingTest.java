package com.jd.mobiledd.sdk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jd.mobiledd.sdk.ImTestState;
import com.jd.mobiledd.sdk.R;
import com.jd.mobiledd.sdk.db.dao.ChatMessageDao;
import com.jd.mobiledd.sdk.message.BaseMessage;
import com.jd.mobiledd.sdk.message.MessageFactory;
import com.jd.mobiledd.sdk.message.receive.TcpDownChatEvaluate;
import com.jd.mobiledd.sdk.message.receive.TcpDownChatVenderInfo;
import com.jd.mobiledd.sdk.message.request.TcpUpAsk;
import com.jd.mobiledd.sdk.message.request.TcpUpChatVenderInfo;
import com.jd.mobiledd.sdk.ui.Fragment.FragmentChatBottom;
import com.jd.mobiledd.sdk.ui.Fragment.FragmentChatMsgLongClick;
import com.jd.mobiledd.sdk.ui.Fragment.FragmentEvaluate;

import jd.LoginHelper;
import jd.utils.DDUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import testutil.FakeServer;

@RunWith(RobolectricTestRunner.class)
public class ActivityChattingTest {

    FakeServer server;

    @Before
    public void setUp() throws Exception {
        server = new FakeServer();
        ImTestState.reset(server);
        LoginHelper.getInstance().initLoginData("13900000000", "pin1", "pin1", "user");
        LoginHelper.getInstance().setLogin(true);
    }

    /** Screens this test opened: closed after it, so that none of them hears the next test's packets. */
    static final List<org.robolectric.android.controller.ActivityController<?>> opened = new ArrayList<>();

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        org.robolectric.android.controller.ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        opened.add(c);
        return c.get();
    }

    public static void closeAll() {
        for (org.robolectric.android.controller.ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
        opened.clear();
    }

    @After
    public void tearDown() {
        closeAll();
        server.close();
    }

    /** The last packet that the app handed to the chat service. */
    static BaseMessage sent() {
        Serializable last = null;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (i.getSerializableExtra("jd_im_sdk_packet_key") != null) {
                last = i.getSerializableExtra("jd_im_sdk_packet_key");
            }
        }
        return (BaseMessage) last;
    }

    /** What the chat service broadcasts when the server sends a packet. */
    static void receive(BaseMessage packet) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("jd.im.sdk.packet.receive.daojia").putExtra("jd_im_sdk_packet_key", packet));
    }

    /** An order screen opens the chat; the server names the shop that answers. */
    static ActivityChatting openFromOrder() {
        Activity order = Robolectric.buildActivity(Activity.class).setup().get();
        DDUtils.INSTANCE.gotoChatFromOrder(order, "9001", "12.50", "2016-01-01 10:00", "/img/1.jpg");
        com.jd.mobiledd.sdk.ShadowActivity entry = open(com.jd.mobiledd.sdk.ShadowActivity.class, shadowOf(order).getNextStartedActivity());
        ActivityChatting chat = open(ActivityChatting.class, shadowOf(entry).getNextStartedActivity());
        TcpUpChatVenderInfo ask = (TcpUpChatVenderInfo) sent();
        assertEquals("app_sdk_jd_daojia_order", ask.body.entry);
        assertEquals("9001", ask.body.orderId);
        TcpDownChatVenderInfo info = new TcpDownChatVenderInfo();
        info.type = "chat_vender_info";
        info.body = new TcpDownChatVenderInfo.Body();
        info.body.venderId = "shop-9";
        info.body.venderName = "鲜果店";
        info.body.appId = "daojia";
        receive(info);
        FakeServer.await(() -> "shop-9".equals(com.jd.mobiledd.sdk.ui.AppSetting.getInst().mVenderId));
        return chat;
    }

    /** Types a text, sends it and lays out the chat list with its row. */
    static RecyclerView sendAndLayOut(ActivityChatting chat) {
        ((EditText) chat.findViewById(R.id.jd_dongdong_sdk_bottom_bar_et)).setText("有货吗");
        chat.findViewById(R.id.jd_dongdong_sdk_bottom_bar_send_btn).performClick();
        RecyclerView list = chat.findViewById(R.id.jd_dongdong_sdk_lv_chat);
        FakeServer.await(() -> list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list;
    }

    @Test
    public void textTypedInTheChatGoesToTheShopTheServerNamed() {
        ActivityChatting chat = openFromOrder();
        assertEquals("鲜果店", ((TextView) chat.findViewById(R.id.jd_dongdong_sdk_title_text)).getText().toString());
        ((EditText) chat.findViewById(R.id.jd_dongdong_sdk_bottom_bar_et)).setText("有货吗");
        chat.findViewById(R.id.jd_dongdong_sdk_bottom_bar_send_btn).performClick();
        RecyclerView list = chat.findViewById(R.id.jd_dongdong_sdk_lv_chat);
        FakeServer.await(() -> list.getAdapter().getItemCount() > 0);
        TcpUpAsk ask = (TcpUpAsk) sent();
        assertEquals("有货吗", ask.body.content);
        assertEquals("shop-9", ask.to.pin);
        assertEquals("9001", ask.body.chatinfo.orderId);

        // The conversation is listed in the chat list.
        chat.findViewById(R.id.dd_activity_chat_jump_chat_list_rl).performClick();
        Intent next = shadowOf(chat).getNextStartedActivity();
        assertEquals(ActivityChatList.class.getName(), next.getComponent().getClassName());
        ActivityChatList chats = open(ActivityChatList.class, next);
        ListView rows = chats.findViewById(com.weltetia.dd.R.id.jd_dongdong_sdk_chat_list);
        assertEquals(1, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("鲜果店", ((TextView) row.findViewById(com.weltetia.dd.R.id.chat_list_name)).getText().toString());
        assertEquals("有货吗", ((TextView) row.findViewById(com.weltetia.dd.R.id.chat_list_content)).getText().toString());
        rows.performItemClick(row, 0, 0);
        Intent again = shadowOf(chats).getNextStartedActivity();
        assertEquals(ActivityChatting.class.getName(), again.getComponent().getClassName());
        assertEquals("shop-9", again.getBundleExtra("bundle").getString("vendor_id"));
    }

    @Test
    public void aTextTypedWithoutNetworkShowsThatItFailed() {
        ActivityChatting chat = openFromOrder();
        for (android.net.NetworkInfo network : ((android.net.ConnectivityManager) chat.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo()) {
            shadowOf(network).setConnectionStatus(android.net.NetworkInfo.State.DISCONNECTED);
        }
        RecyclerView list = sendAndLayOut(chat);
        View row = list.getLayoutManager().findViewByPosition(list.getAdapter().getItemCount() - 1);
        assertEquals(View.VISIBLE, row.findViewById(R.id.jd_dongdong_sdk_msg_send_state).getVisibility());
    }

    @Test
    public void aPictureFromTheGalleryIsUploadedAndItsAddressSent() throws Exception {
        ActivityChatting chat = openFromOrder();
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shelf.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0, 0, 13});
        }
        String stored = server.url("/jfs/t1/shelf.png");
        server.answer("/file/upload", "{\"url\":\"" + stored + "\"}");
        FragmentChatBottom bottom = (FragmentChatBottom) chat.getSupportFragmentManager().findFragmentById(R.id.jd_dongdong_sdk_bottom_bar);
        ArrayList<String> picked = new ArrayList<>();
        picked.add(png.getPath());
        bottom.onActivityResult(1, Activity.RESULT_OK, new Intent().putStringArrayListExtra("imgInfo", picked));
        FakeServer.await(() -> server.last("/file/upload") != null);
        assertTrue(server.last("/file/upload").body.contains("filename=\"shelf.png\""));
        BaseMessage[] ask = new BaseMessage[1];
        FakeServer.await(() -> (ask[0] = sent()) instanceof TcpUpAsk);
        assertEquals("image", ((TcpUpAsk) ask[0]).body.type);
        assertEquals(stored, ((TcpUpAsk) ask[0]).body.url);
    }

    @Test
    public void aFailedVoiceThatIsResentIsUploadedAndItsAddressSent() throws Exception {
        ActivityChatting chat = openFromOrder();
        File amr = new File(RuntimeEnvironment.getApplication().getCacheDir(), "voice.amr");
        try (FileOutputStream out = new FileOutputStream(amr)) {
            out.write("#!AMR\n".getBytes());
        }
        android.net.NetworkInfo[] networks = ((android.net.ConnectivityManager) chat.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo();
        for (android.net.NetworkInfo network : networks) {
            shadowOf(network).setConnectionStatus(android.net.NetworkInfo.State.DISCONNECTED);
        }
        chat.sendFile(3, "voice", amr.getPath(), false);
        RecyclerView list = chat.findViewById(R.id.jd_dongdong_sdk_lv_chat);
        FakeServer.await(() -> list.getAdapter().getItemCount() > 0);
        for (android.net.NetworkInfo network : networks) {
            shadowOf(network).setConnectionStatus(android.net.NetworkInfo.State.CONNECTED);
        }
        String stored = server.url("/jfs/t1/voice.amr");
        server.answer("/file/upload", "{\"url\":\"" + stored + "\"}");
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.getChildAt(list.getChildCount() - 1).performLongClick();
        chat.getSupportFragmentManager().executePendingTransactions();
        ListView menu = ((FragmentChatMsgLongClick) chat.getSupportFragmentManager().findFragmentByTag(FragmentChatMsgLongClick.class.getName()))
                .getDialog().findViewById(R.id.jd_dongdong_sdk_lv_text_function);
        menu.performItemClick(null, 0, 0);
        BaseMessage[] ask = new BaseMessage[1];
        FakeServer.await(() -> (ask[0] = sent()) instanceof TcpUpAsk);
        assertEquals("voice", ((TcpUpAsk) ask[0]).body.type);
        assertEquals(stored, ((TcpUpAsk) ask[0]).body.url);
    }

    @Test
    public void theLastPageOfSmileysOpens() {
        ActivityChatting chat = openFromOrder();
        chat.findViewById(R.id.jd_dongdong_sdk_bottom_bar_smily_btn).performClick();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        ViewPager pages = chat.findViewById(R.id.jd_dongdong_sdk_smiley_vp);
        pages.setCurrentItem(pages.getAdapter().getCount() - 1, false);
        ShadowLooper.idleMainLooper();
        assertTrue(pages.isShown() && pages.getChildCount() > 0);
    }

    @Test
    public void thePictureButtonOpensTheGalleryToChooseFrom() {
        ActivityChatting chat = openFromOrder();
        chat.findViewById(R.id.jd_dongdong_sdk_bottom_bar_tool_btn).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        TextView picture = chat.findViewById(R.id.jd_dongdong_sdk_tool_picture_btn);
        assertTrue(picture.isShown() && picture.getText().length() > 0);
        picture.performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(chat).getLastRequestedPermission();
        chat.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult next = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(ActivityPictureGallery.class.getName(), next.intent.getComponent().getClassName());
        ActivityPictureGallery gallery = open(ActivityPictureGallery.class, next.intent);
        assertEquals("相册", ((TextView) gallery.findViewById(R.id.centerText)).getText().toString());
        assertEquals("发送", ((TextView) gallery.findViewById(R.id.firstRightText)).getText().toString());
        assertTrue(gallery.findViewById(R.id.picture_grid) instanceof GridView);
    }

    @Test
    public void holdingTheVoiceButtonShowsTheRecordingAnimation() {
        ActivityChatting chat = openFromOrder();
        chat.findViewById(R.id.jd_dongdong_sdk_tool_mic_btn).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(chat).getLastRequestedPermission();
        chat.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        View voice = chat.findViewById(R.id.jd_dongdong_sdk_bottom_bar_audio_btn);
        assertTrue(voice.isShown());
        voice.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertTrue(chat.findViewById(R.id.jd_dongdong_sdk_audio_record_rl).isShown());
        assertTrue(((ImageView) chat.findViewById(R.id.jd_dongdong_sdk_audio_record_middle_iv)).getDrawable() instanceof AnimationDrawable);
        voice.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void holdingAMessageOffersWhatCanBeDoneWithIt() {
        ActivityChatting chat = openFromOrder();
        ((EditText) chat.findViewById(R.id.jd_dongdong_sdk_bottom_bar_et)).setText("有货吗");
        chat.findViewById(R.id.jd_dongdong_sdk_bottom_bar_send_btn).performClick();
        RecyclerView list = chat.findViewById(R.id.jd_dongdong_sdk_lv_chat);
        FakeServer.await(() -> texts(list, new ArrayList<>()).contains("有货吗"));
        list.getChildAt(list.getChildCount() - 1).performLongClick();
        chat.getSupportFragmentManager().executePendingTransactions();
        Dialog menu = ((android.support.v4.app.DialogFragment) chat.getSupportFragmentManager()
                .findFragmentByTag(FragmentChatMsgLongClick.class.getName())).getDialog();
        ListView entries = menu.findViewById(R.id.jd_dongdong_sdk_lv_text_function);
        assertTrue(entries.getAdapter().getCount() > 0);
        assertTrue(texts(entries.getAdapter().getView(0, null, entries), new ArrayList<>()).size() > 0);
        assertEquals("取消", ((TextView) menu.findViewById(R.id.jd_dongdong_sdk_lv_text_btn)).getText().toString());
    }

    @Test
    public void aLowScoreSendsTheCommentTyped() {
        ActivityChatting chat = openFromOrder();
        chat.findViewById(R.id.jd_dongdong_sdk_tool_comment_btn).performClick();
        chat.getSupportFragmentManager().executePendingTransactions();
        Dialog dialog = ((FragmentEvaluate) chat.getSupportFragmentManager().findFragmentByTag(FragmentEvaluate.class.getName())).getDialog();
        dialog.findViewById(R.id.eva_checkbox_one).performClick();
        ((EditText) dialog.findViewById(R.id.eva_edit)).setText("回复太慢");
        dialog.findViewById(R.id.eva_button).performClick();
        MessageFactory.CommonUpMessage evaluation = (MessageFactory.CommonUpMessage) sent();
        assertEquals("chat_evaluate", evaluation.type);
        assertEquals("0", evaluation.body.get("score"));
        assertEquals("回复太慢", evaluation.body.get("comment"));
    }

    @Test
    public void theShopsThanksForAnEvaluationShowsAsASystemRow() {
        ActivityChatting chat = openFromOrder();
        chat.findViewById(R.id.jd_dongdong_sdk_tool_comment_btn).performClick();
        chat.getSupportFragmentManager().executePendingTransactions();
        TextView submit = ((FragmentEvaluate) chat.getSupportFragmentManager().findFragmentByTag(FragmentEvaluate.class.getName())).getDialog()
                .findViewById(R.id.eva_button);
        assertEquals("提交", submit.getText().toString());
        submit.performClick();
        TcpDownChatEvaluate thanks = new TcpDownChatEvaluate();
        thanks.type = "chat_evaluate";
        thanks.body = new TcpDownChatEvaluate.Body();
        thanks.body.msg = "感谢您的评价";
        receive(thanks);
        RecyclerView list = chat.findViewById(R.id.jd_dongdong_sdk_lv_chat);
        // the list has the room between the title and the input bar
        FakeServer.await(() -> texts(list, new ArrayList<>()).contains("感谢您的评价"));
        assertTrue(chat.findViewById(R.id.jd_dongdong_sdk_bottom_bar_et).isShown());
    }

    /**
     * Opens a screen from the chat's title menu, lets its list load from the server, picks the first
     * row and confirms it; returns what the screen hands back to the chat.
     */
    private Intent pickFromMenu(ActivityChatting chat, int item, Class<? extends android.support.v4.app.FragmentActivity> screen,
                                int listId, String tag) {
        chat.findViewById(R.id.firstRightImage).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(item).performClick();
        ShadowActivity.IntentForResult open = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(screen.getName(), open.intent.getComponent().getClassName());
        android.support.v4.app.FragmentActivity picker = open(screen, open.intent);
        RecyclerView list = picker.findViewById(listId);
        FakeServer.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertFalse(picker.findViewById(R.id.reload_button).isShown());
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).performClick();
        FakeServer.await(() -> picker.getSupportFragmentManager().findFragmentByTag(tag) != null);
        TextView send = ((android.support.v4.app.DialogFragment) picker.getSupportFragmentManager().findFragmentByTag(tag)).getDialog()
                .findViewById(R.id.jd_dongdong_sdk_dialog_ok_btn);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(send.getText().length() > 0 && send.getHeight() > 0);
        send.performClick();
        assertTrue(picker.isFinishing());
        shadowOf(chat).receiveResult(open.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        return shadowOf(picker).getResultIntent();
    }

    @Test
    public void theTitleMenuShowsBothEntriesWithTheirWords() {
        ActivityChatting chat = openFromOrder();
        chat.findViewById(R.id.firstRightImage).performClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (int id : new int[] {R.id.tv_my_order, R.id.tv_recent_browser}) {
            TextView entry = menu.findViewById(id);
            assertTrue(entry.getText().length() > 0);
            assertTrue(entry.getHeight() > 0);
        }
    }

    @Test
    public void aProductPickedFromRecentViewsIsSentToTheShop() {
        ActivityChatting chat = openFromOrder();
        server.answer("/product/browseHistory", "{\"code\":0,\"result\":[{\"pid\":\"7\",\"name\":\"苹果\",\"price\":9.9,"
                + "\"imgurl\":\"" + server.url("/jfs/a.jpg") + "\"}]}");
        pickFromMenu(chat, R.id.tv_recent_browser, ActivityRecentView.class, R.id.jd_dongdong_sdk_recentview_list, "product");
        assertEquals("pin1", server.last("/product/browseHistory").params.get("pin"));
        BaseMessage[] ask = new BaseMessage[1];
        FakeServer.await(() -> (ask[0] = sent()) instanceof TcpUpAsk);
        assertTrue(((TcpUpAsk) ask[0]).body.content.contains("7.html"));
        assertEquals("7", ((TcpUpAsk) ask[0]).body.chatinfo.pid);
    }

    @Test
    public void anOrderPickedFromMyOrdersIsSentToTheShop() {
        ActivityChatting chat = openFromOrder();
        server.answer("/order/list", "{\"code\":0,\"result\":[{\"orderId\":\"9002\",\"orderPrice\":\"30.00\","
                + "\"time\":1451613600000,\"products\":[{\"pid\":\"7\",\"name\":\"苹果\",\"imageUrl\":\"" + server.url("/jfs/a.jpg") + "\"}]}]}");
        pickFromMenu(chat, R.id.tv_my_order, ActivityMyOrder.class, R.id.jd_dongdong_sdk_order_list, "order");
        assertEquals("pin1", server.last("/order/list").params.get("pin"));
        BaseMessage[] ask = new BaseMessage[1];
        FakeServer.await(() -> (ask[0] = sent()) instanceof TcpUpAsk);
        assertTrue(((TcpUpAsk) ask[0]).body.content.contains("9002"));
    }

    static List<String> texts(View v, List<String> out) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                texts(((android.view.ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    @Test
    public void theShopsPageShowsTheHistoryTheServerKeeps() {
        ActivityChatting chat = openFromOrder();
        chat.findViewById(R.id.jd_dongdong_sdk_title_text).performClick();
        Intent info = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals("鲜果店", info.getStringExtra("venderName"));
        ActivityServiceInformation page = open(ActivityServiceInformation.class, info);
        assertTrue(page.findViewById(R.id.clear_history_layout).getHeight() > 0);
        server.answer("/chat/history", "{\"code\":0,\"body\":[{\"from\":{\"pin\":\"shop-9\"},\"to\":{\"pin\":\"pin1\"},"
                + "\"mid\":3,\"datetime\":\"2016-01-01 09:00:00\",\"type\":\"text\",\"content\":\"上次的回答\"},"
                + "{\"from\":{\"pin\":\"shop-9\"},\"to\":{\"pin\":\"pin1\"},\"mid\":4,\"datetime\":\"2016-01-01 09:01:00\",\"type\":\"file\","
                + "\"name\":\"报价单.pdf\",\"url\":\"http://127.0.0.1/f/1.pdf\"}]}");
        page.findViewById(R.id.check_history_layout).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(ActivityHistory.class.getName(), next.getComponent().getClassName());
        ActivityHistory history = open(ActivityHistory.class, next);
        RecyclerView list = history.findViewById(R.id.jd_dongdong_sdk_lv_chat_his);
        FakeServer.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        assertTrue(texts(list, new ArrayList<>()).contains("上次的回答"));
        // a file row opens the file from the part that holds its name
        View file = list.findViewById(R.id.jd_dongdong_sdk_file_name);
        assertEquals("报价单.pdf", ((TextView) file).getText().toString());
        ((View) file.getParent().getParent()).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(history).getNextStartedActivity().getAction());
        FakeServer.Call call = server.last("/chat/history");
        assertEquals("shop-9", call.params.get("venderId"));
        assertEquals("pin1", call.params.get("customer"));
    }

    @Test
    public void aFileTheUserSentDoesNotStopTheHistoryFromShowing() {
        ActivityChatting chat = openFromOrder();
        chat.findViewById(R.id.jd_dongdong_sdk_title_text).performClick();
        ActivityServiceInformation page = open(ActivityServiceInformation.class, shadowOf(chat).getNextStartedActivityForResult().intent);
        server.answer("/chat/history", "{\"code\":0,\"body\":[{\"from\":{\"pin\":\"pin1\"},\"to\":{\"pin\":\"shop-9\"},"
                + "\"mid\":5,\"datetime\":\"2016-01-01 09:00:00\",\"type\":\"file\",\"name\":\"a.pdf\",\"url\":\"http://127.0.0.1/f/2.pdf\"},"
                + "{\"from\":{\"pin\":\"shop-9\"},\"to\":{\"pin\":\"pin1\"},\"mid\":6,\"datetime\":\"2016-01-01 09:01:00\",\"type\":\"text\",\"content\":\"收到文件\"}]}");
        page.findViewById(R.id.check_history_layout).performClick();
        ActivityHistory history = open(ActivityHistory.class, shadowOf(page).getNextStartedActivity());
        RecyclerView list = history.findViewById(R.id.jd_dongdong_sdk_lv_chat_his);
        FakeServer.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        assertTrue(texts(list, new ArrayList<>()).contains("收到文件"));
    }

    @Test
    public void theEditScreenShowsTheMessagesAndDeletesTheTickedOnes() {
        ActivityChatting chat = openFromOrder();
        RecyclerView list = sendAndLayOut(chat);
        list.getChildAt(0).performLongClick();
        ShadowLooper.idleMainLooper();
        FragmentChatMsgLongClick menu = (FragmentChatMsgLongClick) chat.getSupportFragmentManager()
                .findFragmentByTag(FragmentChatMsgLongClick.class.getName());
        ListView items = menu.getDialog().findViewById(R.id.jd_dongdong_sdk_lv_text_function);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (items.getAdapter().getItem(i).toString().contains("转发")) {
                items.performItemClick(null, i, i);
            }
        }
        Intent next = shadowOf(chat).getNextStartedActivity();
        assertEquals(ActivityChattingEdit.class.getName(), next.getComponent().getClassName());
        ActivityChattingEdit edit = open(ActivityChattingEdit.class, next);
        ShadowLooper.idleMainLooper();
        RecyclerView rows = edit.findViewById(R.id.jd_dongdong_sdk_lv_chat_edit);
        assertTrue("the list has room on the screen", rows.getHeight() > 0 && rows.getChildCount() == 1);
        assertTrue(texts(rows, new ArrayList<>()).toString(), texts(rows, new ArrayList<>()).contains("有货吗"));
        ImageView delete = edit.findViewById(R.id.del_image);
        assertTrue(delete.isShown() && delete.getHeight() > 0 && delete.getDrawable() != null);

        rows.getChildAt(0).performClick();
        delete.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.jd_dongdong_sdk_dialog_ok_btn).performClick();
        assertTrue(edit.isFinishing());
        assertEquals(0, ChatMessageDao.getInst().getChatMsgNumber("pin1", "shop-9"));
    }

    /** A picture the camera or the album left on the phone. */
    static File picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** A view the user can see and tap: shown, with a size. */
    static boolean tappable(View view) {
        return view.isShown() && view.getWidth() > 0 && view.getHeight() > 0;
    }

    @Test
    public void thePreviewOfThePickedPicturesShowsThemAndSendsTheTickedOnes() throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picture("a.png").getPath());
        paths.add(picture("b.png").getPath());
        // what the album's preview button sends
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityImageSelect.class)
                .putExtra(ActivityImageSelect.IMAGE_SELECT_PATHS, paths);
        ActivityImageSelect preview = open(ActivityImageSelect.class, intent);
        ShadowLooper.idleMainLooper();
        ViewPager pager = preview.findViewById(com.weltetia.dd.R.id.image_select_pager);
        assertTrue("the picture has room", pager.getHeight() > 0 && pager.getChildCount() > 0);
        TextView send = preview.findViewById(com.weltetia.dd.R.id.image_select_send);
        assertTrue(tappable(send) && send.getText().length() > 0);
        assertTrue(tappable(preview.findViewById(com.weltetia.dd.R.id.leftImage)));

        preview.findViewById(com.weltetia.dd.R.id.image_select_check).performClick();
        send.performClick();
        Intent result = shadowOf(preview).getResultIntent();
        assertTrue(result.getBooleanExtra("send", false));
        assertEquals(paths.subList(1, 2), result.getStringArrayListExtra(ActivityImageSelect.IMAGE_SELECT_PATHS));
    }

    @Test
    public void theTakenPhotoIsShownBeforeItIsSent() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ActivityChatting chat = openFromOrder();
        FragmentChatBottom bottom = (FragmentChatBottom) chat.getSupportFragmentManager().findFragmentById(R.id.jd_dongdong_sdk_bottom_bar);
        // the camera (no camera here) writes the photo where the chat asks it to
        File photo = new File(com.jd.mobiledd.sdk.utils.FileUtils.createLastCameraUri().getPath());
        picture("photo.png").renameTo(photo);
        bottom.onActivityResult(2, Activity.RESULT_OK, null);
        Intent next = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(ActivityCameraPreview.class.getName(), next.getComponent().getClassName());
        ActivityCameraPreview preview = open(ActivityCameraPreview.class, next);
        ShadowLooper.idleMainLooper();
        ImageView image = preview.findViewById(com.weltetia.dd.R.id.camera_review_image);
        assertTrue("the photo has room", tappable(image));
        TextView cancel = preview.findViewById(com.weltetia.dd.R.id.camera_review_cancel);
        TextView send = preview.findViewById(com.weltetia.dd.R.id.camera_review_send);
        assertTrue(tappable(cancel) && cancel.getText().length() > 0 && tappable(send) && send.getText().length() > 0);
        send.performClick();
        assertEquals(photo.getPath(), shadowOf(preview).getResultIntent().getStringExtra("path"));
    }
}
