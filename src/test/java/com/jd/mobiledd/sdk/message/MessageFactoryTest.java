package com.jd.mobiledd.sdk.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.jd.mobiledd.sdk.ImTestState;
import com.jd.mobiledd.sdk.JdImSdkWrapper;
import com.jd.mobiledd.sdk.UserInfo;
import com.jd.mobiledd.sdk.message.receive.*;
import com.jd.mobiledd.sdk.message.request.TcpUpAsk;
import com.jd.mobiledd.sdk.utils.GsonFactory;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessageFactoryTest {

    @Test
    public void anAskGoesOutAsTheServerReadsItAndComesBackTheSame() throws Exception {
        ImTestState.reset();
        JdImSdkWrapper.init(RuntimeEnvironment.getApplication());
        UserInfo.getInst().mPin = "pin1";
        UserInfo.getInst().mAid = "aid-1";
        BaseMessage ask = MessageFactory.createTcpUpAsk(null, 0, "text", "有货吗", null, null, "g1", "shop-9", "p7",
                "o1", "app_sdk_jd_daojia", "daojia", null, null, null);
        String json = GsonFactory.getInstance().toJson(ask);
        JSONObject wire = new JSONObject(json);
        assertEquals("chat_message", wire.getString("type"));
        assertEquals("aid-1", wire.getString("aid"));
        assertEquals("pin1", wire.getJSONObject("from").getString("pin"));
        assertEquals("shop-9", wire.getJSONObject("to").getString("pin"));
        assertEquals("有货吗", wire.getJSONObject("body").getString("content"));
        assertEquals("p7", wire.getJSONObject("body").getJSONObject("chatinfo").getString("pid"));

        TcpUpAsk back = (TcpUpAsk) MessageFactory.toSocketUpMessage(json);
        assertEquals(ask.id, back.id);
        assertEquals("o1", back.body.chatinfo.orderId);
    }

    @Test
    public void eachDownTypeBecomesThePacketItsHandlersCastTo() {
        Object[][] types = {
                {"auth_result", TcpDownAuth.class}, {"check_aid", TcpDownCheckAid.class},
                {"chat_message", TcpDownAnswer.class}, {"ack", TcpDownAck.class}, {"failure", TcpDownFailure.class},
                {"server_msg", TcpDownChatError.class}, {"chat_invite_evaluate", TcpDownChatInviteEvaluate.class},
                {"chat_evaluate", TcpDownChatEvaluate.class}, {"chat_evaluate_question", TcpDownChatEvaluateQuestion.class},
                {"chat_message_result", TcpDownChatMessageResult.class}, {"chat_guide", TcpDownChatGuide.class},
                {"chat_vender_info", TcpDownChatVenderInfo.class}, {"chat_has_waiter_online", TcpDownWaiterStatus.class},
                {"chat_transfer_notice", TcpDownWaiterSwitch.class}, {"sys_msg", TcpDownSystemInfo.class}};
        for (Object[] t : types) {
            assertSame((String) t[0], t[1], MessageFactory.toSocketDownMessage("{\"type\":\"" + t[0] + "\",\"mid\":5}").getClass());
        }
        TcpDownAuth auth = (TcpDownAuth) MessageFactory.toSocketDownMessage("{\"type\":\"auth_result\",\"aid\":\"a\",\"body\":{\"code\":6}}");
        assertEquals(Integer.valueOf(6), auth.body.code);
        TcpDownChatVenderInfo info = (TcpDownChatVenderInfo) MessageFactory.toSocketDownMessage(
                "{\"type\":\"chat_vender_info\",\"body\":{\"venderId\":\"shop-9\",\"appId\":\"daojia\",\"type\":7}}");
        assertEquals("shop-9", info.body.venderId);
        assertEquals(7, info.body.type);

        assertSame(BaseMessage.class, MessageFactory.toSocketDownMessage("{\"type\":\"new_kind\"}").getClass());
        assertNull(MessageFactory.toSocketDownMessage("{\"id\":\"1\"}"));
        assertNull(MessageFactory.toSocketDownMessage(""));
    }

    @Test
    public void aDownMessageAlsoCarriesTheOldFieldsTheForegroundScreensRead() {
        TcpDownAnswer answer = (TcpDownAnswer) MessageFactory.toSocketDownMessage("{\"type\":\"chat_message\",\"id\":\"m1\","
                + "\"datetime\":\"2016-01-01 10:01:00\",\"ver\":\"4.0\",\"body\":{\"type\":\"text\",\"content\":\"在的\","
                + "\"chatinfo\":{\"groupId\":\" 12 \"}}}");
        assertEquals("m1", answer.msg_id);
        assertEquals("2016-01-01 10:01:00", answer.timestamp);
        assertEquals("4.0", answer.version);
        assertEquals("在的", answer.body.msgtext.D);
        assertEquals(12, answer.body.groupId);
        TcpDownAnswer noGroup = (TcpDownAnswer) MessageFactory.toSocketDownMessage(
                "{\"type\":\"chat_message\",\"body\":{\"content\":\"x\",\"chatinfo\":{\"groupId\":\"g1\"}}}");
        assertEquals(-1, noGroup.body.groupId);
    }
}
