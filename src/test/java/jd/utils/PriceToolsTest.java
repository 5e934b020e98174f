package jd.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PriceToolsTest {

    @Test
    public void priceGetsTheYuanSignAndAMissingPriceSaysSo() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        PriceTools.setPriceText(view, "12.50");
        assertEquals(PriceTools.RMB_SYMBOL + "12.50", view.getText().toString());
        PriceTools.setPriceText(view, "");
        assertEquals(PriceTools.NO_PRICE, view.getText().toString());
    }

    @Test
    public void aPriceIsWrittenWithAPointOnAPhoneSetToGerman() {
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals("12.50", PriceTools.ParseDouble(12.5));
        } finally {
            Locale.setDefault(before);
        }
    }
}
