package jd.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import jd.sendmail.SendMailService;

/** Mailing the stored log records from the test settings. */
@RunWith(RobolectricTestRunner.class)
public class LogDBTest {

    @Test
    public void mailingWithTheLogOffSendsAnEmptyLog() {
        TEST.LOGDB_EN = false;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LogDB.toMail("dev@example.com", "REQUEST", activity);
        Intent mail = shadowOf(activity).getNextStartedService();
        assertNotNull(mail);
        assertEquals(SendMailService.class.getName(), mail.getComponent().getClassName());
        assertEquals("", mail.getStringExtra("content"));
    }
}
