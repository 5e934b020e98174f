package main.zxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.example.appmain.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import jd.web.WebActivity;
import main.zxing.decode.DecodeHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    /** A camera preview frame (its luminance plane) showing the QR code of the text. */
    private static byte[] frame(String text, int size) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        byte[] yuv = new byte[size * size * 3 / 2];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                yuv[y * size + x] = (byte) (matrix.get(x, y) ? 0 : 255);
            }
        }
        return yuv;
    }

    @Test
    public void aScannedWebAddressOpensThePage() throws Exception {
        CaptureActivity act = Robolectric.buildActivity(CaptureActivity.class, new Intent()).setup().get();
        String text = new DecodeHandler().decode(frame("https://daojia.example/act?id=7", 200), 200, 200);
        assertEquals("https://daojia.example/act?id=7", text);
        act.handleDecode(text);
        Intent web = shadowOf(act).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(text, web.getStringExtra(WebActivity.KEY_URL));
        assertTrue(act.isFinishing());
    }

    @Test
    public void otherCodesAreShownAndAFrameWithoutACodeDecodesToNothing() throws Exception {
        CaptureActivity act = Robolectric.buildActivity(CaptureActivity.class, new Intent()).setup().get();
        assertNull(new DecodeHandler().decode(new byte[200 * 200 * 3 / 2], 200, 200));
        act.handleDecode(new DecodeHandler().decode(frame("6901234567892", 200), 200, 200));
        assertEquals("6901234567892", ((TextView) act.findViewById(R.id.capture_tip)).getText().toString());
        assertNull(shadowOf(act).getNextStartedActivity());
        act.findViewById(R.id.capture_back).performClick();
        assertTrue(act.isFinishing());
    }
}
