package com.jd.mobiledd.sdk.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import com.jd.mobiledd.sdk.ImTestState;
import com.jd.mobiledd.sdk.JdImSdkWrapper;
import com.jd.mobiledd.sdk.UserInfo;
import com.jd.mobiledd.sdk.message.MessageFactory;
import com.jd.mobiledd.sdk.message.TcpChatMessageBody;
import com.jd.mobiledd.sdk.message.iep.receive.IepChatList;
import com.jd.mobiledd.sdk.message.receive.TcpDownAnswer;
import com.jd.mobiledd.sdk.message.request.TcpUpAsk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;

/** The old DBHelper calls of the foreground chat screens, on the built tables. */
@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

    DBHelper db;

    @Before
    public void setUp() throws Exception {
        ImTestState.reset();
        Application app = RuntimeEnvironment.getApplication();
        JdImSdkWrapper.init(app);
        UserInfo.getInst().mPin = "pin1";
        db = DBHelper.getInst(app);
    }

    @Test
    public void aDraftIsKeptPerShopAndAReceivedMessageIsUnreadUntilRead() {
        // What ChatFragment.onPause saves: the typed text as a draft (send state 3), one per shop.
        for (String text : new String[] {"第一稿", "有货吗"}) {
            db.deleteDraftChatMsg("pin1", "shop-9", 3);
            TcpUpAsk draft = (TcpUpAsk) MessageFactory.createTcpUpAsk("shop-9", 0, 1, text);
            draft.verForDBorUi.msg_send_state = 3;
            db.saveChatMsg(draft.from, draft);
        }
        assertEquals("有货吗", db.getRecentChatMsgDraft("pin1", "shop-9", 3));
        assertEquals(1, db.getChatMsgNumber("pin1", "shop-9"));
        assertNull(db.getRecentChatMsgDraft("pin1", "shop-8", 3));

        TcpDownAnswer answer = (TcpDownAnswer) MessageFactory.createTcpDownAnswerLinPop(0, 1, "在的", "shop-9");
        answer.mid = 12;
        db.saveChatMsg(answer.to, answer);
        assertEquals(1, db.getUnreadChatMsgNumber("pin1"));
        assertEquals("[shop-9]", db.getUnreadChatMsgUserList("pin1").toString());
        db.updateChatMsgUnreadStatetoReadState("pin1", "shop-8");
        assertEquals(1, db.getUnreadChatMsgNumber("pin1"));
        db.updateChatMsgUnreadStatetoReadState("pin1", answer.from);
        assertEquals(0, db.getUnreadChatMsgNumber("pin1"));
        assertEquals(2, db.getChatMsgNumber("pin1", "shop-9"));
    }

    @Test
    public void theServersConversationsReplaceTheListNewestFirst() {
        db.setConversationItemNickname("pin1", "old-shop", "旧店");
        ArrayList<Object> list = new ArrayList<>();
        for (String[] row : new String[][] {{"shop-1", "甲店", "100"}, {"shop-2", "乙店", "200"}}) {
            IepChatList.Body body = new IepChatList.Body();
            body.id = row[0];
            body.nickname = row[1];
            body.ts = Long.parseLong(row[2]);
            list.add(body);
        }
        db.updateConversationListAll("pin1", list);
        ArrayList<Object> shown = db.getConversationList("pin1");
        assertEquals(2, shown.size());
        assertEquals("乙店", ((IepChatList.Body) shown.get(0)).nickname);
        assertEquals("shop-1", ((IepChatList.Body) shown.get(1)).id);
        assertNull(db.getConversationItem("pin1", "old-shop"));
        assertEquals(0, db.getConversationList("pin2").size());
    }

    @Test
    public void theDebugCopyOfTheDatabaseStaysInTheAppsOwnExternalFolder() {
        db.copyDBToSDcrad();
        assertFalse(new File(Environment.getExternalStorageDirectory(), DBHelper.DB_NAME).exists());
        assertTrue(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), DBHelper.DB_NAME).exists());
    }

    @Test
    public void theLastSkillGroupIsRememberedUntilCleared() {
        db.updateSkillGroupId("pin1", "g1");
        db.updateSkillGroupId("pin1", "g2");
        assertEquals("g2", db.getSkillGroupId("pin1"));
        db.clearSkillGroupId("pin1", "g2");
        assertEquals("g1", db.getSkillGroupId("pin1"));
    }
}
