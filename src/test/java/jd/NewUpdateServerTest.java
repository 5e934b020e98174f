package jd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;

import base.utils.FilePathSelector;
import jd.net.ServiceProtocol;
import jd.utils.SharePersistentUtils;
import pdj.main.MainActivity;
import testutil.FakeServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

/** The update check of the main screen: dialog, DownApkDialog, ThinDownloadManager, installer. */
@RunWith(RobolectricTestRunner.class)
public class NewUpdateServerTest {

    @Before
    public void notTheFirstStart() {
        SharePersistentUtils.saveBoolean(RuntimeEnvironment.getApplication(), "is_first", true);
        SharePersistentUtils.saveBoolean(RuntimeEnvironment.getApplication(), "is_not_first_install", true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    private static String version(FakeServer server, boolean hasNew) {
        return "{\"code\":\"0\",\"result\":{\"hasNewVersion\":" + hasNew + ",\"forceUpdate\":false,\"version\":\"2.1.0\","
                + "\"description\":\"修复了一些问题\",\"downloadUrl\":\"" + server.url("/download/pdj.apk") + "\"}}";
    }

    @Test
    public void anUpdateIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
        try (FakeServer server = new FakeServer()) {
            ServiceProtocol.BASE_URL = server.url("/client");
            server.answer("other/checkVersion", version(server, true));
            server.answer("/download/pdj.apk", "APK-BYTES");
            MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
            FakeServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("发现新版本 2.1.0", shadowOf(dialog).getTitle().toString());
            assertEquals("修复了一些问题", shadowOf(dialog).getMessage().toString());

            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            File apk = new File(FilePathSelector.getPath(FilePathSelector.SPACE_ONLY_EXTERNAL, "temp", "paidaojia_2.1.0.apk"));
            FakeServer.await(apk::isFile);
            assertEquals("APK-BYTES", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
            Intent install = shadowOf(main).getNextStartedActivity();
            while (install != null && !Intent.ACTION_VIEW.equals(install.getAction())) {
                install = shadowOf(main).getNextStartedActivity();
            }
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertTrue(install.getData().getPath().endsWith("paidaojia_2.1.0.apk"));
        }
    }

    @Test
    public void aFailedDownloadClosesTheDialogAndTheScreen() throws Exception {
        try (FakeServer server = new FakeServer()) {
            ServiceProtocol.BASE_URL = server.url("/client");
            server.answer("other/checkVersion", version(server, true));
            MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
            FakeServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            FakeServer.await(main::isFinishing);
            assertNotNull("the download was tried", server.last("/download/pdj.apk"));
        }
    }

    @Test
    public void theDownloadDialogDownloadsAgainWhenTheScreenIsRecreated() throws Exception {
        try (FakeServer server = new FakeServer()) {
            ServiceProtocol.BASE_URL = server.url("/client");
            server.answer("other/checkVersion", version(server, false));
            ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
            DownApkDialog.newInstance("2.1.0", server.url("/download/pdj.apk"), null).show(c.get());
            c.recreate();
            FakeServer.await(() -> server.calls.stream().filter(x -> x.path.equals("/download/pdj.apk")).count() == 2);
        }
    }

    @Test
    public void noDialogWithoutANewerVersionNorACheckOnTheFirstInstall() throws Exception {
        try (FakeServer server = new FakeServer()) {
            ServiceProtocol.BASE_URL = server.url("/client");
            server.answer("other/checkVersion", version(server, false));
            Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
            FakeServer.await(() -> server.last("other/checkVersion") != null);
            ShadowLooper.idleMainLooper();
            assertNull(ShadowAlertDialog.getLatestAlertDialog());

            SharePersistentUtils.saveBoolean(RuntimeEnvironment.getApplication(), "is_not_first_install", false);
            server.calls.clear();
            Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
            ShadowLooper.idleMainLooper();
            assertNull(server.last("other/checkVersion"));
        }
    }
}
