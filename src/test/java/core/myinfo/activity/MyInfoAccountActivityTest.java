package core.myinfo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.appmain.R;

import jd.LoginHelper;
import jd.LoginUser;
import jd.app.DataCore;
import jd.open.OpenRouter;
import jd.web.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyInfoAccountActivityTest {

    @Before
    public void setUp() {
        DataCore.getInstance().isStarted = true;
        LoginUser user = LoginHelper.getInstance().initLoginData("13900000000", "pin", "pin", "user");
        LoginHelper.getInstance().setLogin(true);
        user.setUserName("jd_user");
        user.setNickName("小明");
        user.setGender("男");
        user.setBirthday("1990-01-01");
        user.setSecurityUrl("http://127.0.0.1/security");
    }

    static View row(Activity page, int position) {
        RecyclerView rv = page.findViewById(R.id.lv_myinfo_body);
        RecyclerView.Adapter a = rv.getAdapter();
        RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(position));
        a.bindViewHolder(h, position);
        return h.itemView;
    }

    @Test
    public void showsTheProfileAndOpensAccountSecurity() {
        Activity my = Robolectric.buildActivity(Activity.class).setup().get();
        OpenRouter.toActivity(my, "myInfoAccount");
        Intent intent = shadowOf(my).getNextStartedActivity();
        assertEquals(MyInfoAccountActivity.class.getName(), intent.getComponent().getClassName());
        MyInfoAccountActivity page = Robolectric.buildActivity(MyInfoAccountActivity.class, intent).setup().get();
        assertEquals(6, ((RecyclerView) page.findViewById(R.id.lv_myinfo_body)).getAdapter().getItemCount());
        assertEquals("jd_user", ((TextView) row(page, 1).findViewById(R.id.tv_myinfo_item_hint)).getText().toString());
        assertEquals("小明", ((TextView) row(page, 2).findViewById(R.id.tv_myinfo_item_hint)).getText().toString());
        assertEquals("1990-01-01", ((TextView) row(page, 4).findViewById(R.id.tv_myinfo_item_hint)).getText().toString());

        row(page, 2).findViewById(R.id.rl_myinfo_item).performClick();
        assertNull(shadowOf(page).getNextStartedActivity());
        row(page, 5).findViewById(R.id.rl_myinfo_item).performClick();
        Intent web = shadowOf(page).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/security?source=7", web.getStringExtra(WebActivity.KEY_URL));
    }
}
