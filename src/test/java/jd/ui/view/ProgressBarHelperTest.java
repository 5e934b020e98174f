package jd.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.example.appmain.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.net.ServerSocket;
import java.util.concurrent.TimeUnit;

import main.login.LoginActivity;
import main.login.view.fragment.LoginByJdFragment;

/** The progress bar the JD login tab lays over its whole page while it signs in. */
@RunWith(RobolectricTestRunner.class)
public class ProgressBarHelperTest {

    @After
    public void clear() {
        System.clearProperty("wjlogin.server");
    }

    @Test
    public void theBarCoversTheTabInItsPaneAndTheScreenCanBeLeftMeanwhile() throws Exception {
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("wjlogin.server", "http://127.0.0.1:" + closed.getLocalPort());
        }
        ActivityController<LoginActivity> controller =
                Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("key1", false)).setup();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        controller.get().findViewById(1).performClick();
        ShadowLooper.idleMainLooper();
        View tab = null;
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof LoginByJdFragment) {
                tab = f.getView();
            }
        }
        ((EditText) tab.findViewById(R.id.login_jd_num)).setText("user1");
        ((EditText) tab.findViewById(R.id.login_jd_password)).setText("123456");
        tab.findViewById(R.id.login_jd_login).performClick();

        ViewGroup pane = controller.get().findViewById(R.id.main_pane);
        assertSame(pane, tab.getParent());
        View bar = pane.getChildAt(pane.indexOfChild(tab) + 1);
        assertEquals(JDProgressBar.class, ((ViewGroup) bar).getChildAt(0).getClass());
        // going away while it signs in: the fragments' views leave their pane
        controller.pause().stop().destroy();
    }
}
