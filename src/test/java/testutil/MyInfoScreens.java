package testutil;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Proxy;

import com.tencent.map.geolocation.TencentLocation;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Reads what the myinfo screens show: the last toast, texts in the last dialog. */
public final class MyInfoScreens {
    private MyInfoScreens() {
    }

    /** Text of the last toast shown (the app's toasts carry a TextView), or null. */
    public static String toast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) {
            return null;
        }
        return t.getView() instanceof TextView ? ((TextView) t.getView()).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** A location fix as the location SDK reports it (name, latitude, longitude; other values empty). */
    public static TencentLocation fix(final String name, final double lat, final double lng) {
        return (TencentLocation) Proxy.newProxyInstance(TencentLocation.class.getClassLoader(),
                new Class<?>[]{TencentLocation.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getName":
                            return name;
                        case "getLatitude":
                            return lat;
                        case "getLongitude":
                            return lng;
                        default:
                            Class<?> t = method.getReturnType();
                            return t == double.class ? 0d : t == float.class ? 0f : t == long.class ? 0L : t == int.class ? 0 : null;
                    }
                });
    }

    /** Whether the last dialog shows this text. */
    public static boolean dialogShows(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && find(d.getWindow().getDecorView(), text) != null;
    }

    /** The first TextView under root whose text equals text, or null. */
    public static TextView find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView found = find(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
