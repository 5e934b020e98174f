package core.myorder.uploadphoto.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.weltetia.pdj.core.R;

import core.salesupport.activity.SupportDetailActivity;
import core.salesupport.data.model.ApplyAfsChoiceResult;
import jd.ui.view.TitleLinearLayout;
import testutil.MyInfoScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BigImagePreviewActivityTest {

    /** Screens opened here; closed after each test so that none keeps listening or ticking. */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    private <T extends android.app.Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void anUploadedPhotoOpensLargeAndDeletingItRemovesItFromTheForm() {
        ApplyAfsChoiceResult choice = new Gson().fromJson("{\"dealCode\":\"10\",\"buttonType\":0,"
                + "\"questionPicList\":[\"http://img.example/1.jpg\",\"http://img.example/2.jpg\"],"
                + "\"afsSkuList\":[{\"sku\":5,\"name\":\"苹果\",\"applyNum\":1,\"maxApplyNum\":1,\"checkState\":1}]}", ApplyAfsChoiceResult.class);
        SupportDetailActivity form = start(SupportDetailActivity.class,
                new Intent().putExtra("orderId", "1001").putExtra("applyAfsChoiceResult", choice));
        ViewGroup gallery = (ViewGroup) form.findViewById(R.id.galleryview);
        assertEquals(3, gallery.getChildCount()); // two photos and the add tile
        gallery.getChildAt(1).findViewById(R.id.img).performClick();
        Intent intent = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(BigImagePreviewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("current_photo_index", -1));

        BigImagePreviewActivity preview = start(BigImagePreviewActivity.class, intent);
        TitleLinearLayout title = (TitleLinearLayout) preview.findViewById(R.id.title);
        assertEquals("2/2", title.getText().getText().toString());
        title.getMenu().performClick();
        MyInfoScreens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除").performClick();
        assertEquals("1/1", title.getText().getText().toString());
        assertEquals(2, gallery.getChildCount());

        title.getBack().performClick();
        assertTrue(preview.isFinishing());
        assertEquals(100, shadowOf(preview).getResultCode());
        assertEquals("http://img.example/2.jpg", shadowOf(preview).getResultIntent().getStringArrayListExtra("deletePath").get(0));
    }
}
