package jd.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.appmain.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import jd.LoginHelper;
import jd.net.ServiceProtocol;
import jd.utils.SharePersistentUtils;
import pdj.main.MainActivity;
import testutil.FakeServer;

/** "My QR code", opened by the QR button at the top of the "my" tab (MyInfoFragment2). */
@RunWith(RobolectricTestRunner.class)
public class MyQRCodeDialogTest {

    private FakeServer server;

    @Before
    public void setUp() throws Exception {
        server = new FakeServer();
        ServiceProtocol.BASE_URL = server.url("/client");
        SharePersistentUtils.saveBoolean(RuntimeEnvironment.getApplication(), "is_first", true);
        LoginHelper.getInstance().initLoginData("13900000000", "pin", "pin", "user");
        LoginHelper.getInstance().setLogin(true);
    }

    @After
    public void tearDown() {
        LoginHelper.getInstance().setLogin(false);
        server.close();
    }

    /** Taps the QR button of the "my" tab and returns the texts of the dialog once it has its answer. */
    private List<String> openTheDialog() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        ((FragmentTabHost) main.findViewById(R.id.daojia_tab_host)).setCurrentTab(4);
        ShadowLooper.idleMainLooper();
        main.getSupportFragmentManager().executePendingTransactions();
        main.getSupportFragmentManager().findFragmentByTag("mime").getView().findViewById(R.id.myinfo_head_qcode).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        FakeServer.await(() -> server.last("user/getQrAndBarCode") != null);
        ViewGroup root = (ViewGroup) dialog.findViewById(android.R.id.content);
        List<String> texts = new ArrayList<>();
        FakeServer.await(() -> {
            texts.clear();
            collect(root, texts);
            return texts.size() == 3 && !texts.get(1).isEmpty();
        });
        return texts;
    }

    private static void collect(View view, List<String> into) {
        if (view instanceof TextView) {
            into.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    @Test
    public void theDialogShowsTheUsersCodeTexts() {
        server.answer("user/getQrAndBarCode", "{\"code\":\"0\",\"result\":{\"topTip\":\"以活动价邮寄\",\"midTip\":\"特权码：8888\","
                + "\"bottomTip\":\"仅限一人使用\",\"qrCodeUrl\":\"\",\"barCodeUrl\":\"\"}}");
        List<String> texts = openTheDialog();
        assertEquals("[以活动价邮寄, 特权码：8888, 仅限一人使用]", texts.toString());
    }

    @Test
    public void aRefusalOrAnUnreadableAnswerSaysWhy() {
        server.answer("user/getQrAndBarCode", "{\"code\":\"1\",\"msg\":\"活动已结束\"}");
        assertEquals("活动已结束", openTheDialog().get(1));
        server.answer("user/getQrAndBarCode", "<html>busy</html>");
        assertEquals("网络不给力，请稍后再试", openTheDialog().get(1));
    }
}
