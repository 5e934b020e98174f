package com.jd.mobiledd.sdk.foreground.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.CheckBox;

import com.weltetia.dd.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import testutil.FakeServer;

@RunWith(RobolectricTestRunner.class)
public class ActivityCameraReviewTest {

    FakeServer server;

    @Before
    public void setUp() throws Exception {
        server = ChatListActivityTest.startSdk();
    }

    @After
    public void tearDown() {
        ChatListActivityTest.closeAll();
        server.close();
    }

    @Test
    public void theTakenPhotoIsSentBackWithItsSizeShownOnTheOriginalImageBox() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "camera.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[1536]);
        }
        // The chat opens it with the camera's file (ChatFragment, request 10).
        ActivityCameraReview screen = ChatListActivityTest.open(ActivityCameraReview.class, new Intent().putExtra("path", photo.getPath()));
        CheckBox original = screen.findViewById(R.id.activity_image_select_yt);
        assertEquals("发送原图  (1.5 K)", original.getText().toString());

        original.performClick();
        screen.findViewById(R.id.jd_dongdong_sdk_title_send_image_tv).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(photo.getPath(), shadowOf(screen).getResultIntent().getStringExtra("path"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withoutTheOriginalBoxASmallerCopyIsSent() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "big.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ActivityCameraReview screen = ChatListActivityTest.open(ActivityCameraReview.class, new Intent().putExtra("path", photo.getPath()));
        screen.findViewById(R.id.jd_dongdong_sdk_title_send_image_tv).performClick();
        String sent = shadowOf(screen).getResultIntent().getStringExtra("path");
        assertNotEquals(photo.getPath(), sent);
        assertTrue(new File(sent).exists());
    }

    @Test
    public void withoutAPhotoNothingIsSent() {
        ActivityCameraReview screen = ChatListActivityTest.open(ActivityCameraReview.class, new Intent());
        screen.findViewById(R.id.jd_dongdong_sdk_title_send_image_tv).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        assertFalse(screen.isFinishing());
    }
}
