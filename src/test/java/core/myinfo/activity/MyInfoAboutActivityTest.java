package core.myinfo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.example.appmain.R;

import jd.web.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyInfoAboutActivityTest {

    @Test
    public void showsTheVersionAndLeadsToAgreementAndFeedback() {
        MyInfoAboutActivity page = Robolectric.buildActivity(MyInfoAboutActivity.class).setup().get();
        TextView version = page.findViewById(R.id.txt_myinfo_about_version);
        String simple = version.getText().toString();
        version.performClick();
        assertNotEquals(simple, version.getText().toString());
        version.performClick();
        assertEquals(simple, version.getText().toString());

        page.findViewById(R.id.txt_myinfo_about_agreement).performClick();
        assertEquals(WebActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        page.findViewById(R.id.btn_myinfo_about_bad).performClick();
        assertEquals(MyInfoFeedBackActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theAgreementScreenLoadsTheAgreement() {
        MyInfoUserAgreementActivity page = Robolectric.buildActivity(MyInfoUserAgreementActivity.class).setup().get();
        WebView web = page.findViewById(R.id.web_myinfo_agreement);
        assertEquals("http://shop.example/html/agreement.html", shadowOf(web).getLastLoadedUrl());
    }
}
