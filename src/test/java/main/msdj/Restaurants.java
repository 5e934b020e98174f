package main.msdj;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import jd.app.DataCore;
import jd.open.OpenRouter;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/** What the restaurant screens' tests share: the phone on Wi-Fi, the app's links, finding texts. */
final class Restaurants {

    private Restaurants() {
    }

    /** The screens are worked by finger, as on a phone (lists then keep their place when rows come in). */
    static void byFinger() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
    }

    /** The phone is on Wi-Fi (the screens check the network type before they load). */
    static void onWifi() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, "MOBILE", false));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, "WIFI", true));
    }

    /** No network is connected. */
    static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, "MOBILE", false));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, "WIFI", false));
    }

    private static NetworkInfo network(int type, String name, boolean connected) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        ReflectionHelpers.setField(info, "mTypeName", name);
        return info;
    }

    /** The user's current place: a saved address (id above 0) or just a located point (id 0). */
    static void at(int addressId) {
        jd.MyInfoShippingAddress address = new jd.MyInfoShippingAddress();
        address.setId(addressId);
        address.setLatitude(39.9);
        address.setLongitude(116.4);
        jd.MyInfoHelper.setMyInfoShippingAddress(address);
    }

    /** The screen an openApp link ("to" and its params) opens. */
    static Intent route(String to, String params) throws Exception {
        DataCore.getInstance().isStarted = true;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        OpenRouter.toActivity(host, to, new JSONObject(params));
        return shadowOf(host).getNextStartedActivity();
    }

    static boolean hasText(View v, String text) {
        return find(v, text) != null;
    }

    /** The view showing exactly this text, or null. */
    static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Row i of a list as the list's adapter draws it. */
    static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps row i of a list. */
    static void tap(ListView list, int i) {
        list.performItemClick(row(list, i), i, list.getAdapter().getItemId(i));
    }
}
