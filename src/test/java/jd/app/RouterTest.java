package jd.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RouterTest {

    @Test
    public void aRouteByClassNameCarriesItsBundleAndFlags() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putInt("selectpage", 3);
        Router.getInstance().open("pdj.main.MainActivity", from, bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals("pdj.main.MainActivity", next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("selectpage", -1));
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags());
    }

    @Test
    public void withoutAnActivityTheScreenOpensInANewTask() {
        Application app = RuntimeEnvironment.getApplication();
        Router.getInstance().open(jd.web.WebActivity.class, app);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals("jd.web.WebActivity", next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().openByNewTask(jd.web.WebActivity.class, from);
        assertTrue((shadowOf(from).getNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
