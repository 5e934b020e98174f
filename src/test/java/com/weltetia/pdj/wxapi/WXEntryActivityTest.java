package com.weltetia.pdj.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import jd.LoginHelper;
import jd.app.JDApplication;
import jd.net.ServiceProtocol;
import main.login.LoginActivity;
import main.login.thirdapi.ThridPartyLoginHelper;
import testutil.FakeServer;
import wjlogin.standin.SignInServer;

/** WeChat's answer to the login screen's auth request comes back through this entry. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @After
    public void close() {
        System.clearProperty("wjlogin.key");
    }

    @Test
    public void weixinsAuthCodeLogsIn() throws Exception {
        try (FakeServer gateway = new FakeServer(); SignInServer signIn = new SignInServer("k22", System.out)) {
            System.setProperty("wjlogin.key", "k22");
            System.setProperty("wjlogin.server", signIn.url());
            ServiceProtocol.BASE_URL = gateway.url("/client");
            gateway.answer("login/jdLogin", "{\"code\":\"0\",\"result\":{\"pdjPin\":\"p3\",\"mobile\":\"13800000003\"}}");
            LoginHelper.getInstance().clearInternalMemory();
            ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("key1", false)).setup();

            // WeChat's part: the user allowed the login, and WeChat answers with the library's own channel.
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = BaseResp.ErrCode.ERR_OK;
            resp.code = "wxcode1";
            resp.state = ThridPartyLoginHelper.WEIXIN_LOGIN_STATE;
            Bundle answer = new Bundle();
            resp.toBundle(answer);
            answer.putString("wx_token_key", "com.tencent.mm.openapi.token");
            MMessageActV2.Args args = new MMessageActV2.Args();
            Application app = RuntimeEnvironment.getApplication();
            args.targetPkgName = app.getPackageName();
            args.content = "weixin://sendresp?appid=" + JDApplication.APP_ID;
            args.bundle = answer;
            MMessageActV2.send(app, args);
            Intent toEntry = shadowOf(app).getNextStartedActivity();
            assertEquals(WXEntryActivity.class.getName(), toEntry.getComponent().getClassName());
            assertTrue(Robolectric.buildActivity(WXEntryActivity.class, toEntry).setup().get().isFinishing());

            FakeServer.await(login.get()::isFinishing);
            assertTrue(LoginHelper.getInstance().isLogin());
            assertEquals("p3", LoginHelper.getInstance().getLoginUser().pin);
            login.destroy();
        }
    }
}
