package core.myorder.uploadphoto.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.weltetia.pdj.core.R;

import core.salesupport.activity.SupportDetailActivity;
import core.salesupport.data.model.ApplyAfsChoiceResult;
import jd.LoginHelper;
import jd.net.ServiceProtocol;
import testutil.FakeServer;
import testutil.MyInfoScreens;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MultiImageSelectorActivityTest {

    /** Screens opened here; closed after each test so that none keeps listening or ticking. */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    private <T extends android.app.Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }


    static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC";

    private FakeServer server;
    private SupportDetailActivity form;

    @Before
    public void setUp() throws Exception {
        server = new FakeServer();
        ServiceProtocol.BASE_URL = server.url("/client");
        LoginHelper.getInstance().initLoginData("13800000000", "pin", "pin", "user");
        LoginHelper.getInstance().setLogin(true);
        // The phone's gallery: two pictures.
        final String[] paths = new String[2];
        for (int i = 0; i < 2; i++) {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(Base64.decode(PNG, Base64.DEFAULT));
            }
            paths[i] = file.getAbsolutePath();
        }
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
                MatrixCursor photos = new MatrixCursor(new String[]{"_data"});
                photos.addRow(new Object[]{paths[0]});
                photos.addRow(new Object[]{paths[1]});
                return photos;
            }
            public String getType(Uri uri) { return null; }
            public Uri insert(Uri uri, ContentValues v) { return null; }
            public int delete(Uri uri, String s, String[] a) { return 0; }
            public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
        });
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        LoginHelper.getInstance().setLogin(false);
        server.close();
    }

    /** The after-sales form whose reason needs photos, and the picker its add cell opens. */
    private MultiImageSelectorActivity openPickerFromTheForm() {
        ApplyAfsChoiceResult choice = new Gson().fromJson("{\"dealCode\":\"10\",\"buttonType\":0,\"needPics\":true,\"afsResponse\":\"商品破损\","
                + "\"afsResponseId\":7,\"afsRemark\":\"苹果烂了\",\"afsSkuList\":[{\"sku\":5,\"name\":\"苹果\",\"applyNum\":1,\"maxApplyNum\":1,\"checkState\":1}]}",
                ApplyAfsChoiceResult.class);
        form = start(SupportDetailActivity.class,
                new Intent().putExtra("orderId", "1001").putExtra("applyAfsChoiceResult", choice));
        ViewGroup gallery = (ViewGroup) form.findViewById(R.id.galleryview);
        gallery.getChildAt(gallery.getChildCount() - 1).performClick();
        Intent intent = shadowOf(form).getNextStartedActivity();
        return start(MultiImageSelectorActivity.class, intent);
    }

    private static void tap(GridView grid, int position) {
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    @Test
    public void pickedPhotosAreUploadedAndSentWithTheApplication() throws Exception {
        server.answer("afs/updateAfsImg", "{\"code\":\"0\",\"result\":\"http://img.example/1.jpg\"}");
        MultiImageSelectorActivity picker = openPickerFromTheForm();
        GridView grid = (GridView) picker.findViewById(R.id.image_selector_grid);
        assertEquals(3, grid.getAdapter().getCount()); // the camera cell and two photos
        tap(grid, 1);
        assertEquals("确定(1/5)", ((TextView) picker.findViewById(R.id.image_selector_commit)).getText().toString());
        picker.findViewById(R.id.image_selector_commit).performClick();
        assertTrue(picker.isFinishing());

        FakeServer.await(() -> server.last("afs/updateAfsImg") != null);
        assertTrue(new JSONObject(server.last("afs/updateAfsImg").params.get("body")).getString("afsImg").length() > 0);
        server.answer("afs/submitOnlyRefund", "{\"code\":\"0\",\"result\":{\"serviceOrder\":\"S99\"}}");
        FakeServer.await(() -> {
            form.findViewById(R.id.tv_next).performClick();
            return server.last("afs/submitOnlyRefund") != null;
        });
        String pics = new JSONObject(server.last("afs/submitOnlyRefund").params.get("body")).getString("questionPicList");
        assertTrue(pics, pics.contains("http://img.example/1.jpg"));
    }

    @Test
    public void theCountLimitHoldsAndAFailedUploadBlocksTheSubmit() {
        server.answer("afs/updateAfsImg", "{\"code\":\"1\",\"msg\":\"上传失败\"}");
        MultiImageSelectorActivity picker = start(MultiImageSelectorActivity.class,
                new Intent().putExtra("max_select_count", 1).putExtra("select_count_mode", 1));
        GridView grid = (GridView) picker.findViewById(R.id.image_selector_grid);
        tap(grid, 0);
        tap(grid, 1);
        assertEquals("最多可选1张", MyInfoScreens.toast());
        assertEquals("确定(1/1)", ((TextView) picker.findViewById(R.id.image_selector_commit)).getText().toString());

        MultiImageSelectorActivity fromForm = openPickerFromTheForm();
        tap((GridView) fromForm.findViewById(R.id.image_selector_grid), 2);
        fromForm.findViewById(R.id.image_selector_commit).performClick();
        FakeServer.await(() -> server.last("afs/updateAfsImg") != null);
        FakeServer.await(() -> {
            form.findViewById(R.id.tv_next).performClick();
            return "图片上传失败".equals(MyInfoScreens.toast());
        });
    }

    @Test
    public void previewShowsThePickedPhotosAndItsCommitSendsThem() {
        MultiImageSelectorActivity picker = start(MultiImageSelectorActivity.class,
                new Intent().putExtra("max_select_count", 5).putExtra("select_count_mode", 1));
        GridView grid = (GridView) picker.findViewById(R.id.image_selector_grid);
        tap(grid, 0);
        tap(grid, 1);
        picker.findViewById(R.id.image_selector_preview).performClick();
        Intent intent = shadowOf(picker).getNextStartedActivity();
        assertEquals(SingleImageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getStringArrayListExtra("all_photo").size());

        SingleImageActivity preview = start(SingleImageActivity.class, intent);
        preview.findViewById(R.id.commit).performClick();
        assertTrue(preview.isFinishing());
        // The picker hears the preview's commit and closes too.
        assertTrue(picker.isFinishing());
    }
}
