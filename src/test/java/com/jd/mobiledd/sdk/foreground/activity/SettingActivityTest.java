package com.jd.mobiledd.sdk.foreground.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.jd.mobiledd.sdk.AppPreference;
import com.jd.mobiledd.sdk.foreground.ForegroundAppSetting;
import com.jd.mobiledd.sdk.message.iep.receive.IepChatList;
import com.weltetia.dd.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import testutil.FakeServer;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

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

    static Dialog confirm(SettingActivity screen, int row, String title) {
        screen.findViewById(row).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(title, ((TextView) dialog.findViewById(R.id.jd_dongdong_sdk_dialog_title)).getText().toString());
        return dialog;
    }

    @Test
    public void recentChatsAreClearedOnlyAfterConfirmingAndTheSoundSwitchIsSaved() {
        IepChatList.Body body = new IepChatList.Body();
        body.id = "waiter1";
        body.nickname = "小王";
        ArrayList<Object> list = new ArrayList<Object>();
        list.add(body);
        ForegroundAppSetting.getInst().db().updateConversationList("pin1", list);
        SettingActivity screen = ChatListActivityTest.open(SettingActivity.class, new Intent());
        assertEquals("设置", ((TextView) screen.findViewById(R.id.jd_dongdong_sdk_title_text)).getText().toString());
        // each clearing row says what it clears
        for (int row : new int[] {R.id.tv_setting_clear_recentchat, R.id.tv_setting_clear_all_chatmessage, R.id.tv_setting_clear_cache}) {
            TextView words = (TextView) screen.findViewById(row);
            assertTrue(words.getText().length() > 0 && words.getHeight() > 0);
        }

        confirm(screen, R.id.tv_setting_clear_recentchat, "清空会话列表后,聊天记录依然保留,确定清空?")
                .findViewById(R.id.jd_dongdong_sdk_dialog_cancel_btn).performClick();
        assertEquals(1, ForegroundAppSetting.getInst().db().getConversationList("pin1").size());
        confirm(screen, R.id.tv_setting_clear_recentchat, "清空会话列表后,聊天记录依然保留,确定清空?")
                .findViewById(R.id.jd_dongdong_sdk_dialog_ok_btn).performClick();
        assertEquals(0, ForegroundAppSetting.getInst().db().getConversationList("pin1").size());
        ShadowLooper.idleMainLooper();
        assertEquals("清空完毕", ShadowToast.getTextOfLatestToast());

        confirm(screen, R.id.tv_setting_clear_all_chatmessage, "确定要清空本地所有聊天记录?")
                .findViewById(R.id.jd_dongdong_sdk_dialog_ok_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("清空完毕", ShadowToast.getTextOfLatestToast());
        confirm(screen, R.id.tv_setting_clear_cache, "清除后，本地聊天记录中的图片等多媒体消息将被删除,确定清除?");

        // Sound starts on; a tap turns it off for this user.
        screen.findViewById(R.id.iv_switch_sound_icon).performClick();
        assertEquals(0, AppPreference.getSoundMode(RuntimeEnvironment.getApplication(), "pin1"));
    }
}
