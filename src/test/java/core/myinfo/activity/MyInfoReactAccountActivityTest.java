package core.myinfo.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import jd.LoginHelper;
import jd.LoginUser;
import jd.app.DataCore;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyInfoReactAccountActivityTest {

    @Before
    public void setUp() {
        DataCore.getInstance().isStarted = true;
        LoginUser user = LoginHelper.getInstance().initLoginData("13900000000", "pin", "pin", "user");
        LoginHelper.getInstance().setLogin(true);
        user.setUserName("jd_user");
        user.setGender("男");
        user.setBirthday("1990-01-01");
    }

    @Test
    public void aNicknameWithQuotesAndALineBreakReachesThePageAsItIs() throws Exception {
        LoginHelper.getInstance().getLoginUser().setNickName("小\"明\"\\\n二");
        // The React host itself does not start here, so the page's data is read without creating it.
        MyInfoReactAccountActivity page = Robolectric.buildActivity(MyInfoReactAccountActivity.class, new Intent()).get();
        JSONArray rows = new JSONArray(page.getLaunchOptions().getString("data"));
        assertEquals(6, rows.length());
        assertEquals("小\"明\"\\\n二", rows.getJSONObject(2).getString("content"));
        assertEquals("jd_user", rows.getJSONObject(1).getString("content"));
    }
}
