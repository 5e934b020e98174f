package testutil;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import base.net.HttpDNS;
import com.jd.mobiledd.sdk.config.DongdongConstant;
import com.tencent.map.geolocation.TencentLocationManager;

import jd.net.ServiceProtocol;
import pdj.main.MainActivity;
import pdj.start.NewStartActivity;
import wjlogin.standin.SignInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app as the phone does, against FakeServer with the answers of a folder, and shows
 * what the main screen then holds. No test (it asserts nothing, and `mvn test` does not run it):
 * mvn test -Dtest=StartApp -Danswers=stubs/answers [-Dlocation=lat,lng]
 * Robolectric has already created pdj.app.PDJApplication from the manifest.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        try (FakeServer server = new FakeServer()) {
            server.answersFrom(new File(System.getProperty("answers", "stubs/answers")));
            // The README's settings for hosts, all at the server stand-in.
            String host = server.url("");
            ServiceProtocol.BASE_HOST = host.substring("http://".length());
            ServiceProtocol.BASE_URL = server.url("/client");
            HttpDNS.DNS_SERVER = ServiceProtocol.BASE_HOST;
            DongdongConstant.REQUEST_HTTP_DOMAIN = host;
            System.setProperty("jdpay.server", server.url("/jdpay/"));
            System.setProperty("jdpay.bury.server", server.url("/bury/"));
            System.setProperty("wjlogin.server", SignInServer.start());
            System.setProperty("gwlogin.server", server.url("/"));
            System.setProperty("gwlogin.develop.server", server.url("/"));
            System.setProperty("lbssearch.host", host);
            System.setProperty("cpa.server", host);

            NewStartActivity start = Robolectric.buildActivity(NewStartActivity.class).setup().get();
            Intent next = null;
            for (int i = 0; i < 100 && next == null; i++) {
                settle(0.1);
                next = shadowOf(start).getNextStartedActivity();
            }
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            String location = System.getProperty("location");
            if (location != null) {
                settle(1);
                String[] latLng = location.split(",");
                TencentLocationManager.getInstance(main).deliver(
                        MyInfoScreens.fix("", Double.parseDouble(latLng[0]), Double.parseDouble(latLng[1])), 0, "");
            }
            settle(5);

            System.out.println("Texts on the main screen:");
            printTexts(main.getWindow().getDecorView());
            System.out.println("Asked of the server:");
            server.calls.stream().map(FakeServer.Call::functionId).distinct().forEach(id -> System.out.println("  " + id));
            View screen = main.getWindow().getDecorView();
            Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(picture));
            File file = new File(System.getProperty("build.dir", "target"), "start.png");
            try (OutputStream out = new FileOutputStream(file)) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture of the screen: " + file);
        }
    }

    /**
     * Lets the network threads run for this many seconds, and the main looper with them; the
     * looper's clock goes ten times as fast, so that the app's delays (the launcher's) pass.
     */
    private static void settle(double seconds) throws InterruptedException {
        for (long end = System.currentTimeMillis() + (long) (seconds * 1000); System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    private static void printTexts(View view) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
