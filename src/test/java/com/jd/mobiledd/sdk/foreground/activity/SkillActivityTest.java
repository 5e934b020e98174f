package com.jd.mobiledd.sdk.foreground.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jd.mobiledd.sdk.foreground.ForegroundAppSetting;
import com.jd.mobiledd.sdk.foreground.Fragment.MainFragment;
import com.jd.mobiledd.sdk.message.iep.receive.IepGetSkillGroup;
import com.weltetia.dd.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import testutil.FakeServer;

@RunWith(RobolectricTestRunner.class)
public class SkillActivityTest {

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
    public void theServersSkillGroupsAreListedAndPickingOneOpensTheChat() {
        server.answer("/mobile/api", "{\"code\":1,\"body\":[{\"id\":11,\"name\":\"订单问题\",\"secondOp\":1},"
                + "{\"id\":12,\"name\":\"售后问题\",\"secondOp\":0}]}");
        SkillActivity screen = ChatListActivityTest.open(SkillActivity.class, new Intent().putExtra("action", "com.jd.start.dd.globalask"));
        ListView groups = screen.findViewById(R.id.jd_dongdong_sdk_lv_skill);
        FakeServer.await(() -> groups.getAdapter().getCount() == 2);
        FakeServer.Call call = server.last("/mobile/api");
        assertEquals("m_jd_group", call.params.get("ptype"));
        assertEquals("pin1", call.params.get("uid"));
        assertEquals("选择咨询问题", ((TextView) screen.findViewById(R.id.jd_dongdong_sdk_title_text)).getText().toString());

        groups.performItemClick(groups.getAdapter().getView(1, null, groups), 1, 0);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainFragment.class.getName(), next.getComponent().getClassName());
        assertEquals("frgChat", next.getStringExtra("which"));
        assertEquals("com.jd.start.dd.globalask", next.getStringExtra("action"));
        assertFalse(next.getBooleanExtra("waiterIsPop", true));
        assertEquals("售后问题", ((IepGetSkillGroup.Body) next.getSerializableExtra("JD_SKILL_KEY")).name);
        assertEquals(12, ForegroundAppSetting.getInst().mgAskSkillGroupId);
    }

    @Test
    public void aSingleGroupOpensTheChatAtOnceAndARefusedListOffersReloadAfterThreeRetries() {
        server.answer("/mobile/api", "{\"code\":1,\"body\":[{\"id\":13,\"name\":\"咨询\",\"secondOp\":1}]}");
        SkillActivity one = ChatListActivityTest.open(SkillActivity.class, new Intent());
        FakeServer.await(one::isFinishing);
        Intent next = shadowOf(one).getNextStartedActivity();
        assertEquals("frgChat", next.getStringExtra("which"));
        assertEquals(13, ForegroundAppSetting.getInst().mgAskSkillGroupId);

        server.answer("/mobile/api", "{\"code\":0,\"msg\":\"忙\"}");
        int before = server.calls.size();
        SkillActivity screen = ChatListActivityTest.open(SkillActivity.class, new Intent());
        View reload = screen.findViewById(R.id.reload_rel);
        // Each refused answer is asked again 5 seconds later (the clock moves on while waiting).
        FakeServer.await(() -> {
            if (screen.mHandler.hasMessages(screen.REQUEST_SKILL_GROUP_KEY)) {
                ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
            }
            return reload.getVisibility() == View.VISIBLE;
        });
        assertEquals(4, server.calls.size() - before);
        assertEquals(View.GONE, screen.findViewById(R.id.list_lin).getVisibility());
    }
}
