package jd.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.example.appmain.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import main.login.LoginActivity;
import main.login.view.fragment.LoginByJdFragment;
import main.login.view.fragment.LoginSimpleInputPhoneFragment;
import main.login.view.fragment.LoginSimpleInputSmsFragment;

/** The login screen's tab bar: a tap selects the tab before the screen's listener reads the index. */
@RunWith(RobolectricTestRunner.class)
public class TabGroupViewTest {

    private ActivityController<LoginActivity> controller;

    @After
    public void close() {
        controller.destroy();
    }

    private List<Fragment> shown() {
        List<Fragment> shown = new ArrayList<>();
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (f != null && f.getId() == R.id.main_pane && f.isVisible()) {
                shown.add(f);
            }
        }
        return shown;
    }

    @Test
    public void fromTheSmsCodeStepTheTappedTabOpensItsOwnLogin() {
        controller = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("key1", false)).setup();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        // the code was sent: the phone tab moves on to the SMS step
        ((LoginSimpleInputPhoneFragment) shown().get(0)).onGetSmsSuccessful();
        ShadowLooper.idleMainLooper();
        assertTrue(shown().get(0) instanceof LoginSimpleInputSmsFragment);

        controller.get().findViewById(1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, shown().size());
        assertTrue(shown().get(0) instanceof LoginByJdFragment);
    }
}
