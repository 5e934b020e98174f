package core.myinfo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.example.appmain.R;

import core.myinfo.fragment.MyScoreDetailFragment;
import core.myinfo.util.MyInfoScoreHelper;
import jd.net.ServiceProtocol;
import jd.web.WebActivity;
import testutil.FakeServer;
import testutil.MyInfoScreens;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MyInfoScoreActivityTest {

    FakeServer server;

    @Before
    public void setUp() throws Exception {
        server = new FakeServer();
        ServiceProtocol.BASE_URL = server.url("/client");
    }

    @After
    public void tearDown() {
        server.close();
    }

    MyInfoScoreActivity open() {
        Activity wallet = Robolectric.buildActivity(Activity.class).setup().get();
        MyInfoScoreHelper.gotoMyInfoScoreView(wallet);
        Intent intent = shadowOf(wallet).getNextStartedActivity();
        assertEquals(MyInfoScoreActivity.class.getName(), intent.getComponent().getClassName());
        MyInfoScoreActivity page = Robolectric.buildActivity(MyInfoScoreActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return page;
    }

    @Test
    public void showsThePointsAndTheirHistoryAndTheDetail() throws Exception {
        server.answer("mine/getMyScore", "{\"code\":\"0\",\"result\":{\"points\":3200,\"readmeUrl\":\"http://127.0.0.1/readme\",\"evaluateList\":["
                + "{\"typeName\":\"下单奖励\",\"createTime\":\"2017-01-02\",\"points\":20},{\"typeName\":\"评价奖励\",\"createTime\":\"2017-01-03\",\"points\":5}]}}");
        MyInfoScoreActivity page = open();
        TextView score = page.findViewById(R.id.txt_score_summary_score);
        FakeServer.await(() -> "3200".equals(score.getText().toString()));
        ListView list = page.findViewById(R.id.common_list_view);
        FakeServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 2);
        TextView title = list.getAdapter().getView(0, null, list).findViewById(R.id.txt_si_title);
        assertEquals("下单奖励", title.getText().toString());
        assertEquals(1, new JSONObject(server.last("mine/getMyScore").params.get("body")).getInt("page"));

        page.findViewById(R.id.txt_score_summary_des).performClick();
        Intent web = shadowOf(page).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/readme", web.getStringExtra(WebActivity.KEY_URL));

        page.findViewById(R.id.btn_goto_detail).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.layout_my_score_main) instanceof MyScoreDetailFragment);
        FakeServer.await(() -> MyInfoScreens.find(page.getWindow().getDecorView(), "积分明细") != null);
    }

    @Test
    public void withoutPointsItSaysHowToEarnThem() {
        server.answer("mine/getMyScore", "{\"code\":\"0\",\"result\":{\"points\":0,\"evaluateList\":[]}}");
        MyInfoScoreActivity page = open();
        FakeServer.await(() -> MyInfoScreens.find(page.getWindow().getDecorView(), "您还没有积分，快去下单赚取大量积分吧！") != null);
    }
}
