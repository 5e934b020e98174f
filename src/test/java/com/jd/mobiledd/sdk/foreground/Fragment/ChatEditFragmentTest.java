package com.jd.mobiledd.sdk.foreground.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jd.mobiledd.sdk.db.DBHelper;
import com.jd.mobiledd.sdk.foreground.ForegroundAppSetting;
import com.jd.mobiledd.sdk.message.MessageFactory;
import com.jd.mobiledd.sdk.message.request.TcpUpAsk;
import com.weltetia.dd.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import testutil.FakeServer;

@RunWith(RobolectricTestRunner.class)
public class ChatEditFragmentTest {

    FakeServer server;

    @Before
    public void setUp() throws Exception {
        server = ChatFragmentTest.startSdk();
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void tickedMessagesAreDeletedFromTheConversation() {
        DBHelper db = ForegroundAppSetting.getInst().db();
        for (String text : new String[] {"第一句", "第二句"}) {
            TcpUpAsk ask = (TcpUpAsk) MessageFactory.createTcpUpAsk("jdserver.com", 0, 1, text);
            ask.verForDBorUi.msg_send_state = 1;
            db.saveChatMsg(ask.from, ask);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainFragment.class)
                .putExtra("which", "frgEditChat").putExtra("waiterIsPop", false).putExtra("mPopWaiterPin", "jdserver.com");
        MainFragment main = Robolectric.buildActivity(MainFragment.class, intent).setup().get();
        assertEquals("京东到家客服", ((TextView) main.findViewById(R.id.jd_dongdong_sdk_title_text)).getText().toString());
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.jd_dongdong_sdk_lv_chat)).getRefreshableView();
        ListAdapter rows = ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertEquals(2, rows.getCount());
        rows.getView(0, null, list).performClick();

        main.findViewById(R.id.del_image).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.jd_dongdong_sdk_dialog_ok_btn).performClick();
        assertEquals(1, db.getChatMsgNumber("pin1", "jdserver.com"));
        assertEquals("第二句", ((TcpUpAsk) db.getChatMsgLimit("pin1", "jdserver.com", 0, 1, false).get(0)).body.content);
        assertTrue(main.isFinishing());
        assertTrue(ChatFragment.fromEditChat);
    }
}
