package com.jd.mobiledd.sdk.foreground.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.jd.mobiledd.sdk.foreground.ForegroundAppSetting;
import com.jd.mobiledd.sdk.message.TcpChatMessageBody;
import com.jd.mobiledd.sdk.message.receive.TcpDownAnswer;
import com.weltetia.dd.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import testutil.FakeServer;

@RunWith(RobolectricTestRunner.class)
public class JDWaiterInfoActivityTest {

    FakeServer server;

    @Before
    public void setUp() throws Exception {
        server = ChatListActivityTest.startSdk();
    }

    @After
    public void tearDown() {
        ChatListActivityTest.closeAll();
        server.close();
    }

    @Test
    public void theServiceDeskHistoryIsClearedOnlyAfterConfirming() {
        ForegroundAppSetting s = ForegroundAppSetting.getInst();
        TcpDownAnswer answer = new TcpDownAnswer("m1", null, "jdserver.com", "pin1", new TcpChatMessageBody());
        answer.body.type = "text";
        answer.body.content = "京东客服为您服务";
        answer.datetime = "2016-01-01 10:00:00";
        s.db().saveChatMsg(answer.to, answer);
        JDWaiterInfoActivity screen = ChatListActivityTest.open(JDWaiterInfoActivity.class, new Intent());

        screen.findViewById(R.id.jd_dongdong_sdk_clear_chat_history).performClick();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定清空聊天记录吗？", ((TextView) dialog.findViewById(R.id.jd_dongdong_sdk_dialog_title)).getText().toString());
        dialog.findViewById(R.id.jd_dongdong_sdk_dialog_cancel_btn).performClick();
        assertEquals(1, s.db().getChatMsgNumber("pin1", "jdserver.com"));

        screen.findViewById(R.id.jd_dongdong_sdk_clear_chat_history).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.jd_dongdong_sdk_dialog_ok_btn).performClick();
        assertEquals(0, s.db().getChatMsgNumber("pin1", "jdserver.com"));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        screen.findViewById(R.id.jd_dongdong_sdk_view_chat_history).performClick();
        assertEquals(JDHistoryMsgActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theClearHistoryDialogStillWorksAfterTheScreenTurns() {
        ForegroundAppSetting s = ForegroundAppSetting.getInst();
        TcpDownAnswer answer = new TcpDownAnswer("m1", null, "jdserver.com", "pin1", new TcpChatMessageBody());
        answer.body.type = "text";
        answer.body.content = "京东客服为您服务";
        answer.datetime = "2016-01-01 10:00:00";
        s.db().saveChatMsg(answer.to, answer);
        ActivityController<JDWaiterInfoActivity> c = Robolectric.buildActivity(JDWaiterInfoActivity.class, new Intent()).setup();
        ChatListActivityTest.opened.add(c);
        c.get().findViewById(R.id.jd_dongdong_sdk_clear_chat_history).performClick();
        ShadowLooper.idleMainLooper();

        c.recreate();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定清空聊天记录吗？", ((TextView) dialog.findViewById(R.id.jd_dongdong_sdk_dialog_title)).getText().toString());
        dialog.findViewById(R.id.jd_dongdong_sdk_dialog_ok_btn).performClick();
        assertEquals(0, s.db().getChatMsgNumber("pin1", "jdserver.com"));
        assertEquals(Activity.RESULT_OK, shadowOf(c.get()).getResultCode());
    }
}
