package main.storehome;

import static main.storehome.StoreHomeDispatchActivityTest.findText;
import static main.storehome.StoreHomeDispatchActivityTest.findView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.Tappable.showsAPicture;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.example.appmain.R;

import jd.net.ServiceProtocol;
import main.storehome.utils.StoreCommentsHelper;
import testutil.FakeServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StoreCommentsActivityTest {

    static final String COMMENTS = "{\"code\":\"0\",\"result\":{\"sta\":{\"avg\":4.5,\"tc\":\"128\"},"
            + "\"evaluateList\":[{\"nickName\":\"小王\",\"score\":5,\"time\":\"2016-11-02\",\"content\":\"苹果很甜，送得也快\"}]}}";

    private final FakeServer server;

    public StoreCommentsActivityTest() throws Exception {
        server = new FakeServer();
        ServiceProtocol.BASE_URL = server.url("/client");
    }

    @After
    public void tearDown() {
        server.close();
    }

    private StoreCommentsActivity open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        StoreCommentsHelper.gotoStoreCommentsView(host, "11");
        Intent intent = shadowOf(host).getNextStartedActivity();
        StoreCommentsActivity activity = Robolectric.buildActivity(StoreCommentsActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS); // the first page is asked for 200 ms later
        return activity;
    }

    @Test
    public void listsTheStoreCommentsAndFiltersThoseWithContent() throws Exception {
        server.answer("storecomment/getStoreComments", COMMENTS);
        StoreCommentsActivity activity = open();
        FakeServer.await(() -> findText(activity.getWindow().getDecorView(), "苹果很甜，送得也快"));
        JSONObject body = new JSONObject(server.last("storecomment/getStoreComments").params.get("body"));
        assertEquals("11", body.getString("storeId"));
        assertEquals(1, body.getInt("pageNo"));
        assertEquals(0, body.getInt("viewType"));
        assertTrue(showsAPicture(activity.findViewById(R.id.btn_top_bar_left)));
        // a comment without the store's reply shows no reply line
        assertFalse(((android.view.View) findView(activity.getWindow().getDecorView(), "苹果很甜，送得也快").getParent())
                .findViewById(R.id.txt_comment_reply).isShown());

        // only comments with content: the filter is sent as viewType 1; none -> "暂无有内容的评价"
        server.answer("storecomment/getStoreComments", "{\"code\":\"0\",\"result\":{\"evaluateList\":[]}}");
        CheckBox contentOnly = (CheckBox) findCheckBox(activity.getWindow().getDecorView());
        contentOnly.performClick();
        FakeServer.await(() -> findText(activity.getWindow().getDecorView(), "暂无有内容的评价"));
        assertEquals(1, new JSONObject(server.last("storecomment/getStoreComments").params.get("body")).getInt("viewType"));
    }

    static android.view.View findCheckBox(android.view.View v) {
        if (v instanceof CheckBox) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View found = findCheckBox(((android.view.ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
